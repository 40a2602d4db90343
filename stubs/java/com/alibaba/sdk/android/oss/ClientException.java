// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): a failure on
// the client side of a request.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
