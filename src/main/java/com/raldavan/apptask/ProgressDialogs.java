package com.raldavan.apptask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog the server tasks show; only over a live activity, never cancelable by touch.
 */
class ProgressDialogs {

    static ProgressDialog show(Context context, boolean wanted, String message) {
        // Null when no dialog is wanted, when there is no activity, or when the activity is
        // finishing; callers must accept null.
        if (!wanted || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            ProgressDialog pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage(message);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            return pd;
        } catch (Exception e) {
            return null;
        }
    }

    static void dismiss(ProgressDialog pd) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            // the activity went away with its window
        }
    }
}
