/*
 * Converts sp and dp sizes to pixels with the current display metrics, and shortens text for
 * display.
 */
package com.ixmebex.netreader.util;

import android.content.Context;
import android.util.TypedValue;

public class CommonUtil {
    /**
     * sp also follows the user's font size setting, while dp follows only screen density.
     */
    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The first length characters, with "..." when the text was longer; null gives "".
     */
    public static String subString(String text, int length) {
        if (text == null) {
            return "";
        }
        // For example, ("abcdef", 4) gives "abcd...".
        return text.length() > length ? text.substring(0, length) + "..." : text;
    }
}
