/*
 * Performs a blocking GET through OkHttpUtils and returns the raw Response without adding any
 * token. The caller must close the Response.
 */
package com.selrora.comm.folkcamjy.api.net;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;

public class SyncHttpClient<T> {

    public SyncHttpClient() {

    }

    public Response execute2(String url, Object tag) throws IOException {
        return OkHttpUtils
                .get()
                .url(url)
                .tag(tag)
                .build()
                .execute();
    }
}
