package com.jalrotor.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

public class UiUtils {

    /**
     * Shows a spinner dialog with the message and returns it, so the caller can dismiss it.
     */
    public static ProgressDialog showProcessDialog(Context context, String message) {
        return ProgressDialog.show(context, null, message, true);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
