/*
 * Turns post message requests into ApiCallback results for counts, lists, read marking, read-state
 * clearing and deletion. Each method saves its callback in its own field, creates a new
 * PostMessageApi, sends the request and attaches a listener that reads that field when the
 * response arrives. Count and status responses are parsed with org.json and succeed only on code
 * "0". The list response is parsed with Gson into a BaseUrlBean and succeeds on code 0. With one
 * field per method, overlapping calls of the same method on one instance share a single callback.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.MessageBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMessageService extends HttpClient<String> {
    /**
     * One callback field for each public method. Each listener reads only its own field, and none
     * of them checks it for null.
     */
    private ApiCallback<String> postCountCallback;
    private ApiCallback<List<MessageBean>> postListCallback;
    private ApiCallback<String> readCallback;
    private ApiCallback<String> deleteReadCallback;
    private ApiCallback<String> deleteCallback;

    public void getPostCount(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        postCountCallback = callback;

        PostMessageApi api = new PostMessageApi();
        api.loadPostMessage(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                // The raw body is logged before parsing, including bodies that later fail to
                // parse.
                LogUtil.log(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // message is read before code, so a body without message fails here even when
                    // code is "0".
                    String message = object.getString("message");
                    String code = object.getString("code");

                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        String msgNum = data.getString("msgNum");
                        postCountCallback.onSuccess(msgNum);
                    } else {
                        // Unlike the other methods, a nonzero code is not passed on: onFailed gets
                        // an empty code and the server message.
                        postCountCallback.onFailed("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures here use the same code "-7" and text as transport failures
                    // below.
                    postCountCallback.onFailed("-7", "网络连接异常");

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                postCountCallback.onFailed("-7", "网络连接异常");
            }
        });
    }

    public void getPostList(String customerId, String pageIndex, Object tag, final ApiCallback<List<MessageBean>> callback) throws Exception {
        postListCallback = callback;
        PostMessageApi api = new PostMessageApi();
        api.findPostMessage(customerId, pageIndex, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                LogUtil.log("postList---" + result);
                // The anonymous TypeToken subclass keeps the MessageBean element type, so Gson
                // builds typed items in data.
                Type t = new TypeToken<BaseUrlBean<List<MessageBean>>>() {
                }.getType();
                BaseUrlBean<List<MessageBean>> bean = new Gson().fromJson(result, t);

                // For example, code 0 with data [] gives onSuccess an empty list, and code 3 gives
                // onFailed("3", message).
                if (bean.code == 0) {
                    postListCallback.onSuccess(bean.data);
                } else {
                    postListCallback.onFailed(bean.code + "", bean.message);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Transport errors pass the exception's message rather than a fixed text.
                postListCallback.onFailed("-7", e.getMessage());
            }
        });
    }

    /**
     * 标志已读
     */
    public void markPostRead(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {

        // Stored before the request is issued, so the listener below reads this call's callback
        // unless a later call replaces it.
        readCallback = callback;
        PostMessageApi api = new PostMessageApi();
        api.updatePostIsRead(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    // This is the status pattern shared by deletePostRead and deletePostById. Code
                    // "0" sends the server message to onSuccess, and any other code goes to
                    // onFailed with that code and message.
                    if ("0".equals(code)) {
                        readCallback.onSuccess(message);
                    } else {
                        readCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    // A malformed body, or one missing code or message, is reported with an empty
                    // code.
                    readCallback.onFailed("", "网络连接异常");

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                readCallback.onFailed("-7", e.getMessage());
            }
        });
    }

    /**
     * 清除红点（批转）
     */
    public void deletePostRead(String customerID, Object tag, final ApiCallback<String> callback) throws Exception {
        // Read only by the listener of deletePostRead.
        deleteReadCallback = callback;

        PostMessageApi api = new PostMessageApi();
        api.deletePostIsRead(customerID, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    if ("0".equals(code)) {
                        deleteReadCallback.onSuccess(message);
                    } else {
                        deleteReadCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    deleteReadCallback.onFailed("", "网络连接异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                deleteReadCallback.onFailed("-7", e.getMessage());
            }
        });

    }

    /**
     * 删除消息（批转）
     */
    public void deletePostById(String msgIds, Object tag, final ApiCallback<String> callback) throws Exception {
        // Read only by the listener of deletePostById.
        deleteCallback = callback;
        PostMessageApi api = new PostMessageApi();
        // deletePostMsgById posts these ids under the key msgIds.
        api.deletePostMsgById(msgIds, tag);

        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    if ("0".equals(code)) {
                        deleteCallback.onSuccess(message);
                    } else {
                        deleteCallback.onFailed(code, message);
                    }

                } catch (JSONException e) {
                    deleteCallback.onFailed("", "网络连接异常");

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                deleteCallback.onFailed("-7", e.getMessage());
            }
        });
    }

}
