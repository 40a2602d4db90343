// Stand-in for the peergine JNI node (vendor native library, not served by any registry): a
// device stand-in. The real one loads the "pgPlugin" middleware; the stand-in video engine
// (pgLibJingWan here) needs none, so it is always there.
package com.selrora.comm.folkcamjy.peergine.plugin.lib;

import android.content.Context;

public class pgLibJNINode {

    private static boolean loaded;

    public static synchronized boolean Initialize(Context context) {
        loaded = context != null;
        return loaded;
    }

    public static synchronized void Clean() {
        loaded = false;
    }
}
