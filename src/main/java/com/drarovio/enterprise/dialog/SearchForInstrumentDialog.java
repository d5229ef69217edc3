/*
 * Builds its search form once in the constructor and shows it in an alert dialog; initData can
 * prefill it first. On the search button, the callback gets the array that getResult builds at tap
 * time, and subclasses can override getResult to change that array. Each date field opens a picker
 * built from the field's current text and writes the chosen date back as text.
 */
package com.drarovio.enterprise.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.inner.OnDialogCallBack;
import com.drarovio.enterprise.common.utils.DatetimeUtils;
import com.drarovio.enterprise.common.utils.PickDatetimeUtils;
import com.drarovio.enterprise.common.utils.StringUtil;

import java.util.Date;

/**
 * Search of instrument records: name, batch and provider for types 2 and 4, the date range for
 * all. Confirm calls back name, batch, provider, start, end.
 */
public class SearchForInstrumentDialog {

    private Context mContext;
    private OnDialogCallBack mCallBack;
    /**
     * Form inflated once here and handed to the dialog by show.
     */
    private View view;
    private EditText etName, etBatch, etProvider;
    /**
     * Protected so subclasses can read the dates in their own getResult.
     */
    protected TextView tvStart, tvEnd;

    public SearchForInstrumentDialog(Context context, int type) {
        mContext = context;
        view = View.inflate(context, R.layout.dialog_search, null);
        etName = view.findViewById(R.id.search_name);
        etBatch = view.findViewById(R.id.search_batch);
        etProvider = view.findViewById(R.id.search_provider);
        tvStart = view.findViewById(R.id.search_start);
        tvEnd = view.findViewById(R.id.search_end);
        // Only types 2 and 4 show the name, batch and provider block. Any other type hides it with
        // GONE, but those fields still exist and are still read by this getResult.
        view.findViewById(R.id.search_fields).setVisibility(type == 2 || type == 4 ? View.VISIBLE : View.GONE);
        bindDatePicker(context, tvStart);
        bindDatePicker(context, tvEnd);
    }

    /**
     * A tap on a date field picks its date.
     */
    private static void bindDatePicker(final Context context, final TextView dateView) {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, given the field's current text and the false
                // flag as passed.
                new PickDatetimeUtils(context, false, dateView.getText().toString()).show(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Writes the picked date back as text; getResult returns that text
                        // unparsed.
                        dateView.setText(DatetimeUtils.getDateTime(date.getTime(), false));
                    }
                });
            }
        });
    }

    /**
     * Each value goes through StringUtil.getString before it is shown; the date-only subclass
     * passes null for the three text fields.
     */
    public void initData(String name, String batch, String provider, String start, String end) {
        etName.setText(StringUtil.getString(name));
        etBatch.setText(StringUtil.getString(batch));
        etProvider.setText(StringUtil.getString(provider));
        tvStart.setText(StringUtil.getString(start));
        tvEnd.setText(StringUtil.getString(end));
    }

    /**
     * What confirm calls back.
     */
    protected Object[] getResult() {
        // The three typed fields are trimmed; the two dates come from initData or the picker and
        // are returned as they are.
        return new Object[]{etName.getText().toString().trim(), etBatch.getText().toString().trim(),
                etProvider.getText().toString().trim(), tvStart.getText().toString(), tvEnd.getText().toString()};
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
                        // getResult is overridable, so a subclass's version decides which array is
                        // passed here.
                        if (mCallBack != null) mCallBack.onCallback(getResult());
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }
}
