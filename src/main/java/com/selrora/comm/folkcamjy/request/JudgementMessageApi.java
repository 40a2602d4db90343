/*
 * Posts form parameters for judgement messages to fixed message-server endpoints through the
 * inherited postWithParams, with the caller's tag passed straight through. Summary, paging,
 * mark-read and clear-read each send one id as customerId, and delete sends a message id as
 * msgIds. No method keeps state or returns a result, so the calls are independent of one another.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 评判消息
 */
class JudgementMessageApi extends HttpClient<String> {

    /**
     * 获取评判消息概要
     */
    public void loadJudgementSummary(String judgementId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The judgementId argument is sent under customerId, the key the other methods fill with a
        // user id.
        params.put("customerId", judgementId);
        String url = "http://msg-server.example:8080/api/message/loadMessageJudgement";
        postWithParams(url, params, tag);
    }

    /**
     * 分页获取具体的评判消息，每页20条
     */
    public void findJudgementMessages(String userId, String currentIndex, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);
        params.put("pageIndex", currentIndex);
        // Pages hold 20 items, fixed here as text, and currentIndex is passed on without checks.
        params.put("pageItemCount", "20");

        String url = "http://msg-server.example:8080/api/message/findMessageJudgement";
        postWithParams(url, params, tag);
    }

    /**
     * 更新评判消息的状态为已读
     */
    public void markJudgementAsRead(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/updateJudgementIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 清除评判消息的已读状态
     */
    public void clearJudgementReadState(String userId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", userId);

        String url = "http://msg-server.example:8080/api/message/deleteJudgementIsRead";
        postWithParams(url, params, tag);
    }

    /**
     * 根据评判消息的ID删除对应消息
     */
    public void deleteJudgementMessageById(String messageId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The id goes through unchanged under msgIds, and no user id accompanies it.
        params.put("msgIds", messageId);

        String url = "http://msg-server.example:8080/api/message/deleteJudgementMsgById";
        postWithParams(url, params, tag);
    }
}
