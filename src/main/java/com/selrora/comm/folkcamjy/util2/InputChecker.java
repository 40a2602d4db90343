/*
 * Static helpers for validating and converting user input: blank checks, regex checks for e-mail
 * and 11-digit mobile numbers, number parsing that falls back to a default instead of throwing,
 * hex conversion and date handling. Date parsing and the relative-time text share per-thread
 * SimpleDateFormat instances, since one SimpleDateFormat must not be used by several threads at
 * once. formatRelativeTime drives the date helpers: it parses a timestamp, moves it from GMT+8 to
 * the device zone when needed, then picks a Chinese relative label.
 */
package com.selrora.comm.folkcamjy.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于验证用户输入
 */

public class InputChecker {
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18; for example 13000000000
     * matches and 16000000000 does not.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

    /**
     * ThreadLocal gives each thread its own formatter, created lazily by initialValue on that
     * thread's first get.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /**
     * 字符串是否全是空白字符
     *
     * @param cs 字符串
     * @return 字符串是否为空（null, "" 或由空白字符组成的字符串将返回true）
     */
    public static boolean isBlank(final CharSequence cs) {
        if (cs == null || "".equals(cs)) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // Only space, tab, CR and LF count as blank; other whitespace such as a form feed
            // makes the text non-blank.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串是否为 null 或 ""
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 判断是否有空字符串
     *
     * @param css 字符串数组
     * @return 输入的字符串数组是否有空字符串（null, "" 或由空白字符组成的字符串将返回true）
     */
    public static boolean anyBlank(final CharSequence... css) {
        boolean any = false;
        // Stops at the first blank entry; an empty argument list gives false, and a null array
        // (not a null element) throws NullPointerException.
        for (CharSequence cs : css) {
            if (isBlank(cs)) {
                any = true;
                break;
            }
        }
        return any;
    }

    /**
     * 是否是合法的电子邮箱
     *
     * @param email 电子邮箱
     * @return 电子邮箱地址是否正确, 为空将返回false
     */
    public static boolean isEmail(CharSequence email) {
        if (isBlank(email)) {
            return false;
        }
        Matcher m = EMAIL_PATTERN.matcher(email);
        return m.matches();
    }

    /**
     * 是否是合法的手机号码
     *
     * @param phone 手机号码
     * @return 手机号码是否正确, 为空将返回false
     */
    public static boolean isPhone(CharSequence phone) {
        if (isBlank(phone)) {
            return false;
        }
        Matcher m = PHONE_PATTERN.matcher(phone);
        return m.matches();
    }

    /**
     * 将当前时间格式化为指定的格式化字符串
     *
     * @param pattern 用于格式化时间的模式
     * @return 格式化字符串（文本）
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 将字符串转换为整型，若格式错误则使用默认值
     *
     * @param value        待转换字符串
     * @param defaultValue 默认值
     * @return 整型
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            // null, text with spaces or a decimal point, and values outside the int range all
            // throw NumberFormatException and return defaultValue; "3000000000" gives
            // defaultValue.
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * 将对象转换为int，若转换失败，则使用默认值0
     *
     * @param value 待转换的对象
     * @return 整型值
     */
    public static int toInt(Object value) {
        // Goes through toString, so a Double 1.5 becomes "1.5", fails to parse and yields 0.
        return value != null ? parseIntOrDefault(value.toString(), 0) : 0;
    }

    /**
     * 将字符串转长整型，若格式错误则返回零
     *
     * @param value 待转换字符串
     * @return 长整型
     */
    public static long parseLongOrZero(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 将字符串转双精度浮点型，若格式错误则返回零
     *
     * @param value 待转换字符串
     * @return 双精度浮点型
     */
    public static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * 将字符串转为布尔型，若格式错误，则返回false
     */
    public static boolean parseBooleanOrFalse(String value) {
        try {
            // Boolean.parseBoolean does not throw: it returns true only for "true" in any letter
            // case, and false for everything else including null.
            return Boolean.parseBoolean(value);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 是否是整型
     */
    public static boolean isInteger(CharSequence value) {
        try {
            Integer.parseInt(value.toString());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 字节数组转十六进制表示
     */
    public static final String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, and values below 16 get a
            // leading zero so each byte is two characters: -1 gives FF and 10 gives 0A.
            int d = b & 0xff;
            if (d < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(d));
        }
        String text = sb.toString();
        return text.toUpperCase(Locale.getDefault());
    }

    /**
     * 十六进制表示转字节数组
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        // Expects an even-length string: each pair of characters forms one byte, so "0A1F" gives
        // {10, 31}, while an odd length makes charAt(i + 1) throw.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) (
                    (Character.digit(hex.charAt(i), 16) << 4) + Character.digit(
                            hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 计算相对"现在"的时间差，返回固定格式的时间表示
     */
    public static String formatRelativeTime(String dateString) {
        Date date;
        // Timestamps are read as GMT+8 wall-clock time; parsing uses the default zone, so outside
        // GMT+8 the instant is shifted afterwards.
        if (isDefaultTimeZoneGmt8()) {
            date = parseDateTime(dateString);
        } else {
            // 将东8区时间转换为本地时区
            date = convertTimeZone(parseDateTime(dateString),
                    TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }
        String dateFormat;
        if (date == null) {
            dateFormat = "Unknown";
        } else {
            Calendar calendar = Calendar.getInstance();
            //今天
            String sysDate = DATE_FORMAT.get().format(calendar.getTime());
            String dataTime = DATE_FORMAT.get().format(date);
            // On the same calendar day the age is truncated to whole hours, and under one hour to
            // whole minutes with a floor of 1: 2 h 40 min ago gives 2小时前 and 20 s ago gives 1分钟前.
            if (sysDate.equals(dataTime)) {
                int a = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
                if (a == 0) {
                    long c = (calendar.getTimeInMillis() - date.getTime()) / 60000;
                    if (c < 1) {
                        c = 1;
                    }
                    dateFormat = c + "分钟前";
                } else {
                    dateFormat = a + "小时前";
                }
            } else {
                //当前时间的天数
                long date1 = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / 86400000;
                //传入时间的天数
                long date2 = (date.getTime() + calendar.getTimeZone().getOffset(date.getTime())) / 86400000;

                int days = (int) (date1 - date2);
                if (days == 0) {
                    int a = (int) ((calendar.getTimeInMillis() - date.getTime()) / 3600000);
                    if (a == 0) {
                        long c = (calendar.getTimeInMillis() - date.getTime()) / 60000;
                        if (c < 1) {
                            c = 1;
                        }
                        dateFormat = c + "分钟前";
                    } else {
                        dateFormat = a + "小时前";
                    }
                } else if (days == 1) {
                    dateFormat = "昨天";
                } else if (days == 2) {
                    dateFormat = "前天 ";
                } else if (days > 2 && days < 31) {
                    dateFormat = (days) + "天前";
                } else if (days >= 31 && days <= 62) {
                    dateFormat = "一个月前";
                } else if (days > 62 && days <= 93) {
                    dateFormat = "2个月前";
                } else if (days > 93 && days <= 124) {
                    dateFormat = "3个月前";
                } else {
                    dateFormat = DATE_FORMAT.get().format(date);
                }

            }
        }
        return dateFormat;
    }

    /**
     * 将日期时间字符串转换为日期对象
     */
    public static Date parseDateTime(String dateString) {
        return parseDate(dateString, DATE_TIME_FORMAT.get());
    }

    /**
     * 将日期字符串转换为日期对象
     */
    public static Date parseDate(String dateString, SimpleDateFormat format) {
        Date date;
        try {
            date = format.parse(dateString);
        } catch (ParseException ex) {
            date = null;
        }
        return date;
    }

    /**
     * 默认时区是否为东8区
     */
    public static boolean isDefaultTimeZoneGmt8() {
        // hasSameRules compares raw offset and daylight-saving rules, so any zone with a fixed +8
        // offset counts, whatever its ID.
        return TimeZone.getDefault().hasSameRules(
                TimeZone.getTimeZone("GMT+08"));
    }

    /**
     * 转换日期对象的时区
     */
    public static Date convertTimeZone(Date date, TimeZone fromTimeZone, TimeZone toTimeZone) {
        Date dateValue = null;
        if (date != null) {
            // Both offsets are taken at the date's instant; subtracting their difference makes the
            // wall-clock reading in toTimeZone equal the old reading in fromTimeZone. From GMT+8
            // (28800000 ms) to UTC (0) subtracts 8 hours; a null date returns null.
            long fromTime = fromTimeZone.getOffset(date.getTime());
            long toTime = toTimeZone.getOffset(date.getTime());
            long diffTime = fromTime - toTime;
            dateValue = new Date(date.getTime() - diffTime);
        }
        return dateValue;
    }
}
