package com.pellerex.sulian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 */
public class DateUtils {

    public static String getTodayDateTime() {
        // This uses the phone's time zone. data_2 reads this format back.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 手机时区的 "yyyy-MM-dd HH:mm:ss" 转秒（与 getTodayDateTime 相对）；为空或格式不对时为 0
     */
    public static long data_2(String time) {
        return com.jamlu.framework.utils.DateUtils.data_2(time);
    }

    /*
     * 以下两个按北京时间（服务器时间）计，用于和服务器给的时间（如平台到期时间）比较
     */

    /**
     * 现在的北京时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTodayDateTime_3() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // This is a fixed +08:00 offset with no daylight saving, so the result does not depend on
        // the phone's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }

    /**
     * 北京时间 "yyyy-MM-dd HH:mm:ss"（或只有日期 "yyyy-MM-dd"）转秒；为空或格式不对时为 0
     */
    public static long data_4(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        // The full pattern must come first. parse ignores trailing text, so "yyyy-MM-dd" would
        // also accept a full time and drop the clock part. A date-only value is read as midnight
        // Beijing time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            try {
                return format.parse(time.trim()).getTime() / 1000;
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return 0;
    }
}
