package com.bradador.badminton.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One "loading" dialog at a time, shown while a request runs.
 */
public class ProgressDialogUtils {

    private static final ProgressDialogUtils INSTANCE = new ProgressDialogUtils();

    private ProgressDialog dialog;

    private ProgressDialogUtils() {
    }

    public static ProgressDialogUtils getInstance() {
        return INSTANCE;
    }

    /** Shows the loading dialog on the screen (closing one still open). */
    public void createDialog(Context context) {
        closeDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Closes the loading dialog, if one is shown. */
    public void closeDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its screen is already gone
            }
            dialog = null;
        }
    }
}
