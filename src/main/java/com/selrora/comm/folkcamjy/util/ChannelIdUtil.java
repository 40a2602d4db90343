/*
 * Reads the UMENG_CHANNEL meta-data from the app's manifest and falls back to defaultChannel when
 * the package, the meta-data bundle or the value is missing or empty.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel, from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelIdUtil {

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // get is used rather than getString because a value made only of digits is stored as
            // an Integer; toString turns it back into text, e.g. 360 becomes "360".
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null || TextUtils.isEmpty(channel.toString()) ? defaultChannel : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultChannel;
        }
    }
}
