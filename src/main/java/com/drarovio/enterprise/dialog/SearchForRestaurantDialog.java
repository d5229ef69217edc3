package com.drarovio.enterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.StringUtil;

/**
 * Search by date range; confirm calls back start and end.
 */
public class SearchForRestaurantDialog {

    private Context mContext;
    private OnDialogCallBack mCallBack;
    private View view;
    private TextView tvStart, tvEnd;

    public SearchForRestaurantDialog(Context context) {
        mContext = context;
        view = View.inflate(context, R.layout.dialog_search, null);
        view.findViewById(R.id.search_fields).setVisibility(View.GONE);
        tvStart = (TextView) view.findViewById(R.id.search_start);
        tvEnd = (TextView) view.findViewById(R.id.search_end);
        SearchForInstrumentDialog.bindDatePicker(context, tvStart);
        SearchForInstrumentDialog.bindDatePicker(context, tvEnd);
    }

    public void initData(String start, String end) {
        tvStart.setText(StringUtil.getString(start));
        tvEnd.setText(StringUtil.getString(end));
    }

    public void setCallback(OnDialogCallBack callBack) {
        mCallBack = callBack;
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.title_search)
                .setView(view)
                .setPositiveButton(R.string.button_search, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            mCallBack.onCallback(tvStart.getText().toString(), tvEnd.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }
}
