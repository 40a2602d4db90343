/*
 * Implements PostingApi with two transports. The posting list is posted through HttpClient to the
 * search endpoint and the raw body is passed on, while downloads go through OkHttpUtils into a
 * file. Errors from both are wrapped in HttpException and passed, with their message, to the
 * caller's StringCallback.
 */
package com.selrora.comm.folkcamjy.data.api.impl;

import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.posting.impl.PostingServiceImpl;
import com.selrora.comm.folkcamjy.data.api.PostingApi;
import com.selrora.comm.folkcamjy.data.api.StringCallback;
import com.lidroid.xutils.exception.HttpException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * PostingApi on the posting search endpoint of PostingServiceImpl.
 */
public class PostingApiClient implements PostingApi {

    @Override
    public void getPostingList(Map<String, String> params, Object tag, final StringCallback callback) {
        // A new client per call keeps each listener tied to its own request.
        HttpClient<String> client = new HttpClient<>();
        client.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFailure(new HttpException(e), e.getMessage());
            }
        });
        try {
            client.postWithParams(PostingServiceImpl.URL_SEARCH_POSTING, params, tag);
        } catch (Exception e) {
            callback.onFailure(new HttpException(e), e.getMessage());
        }
    }

    @Override
    public void download(String url, String dir, String name, final StringCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(dir, name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(new HttpException(e), e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Reports the saved file's folder, not the file itself: dir /sdcard/v with
                        // name a.mp4 gives /sdcard/v/.
                        callback.onSuccess(response.getParentFile().getAbsolutePath() + File.separator);
                    }
                });
    }
}
