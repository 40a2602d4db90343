// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry;
// the app calls some of it by short names, which the stand-in keeps): a request the
// storage service refused.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
