/*
 * Spinner whose selection is set and read by position; both methods pass straight through to the
 * framework calls.
 */
package com.drarovio.enterprise.common.view.nicespinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A drop-down spinner addressed by index.
 */
public class NiceSpinner extends AppCompatSpinner {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }

    public int getSelectedIndex() {
        // Returns INVALID_POSITION (-1) when nothing is selected.
        return getSelectedItemPosition();
    }
}
