/*
 * Posts form parameters for fan messages to hard-coded endpoints on the message server via the
 * inherited postWithParams, forwarding the caller's tag. Four of the five methods send the user id
 * as customerId, and the delete sends a message id as msgIds. They keep no fields, return nothing
 * and may be called in any order.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 粉丝消息
 */
class FansMessageApi extends HttpClient<String> {

    /**
     * 获取粉丝消息概要
     */
    public void loadFansSummary(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/loadMessageFans";
        postWithParams(url, params, tag);
    }

    /**
     * 分页获取具体的粉丝消息，每页20条
     */
    public void findFansMessages(String userId, String currentIndex, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);
        // pageIndex is forwarded untouched while pageItemCount is pinned to the string 20, so
        // another page size needs a code change.
        params.put("pageIndex", currentIndex);
        params.put("pageItemCount", "20");

        String url = "http://msg-server.example:8080/api/message/findMessageFans";
        postWithParams(url, params, tag);
    }

    /**
     * 更新粉丝消息的状态为已读
     */
    public void markFansAsRead(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/updateFansIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 清除粉丝消息的已读状态
     */
    public void clearFansReadState(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/deleteFansIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 根据粉丝消息的ID删除对应消息
     */
    public void deleteFansMessageById(String messageId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Only msgIds is sent, so the request does not name the user who owns the message.
        params.put("msgIds", messageId);

        String url = "http://msg-server.example:8080/api/message/deleteFansMsgById";
        postWithParams(url, params, tag);
    }
}
