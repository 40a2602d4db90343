/*
 * Reads the versionCode of the app's own package from the package manager; when the lookup fails
 * it returns 0, which is below any positive version code.
 */
package com.selrora.comm.folkcamjy.update.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodes {
    /**
     * 已安装的版本号，读取失败为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
