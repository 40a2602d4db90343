/*
 * Reads versionName from the package manager. A package that cannot be found gives the empty
 * string, as getVersionCode gives 0.
 */
package com.selrora.comm.folkcamjy.api.http;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version (getVersionCode is inherited from HttpUtil).
 */
public class VersionUtil extends HttpUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
