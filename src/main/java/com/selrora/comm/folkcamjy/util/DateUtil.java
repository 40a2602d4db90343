/*
 * Formats epoch milliseconds as a local date and time in the device's default time zone, using a
 * new formatter on each call; getCurrentDate applies this to the current time.
 */
package com.selrora.comm.folkcamjy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字，e.g. "2016-05-20 13:45:00"
 */
public class DateUtil {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }
}
