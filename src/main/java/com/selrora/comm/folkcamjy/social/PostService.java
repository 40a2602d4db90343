/*
 * Fetches one post through PostRequest and maps the Gson-parsed BaseUrlBean<PostingBean> onto an
 * ApiCallback. getPost stores the callback in a field before sending. The listener checks code,
 * data and postId to choose among success, a "-7" failure and a generic failure, and it skips the
 * callback when the field is null.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 动态
 */
public class PostService extends HttpClient<BaseUrlBean<PostingBean>> {
    private ApiCallback<PostingBean> postCallback;

    public void getPost(String postId, String postType, Object tag, ApiCallback<PostingBean> callback) throws Exception {
        this.postCallback = callback;

        PostRequest request = new PostRequest();
        request.findPostById(postId, postType, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                Type type = new TypeToken<BaseUrlBean<PostingBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<PostingBean> postBean = gson.fromJson(response, type);
                // A post counts as found only if code is 0 and data carries a postId. Code 0
                // without data or postId becomes onFailed("-7", ""), and any other code becomes a
                // failure with an empty code and a fixed load-failed message.
                if (0 == postBean.code && postBean.data != null && postBean.data.postId != null) {
                    if (postCallback != null) {
                        postCallback.onSuccess(postBean.data);
                    }
                } else if (0 == postBean.code && (postBean.data == null || postBean.data.postId == null)) {
                    if (postCallback != null) {
                        postCallback.onFailed("-7", "");
                    }
                } else {
                    if (postCallback != null) {
                        postCallback.onFailed("", "帖子获取失败");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Transport failures give the same empty code and message as a non-zero server
                // code, so callers cannot tell the two apart from the arguments.
                if (postCallback != null) {
                    postCallback.onFailed("", "帖子获取失败");
                }
            }
        });
    }
}
