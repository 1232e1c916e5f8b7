/*
 * Loads a drawable resource as a bitmap of an exact size while keeping the decoded image small.
 */
package com.ixmebex.netreader.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * Decodes the image no larger than it needs to be, then scales it to the requested size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        // Doubles the sample size while the halved image still covers both requested sides. For
        // example, a 1000x800 image asked at 200x200 passes at 500x400 and 250x200 and stops at
        // 125x100. It is decoded at sample size 4, which gives 250x200, then scaled to 200x200
        // without keeping the aspect ratio.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }
}
