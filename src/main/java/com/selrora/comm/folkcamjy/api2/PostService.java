/*
 * Declares the posting operations the app calls, each reporting its outcome asynchronously through
 * a callback instead of a return value. Most take a header map and an untyped request body, while
 * the upload, download and status-report calls take their values as separate arguments. The
 * operation decides whether the caller supplies a Callback2 or an ApiCallback; both receive
 * onSuccess or onFailed.
 */
package com.selrora.comm.folkcamjy.api2;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;

import java.util.List;
import java.util.Map;

public interface PostService {
    void createPosting(Map<String, String> headers, Object body, Callback2<BaseUrlBean<PostingBean>> callback);

    void upPostInvite(Map<String, String> headers, Object body, Callback2<BaseUrlBean<PostingBean>> callback);

    /**
     * The list-returning operations hand back every affected posting in one BaseUrlBean, so a
     * caller reading a single postId must pick an element itself.
     */
    void updateRequestStatus(Map<String, String> headers, Object body, Callback2<BaseUrlBean<List<PostingBean>>> callback);

    void updateRequest(Map<String, String> headers, Object body, Callback2<BaseUrlBean<List<PostingBean>>> callback);

    void searchPosting(Map<String, String> headers, Object body, Callback2<BaseUrlBean<List<PostingBean>>> callback);

    void findPostingsByCustomer(Map<String, String> headers, Object body, Callback2<BaseUrlBean<List<PostingBean>>> callback);

    /**
     * Returns a bare FeedsResourceBean rather than a BaseUrlBean wrapper, and needs an Android
     * Context from the caller.
     */
    void uploadFeedsResource(String title, String content, String latitude, String longitude, Context context, Callback2<FeedsResourceBean> callback);

    void upStatus(Map<String, String> headers, Object body, Callback2<BaseUrlBean<PostingBean>> callback);

    void upPostRequest(Map<String, String> headers, Object body, Callback2<BaseUrlBean<PostingBean>> callback);

    /**
     * The result is a plain String, not a BaseUrlBean.
     */
    void downloadFile(String env, String base_Url, String appNo, ApiCallback<String> callback);

    void deletePostingSnapshot(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<String>> callback);

    void grabPosting(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<PostingBean>> callback);

    void initPostingStatus(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<String>> callback);

    void getServiceEndInfo(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    void finishService(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    void restorePostingStatus(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<String>> callback);

    void createRequest(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    /**
     * Unlike its neighbours, this call takes no headers or body; the report is built from the
     * source, task id and integer status.
     */
    void reportBaseUrlStatus(String reportSource, String taskId, int status, Callback2<BaseUrlBean<String>> callback);

    void publishPosting(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);
}
