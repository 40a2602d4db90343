/*
 * Sends the report-flow calls as POSTs: a login check, a query of whether a customer already
 * reported a post, and report submission. addReport picks a plain form post or a file upload
 * depending on whether image files are given, and records the choice in isPicture. Results arrive
 * as raw strings for the listeners ReportService attaches.
 */
package com.selrora.comm.folkcamjy.social;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 举报逻辑-请求数据
 */
class ReportRequest extends HttpClient<String> {


    public void checkLogin(String customerId, String token, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("token", token);
        postWithParams("http://app.example:8080//api/customer/checkLogin", params, tag);
    }

    /**
     * 查看用户对帖子是否举报过
     *
     * @param customerId   用户ID
     * @param opCustomerId 操作用户ID
     * @param postId       帖子id
     */
    public void checkReported(String customerId, String opCustomerId, String postId, Object tag) throws Exception {
        // Both the reporting customer and the operating customer are sent along with postId, so
        // the server answers per pair and post.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("opCustomerId", opCustomerId);
        params.put("postId", postId);

        postWithParams("http://app.example:8080/api/report/findIsReport", params, tag);
    }

    /**
     * 新增一条举报
     *
     * @param customerId   用户ID
     * @param opCustomerId 操作用户ID
     * @param postId       帖子id
     * @param postType     帖子类型
     * @param postTitle    帖子标题
     * @param description  描述
     * @param files        图片文件
     */
    public void addReport(String customerId, String opCustomerId, String postId, String postType,
                          String postTitle, String description, Map<String, File> files, Object tag) throws Exception {
        // An empty files map sends a plain form post with isPicture "0". One or more files go
        // through uploadFiles with isPicture "1" and the same text fields, to the same addReport
        // URL. files must be non-null because size() is called on it.
        if (files.size() == 0) {
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("opCustomerId", opCustomerId);
            params.put("postId", postId);
            params.put("postType", postType);
            params.put("postTitle", postTitle);
            params.put("description", description);
            params.put("isPicture", "0");

            postWithParams("http://app.example:8080/api/report/addReport", params, tag);
        } else {
            // Apart from isPicture, this map repeats the first branch field for field, so any new
            // report field has to be added to both maps.
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("opCustomerId", opCustomerId);
            params.put("postId", postId);
            params.put("postType", postType);
            params.put("postTitle", postTitle);
            params.put("description", description);
            params.put("isPicture", "1");

            uploadFiles("http://app.example:8080/api/report/addReport", params, files, tag);
        }
    }
}
