/*
 * Keeps at most one progress dialog in a static field. Creating one first dismisses and drops the
 * old one. Dismissing always clears the reference.
 */
package com.drarovio.enterprise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading indicator shown while a request runs.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void createDialog(Context context) {
        dismissDialog();
        dialog = new Dialog(context);
        // Not cancelable, so the back key cannot close it; dismissDialog is the shown way out.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so the dialog and its context are no longer
        // referenced.
        dialog = null;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
