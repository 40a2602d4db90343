/*
 * Builds and sends the post message requests, each as one POST with a string parameter map. The
 * caller reads results through a listener set on the same instance. Most calls send only
 * customerId, while the list call adds paging fields and the delete call sends msgIds.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

class PostMessageApi extends HttpClient<String> {
    /**
     * 查询批转的数量统计
     */
    public void loadPostMessage(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        postWithParams("http://app.example:8080/api/message/loadMessagePost", map, tag);
    }

    /**
     * 查询批转列表
     */
    public void findPostMessage(String customerId, String pageIndex, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("pageIndex", pageIndex);
        // Page size is sent as a fixed 20 items on every list call, and only pageIndex varies
        // between pages.
        map.put("pageItemCount", "20");
        postWithParams("http://app.example:8080/api/message/findMessagePost", map, tag);
    }

    /**
     * 标志已读
     */
    public void updatePostIsRead(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // updatePostIsRead and deletePostIsRead send the same single parameter and differ only in
        // the path they post to.
        postWithParams("http://app.example:8080/api/message/updatePostIsRead", map, tag);
    }

    /**
     * 标志已读
     */
    public void deletePostIsRead(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        postWithParams("http://app.example:8080/api/message/deletePostIsRead", map, tag);
    }

    /**
     * 删除
     */
    public void deletePostMsgById(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        // The argument is sent under the key msgIds, so callers pass message ids here, as
        // deletePostById does with its msgIds.
        map.put("msgIds", customerId);
        postWithParams("http://app.example:8080/api/message/deletePostMsgById", map, tag);
    }

}
