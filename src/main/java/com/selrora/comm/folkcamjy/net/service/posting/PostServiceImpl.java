/*
 * Wraps each PostApi call in an anonymous handler that inspects the returned BaseUrlBean and
 * decides whether the caller sees onSuccess or onFailed. The test differs per operation: some go
 * by the numeric code, some by the result flag plus the code, some by the message text, some only
 * by whether data or its list is present, and a few pass results through untouched. Failures that
 * PostApi itself reports through onFailed are forwarded with their own code; only grabPosting
 * replaces the message. Every call goes through the single postApi field, and no other state is
 * kept between calls.
 */
package com.selrora.comm.folkcamjy.net.service.posting;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.post.PostApi;
import com.selrora.comm.folkcamjy.api.posting.impl.PostingServiceImpl;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Translates PostApi responses into the app's string failure codes, such as "10001", "10002",
 * "10003", "10005" and "10006", before handing them to the caller's callback. Each response
 * handler keeps the callback of the request it answers, so overlapping calls each reach their own.
 */
public class PostServiceImpl implements PostService {
    /**
     * Built once per PostServiceImpl, so each instance talks to its own PostingServiceImpl; every
     * operation below delegates to it.
     */
    private PostApi postApi = new PostingServiceImpl();

    @Override
    public void createPosting(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<PostingBean>> callback) {
        // Maps by code: 0 succeeds; -2 with a posting gives "10005" with its postId; -4 gives
        // "10002" and -6 gives "10003", both with the server message; anything else, including a
        // null reply or -2 without data, gives "10001". For example, a reply with code -2 and
        // postId "p1" yields onFailed("10005", "p1").
        postApi.createPosting(headers, body, new ApiCallback<BaseUrlBean<PostingBean>>() {
            private final Callback2<BaseUrlBean<PostingBean>> createCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<PostingBean> data) {
                if (data != null && data.code == 0) {
                    if (createCallback != null) {
                        createCallback.onSuccess(data);
                    }
                } else if (data != null && data.code == -2 && data.data != null) {
                    if (createCallback != null) {
                        if (data.data != null) {
                            createCallback.onFailed("10005", data.data.postId);

                        } else {
                            createCallback.onFailed("10005", "");
                        }
                    }
                } else if (data != null && data.code == -4) {
                    if (createCallback != null) {
                        createCallback.onFailed("10002", data.message);
                    }
                } else if (data != null && data.code == -6) {
                    if (createCallback != null) {
                        createCallback.onFailed("10003", data.message);
                    }
                } else {
                    if (createCallback != null) {
                        createCallback.onFailed("10001", "创建帖子失败");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (createCallback != null) {
                    createCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void createRequest(Map<String, String> headers, Object body, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // The list form of createPosting, with the same code mapping; only the -2 case differs,
        // reporting the postId of the first posting.
        postApi.createRequest(headers, body, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            private final ApiCallback<BaseUrlBean<List<PostingBean>>> listCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.code == 0) {
                    if (listCallback != null) {
                        listCallback.onSuccess(data);
                    }
                } else if (data != null && data.code == -2 && data.data != null) {
                    if (listCallback != null) {
                        // An empty list still passes the data check above, so code -2 with [] ends
                        // here and reports an empty postId.
                        if (data.data != null && data.data.size() > 0) {
                            listCallback.onFailed("10005", data.data.get(0).postId);

                        } else {
                            listCallback.onFailed("10005", "");
                        }
                    }
                } else if (data != null && data.code == -4) {
                    if (listCallback != null) {
                        listCallback.onFailed("10002", data.message);
                    }
                } else if (data != null && data.code == -6) {
                    if (listCallback != null) {
                        listCallback.onFailed("10003", data.message);
                    }
                } else {
                    if (listCallback != null) {
                        listCallback.onFailed("10001", "创建帖子失败");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (listCallback != null) {
                    listCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void upPostInvite(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<PostingBean>> callback) {
        // Success is decided by the message text equalling the literal, not by the code, so a
        // code-0 reply carrying any other message falls through to "10001".
        postApi.upPostInvite(headers, body, new ApiCallback<BaseUrlBean<PostingBean>>() {
            private final Callback2<BaseUrlBean<PostingBean>> editCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<PostingBean> data) {
                if (data != null && data.message.equals("操作成功")) {
                    if (editCallback != null) {
                        editCallback.onSuccess(data);
                    }
                } else if (data != null && data.code == -2 && data.data != null) {
                    if (editCallback != null) {
                        // The postId is logged before it is handed back as the failure message.
                        LogUtil.log("postId:" + data.data.postId);
                        editCallback.onFailed("10005", data.data.postId);
                    }
                } else {
                    if (editCallback != null) {
                        editCallback.onFailed("10001", "编辑帖子失败");
                    }

                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (editCallback != null) {
                    editCallback.onFailed(code, message);
                }
            }
        });
    }


    /**
     * Like upPostInvite, success depends on the message literal. For -6, a fixed message replaces
     * whatever the server sent.
     */
    @Override
    public void upPostRequest(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<PostingBean>> callback) {
        postApi.upPostRequest(headers, body, new ApiCallback<BaseUrlBean<PostingBean>>() {
            private final Callback2<BaseUrlBean<PostingBean>> modifyCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<PostingBean> data) {
                // The message test runs before any code test, so a reply whose message equals the
                // literal succeeds whatever its code.
                if (data != null && data.message.equals("操作成功")) {
                    if (modifyCallback != null) {
                        modifyCallback.onSuccess(data);
                    }
                } else if (data != null && data.code == -2 && data.data != null) {
                    if (modifyCallback != null) {
                        if (data.data != null) {
                            modifyCallback.onFailed("10005", data.data.postId);
                        } else {
                            modifyCallback.onFailed("10005", "");
                        }
                    }
                } else if (data != null && data.code == -6) {
                    if (modifyCallback != null) {
                        modifyCallback.onFailed("10003", "您推送的对象不在线");
                    }
                }
                else {
                    if (modifyCallback != null) {
                        modifyCallback.onFailed("10001", "编辑帖子失败");
                    }

                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (modifyCallback != null) {
                    modifyCallback.onFailed(code, message);
                }
            }
        });
    }


    /**
     * The list form of upPostRequest: same message-based success and fixed -6 text. A -2 reply
     * reports the first posting's postId.
     */
    @Override
    public void updateRequest(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<List<PostingBean>>> callback) {
        postApi.updateRequest(headers, body, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            private final Callback2<BaseUrlBean<List<PostingBean>>> editListCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.message.equals("操作成功")) {
                    if (editListCallback != null) {
                        editListCallback.onSuccess(data);
                    }
                } else if (data != null && data.code == -2 && data.data != null) {
                    if (editListCallback != null) {
                        // With an empty list there is no first posting to name, so the caller gets
                        // an empty postId instead.
                        if (data.data != null && data.data.size() > 0) {
                            editListCallback.onFailed("10005", data.data.get(0).postId);
                        } else {
                            editListCallback.onFailed("10005", "");
                        }
                    }
                } else if (data != null && data.code == -6) {
                    if (editListCallback != null) {
                        editListCallback.onFailed("10003", "您推送的对象不在线");
                    }
                } else {
                    if (editListCallback != null) {
                        editListCallback.onFailed("10001", "编辑帖子失败");
                    }

                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (editListCallback != null) {
                    editListCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void upStatus(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<PostingBean>> callback) {
        // Success needs both the result flag and code 0, so a reply with result false and code 0
        // falls to the final branch and yields "10004" with a fixed message.
        postApi.upStatus(headers, body, new ApiCallback<BaseUrlBean<PostingBean>>() {
            private final Callback2<BaseUrlBean<PostingBean>> publishCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<PostingBean> data) {
                if (data != null && data.result && data.code == 0) {
                    if (publishCallback != null) {
                        publishCallback.onSuccess(data);
                    }
                } else if (data != null && -2 == data.code) {
                    if (publishCallback != null) {
                        publishCallback.onFailed("10005", data.data != null ? data.data.postId : "");
                    }
                } else if (data != null && -4 == data.code) {//余额不足
                    if (publishCallback != null) {
                        publishCallback.onFailed("10006", "余额不足");
                    }
                } else if (data != null && -6 == data.code) {
                    if (publishCallback != null) {
                        publishCallback.onFailed("10003", "您推送的对象不在线");
                    }
                } else {
                    if (publishCallback != null) {
                        publishCallback.onFailed("10004", "操作失败");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (publishCallback != null) {
                    publishCallback.onFailed(code, message);
                }
            }
        });
    }

    /**
     * Same mapping as upStatus, but a -2 reply reports the first posting's postId from the
     * list.
     */
    @Override
    public void updateRequestStatus(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<List<PostingBean>>> callback) {
        // The caller receives its result through the pageCallback field captured below.
        postApi.updateRequestStatus(headers, body, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            private final Callback2<BaseUrlBean<List<PostingBean>>> pageCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.result && data.code == 0) {
                    if (pageCallback != null) {
                        pageCallback.onSuccess(data);
                    }
                } else if (data != null && -2 == data.code) {
                    // The callback check and the list checks share one condition, so a -2 reply
                    // with a null or empty list takes the else branch and reports an empty postId.
                    if (pageCallback != null && data.data != null && data.data.size() > 0) {
                        pageCallback.onFailed("10005", data.data.get(0).postId);
                    } else {
                        pageCallback.onFailed("10005", "");
                    }
                } else if (data != null && -4 == data.code) {//余额不足
                    if (pageCallback != null) {
                        pageCallback.onFailed("10006", "余额不足");
                    }
                } else if (data != null && -6 == data.code) {
                    if (pageCallback != null) {
                        pageCallback.onFailed("10003", "您推送的对象不在线");
                    }
                } else {
                    if (pageCallback != null) {
                        pageCallback.onFailed("10004", "操作失败");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (pageCallback != null) {
                    pageCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void searchPosting(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<List<PostingBean>>> callback) {
        // The caller receives its result through the postingListCallback field captured below.
        postApi.searchPosting(headers, body, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            private final Callback2<BaseUrlBean<List<PostingBean>>> postingListCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<List<PostingBean>> data) {
                // The tests run in order: a null reply, then code -1, then a null or empty list.
                // Any other code with a non-empty list counts as success; for example, code -4
                // with one posting reaches onSuccess.
                if (data == null) {
                    postingListCallback.onFailed("10002", "网络异常");
                } else if (data.code == -1) {
                    postingListCallback.onFailed("10001", "网络异常");
                } else if (data.data == null) {
                    postingListCallback.onFailed("10002", "请求的数据为空");
                } else if (data.data.size() == 0) {
                    postingListCallback.onFailed("10002", "请求的数据为空");
                } else {
                    postingListCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (postingListCallback != null) {
                    postingListCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void findPostingsByCustomer(Map<String, String> headers, Object body, final Callback2<BaseUrlBean<List<PostingBean>>> callback) {
        // The code is never read here: a reply succeeds exactly when it carries a non-empty list,
        // and otherwise fails with "10002".
        postApi.findPostingsByCustomer(headers, body, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            private final Callback2<BaseUrlBean<List<PostingBean>>> loadListCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<List<PostingBean>> data) {
                if (data == null) {
                    loadListCallback.onFailed("10002", "请求的数据为空");
                } else if (data.data == null || data.data.size() == 0) {
                    loadListCallback.onFailed("10002", "请求的数据为空");
                } else {
                    loadListCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (loadListCallback != null) {
                    loadListCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void reportBaseUrlStatus(String reportSource, String taskId, int status, Callback2<BaseUrlBean<String>> callback) {
        // The report is built by PostApi from the three values; success here depends only on data
        // being present, not on the code.
        postApi.reportBaseUrlStatus(reportSource, taskId, status, new ApiCallback<BaseUrlBean<String>>() {
            private final Callback2<BaseUrlBean<String>> statusCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<String> data) {
                if (data == null) {
                    statusCallback.onFailed("10002", "请求的数据为空");
                } else if (data.data == null) {
                    statusCallback.onFailed("10002", "请求的数据为空");
                } else {
                    statusCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (statusCallback != null) {
                    statusCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void uploadFeedsResource(String title, String content, String latitude, String longitude, Context context, Callback2<FeedsResourceBean> callback) {
        // No check is made on the result, so whatever PostApi returns, including null, goes to
        // onSuccess.
        postApi.uploadFeedsResource(title, content, latitude, longitude, context, new ApiCallback<FeedsResourceBean>() {
            private final Callback2<FeedsResourceBean> feedsCallback = callback;
            @Override
            public void onSuccess(FeedsResourceBean data) {
                handleResult(data);
            }

            public void handleResult(FeedsResourceBean data) {
                feedsCallback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String message) {
                if (feedsCallback != null) {
                    feedsCallback.onFailed(code, message);
                }
            }
        });
    }

    @Override
    public void grabPosting(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        // The caller receives its result through the submitCallback field captured below.
        postApi.grabPosting(headers, body, new ApiCallback<BaseUrlBean<PostingBean>>() {
            private final ApiCallback<BaseUrlBean<PostingBean>> submitCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<PostingBean> data) {
                // Success needs code 0 on both the outer reply and the nested posting. Because
                // this first test also guards against null, the null check only comes second.
                if (data != null && data.code == 0 && data.data != null && data.data.code == 0) {
                    submitCallback.onSuccess(data);
                } else if (data == null) {
                    submitCallback.onFailed("10001", "网络异常");
                } else if (data.data != null && data.data.code == 1) {

                    submitCallback.onFailed(data.code + "", data.message);
                } else if (data.data != null && data.code == -9) {

                    submitCallback.onFailed(data.code + "", data.data.msg);
                } else {
                    submitCallback.onFailed(data.code + "", data.message);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // The PostApi failure code is kept, but its message is replaced with fixed text.
                submitCallback.onFailed(code, "网络异常");
            }
        });
    }

    @Override
    public void finishService(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        // Both outcomes pass straight through with no check on the code or data.
        postApi.finishService(headers, body, new ApiCallback<BaseUrlBean<FinishTopicBean>>() {
            private final ApiCallback<BaseUrlBean<FinishTopicBean>> finishTopicCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<FinishTopicBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<FinishTopicBean> data) {
                finishTopicCallback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String message) {
                finishTopicCallback.onFailed(code, message);
            }
        });
    }

    @Override
    public void getServiceEndInfo(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        postApi.getServiceEndInfo(headers, body, new ApiCallback<BaseUrlBean<FinishTopicBean>>() {
            private final ApiCallback<BaseUrlBean<FinishTopicBean>> topicTimeCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<FinishTopicBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<FinishTopicBean> data) {
                // The code is ignored; the reply succeeds exactly when it carries a
                // FinishTopicBean, and otherwise fails with "10002" and fixed text.
                if (data != null && data.data != null) {
                    topicTimeCallback.onSuccess(data);
                } else {
                    topicTimeCallback.onFailed("10002", "时间为空");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                topicTimeCallback.onFailed(code, message);
            }
        });
    }

    @Override
    public void publishPosting(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        // Pure pass-through; the handler calls the caller's callback directly instead of keeping
        // it in a field.
        postApi.publishPosting(headers, body, new ApiCallback<BaseUrlBean<FinishTopicBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<FinishTopicBean> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<FinishTopicBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });

    }

    @Override
    public void initPostingStatus(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<String>> callback) {
        // The caller's callback is handed to PostApi directly, so it gets PostApi's results with
        // no code translation.
        postApi.initPostingStatus(headers, body, callback);
    }

    /**
     * As with initPostingStatus, results reach the caller exactly as PostApi reports them.
     */
    @Override
    public void restorePostingStatus(Map<String, String> headers, Object body, ApiCallback<BaseUrlBean<String>> callback) {
        postApi.restorePostingStatus(headers, body, callback);
    }

    /**
     * Delegated unchanged; the caller receives the downloaded String or PostApi's failure as is.
     */
    @Override
    public void downloadFile(String env, String base_Url, String appNo, ApiCallback<String> callback) {
        postApi.downloadFile(env, base_Url, appNo, callback);
    }

    @Override
    public void deletePostingSnapshot(Map<String, String> headers, Object body, final ApiCallback<BaseUrlBean<String>> callback) {
        // The caller receives its result through the stateCallback field captured below.
        postApi.deletePostingSnapshot(headers, body, new ApiCallback<BaseUrlBean<String>>() {
            private final ApiCallback<BaseUrlBean<String>> stateCallback = callback;
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                handleResult(data);
            }

            public void handleResult(BaseUrlBean<String> data) {
                // Only code 0 succeeds; a null reply or any other code fails with "10001" and an
                // empty message, so the server's message is not passed on.
                if (data != null && data.code == 0) {
                    stateCallback.onSuccess(data);
                } else {
                    stateCallback.onFailed("10001", "");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                stateCallback.onFailed(code, message);
            }
        });
    }
}
