/*
 * Keeps one boolean per version string in the "update_ignored" preferences; ignore sets it to true
 * and isIgnored defaults to false. Both take their context from UpdateHelper, which must be set
 * before any call, and nothing here clears an entry.
 */
package com.selrora.comm.folkcamjy.update.util;

import android.content.Context;

import com.selrora.comm.folkcamjy.update.UpdateHelper;

/**
 * 用户关闭过更新提示的版本，自动检测时不再提示
 */
public class VersionValidator {
    private static final String PREFS = "update_ignored";

    public static boolean isIgnored(String version) {
        return prefs().getBoolean(version, false);
    }

    public static void ignore(String version) {
        prefs().edit().putBoolean(version, true).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return UpdateHelper.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
