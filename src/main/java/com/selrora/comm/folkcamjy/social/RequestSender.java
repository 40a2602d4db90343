/*
 * Sends two GET requests addressed to another customer, both carrying customerId and
 * targetCustomerId. sendHimRequest goes to postingManage/sendHimRequest, and sendPostRequest goes
 * to postRequest/sendRequest with an optional postId. Results go to whatever listener the caller
 * sets.
 */
package com.selrora.comm.folkcamjy.social;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 发送请求给帖子发布者
 */
class RequestSender extends HttpClient<String> {

    public void sendHimRequest(String customerId, String targetCustomerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        getWithParams("http://app.example:8080/api/postingManage/sendHimRequest", params, tag);
    }

    public void sendPostRequest(String customerId, String targetCustomerId, String postId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        // TextUtils.isEmpty is true for null or "", so in those cases postId is left out of the
        // query entirely and not sent as an empty value.
        if (!TextUtils.isEmpty(postId)) {
            params.put("postId", postId);
        }
        getWithParams("http://app.example:8080/api/postRequest/sendRequest", params, tag);
    }
}
