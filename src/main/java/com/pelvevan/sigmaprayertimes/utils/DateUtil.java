package com.pelvevan.sigmaprayertimes.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and arithmetic in the device time zone. Patterns are applied with an
 * English locale, so month names ("Dec") and AM/PM match the server's strings on any device.
 */
public class DateUtil {

    public static String getDateString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Returns null when the string is null or does not parse with format.
     */
    public static Date getDateFromString(String date, String format) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the server's date and time with one space, e.g. "01 Dec 2026" and "05:12 (PKT)" give
     * "01 Dec 2026 05:12", for parsing with the date pattern plus the time pattern ("dd MMM yyyy
     * HH:mm", or "yyyy-M-d h:mm a" for "2024-3-5" and "5:12 am"). A bracketed suffix such as the
     * time zone is dropped.
     */
    public static String getAPIDateTimeString(String date, String time) {
        String cleanTime = time == null ? "" : time.replaceAll("\\(.*\\)", "").trim();
        return (date == null ? "" : date.trim()) + " " + cleanTime;
    }

    public static Date addMinutes(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addHours(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * Calendar.DAY_OF_WEEK of date: Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 00:00:00.000 of date's day.
     */
    public static Date getStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setStartOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 of date's day.
     */
    public static Date getEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setEndOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * 00:00:00.000 of the first day of date's month.
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setStartOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 of the last day of date's month.
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setEndOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * The same time of day on the following day.
     */
    public static Date getNextDate(Date date) {
        return addDays(date, 1);
    }

    /**
     * Returns null for a null date, so a time that failed to parse stays null.
     */
    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
