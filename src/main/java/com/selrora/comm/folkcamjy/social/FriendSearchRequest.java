/*
 * Builds paged search queries and sends them with the inherited get, expecting
 * BaseUrlBean<List<FriendBean>>. searchCustomers calls the customer findByPhoneOrNickName endpoint
 * with no relationType. The four nickname searches share customerRelation/searchNickName and
 * differ only in relationType: 2 in friends, 1 in attentions, 3 in the blacklist and 4 in other
 * relations. Every query carries 20 as pageItemCount.
 */
package com.selrora.comm.folkcamjy.social;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 查找好友
 */
public class FriendSearchRequest extends HttpClient<BaseUrlBean<List<FriendBean>>> {
    /**
     * 用户查找
     */
    public void searchCustomers(String customerId, String keywords, String pageIndex, Object tag) throws Exception {
        String url = buildSearchCustomersUrl(customerId, keywords, pageIndex);
        get(url, tag);
    }

    /**
     * 在好友里搜索
     */
    public void searchFriendsByNickName(String customerId, String keywords, String pageIndex, Object tag) throws Exception {
        String url = buildSearchFriendsUrl(customerId, keywords, pageIndex);
        get(url, tag);
    }

    /**
     * 在关注里搜索
     */
    public void searchAttentionsByNickName(String customerId, String keywords, String pageIndex, Object tag) throws Exception {
        String url = buildSearchAttentionsUrl(customerId, keywords, pageIndex);
        get(url, tag);
    }

    /**
     * 在黑名单里搜索
     */
    public void searchBlacklistByNickName(String customerId, String keywords, String pageIndex, Object tag) throws Exception {
        String url = buildSearchBlacklistUrl(customerId, keywords, pageIndex);
        get(url, tag);
    }

    /**
     * 在其他关系里搜索
     */
    public void searchOtherRelationsByNickName(String customerId, String keywords, String pageIndex, Object tag) throws Exception {
        String url = buildSearchOtherRelationsUrl(customerId, keywords, pageIndex);
        get(url, tag);
    }


    /**
     * The map holds Object values, so pageIndex stays the caller's string while pageItemCount is
     * the Integer 20; HttpUtil.toQueryString renders both. LinkedHashMap iterates in put order:
     * customerId, searchKeywords, pageIndex, pageItemCount.
     */
    private String buildSearchCustomersUrl(String customerId, String keywords, String pageIndex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("searchKeywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", 20);
        return "http://app.example:8080/api/customer/findByPhoneOrNickName?" + HttpUtil.toQueryString(params);
    }

    /**
     * Friends are searched with relationType 2. It is put right after customerId, so the iteration
     * order is customerId, relationType, searchKeywords, pageIndex, pageItemCount, and the other
     * three searchNickName builders follow the same layout.
     */
    private String buildSearchFriendsUrl(String customerId, String keywords, String pageIndex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("relationType", "2");
        params.put("searchKeywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", 20);
        return "http://app.example:8080/api/customerRelation/searchNickName?" + HttpUtil.toQueryString(params);
    }

    /**
     * Same as buildSearchFriendsUrl except relationType 1. Keeping the five builders in step
     * matters, because a key renamed in only one of them breaks only that search.
     */
    private String buildSearchAttentionsUrl(String customerId, String keywords, String pageIndex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("relationType", "1");
        params.put("searchKeywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", 20);
        return "http://app.example:8080/api/customerRelation/searchNickName?" + HttpUtil.toQueryString(params);
    }

    /**
     * Blacklist search uses relationType 3, the same value checkBlacklisted in
     * CustomerRelationRequest sends to isBlackList.
     */
    private String buildSearchBlacklistUrl(String customerId, String keywords, String pageIndex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("relationType", "3");
        params.put("searchKeywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", 20);
        return "http://app.example:8080/api/customerRelation/searchNickName?" + HttpUtil.toQueryString(params);
    }

    /**
     * relationType 4 appears only here among the shown request builders.
     */
    private String buildSearchOtherRelationsUrl(String customerId, String keywords, String pageIndex) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("customerId", customerId);
        params.put("relationType", "4");
        params.put("searchKeywords", keywords);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", 20);
        return "http://app.example:8080/api/customerRelation/searchNickName?" + HttpUtil.toQueryString(params);
    }
}
