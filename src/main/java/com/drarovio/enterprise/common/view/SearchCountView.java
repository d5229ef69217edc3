/*
 * Adds a count line to the search bar, using the count view the parent finds: setCountMsg shows it
 * with a message, and hiddenCount hides it.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * SearchView with a line for the number of records found.
 */
public class SearchCountView extends SearchView {

    public SearchCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountMsg(String msg) {
        count.setText(msg);
        count.setVisibility(VISIBLE);
    }

    public void hiddenCount() {
        // GONE rather than INVISIBLE, so the line gives up its space.
        count.setVisibility(GONE);
    }
}
