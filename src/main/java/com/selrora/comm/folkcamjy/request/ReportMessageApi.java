/*
 * Builds the report message requests as one POST per method with a string parameter map. They
 * mirror the post message calls but go to report paths. Results come back through a listener the
 * caller sets on the same instance.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

class ReportMessageApi extends HttpClient<String> {
    /**
     * 查询举报的数量统计
     */
    public void loadReportMessage(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // Only customerId is sent, and the count comes back in the response data read by the
        // service layer.
        postWithParams("http://app.example:8080/api/message/loadMessageReport", map, tag);
    }

    /**
     * 查询举报列表
     */
    public void findReportMessage(String customerId, String pageIndex, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("pageIndex", pageIndex);
        // Every list request asks for 20 items per page.
        map.put("pageItemCount", "20");
        postWithParams("http://app.example:8080/api/message/findMessageReport", map, tag);
    }

    /**
     * 标志已读
     */
    public void updateReportIsRead(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        // updateReportIsRead and deleteReportIsRead send the same single parameter and differ only
        // in the path they post to.
        postWithParams("http://app.example:8080/api/message/updateReportIsRead", map, tag);
    }

    /**
     * 标志已读
     */
    public void deleteReportIsRead(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        postWithParams("http://app.example:8080/api/message/deleteReportIsRead", map, tag);
    }

    /**
     * 删除
     */
    public void deleteReportMsgById(String customerId, Object tag) throws Exception {
        Map<String, String> map = new HashMap<>();
        // The value is posted under msgIds, so callers pass message ids here, as deleteReportById
        // does.
        map.put("msgIds", customerId);
        postWithParams("http://app.example:8080/api/message/deleteReportMsgById", map, tag);
    }


}
