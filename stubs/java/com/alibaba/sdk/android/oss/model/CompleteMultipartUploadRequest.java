// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): joins the
// uploaded parts, in the order of the list, into the object.
package com.alibaba.sdk.android.oss.model;

import java.util.List;

public class CompleteMultipartUploadRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadId;
    public final List<PartETag> partETags;

    public CompleteMultipartUploadRequest(String bucketName, String objectKey, String uploadId,
                                          List<PartETag> partETags) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.partETags = partETags;
    }
}
