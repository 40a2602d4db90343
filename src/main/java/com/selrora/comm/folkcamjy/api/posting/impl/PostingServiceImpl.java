/*
 * Sends the posting and request endpoints. Most methods fix a URL and a result Type and hand both
 * to post. post logs the call, sends it through a new HttpClient with its own listener and has
 * Gson turn the reply into the requested wrapper before calling the ApiCallback.
 * reportBaseUrlStatus builds its own parameter map. uploadFeedsResource uploads two files and
 * checks the reply code itself. downloadFile goes through OkHttpUtils. Network and parse failures,
 * and upload replies that fail that check, reach onFailed with "10001". In post, a parsed reply of
 * any code goes to onSuccess.
 */
package com.selrora.comm.folkcamjy.api.posting.impl;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FeedsResourceBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.post.PostApi;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 帖子接口：每个请求把参数放在 URL 上 POST 到下面的地址，回复为 {code, message, result, data}。
 */
public class PostingServiceImpl implements PostApi {

    /** 帖子接口的全部地址 */
    public static final String BASE_URL = "http://app.example:8080/api/";
    /**
     * Each endpoint is BASE_URL plus a path, so changing BASE_URL moves every endpoint at once.
     */
    public static final String URL_CREATE_POSTING = BASE_URL + "postingManage/createPosting";
    public static final String URL_UP_POST_INVITE = BASE_URL + "postingManage/upPostInvite";
    public static final String URL_UP_STATUS = BASE_URL + "postingManage/upStatus";
    public static final String URL_SEARCH_POSTING = BASE_URL + "postingManage/searchPosting";
    public static final String URL_FIND_POSTINGS_BY_CUSTOMER = BASE_URL + "postingManage/findPostingsByCustomer";
    public static final String URL_GRAB_POSTING = BASE_URL + "postingManage/grabPosting";
    public static final String URL_INIT_POSTING_STATUS = BASE_URL + "postingManage/initPostingStatus";
    public static final String URL_RESTORE_POSTING_STATUS = BASE_URL + "postingManage/restorePostingStatus";
    public static final String URL_DELETE_POSTING_SNAPSHOT = BASE_URL + "postingManage/deletePostingSnapshot";
    public static final String URL_REPORT_BASE_URL_STATUS = BASE_URL + "postingManage/reportBaseUrlStatus";
    public static final String URL_UPLOAD_FEEDS_RESOURCE = BASE_URL + "postingManage/uploadFeedsResource";
    public static final String URL_CREATE_REQUEST = BASE_URL + "postRequest/createRequest";
    public static final String URL_UP_POST_REQUEST = BASE_URL + "postRequest/upPostRequest";
    public static final String URL_UPDATE_REQUEST = BASE_URL + "postRequest/updateRequest";
    public static final String URL_UPDATE_REQUEST_STATUS = BASE_URL + "postRequest/updateRequestStatus";
    public static final String URL_FINISH_SERVICE = BASE_URL + "topic/finishService";
    public static final String URL_GET_SERVICE_END_INFO = BASE_URL + "topic/getServiceEndInfo";
    public static final String URL_PUBLISH_POSTING = BASE_URL + "topic/publishPosting";

