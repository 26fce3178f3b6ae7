package com.quanonia.jyutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * 时间戳转 日期
     * @param timestamp
     * @return
     */
    public static String formatDate(long timestamp) {
        return formatDate(timestamp,"yyyy-MM-dd");
    }
    /**
     * 时间戳转 日期
     *
     * @param timestamp
     * @param pattern   Format: yyyy MM dd HH mm ss
     * @return
     */
    public static String formatDate(long timestamp, String pattern) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timestamp));
    }

    private static long lastTimestamp;
    /**
     * The GMT+8 raw offset is 8 × 3,600,000 = 28,800,000 ms. formatDate uses the default zone
     * instead.
     */
    private static final int timezoneOffset = TimeZone.getTimeZone("GMT+8").getRawOffset();

}
