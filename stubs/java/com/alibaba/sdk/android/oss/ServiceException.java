// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): a request the
// storage service refused.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
