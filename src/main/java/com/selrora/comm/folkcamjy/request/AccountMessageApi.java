/*
 * Posts form parameters for account messages to fixed message-server endpoints through the
 * inherited postWithParams, passing the caller's tag along unchanged. Each method builds its own
 * parameter map and keeps no state, so the calls can be made in any order. None returns anything,
 * and what happens with the reply is left to HttpClient.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 公众号消息
 */
class AccountMessageApi extends HttpClient<String> {

    /**
     * 获取公众号消息概要
     */
    public void loadAccountSummary(String userId, Object tag) throws Exception {
        // The user id travels under the key customerId, the key every call here uses except the
        // delete.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/loadMessageAccount";
        postWithParams(url, params, tag);
    }

    /**
     * 分页获取具体的公众号消息，每页20条
     */
    public void findAccountMessages(String userId, String currentIndex, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);
        params.put("pageIndex", currentIndex);
        // Page size is fixed at 20 and sent as text, while currentIndex goes through as given, so
        // the caller decides its base and format.
        params.put("pageItemCount", "20");

        String url = "http://msg-server.example:8080/api/message/findMessageAccount";
        postWithParams(url, params, tag);
    }

    /**
     * 将公众号消息的状态更新为已读
     */
    public void markAccountAsRead(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/updateAccountIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 清除公众号消息的已读状态
     */
    public void clearAccountReadState(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/deleteAccountIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 根据消息ID删除对应的公众号消息
     */
    public void deleteAccountMessageById(String messageId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The single id is sent as-is under the plural key msgIds, with no customerId.
        params.put("msgIds", messageId);

        String url = "http://msg-server.example:8080/api/message/deleteAccountMsgById";
        postWithParams(url, params, tag);
    }

}
