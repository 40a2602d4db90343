// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): one part of a
// multipart upload.
package com.alibaba.sdk.android.oss.model;

public class UploadPartRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadId;
    public final int partNumber;
    private byte[] partContent;

    public UploadPartRequest(String bucketName, String objectKey, String uploadId, int partNumber) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.partNumber = partNumber;
    }

    public void setPartContent(byte[] partContent) {
        this.partContent = partContent;
    }

    public byte[] getPartContent() {
        return partContent;
    }
}
