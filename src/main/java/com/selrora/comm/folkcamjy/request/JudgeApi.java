/*
 * Turns judgement message requests into ApiCallback results. Each public method creates a new
 * JudgementMessageApi, issues one request on it and attaches a ResultListener: onSuccess2 parses
 * the response body and onFailure reports transport errors. With org.json the response code is
 * compared as the string "0", and with Gson's BaseUrlBean it is compared as the int 0. Any other
 * code goes to onFailed as text, together with the server message. Transport failures report code
 * "-7", and in the org.json paths a parse failure reports an empty code.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the judgement message requests. Most methods store their callback in a field, and their
 * listeners read that field rather than the parameter. A second call of the same method on one
 * instance, made while the first is pending, therefore sends the first result to the second
 * callback.
 */
public class JudgeApi extends HttpClient<String> {
    /**
     * Read by the clearJudgementReadState listener, which checks it for null before reporting
     * success or a server error.
     */
    ApiCallback<String> feedbackCallback;
    /**
     * Read by the getJudgeList listener, and both of its paths skip the call when the field is
     * null.
     */
    ApiCallback<List<JudgeBean>> judgeListCallback;
    /**
     * Read by the getMessageCount listener, which does not check it for null on any path.
     */
    private ApiCallback<String> messageCountCallback;
    /**
     * Set and read only by deleteJudgementMessageById.
     */
    private ApiCallback<String> reportCallback;

    /*
   * 获取评议管理的消息数
   * */
    public void getMessageCount(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        // Code "0" passes msgNum as a string to onSuccess. Any other code, or a body that fails
        // to parse, is reported through onFailed.
        messageCountCallback = callback;
        // A new JudgementMessageApi for each call, so the listeners of different calls are
        // attached to different objects.
        JudgementMessageApi api = new JudgementMessageApi();
        api.loadJudgementSummary(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    // getString throws JSONException when code is absent, and that exception lands
                    // in the catch below.
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");

                    // The code is compared as text, so a numeric 0 and a string "0" in the body
                    // are both read through getString before this check.
                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        String msgNum = data.getString("msgNum");
                        messageCountCallback.onSuccess(msgNum);
                    } else {
                        // optString gives an empty string when message is missing, so a failure
                        // code without a message still reaches onFailed instead of the catch.
                        messageCountCallback.onFailed(code, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure uses an empty code, which keeps it apart from the "-7" of
                    // transport failures.
                    messageCountCallback.onFailed("", "网络连接异常");
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The exception is dropped, and callers see only code "-7" and a fixed text.
                messageCountCallback.onFailed("-7", "网络异常");
            }
        });
    }

    /*
    * 获取评议列表
    *
    * */
    public void getJudgeList(String customerId, String pageIndex, Object tag, final ApiCallback<List<JudgeBean>> callback) throws Exception {
        JudgementMessageApi api = new JudgementMessageApi();
        api.findJudgementMessages(customerId, pageIndex, tag);
        // The field is assigned after the request call returns and before the listener is
        // attached.
        judgeListCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseUrlBean<List<JudgeBean>>, so Gson builds JudgeBean items in data instead of
                // maps.
                Type t = new TypeToken<BaseUrlBean<List<JudgeBean>>>() {
                }.getType();

                BaseUrlBean<List<JudgeBean>> bean = new Gson().fromJson(result, t);

                if (judgeListCallback != null) {
                    // bean.code is an int here. For example, a code of 12 reaches onFailed as the
                    // string "12", and code 0 hands bean.data to onSuccess as it stands.
                    if (bean.code == 0) {
                        judgeListCallback.onSuccess(bean.data);
                    } else {
                        judgeListCallback.onFailed(bean.code + "", bean.message);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (judgeListCallback != null)
                    judgeListCallback.onFailed("-7", "网络异常");

            }
        });
    }

    /**
     * Unlike the other methods, the listener reads the final callback parameter directly, so
     * overlapping calls each keep their own callback.
     */
    public void markJudgementAsRead(String ids, Object tag, final ApiCallback<String> callback) throws Exception {
        JudgementMessageApi api = new JudgementMessageApi();
        api.markJudgementAsRead(ids, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // message is required even on success, so a body without it throws and is
                    // reported as a failure with an empty code.
                    String message = object.getString("message");
                    // A null callback turns success and server errors into no-ops.
                    if (callback != null) {
                        if ("0".equals(code)) {
                            callback.onSuccess(message);
                        } else {
                            callback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    callback.onFailed("", "网络连接异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Unlike getMessageCount, transport failures here pass the exception's own message
                // rather than a fixed text.
                if (callback != null)
                    callback.onFailed("-7", e.getMessage());
            }
        });
    }

    /**
     * 清除红点
     */
    public void clearJudgementReadState(String customerID, Object tag, final ApiCallback<String> callback) throws Exception {
        // Calls clearJudgementReadState for customerID, and handles the result the same way as
        // markJudgementAsRead.
        JudgementMessageApi api = new JudgementMessageApi();
        api.clearJudgementReadState(customerID, tag);

        feedbackCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (feedbackCallback != null) {
                        if ("0".equals(code)) {
                            // On code "0" the server's message text, not a count or data object,
                            // is what onSuccess receives.
                            feedbackCallback.onSuccess(message);
                        } else {
                            feedbackCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    feedbackCallback.onFailed("", "网路连接异常");

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (feedbackCallback != null)
                    feedbackCallback.onFailed("-7", e.getMessage());
            }
        });
    }

    /**
     * 删除（评议）
     */
    public void deleteJudgementMessageById(String msgIds, Object tag, final ApiCallback<String> callback) throws Exception {
        // msgIds goes to deleteJudgementMessageById, and the result is handled the same way as
        // markJudgementAsRead.
        JudgementMessageApi api = new JudgementMessageApi();
        // The ids string is passed through unchanged, so its format is whatever the server expects
        // for msgIds.
        api.deleteJudgementMessageById(msgIds, tag);

        reportCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (reportCallback != null) {
                        if ("0".equals(code)) {
                            reportCallback.onSuccess(message);
                        } else {
                            reportCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures give an empty code, the same as in markJudgementAsRead and
                    // clearJudgementReadState.
                    reportCallback.onFailed("", "网路连接异常");

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (reportCallback != null)
                    reportCallback.onFailed("-7", e.getMessage());
            }
        });
    }
}
