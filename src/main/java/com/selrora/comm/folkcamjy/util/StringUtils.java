/*
 * Static text helpers. Emptiness and format checks call InputChecker, resource strings go through
 * a Context or the application context, and id lists are joined with commas. Every friendly-time
 * alias reaches InputChecker.formatRelativeTime. formatTime first turns epoch seconds or
 * milliseconds into "yyyy-MM-dd HH:mm:ss" text through TimeUtil.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util2.InputChecker;

import java.util.List;

/**
 * 字符串工具：checks, resource texts, id lists and friendly times ("5分钟前", "昨天", ...; the rules
 * are InputChecker.formatRelativeTime's).
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        // Only null or zero length counts here, so "  " is not empty, unlike with isBlank.
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(CharSequence cs) {
        return InputChecker.isBlank(cs);
    }

    public static boolean isEmail(CharSequence cs) {
        return InputChecker.isEmail(cs);
    }

    public static boolean isMobile(CharSequence cs) {
        // The text is trimmed before the phone check, so surrounding spaces are ignored. Null
        // gives false without reaching InputChecker.
        return cs != null && InputChecker.isPhone(cs.toString().trim());
    }

    public static boolean isMobileNumber(CharSequence cs) {
        return isMobile(cs);
    }

    public static int getColor(int colorId) {
        // Reads the static FolkApplication.appContext, so that field must be set before this is
        // called.
        return FolkApplication.appContext.getResources().getColor(colorId);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String format(Context context, int resId, String arg) {
        return context.getString(resId, arg);
    }

    public static String formatString(Context context, int resId, String arg) {
        return format(context, resId, arg);
    }

    public static String getFormatString(Context context, int resId, String arg) {
        return format(context, resId, arg);
    }

    public static String getFormattedString(Context context, int resId, String arg) {
        return format(context, resId, arg);
    }

    /**
     * Ids joined by commas, e.g. [3, 7] gives "3,7".
     */
    public static String join(List<String> list) {
        // An empty list gives the empty string.
        return TextUtils.join(",", list);
    }

    public static String joinList(List<String> list) {
        return join(list);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a friendly text.
     */
    public static String toFriendlyTime(String dateTime) {
        return InputChecker.formatRelativeTime(dateTime);
    }

    public static String formatFriendlyTime(String dateTime) {
        return toFriendlyTime(dateTime);
    }

    public static String toDisplayTime(String dateTime) {
        return toFriendlyTime(dateTime);
    }

    public static String formatChatTime(String dateTime) {
        return toFriendlyTime(dateTime);
    }

    public static String formatTimeText(String dateTime) {
        return toFriendlyTime(dateTime);
    }

    public static String formatTime(long millis) {
        // Values below 100000000000 are taken as seconds and multiplied by 1000 in
        // TimeUtil.convertTime before formatting.
        return toFriendlyTime(TimeUtil.formatTime(millis));
    }

    /**
     * The last path segment of a url, e.g. "http://h/a/b.png?x=1" gives "b.png".
     */
    public static String toFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }
}
