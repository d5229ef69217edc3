// Stand-in for the time-picker library's listener (not served by any registry): the interface
// alone; PickDatetimeUtils does the picking with the platform's date and time dialogs.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
