package com.selrora.comm.folkcamjy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：the server sends times as epoch milliseconds; the friendly texts in StringUtils read
 * the "yyyy-MM-dd HH:mm:ss" form made here.
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(convertTime(millis)));
    }

    public static String formatMillis(long millis) {
        return formatTime(millis);
    }

    public static String formatTimestamp(long millis) {
        return formatTime(millis);
    }

    /**
     * A time in seconds (10 digits) is turned into milliseconds; milliseconds stay as they are.
     */
    public static long convertTime(long time) {
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    public static long fromTimestamp(long time) {
        return convertTime(time);
    }

    /**
     * Minutes as text: "45" gives "45分钟", "130" gives "2小时10分钟". Text that is no number
     * gives "0分钟".
     */
    public static String formatMinutes(String minutes) {
        int m;
        try {
            m = (int) Double.parseDouble(minutes.trim());
        } catch (Exception e) {
            m = 0;
        }
        if (m < 60) return m + "分钟";
        return (m / 60) + "小时" + (m % 60 == 0 ? "" : (m % 60) + "分钟");
    }
}
