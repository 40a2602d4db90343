package com.selrora.comm.folkcamjy.api.post;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostNumBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;

import java.util.List;
import java.util.Map;

/**
 * Endpoints for posts. Nothing is returned directly: each result arrives through the given
 * ApiCallback.
 */
public interface PostApi {

    /**
     * isPosting is a boxed Integer, so callers may pass null. pid is a long, not a string.
     */
    void getPosting(long pid, Integer isPosting, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    void queryWithCode(String code, String orderId, int isGetDetail, ApiCallback<BaseUrlBean<String>> callback);

    /**
     * The callback gets the raw response text, with no BaseUrlBean wrapper around it.
     */
    void sendRaw(String header, String payload, String sessionId, ApiCallback<String> callback);

    /**
     * Unlike the map-based calls, this one takes a Context. Its callback gets a FeedsResourceBean
     * directly, not wrapped in BaseUrlBean.
     */
    void loadFeedsResource(String username, String feedID, String subtype, String path, Context context, ApiCallback<FeedsResourceBean> callback);
    //发布帖子
    void submitPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);
    //编辑草稿
    void savePosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //我的帖子（草稿箱）
    void listPostings(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //编辑草稿再提交
    void updatePosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //浏览帖子
    void listPostingsPage(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //删除草稿
    void deletePosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //根据状态筛选帖子
    void listPostingsByStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //根据类型筛选帖子
    void listPostingsByType(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //我的应约
    void listPostingsByUser(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    //查看帖子编辑状态
    void fetchPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback);

    //结帖
    void finishTopic(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    /**
     * Uses the same FinishTopicBean result type as finishTopic.
     */
    void finishTopicDetail(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    //帖子点赞数
    void countPosts(Map<String, String> params, Object tag, ApiCallback<PostNumBean> callback);

    /**
     * Also shares the FinishTopicBean result type.
     */
    void finishTopicSummary(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    /**
     * The three text getters deliver a plain String in the data field.
     */
    void getStatusText(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void getNoticeText(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void getRuleText(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);
}
