// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): a stored part.
package com.alibaba.sdk.android.oss.model;

public class UploadPartResult {
    private final String eTag;

    public UploadPartResult(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
