package com.project.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Formats epoch milliseconds. */
    public static String timeStampToDate(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }

    public static String timeStamp2Hms(long timeStamp) {
        return timeStampToDate(timeStamp, "HH:mm:ss");
    }

    /** Reformats a "yyyy-MM-dd HH:mm:ss" date text; a text it cannot read comes back as it was. */
    public static String StringToDate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Seconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String secondsToFormat(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
