/*
 * Builds an alert dialog that lists supplier names in list order and hands the chosen supplier
 * object to the callback. The list is kept as given and read again when an item is tapped.
 */
package com.drarovio.enterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.struct.submission.circulation.CirculationSupplierBean;

import java.util.List;

/**
 * Lists the suppliers found; picking one calls back with it.
 */
public class CirculationSupplierDialog {

    private Context mContext;
    private List<CirculationSupplierBean> mList;
    private OnDialogCallBack mCallBack;

    public CirculationSupplierDialog(Context context, List<CirculationSupplierBean> list) {
        mContext = context;
        mList = list;
    }

    public void setCallback(OnDialogCallBack callBack) {
        mCallBack = callBack;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.title_select_supplier);
        // An empty list gets the no-data text instead of any names.
        if (mList.isEmpty()) {
            builder.setMessage(R.string.tips_no_data);
        }
        // The names array is index-aligned with mList, so the tapped index which maps back to the
        // same supplier.
        String[] names = new String[mList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mList.get(i).getName();
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the whole bean, not its name, and only if a callback has been set.
                if (mCallBack != null) mCallBack.onCallback(mList.get(which));
            }
        }).show();
    }
}
