/*
 * Static helpers shared by the network and account screens: query strings and URLs, logging, JSON
 * from assets and through Gson, the version code, login state read from PrefsUtil, MD5 hashing,
 * input checks, hiding the keyboard, a 60-second code countdown, and file sizes. The class keeps
 * no state of its own. Several methods are other names that forward to one body, so changing that
 * body changes every alias. Subclasses inherit these statics to offer them under other class
 * names.
 */
package com.selrora.comm.folkcamjy.api.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util2.InputChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * HTTP/JSON helpers and the small helpers the account and wallet screens share.
 */
public class HttpUtil {

    // ---------------------------------------------------------------- urls and json

    /**
     * "a=1&b=x%20y" from the map, values URL-encoded, in the map's order.
     */
    public static String toQueryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // A null map yields the empty string, which buildUrl treats as having no query.
        if (params == null) return "";
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                // Only values are encoded; keys go in as they are. URLEncoder form-encodes, so {b:
                // "x y"} gives b=x+y. A null value gives an empty value, b=.
                sb.append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // Every Java platform must support UTF-8, so this branch exists only to satisfy
                // the checked exception.
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    /**
     * The url with the params added as its query string.
     */
    public static String buildUrl(String url, Map<String, ?> params) {
        String query = toQueryString(params);
        if (query.length() == 0) return url;
        // Joins with & when the url already has a query. For example, buildUrl("a?x=1", {y: 2})
        // gives a?x=1&y=2, and buildUrl("a", {y: 2}) gives a?y=2.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Every response body passes here once, before it is parsed.
     */
    public static void handleResponse(String body) {
        log("response: " + body);
    }

    public static Map<String, Object> jsonToMap(String json) {
        // Gson reads JSON numbers in an Object map as Double, so 3 comes back as 3.0.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static String mapToJson(Map<String, ?> map) {
        return new Gson().toJson(map);
    }

    /**
     * city.json: a list of {"state": name, "cities": [names]}; "cities" stays a list.
     */
    public static List<Map<String, String>> parseCityList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    public static String getJsonFromAssets(String fileName, Context context) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // The bytes are decoded as UTF-8, so assets must be saved in that encoding.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logError("asset " + fileName + ": " + e.getMessage());
            // A missing or unreadable asset is logged and gives the empty string, not null.
            return "";
        }
    }

    public static String readJsonFile(String fileName, Context context) {
        return getJsonFromAssets(fileName, context);
    }

    public static void log(String msg) {
        LogUtil.log(msg);
    }

    public static void logError(String msg) {
        // String.valueOf turns a null message into "null", because Log.e does not accept a null
        // message.
        android.util.Log.e("HttpUtil", String.valueOf(msg));
    }

    // ---------------------------------------------------------------- app and account

    public static int getVersionCode(Context context) {
        try {
            // A package the manager cannot find gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Logged in while a user is kept: login and register store it under key_user_info, logout
     * removes it.
     */
    public static boolean isLoggedIn(Context context) {
        // Null and empty both count as logged out.
        return !TextUtils.isEmpty(PrefsUtil.getString(context, "key_user_info", ""));
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes. The password is stored (key_user_MD5) and sent in
     * this form under all four names, so stored and checked hashes meet.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // The 16-byte digest goes through bytesToHex and is then lower-cased, so the result
            // does not depend on that helper's letter case.
            return InputChecker.bytesToHex(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String encryptMd5(String text) {
        return md5(text);
    }

    public static String encryptPassword(String text) {
        return md5(text);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String pwd) {
        // matches needs the whole string to fit. "abc123" passes, while "abc 123", "abc12" or a
        // 17-character string fails.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isEmail(String text) {
        return InputChecker.isEmail(text);
    }

    public static String normalize(String text) {
        // trim removes only leading and trailing whitespace; null becomes the empty string.
        return text == null ? "" : text.trim();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    // ---------------------------------------------------------------- views

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view or the manager is null. The view's window token decides which
        // window's keyboard closes.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * A tap on the screen's buttons first closes the keyboard.
     */
    public static void onViewClicked(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void trackClick(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * The "get code" button counts down 60 s, disabled, then reads "重新获取" and can be tapped again.
     */
    public static void startCountdown(final TextView view) {
        view.setEnabled(false);
        // Runs 60000 ms in total with a tick every 1000 ms.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time; for example, 59,400 ms left shows
                // 59s.
                view.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText("重新获取");
            }
        }.start();
    }

    public static void startCountDown(TextView view) {
        startCountdown(view);
    }

    public static void runCountdown(TextView view) {
        startCountdown(view);
    }

    // ---------------------------------------------------------------- files

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Size of a file or folder in MB, e.g. 1,310,720 bytes gives 1.25.
     */
    public static double getFileSize(File file) {
        // Floating division keeps the fraction; for example, 524,288 bytes gives 0.5.
        return sizeOf(file) / 1024.0 / 1024.0;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so that case takes the file's own length. A
        // folder adds up its children recursively, and an empty folder gives 0.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    public static void deleteFile(File file) {
        FileUtil.deleteFile(file);
    }
}
