// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry;
// the app calls some of it by short names, which the stand-in keeps): a stored part;
// a() is its ETag.
package com.alibaba.sdk.android.oss.model;

public class UploadPartResult {
    private final String eTag;

    public UploadPartResult(String eTag) {
        this.eTag = eTag;
    }

    public String a() {
        return eTag;
    }
}
