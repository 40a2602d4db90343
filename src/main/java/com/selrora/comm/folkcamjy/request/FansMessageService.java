package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FansMessageService extends HttpClient<String> {

    private ApiCallback<String> unreadCountCallback;
    private ApiCallback<String> deleteCallback;
    ApiCallback<String> markReadCallback;
    ApiCallback<String> clearReadCallback;
    ApiCallback<List<FriendBean>> friendListCallback;

    public void loadUnreadCount(String userId, Object tag, final ApiCallback<String> callback) throws Exception {
        unreadCountCallback = callback;
        FansMessageApi api = new FansMessageApi();
        api.loadFansSummary(userId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    if ("0".equals(code)) {
                        JSONObject data = obj.getJSONObject("data");
                        String count = data.getString("msgNum");
                        unreadCountCallback.onSuccess(count);
                    } else {
                        unreadCountCallback.onFailed(code, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    unreadCountCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                unreadCountCallback.onFailed("-7", "网络异常");
            }
        });
    }

    public void loadFriendList(String userId, String currentIndex,
                               Object tag, ApiCallback<List<FriendBean>> callback)
            throws Exception {
        FansMessageApi api = new FansMessageApi();
        api.findFansMessages(userId, currentIndex, tag);
        friendListCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                Type type = new TypeToken<BaseUrlBean<List<FriendBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<List<FriendBean>> result = gson.fromJson(body, type);
                if (friendListCallback != null) {
                    if (result.code == 0) {
                        friendListCallback.onSuccess(result.data);
                    } else {
                        friendListCallback.onFailed("" + result.code, result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                friendListCallback.onFailed("-7", "网络异常");
            }
        });
    }

    public void markFansRead(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        FansMessageApi api = new FansMessageApi();
        api.markFansAsRead(userId, tag);
        markReadCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    if ("0".equals(code)) {
                        String message = obj.getString("message");
                        if (markReadCallback != null) {
                            markReadCallback.onSuccess(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (markReadCallback != null) {
                    markReadCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

    public void clearFansReadState(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        FansMessageApi api = new FansMessageApi();
        api.clearFansReadState(userId, tag);
        clearReadCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (clearReadCallback != null) {
                        if ("0".equals(code)) {
                            clearReadCallback.onSuccess(message);
                        } else {
                            clearReadCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clearReadCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (clearReadCallback != null) {
                    clearReadCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }


    public void deleteFansMessage(String messageId, Object tag, ApiCallback<String> callback) throws Exception {
        FansMessageApi api = new FansMessageApi();
        api.deleteFansMessageById(messageId, tag);
        deleteCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (deleteCallback != null) {
                        if ("0".equals(code)) {
                            deleteCallback.onSuccess(message);
                        } else {
                            deleteCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (deleteCallback != null) {
                    deleteCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

}
