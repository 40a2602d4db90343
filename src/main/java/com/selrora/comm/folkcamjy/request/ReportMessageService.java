/*
 * Turns report message requests into ApiCallback results, in the same shape as the post message
 * service. Each method keeps its callback in its own field, issues one request on a new
 * ReportMessageApi and attaches a listener that reads the field when the result arrives. Status
 * and count bodies are parsed with org.json and succeed only on code "0". The list uses Gson and
 * also turns parse errors and empty bodies into a failure. Transport failures report code "-7",
 * with a fixed text for count and list and the exception message for the rest.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.ReportBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportMessageService extends HttpClient<String> {
    /**
     * One field per public method. Overlapping calls of one method on the same instance deliver to
     * whichever callback was stored last.
     */
    private ApiCallback<String> reportCountCallback;
    private ApiCallback<List<ReportBean>> reportListCallback;
    private ApiCallback<String> reportReadCallback;
    private ApiCallback<String> reportDeleteReadCallback;
    private ApiCallback<String> reportDeleteCallback;

    public void getReportCount(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        // Stored before the request is issued, so the listener reads this call's callback unless a
        // later call of getReportCount replaces it.
        reportCountCallback = callback;

        ReportMessageApi api = new ReportMessageApi();
        api.loadReportMessage(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "0" calls onSuccess, with msgNum as a string. Any other code, or a
                    // body that fails to parse, calls onFailed.
                    String code = object.getString("code");

                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        String msgNum = data.getString("msgNum");
                        reportCountCallback.onSuccess(msgNum);
                    } else {
                        // optString gives an empty string when message is missing, so a failure
                        // code without a message does not throw a second JSONException.
                        reportCountCallback.onFailed(code, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures, including a code "0" body without data or msgNum, report an
                    // empty code.
                    reportCountCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The exception is dropped, and callers get only code "-7" and a fixed text.
                reportCountCallback.onFailed("-7", "网络异常");
            }
        });
    }

    public void getReportList(String customerId, String pageIndex, Object tag, final ApiCallback<List<ReportBean>> callback) throws Exception {
        reportListCallback = callback;
        ReportMessageApi api = new ReportMessageApi();
        api.findReportMessage(customerId, pageIndex, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                // TypeToken keeps the ReportBean element type, so items are not built as maps.
                // Gson parse errors and empty bodies are reported through onFailed.
                Type t = new TypeToken<BaseUrlBean<List<ReportBean>>>() {
                }.getType();
                BaseUrlBean<List<ReportBean>> bean;
                try {
                    // JsonSyntaxException from malformed text is a JsonParseException, so it is
                    // caught here as well.
                    bean = new Gson().fromJson(result, t);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    // Clearing the bean lets the null check below handle a parse error and an
                    // empty body, which makes Gson return null, in one place.
                    bean = null;
                }
                if (bean == null) {
                    reportListCallback.onFailed("", "网络连接异常");
                    return;
                }

                // For example, code 0 passes bean.data, which is null if the body omits data, and
                // code 5 gives onFailed("5", message).
                if (bean.code == 0) {
                    reportListCallback.onSuccess(bean.data);
                } else {
                    reportListCallback.onFailed(bean.code + "", bean.message);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A fixed text is reported here, as in getReportCount, rather than the exception's
                // message.
                reportListCallback.onFailed("-7", "网络异常");
            }
        });
    }

    /**
     * 标志已读
     */
    public void markReportRead(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        reportReadCallback = callback;

        ReportMessageApi api = new ReportMessageApi();
        api.updateReportIsRead(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // message is required even on success, so a body without it is reported
                    // through the catch with an empty code.
                    String message = object.getString("message");
                    // Code "0" hands the server's message text to onSuccess, and any other code
                    // goes to onFailed with that code.
                    if ("0".equals(code)) {
                        reportReadCallback.onSuccess(message);
                    } else {
                        reportReadCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportReadCallback.onFailed("", "网络连接异常");

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The exception's message is passed on here, unlike in the count and list methods.
                reportReadCallback.onFailed("-7", e.getMessage());

            }
        });
    }

    /**
     * 清除红点（举报）
     */
    public void deleteReportRead(String customerID, Object tag, final ApiCallback<String> callback) throws Exception {
        // Read only by the listener of deleteReportRead.
        reportDeleteReadCallback = callback;

        ReportMessageApi api = new ReportMessageApi();
        api.deleteReportIsRead(customerID, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    if ("0".equals(code)) {
                        reportDeleteReadCallback.onSuccess(message);
                    } else {
                        reportDeleteReadCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // As in markReportRead, a malformed body or a missing code or message is
                    // reported with an empty code.
                    reportDeleteReadCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                reportDeleteReadCallback.onFailed("-7", e.getMessage());
            }
        });
    }

    /**
     * 删除消息（举报）
     */
    public void deleteReportById(String msgIds, Object tag, final ApiCallback<String> callback) throws Exception {
        // Read only by the listener of deleteReportById.
        reportDeleteCallback = callback;

        ReportMessageApi api = new ReportMessageApi();
        // deleteReportMsgById posts these ids under the key msgIds.
        api.deleteReportMsgById(msgIds, tag);

        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    if ("0".equals(code)) {
                        // On code "0" the server message is passed to onSuccess, since this
                        // response carries no data.
                        reportDeleteCallback.onSuccess(message);
                    } else {
                        reportDeleteCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportDeleteCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Transport failures pass the exception's message with code "-7".
                reportDeleteCallback.onFailed("-7", e.getMessage());
            }
        });
    }
}
