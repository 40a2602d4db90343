// Stand-in for Aliyun OSS Android SDK (com.alibaba.sdk.android.oss, not served by any registry): stream helpers.
package com.alibaba.sdk.android.oss.common.utils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /** Reads up to length bytes (fewer only at the end of the stream). */
    public static byte[] readStreamAsBytesArray(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        if (read == length) {
            return buffer;
        }
        byte[] shorter = new byte[read];
        System.arraycopy(buffer, 0, shorter, 0, read);
        return shorter;
    }
}
