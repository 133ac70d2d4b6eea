/* Replacement for the jamlu framework's date helper, written from its callers. */
package com.jamlu.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** "yyyy-MM-dd HH:mm:ss" in the phone's time zone to seconds since 1970; 0 when empty or malformed. */
    public static long data_2(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The date-time part of a device version ("yyyy-MM-dd HH:mm:ss"), read as data_2 reads it, to compare with it. */
    public static long data_3(String time) {
        return data_2(time);
    }

    /** Seconds since 1970 to "yyyy-MM-dd HH:mm:ss" in the phone's time zone: the inverse of data_2. */
    public static String timedate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" in the phone's time zone. */
    public static String getTodayDateTime() {
        return timedate(System.currentTimeMillis() / 1000);
    }
}
