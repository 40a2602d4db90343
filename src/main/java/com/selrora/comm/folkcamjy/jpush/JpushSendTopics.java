/*
 * Builds push payloads and posts them as JSON to URL_PUSH. Both sendMessage overloads start from
 * newBean, which sets platform all, the audience registration ids and apns_production false. The
 * posting overload adds an Android and an iOS notification; the order overload adds a custom
 * message. send drops a bean with no registration ids; otherwise it serialises the bean with Gson
 * and enqueues it on the shared OkHttp client. Every callback, success or failure, is posted to
 * the UI thread, and all failures carry the code 10001 with a short message.
 */
package com.selrora.comm.folkcamjy.jpush;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 极光推送：帖子上线通知（specifier 3，推给帖子的 friends 设备）与关闭订单的自定义消息（specifier 5）
 */
public class JpushSendTopics {

    /** 推送接口 */
    public static final String URL_PUSH = "http://msg-server.example:8080/api/jpush/push";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 帖子通知：推给帖子的接收者（friends 中的设备号）；callback 可为空
     */
    public void sendMessage(PostingBean posting, ApiCallback<String> callback) {
        if (posting == null) {
            fail(callback, "帖子为空");
            return;
        }
        // One PushInfo instance is the extras of both the Android and the iOS notification, so
        // both platforms receive the same fields.
        PushInfo info = new PushInfo();
        info.specifier = "3";
        info.postId = posting.postId;
        info.title = posting.postTitle;
        info.postTime = posting.postTime;
        info.photoUrl = posting.photoUrl;
        info.validMinute = posting.validMinute;
        info.orderId = posting.orderId;
        info.alert = posting.postTitle;

        PushBean android = new PushBean();
        android.alert = posting.postTitle;
        // The Android title prefers news and falls back to the post title; for example, an empty
        // news gives the post title for both title and alert.
        android.title = TextUtils.isEmpty(posting.news) ? posting.postTitle : posting.news;
        android.extras = info;
        PushBean ios = new PushBean();
        ios.alert = android.alert;
        ios.sound = "default";
        ios.badge = "+1";
        ios.extras = info;

        // A null friends list becomes an empty one, so send skips the request and reports
        // onSuccess with an empty string.
        JpushSendMessageBean bean = newBean(posting.friends == null ? new ArrayList<String>() : posting.friends);
        bean.notification = new NoticBean();
        bean.notification.android = android;
        bean.notification.ios = ios;
        send(bean, callback);
    }

    /**
     * 关闭订单：给对方设备发自定义消息，对方收到后结束该订单的视频
     */
    public void sendMessage(String deviceToken, String orderId) {
        PushInfo info = new PushInfo();
        info.specifier = "5";
        info.orderId = orderId;

        MessageBean message = new MessageBean();
        message.msg_content = orderId;
        message.title = "";
        message.content_type = "text";
        message.extras = info;

        // An empty device token also yields an empty audience; because no callback is passed here,
        // nothing is sent and nothing is reported.
        JpushSendMessageBean bean = newBean(TextUtils.isEmpty(deviceToken)
                ? new ArrayList<String>() : Collections.singletonList(deviceToken));
        bean.message = message;
        send(bean, null);
    }

    private JpushSendMessageBean newBean(List<String> registrationIds) {
        JpushSendMessageBean bean = new JpushSendMessageBean();
        bean.platform = "all";
        bean.audience = new PushIdBean();
        bean.audience.registration_id = registrationIds;
        bean.options = new Options();
        bean.options.apns_production = false;
        return bean;
    }

    /**
     * 没有接收设备时不发送；结果在主线程回调
     */
    private void send(JpushSendMessageBean bean, final ApiCallback<String> callback) {
        // An empty audience counts as success rather than failure.
        if (bean.audience.registration_id.isEmpty()) {
            LogUtil.log("推送没有接收设备，不发送");
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        String json = new Gson().toJson(bean);
        LogUtil.log("推送：" + json);
        Request request = new Request.Builder().url(URL_PUSH).post(RequestBody.create(JSON, json)).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, before the status check,
                // because string() does blocking I/O; the UI-thread runnable only receives the
                // finished text.
                final String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    fail(callback, "推送失败");
                    return;
                }
                if (callback != null) {
                    OkHttpUtils.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                }
            }
        });
    }

    /**
     * With a null callback, the failure goes unreported.
     */
    private static void fail(final ApiCallback<String> callback, final String message) {
        if (callback != null) {
            OkHttpUtils.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed("10001", message);
                }
            });
        }
    }
}
