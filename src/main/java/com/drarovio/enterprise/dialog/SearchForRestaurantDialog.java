package com.drarovio.enterprise.dialog;

import android.content.Context;

/**
 * Search by date range alone; confirm calls back start and end.
 */
public class SearchForRestaurantDialog extends SearchForInstrumentDialog {

    public SearchForRestaurantDialog(Context context) {
        // Only types 2 and 4 show the name, batch and provider fields.
        super(context, 0);
    }

    public void initData(String start, String end) {
        initData(null, null, null, start, end);
    }

    @Override
    protected Object[] getResult() {
        return new Object[]{tvStart.getText().toString(), tvEnd.getText().toString()};
    }
}
