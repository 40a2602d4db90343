/*
 * Sends the two missed-call requests, each with customerId as its only parameter. loadMessage
 * posts the parameters, while getMissedCall sends them with a GET. Results arrive through the
 * listener a caller sets on the same instance.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

class MissedCallApi extends HttpClient<String> {
    /**
     * 获取消息数量
     */
    public void loadMessage(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        postWithParams("http://app.example:8080/api/message/loadMessage", map, tag);
    }

    /**
     * 获取未接来电
     */
    public void getMissedCall(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        getWithParams("http://app.example:8080/api/missedCall/getMissedCall", map, tag);
    }
}
