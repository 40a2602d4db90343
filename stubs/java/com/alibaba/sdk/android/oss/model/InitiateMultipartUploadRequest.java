// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): starts a
// multipart upload of one object.
package com.alibaba.sdk.android.oss.model;

public class InitiateMultipartUploadRequest {
    public final String bucketName;
    public final String objectKey;

    public InitiateMultipartUploadRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }
}
