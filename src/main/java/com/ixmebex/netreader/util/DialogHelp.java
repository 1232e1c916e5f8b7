/*
 * Builds a ProgressDialog with the given message that the back key can dismiss; the caller must
 * show it.
 */
package com.ixmebex.netreader.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelp {
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        waitDialog.setCancelable(true);
        return waitDialog;
    }
}
