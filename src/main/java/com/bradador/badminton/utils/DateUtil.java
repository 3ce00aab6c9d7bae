package com.bradador.badminton.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the club, training and billing screens. (DataUtil is the byte helper; this one is
 * about calendar dates.)
 */
public class DateUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today as "yyyy-MM-dd" (the billing day of the agency screens). */
    public static String GetCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", to compare with an event's start date. */
    public static String getFallCurrentDate() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** The day offset days from today as "yyyy-MM-dd" (the training list's request date). */
    public static String getDate(int offset) {
        return format("yyyy-MM-dd", dayFromToday(offset));
    }

    /** The day offset days from today as "MM月dd日" (the training tabs' label). */
    public static String getCurrentDate(int offset) {
        return format("MM月dd日", dayFromToday(offset));
    }

    private static Date dayFromToday(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    /**
     * Compares two date texts ("yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"): 1 when a is later than b,
     * -1 when earlier, 0 when equal or when either can't be read.
     */
    public static int compare_date(String a, String b) {
        Date da = parse(a);
        Date db = parse(b);
        if (da == null || db == null) {
            return 0;
        }
        if (da.getTime() > db.getTime()) {
            return 1;
        } else if (da.getTime() < db.getTime()) {
            return -1;
        }
        return 0;
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }

    /**
     * An epoch time (seconds; 13 digits are read as milliseconds) as "yyyy-MM-dd HH:mm:ss".
     */
    public static String refFormatNowDate(long time) {
        long millis = String.valueOf(Math.abs(time)).length() >= 13 ? time : time * 1000;
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    /**
     * Same for a time sent as text; text that is not a number is returned as it is.
     */
    public static String refFormatNowDate(String time) {
        if (time == null) {
            return "";
        }
        try {
            return refFormatNowDate(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
