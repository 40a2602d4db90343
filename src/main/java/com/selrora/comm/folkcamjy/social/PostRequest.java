/*
 * Looks up one post by postId and postType with a GET to findPostingByPostId, leaving the raw
 * response string for the listener PostService attaches.
 */
package com.selrora.comm.folkcamjy.social;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 动态(帖子)
 */
class PostRequest extends HttpClient<String> {

    /**
     * 获取指定的帖子信息
     */
    public void findPostById(String postId, String postType, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        params.put("postType", postType);

        getWithParams("http://app.example:8080/api/postingManage/findPostingByPostId", params, tag);
    }
}
