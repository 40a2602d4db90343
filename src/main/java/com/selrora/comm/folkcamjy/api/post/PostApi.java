/*
 * Declares the posting operations as void methods, so each result comes back only through the
 * ApiCallback passed in. Most take a parameter map and a tag; the first three take explicit
 * strings instead, and uploadFeedsResource also takes a Context. The callback's type argument
 * fixes how the response is read. It is usually a BaseUrlBean wrapper whose data holds a
 * PostingBean, a list of them, a FinishTopicBean or a String.
 */
package com.selrora.comm.folkcamjy.api.post;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;

import java.util.List;
import java.util.Map;

public interface PostApi {

    /**
     * The result is a BaseUrlBean whose data is a plain String. isGetDetail is an int rather than
     * a boolean.
     */
    void reportBaseUrlStatus(String code, String orderId, int isGetDetail, ApiCallback<BaseUrlBean<String>> callback);

    /**
     * Unlike the map-based methods, the callback receives a bare String without the BaseUrlBean
     * wrapper.
     */
    void downloadFile(String header, String payload, String sessionId, ApiCallback<String> callback);

    /**
     * The callback receives a FeedsResourceBean directly, not wrapped in BaseUrlBean.
     */
    void uploadFeedsResource(String username, String feedID, String subtype, String path, Context context, ApiCallback<FeedsResourceBean> callback);
    //发布帖子
    void createPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);
    //编辑草稿
    void upPostInvite(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //我的帖子（草稿箱）
    void findPostingsByCustomer(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //编辑草稿再提交
    void upPostRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //浏览帖子
    void searchPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //删除草稿
    void upStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //根据状态筛选帖子
    void updateRequestStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //根据类型筛选帖子
    void createRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //我的应约
    void updateRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //查看帖子编辑状态
    void grabPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //结帖
    void finishService(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    /**
     * Uses the same FinishTopicBean result type as finishService.
     */
    void getServiceEndInfo(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    /**
     * Shares the FinishTopicBean result type with finishService and getServiceEndInfo.
     */
    void publishPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    /**
     * This method and the next two answer with a BaseUrlBean whose data is a String.
     */
    void initPostingStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void restorePostingStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void deletePostingSnapshot(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);
}
