// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): a part number
// with the ETag the service gave that part.
package com.alibaba.sdk.android.oss.model;

public class PartETag {
    public final int partNumber;
    public final String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }
}
