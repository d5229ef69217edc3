/*
 * Picks a date, then a time as well when isShowTime is set, with the platform date and time
 * dialogs, both starting from a calendar parsed from current. The calendar is kept between calls,
 * so each pick updates it and a later show starts at the last picked value. The result goes to a
 * pickerview OnTimeSelectListener as a Date, together with the dialog's view.
 */
package com.drarovio.enterprise.common.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (and the time, when isShowTime) with the platform dialogs, starting at current.
 */
public class PickDatetimeUtils {

    private Context mContext;
    private boolean isShowTime;
    private Calendar calendar = Calendar.getInstance();

    public PickDatetimeUtils(Context context, boolean isShowTime, String current) {
        mContext = context;
        this.isShowTime = isShowTime;
        String format = isShowTime ? DatetimeUtils.DATETIME_FORMAT : DatetimeUtils.DATE_FORMAT;
        try {
            // With times on, a text holding only a date fails to parse and the calendar stays at
            // now. With times off, a date-and-time text parses by its date prefix at midnight. A
            // date-only result therefore carries midnight, or the current clock time when parsing
            // failed.
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(current));
        } catch (ParseException | NullPointerException e) {
            // An empty or unreadable value starts at now.
        }
    }

    public void show(final OnTimeSelectListener listener) {
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Months are zero-based in both the dialog and Calendar, so they pass straight
                // through. The hour and minute keep their starting values until the time dialog
                // sets them.
                calendar.set(year, month, dayOfMonth);
                if (!isShowTime) {
                    listener.onTimeSelect(calendar.getTime(), view);
                    return;
                }
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timeView, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        listener.onTimeSelect(calendar.getTime(), timeView);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
