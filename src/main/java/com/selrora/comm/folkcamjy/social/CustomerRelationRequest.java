/*
 * Wraps the customerRelation endpoints. Each public method builds a GET URL through a private
 * helper and sends it with the inherited get, typed as BaseUrlBean. Every helper puts customerId
 * and targetCustomerId first, then either a fixed relationType or the remark name. It uses a
 * LinkedHashMap, so iteration follows put order. The isAttention and isBlackList endpoints are
 * each reached with two different relationType values.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;

import java.util.LinkedHashMap;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 用户关系相关的请求
 */
public class CustomerRelationRequest extends HttpClient<BaseUrlBean> {


    /**
     * 查看用户之间的关注状态
     */
    public void checkAttention(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildAttentionUrl(customerId, targetCustomerId);
        get(url, tag);
    }


    public void checkFriend(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildFriendUrl(customerId, targetCustomerId);
        get(url, tag);
    }

    /**
     * 传递关系为默认的0
     */
    public void checkAttentionRelation(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildAttentionDefaultUrl(customerId, targetCustomerId);
        get(url, tag);
    }

    public void checkBlacklisted(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildBlacklistUrl(customerId, targetCustomerId);
        get(url, tag);
    }

    /**
     * 传递默认关系0
     */
    public void checkBlacklistStatus(String customerId, String targetCustomerId, Object tag) throws Exception {
        String url = buildBlacklistDefaultUrl(customerId, targetCustomerId);
        get(url, tag);
    }


    /**
     * 修改备注信息
     */
    public void updateRemarkName(String customerId, String targetCustomerId, String remarkName, Object tag) throws Exception {
        String url = buildRemarkNameUrl(customerId, targetCustomerId, remarkName);
        get(url, tag);
    }


    /**
     * Sends relationType 1 to isAttention. checkAttentionRelation calls the same endpoint with 0,
     * so the two methods differ only in that value.
     */
    private String buildAttentionUrl(String customerId, String targetCustomerId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("relationType", "1");
        return "http://app.example:8080/api/customerRelation/isAttention?" + HttpUtil.toQueryString(params);
    }

    /**
     * isFriend is queried with relationType 0, the same value the default attention and blacklist
     * checks use.
     */
    private String buildFriendUrl(String customerId, String targetCustomerId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("relationType", "0");
        return "http://app.example:8080/api/customerRelation/isFriend?" + HttpUtil.toQueryString(params);
    }

    /**
     * Identical to buildAttentionUrl except that relationType is 0 instead of 1; a change to the
     * endpoint or key names must be made in both.
     */
    private String buildAttentionDefaultUrl(String customerId, String targetCustomerId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("relationType", "0");
        return "http://app.example:8080/api/customerRelation/isAttention?" + HttpUtil.toQueryString(params);
    }

    /**
     * relationType 3 here, against 0 in buildBlacklistDefaultUrl, is the only difference between
     * checkBlacklisted and checkBlacklistStatus.
     */
    private String buildBlacklistUrl(String customerId, String targetCustomerId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("relationType", "3");
        return "http://app.example:8080/api/customerRelation/isBlackList?" + HttpUtil.toQueryString(params);
    }

    private String buildBlacklistDefaultUrl(String customerId, String targetCustomerId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("relationType", "0");
        return "http://app.example:8080/api/customerRelation/isBlackList?" + HttpUtil.toQueryString(params);
    }

    /**
     * The remark change goes out as a GET query like the status checks. remarkName is put into the
     * map unchanged, so any escaping of spaces or symbols depends on HttpUtil.toQueryString.
     */
    private String buildRemarkNameUrl(String customerId, String targetCustomerId, String remarkName) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("remarkName", remarkName);
        return "http://app.example:8080/api/customerRelation/updateRemarkName?" + HttpUtil.toQueryString(params);
    }

}
