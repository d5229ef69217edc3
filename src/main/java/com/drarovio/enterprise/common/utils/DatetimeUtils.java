package com.drarovio.enterprise.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatetimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDateTime() {
        return getDateTime(System.currentTimeMillis(), false);
    }

    public static String getDateTime(long time, boolean isShowTime) {
        return new SimpleDateFormat(isShowTime ? DATETIME_FORMAT : DATE_FORMAT, Locale.CHINA).format(new Date(time));
    }

    /**
     * The day the given number of years from today.
     */
    public static String getDateByYear(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return getDateTime(calendar.getTimeInMillis(), false);
    }

    /**
     * True for today and the three days before it: a supplementary record may only go that far
     * back, and never into the future.
     */
    public static boolean isInThreeDays(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        long days = Math.round((noon(today) - noon(day)) / (24.0 * 60 * 60 * 1000));
        return days >= 0 && days <= 3;
    }

    private static long noon(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
