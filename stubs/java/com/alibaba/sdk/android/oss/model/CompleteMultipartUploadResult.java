// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): the stored
// object and its location.
package com.alibaba.sdk.android.oss.model;

public class CompleteMultipartUploadResult {
    private final String location;

    public CompleteMultipartUploadResult(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
