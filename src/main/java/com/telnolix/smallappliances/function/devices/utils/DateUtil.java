package com.telnolix.smallappliances.function.devices.utils;

import com.project.core.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formateTrackTime(Long time) {
        return time == null ? "" : formateTrackTime(time.longValue(), "yyyy-MM-dd HH:mm");
    }

    public static String formateTrackTime(long time, String pattern) {
        return DateUtils.timeStampToDate(time, pattern);
    }

    /** Reads the leading pattern's worth of a "yyyy年MM月" text and writes it in the pattern. */
    public static String formateTrackTime(String date, String pattern) {
        try {
            return formateTrackTime(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).parse(date).getTime(), pattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Epoch milliseconds seven days from now. */
    public static long getSevenDaysLater() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        return calendar.getTimeInMillis();
    }
}
