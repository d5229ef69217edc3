/*
 * Shows a two-button confirmation alert with the given message, or the default delete prompt. The
 * choice goes to one callback: 1 for confirm, 0 for cancel.
 */
package com.drarovio.enterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;

/**
 * Asks before deleting: confirm calls back 1, cancel 0.
 */
public class ToastDeleteDialog {

    private Context mContext;
    private String message;
    private OnDialogCallBack mCallBack;

    public ToastDeleteDialog(Context context) {
        // The default message comes from the tips_delete resource, resolved at construction.
        this(context, context.getString(R.string.tips_delete));
    }

    public ToastDeleteDialog(Context context, String message) {
        mContext = context;
        this.message = message;
    }

    public void setCallback(OnDialogCallBack callBack) {
        mCallBack = callBack;
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is read at tap time; with none set, the dialog just closes.
                        if (mCallBack != null) mCallBack.onCallback(1);
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports 0, but closing by back or an outside touch reports
                        // nothing, since no cancel listener is set.
                        if (mCallBack != null) mCallBack.onCallback(0);
                    }
                })
                .show();
    }
}
