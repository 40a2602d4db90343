/*
 * Static helpers that read device facts from the platform: an id from the telephony service with
 * ANDROID_ID as fallback, a hash-based id from build fields, the model and system version, the
 * active network's type, a DNS lookup, and showing or hiding the soft keyboard. Several methods
 * only forward to another under a different name. collectDeviceInfo gathers model, version, id and
 * network type into one ordered map.
 */
package com.selrora.comm.folkcamjy.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息：phone id, model, system version, network type, and the soft keyboard.
 */
public class DeviceInfo {

    /**
     * The IMEI; without the phone permission (or on systems that no longer give it) the
     * ANDROID_ID stands in.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone-state permission; the
            // exception is logged and the ANDROID_ID fallback below is used.
            imei = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            LogUtil.log("getImei: " + e.getMessage());
        }
        // This also covers a null or empty id from the telephony service, e.g. on devices without
        // one.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static String getPhoneImei(Context context) {
        return getImei(context);
    }

    /**
     * An id made from the build's fields, the same on every call on one device.
     */
    public static String getDeviceId() {
        // Build fields are fixed on a device, so the same seed gives the same type 3 (MD5-based)
        // UUID on every call; devices with equal build fields share it.
        String seed = Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return getPhoneModel();
    }

    public static String getDeviceModel() {
        return getPhoneModel();
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion() {
        return getPhoneVersion();
    }

    public static String getChannel(Context context) {
        return ChannelIdUtil.getChannel(context, "default_channel");
    }

    /**
     * "WIFI", the mobile network's name (e.g. "LTE"), or null when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = NetworkUtil.getActiveNetwork(context);
        if (info == null) return null;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // On mobile data the subtype name, e.g. "LTE", is preferred; if it is empty, the type name
        // such as "MOBILE" is used.
        return TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
    }

    /**
     * The address a host name resolves to, null when it does not resolve.
     */
    public static String resolveIp(String host) {
        try {
            // getByName may block on DNS; every exception, including the one Android throws for
            // network use on the main thread, is logged and gives null.
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            LogUtil.log("resolveIp " + host + ": " + e.getMessage());
            return null;
        }
    }

    public static Map<String, String> collectDeviceInfo(Context context) {
        // LinkedHashMap keeps the put order for the log line; networkType can be null.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("phoneModel", getPhoneModel());
        info.put("phoneVersion", getPhoneVersion());
        info.put("imei", getImei(context));
        info.put("networkType", getNetworkType(context));
        LogUtil.log("deviceInfo: " + info);
        return info;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token still lets the keyboard be hidden.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(View editText) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