    /**
     * TypeTokens keep the generic wrapper type at runtime. Without them Gson would fill data with
     * maps instead of PostingBean.
     */
    private static final Type POSTING = new TypeToken<BaseUrlBean<PostingBean>>() {
    }.getType();
    /**
     * Shared by the search, by-customer and request endpoints, whose callbacks expect a list.
     */
    private static final Type POSTING_LIST = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
    }.getType();
    private static final Type FINISH_TOPIC = new TypeToken<BaseUrlBean<FinishTopicBean>>() {
    }.getType();
    /**
     * For endpoints whose callback wants data as a String.
     */
    private static final Type TEXT = new TypeToken<BaseUrlBean<String>>() {
    }.getType();
    private static final Type FEEDS_RESOURCE = new TypeToken<BaseUrlBean<FeedsResourceBean>>() {
    }.getType();

    /**
     * 参数拼成 key=value&key=value，用于日志
     */
    public static String mapToQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Values are appended raw, not URL-encoded. A null map gives the empty string. For
                // example, {a: 1, b: 2} gives a=1&b=2 in the map's iteration order.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    @Override
    public void reportBaseUrlStatus(String code, String orderId, int isGetDetail, ApiCallback<BaseUrlBean<String>> callback) {
        // The caller's names go out under the server's keys: code as reportSource, orderId as
        // taskId, and isGetDetail as the text status, so 1 becomes "1".
        Map<String, String> params = new HashMap<>();
        params.put("reportSource", code);
        params.put("taskId", orderId);
        params.put("status", isGetDetail + "");
        // No tag is passed with this request.
        post(URL_REPORT_BASE_URL_STATUS, params, null, TEXT, callback);
    }

    /**
     * 下载文件到 dir/name，成功时回调文件路径
     */
    @Override
    public void downloadFile(String url, String dir, String name, final ApiCallback<String> callback) {
        // Goes through OkHttpUtils rather than HttpClient; FileCallBack writes the body into dir
        // under name.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(dir, name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is dropped, so every download failure reports the same
                        // code and text.
                        callback.onFailed("10001", "网络异常");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response.getAbsolutePath());
                    }
                });
    }

    /**
     * 上传封面和视频（字段 files，封面在前），回复 data 为 {imageUrl, videoUrl}
     */
    @Override
    public void uploadFeedsResource(String thumbPath, String thumbName, String videoPath, String videoName, Context context, final ApiCallback<FeedsResourceBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The uploader is identified by FolkApplication.customerId, read when this method is
        // called.
        params.put("customerId", FolkApplication.customerId);
        // LinkedHashMap keeps the cover ahead of the video in the upload. If thumbName equals
        // videoName, the video entry replaces the cover.
        Map<String, File> files = new LinkedHashMap<>();
        files.put(thumbName, new File(thumbPath));
        files.put(videoName, new File(videoPath));
        HttpClient<String> client = new HttpClient<>();
        client.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                BaseUrlBean<FeedsResourceBean> bean = parse(body, FEEDS_RESOURCE);
                // Unlike post, this checks the reply. Success needs a parsed reply, code 0 and
                // non-null data. Otherwise the server's message is passed on, or the fixed text
                // when the body could not be parsed.
                if (bean != null && bean.code == 0 && bean.data != null) {
                    callback.onSuccess(bean.data);
                } else {
                    callback.onFailed("10001", bean != null ? bean.message : "上传失败");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFailed("10001", "网络异常");
            }
        });
        // uploadFiles gets a null tag; the listener set above receives the outcome.
        client.uploadFiles(URL_UPLOAD_FEEDS_RESOURCE, params, files, null);
    }

    @Override
    public void createPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        post(URL_CREATE_POSTING, params, tag, POSTING, callback);
    }

    @Override
    public void upPostInvite(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        post(URL_UP_POST_INVITE, params, tag, POSTING, callback);
    }

    @Override
    public void findPostingsByCustomer(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        post(URL_FIND_POSTINGS_BY_CUSTOMER, params, tag, POSTING_LIST, callback);
    }

    @Override
    public void upPostRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        post(URL_UP_POST_REQUEST, params, tag, POSTING, callback);
    }

    @Override
    public void searchPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        post(URL_SEARCH_POSTING, params, tag, POSTING_LIST, callback);
    }

    @Override
    public void upStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        post(URL_UP_STATUS, params, tag, POSTING, callback);
    }

    @Override
    public void updateRequestStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        post(URL_UPDATE_REQUEST_STATUS, params, tag, POSTING_LIST, callback);
    }

    @Override
    public void createRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        post(URL_CREATE_REQUEST, params, tag, POSTING_LIST, callback);
    }

    @Override
    public void updateRequest(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        post(URL_UPDATE_REQUEST, params, tag, POSTING_LIST, callback);
    }

    @Override
    public void grabPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback) {
        post(URL_GRAB_POSTING, params, tag, POSTING, callback);
    }

    @Override
    public void finishService(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        post(URL_FINISH_SERVICE, params, tag, FINISH_TOPIC, callback);
    }

    @Override
    public void getServiceEndInfo(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        post(URL_GET_SERVICE_END_INFO, params, tag, FINISH_TOPIC, callback);
    }

    @Override
    public void publishPosting(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        post(URL_PUBLISH_POSTING, params, tag, FINISH_TOPIC, callback);
    }

    @Override
    public void initPostingStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        post(URL_INIT_POSTING_STATUS, params, tag, TEXT, callback);
    }

    @Override
    public void restorePostingStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        post(URL_RESTORE_POSTING_STATUS, params, tag, TEXT, callback);
    }

    @Override
    public void deletePostingSnapshot(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        post(URL_DELETE_POSTING_SNAPSHOT, params, tag, TEXT, callback);
    }

    /**
     * POST 请求（参数在 URL 上），回复按 type 解析后交给 callback；网络错误或无法解析时为 10001
     */
    private <T> void post(String url, Map<String, String> params, Object tag, final Type type, final ApiCallback<T> callback) {
        // The logged parameters are not encoded. With a null map the line ends in a bare ?.
        LogUtil.log("帖子请求：" + url + "?" + mapToQuery(params));
        // A new HttpClient per call, carrying only this call's listener.
        HttpClient<String> client = new HttpClient<>();
        client.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                // The Type passed in must describe the caller's T. A mismatch shows up as a
                // ClassCastException inside the caller's callback.
                T bean = parse(body, type);
                // Only a null parse counts as failure here. A reply whose code reports an error
                // still reaches onSuccess, so callers read the wrapper's code.
                if (bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFailed("10001", "网络异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFailed("10001", "网络异常");
            }
        });
        try {
            client.postWithParams(url, params, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while sending also ends in onFailed, so a send failure reaches
            // the callback too.
            callback.onFailed("10001", "网络异常");
        }
    }

    private static <T> T parse(String body, Type type) {
        try {
            // Gson returns null for an empty body, and malformed JSON is caught below and also
            // gives null. Either way the callers take their failure branch.
            return new Gson().fromJson(body, type);
        } catch (Exception e) {
            LogUtil.log("帖子回复无法解析：" + body);
            return null;
        }
    }
}
