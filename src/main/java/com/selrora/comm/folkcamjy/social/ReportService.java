/*
 * Wraps ReportRequest so the report flow (login check, already-reported check, submission) reports
 * through ApiCallback. Each method stores its callback in its own field, creates a request, sends
 * it, then attaches a listener that reads code and, where needed, message or data with org.json.
 * Successful calls hand back fixed text. Parse errors and transport failures report an empty code,
 * except that a failed login-check transport uses a different fixed message.
 */
package com.selrora.comm.folkcamjy.social;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

/**
 * 举报
 */
public class ReportService extends HttpClient<String> {

    /**
     * One field per operation, each read when that operation's response arrives. A second call of
     * the same method on this instance replaces the callback that an earlier pending call reports
     * to.
     */
    private ApiCallback<String> reportStatusCallback;
    private ApiCallback<String> addReportCallback;
    private ApiCallback<String> loginCallback;

    public void checkLogin(String customerId, String token, Object tag, ApiCallback<String> callback) throws Exception {
        loginCallback = callback;
        ReportRequest request = new ReportRequest();
        request.checkLogin(customerId, token, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String code = jo.getString("code");
                    String msg = jo.getString("message");
                    // Only code "0" succeeds, with an empty string. The "-2", "-7" and remaining
                    // branches all forward the server's code and message unchanged, so a new code
                    // needs no branch unless it is treated differently.
                    if ("0".equals(code)) {
                        loginCallback.onSuccess("");
                    } else if ("-2".equals(code)) {
                        loginCallback.onFailed(code, msg);
                    } else if ("-7".equals(code)) {
                        loginCallback.onFailed(code, msg);
                    } else {
                        loginCallback.onFailed(code, msg);
                    }
                } catch (JSONException e) {
                    // A body without code or message also ends here, because getString throws
                    // JSONException for a missing key; the callback gets an empty code.
                    e.printStackTrace();
                    loginCallback.onFailed("", "网络异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                loginCallback.onFailed("", "系统异常");
            }
        });
    }


    /**
     * 查询用户对是否举报过
     *
     * @param customerId   用户id
     * @param postId       帖子id
     * @param callback     结果回调
     */
    public void checkReported(String customerId, String opCustomerId, String postId, Object tag, ApiCallback<String> callback) throws Exception {

        reportStatusCallback = callback;

        ReportRequest request = new ReportRequest();
        request.checkReported(customerId, opCustomerId, postId, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jo = new JSONObject(response);

                    String code = jo.getString("code");
                    // With code 0, data.isReport decides the outcome. A missing data object or
                    // isReport key throws and is caught below as a network failure.
                    if ("0".equals(code)) {
                        JSONObject jsonObject = jo.getJSONObject("data");
                        String isReport = jsonObject.getString("isReport");

                        //举报过了
                        if ("1".equals(isReport)) {
                            reportStatusCallback.onFailed("1", "已经举报过了");

                            //没有举报
                        } else if ("0".equals(isReport)) {
                            reportStatusCallback.onSuccess("");
                        } else {
                            reportStatusCallback.onFailed("", "网络异常，请检查您的网络后重试");
                        }
                    } else {
                        // optString returns an empty string when message is absent, so a non-zero
                        // code still reaches the callback without throwing.
                        reportStatusCallback.onFailed(code, jo.optString("message"));
                    }
                } catch (Exception e) {
                    reportStatusCallback.onFailed("", "网络异常，请检查您的网络后重试");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                reportStatusCallback.onFailed("", "网络异常，请检查您的网络后重试");
            }
        });
    }

    /**
     * 提交一个举报
     *
     * @param postId       帖子id
     * @param postType     帖子类型
     * @param postTitle    帖子标题
     * @param description  描述
     * @param files        图片文件
     * @param tag          tag
     * @param callback     结果回调
     */
    public void addReport(String customerId, String opCustomerId, String postId, String postType,
                          String postTitle, String description, Map<String, File> files, Object tag, ApiCallback<String> callback) throws Exception {
        addReportCallback = callback;
        ReportRequest request = new ReportRequest();
        request.addReport(customerId, opCustomerId, postId, postType, postTitle, description, files, tag);
        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                // Because the catch takes any Exception, a missing message key fails the
                // submission even when code is 0, since message is read before the code check.
                try {
                    JSONObject jo = new JSONObject(response);
                    String code = jo.getString("code");
                    String msg = jo.getString("message");
                    if ("0".equals(code)) {
                        // On success the callback receives a fixed report-succeeded text, not the
                        // server's message.
                        addReportCallback.onSuccess("举报成功");
                    } else {
                        addReportCallback.onFailed(code, msg);
                    }
                } catch (Exception e) {
                    addReportCallback.onFailed("", "网络异常，请检查您的网络后重试");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                addReportCallback.onFailed("", "网络异常，请检查您的网络后重试");
            }
        });
    }
}
