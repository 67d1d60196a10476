package com.lorvevio.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.api.client.util.DateTime;

import java.util.Calendar;
import java.util.Date;

/**
 * Day and time labels for message rows and their day headers.
 */
public final class DateLabels {

    /**
     * The date in the device's medium format; empty when the date is null.
     */
    public static CharSequence formatDate(Context context, DateTime date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getMediumDateFormat(context).format(new Date(date.getValue()));
    }

    public static boolean isToday(DateTime date) {
        // Compares local calendar days, not 24-hour spans. 23:59 yesterday and 00:01 today fall on
        // different days.
        return date != null && sameDay(date, 0);
    }

    public static boolean isYesterday(Context context, DateTime date) {
        // Calendar subtracts one day across month and year ends, so 1 March gives the last day of
        // February.
        return date != null && sameDay(date, -1);
    }

    /**
     * The time of day, in 12 or 24 hours as the device is set.
     */
    public static CharSequence formatTime(Context context, DateTime date) {
        // date must not be null here, unlike in the methods above.
        return DateFormat.getTimeFormat(context).format(new Date(date.getValue()));
    }

    /**
     * Local midnight of the given day.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean sameDay(DateTime date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        return startOfDay(new Date(date.getValue())).equals(startOfDay(day.getTime()));
    }
}
