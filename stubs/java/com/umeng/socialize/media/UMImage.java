// Stand-in for Umeng social SDK (com.umeng.socialize.media.UMImage, not served by any registry):
// the picture of a share (a resource, a URL or a local file).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }
}
