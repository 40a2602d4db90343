package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMessageService extends HttpClient<String> {
    private ApiCallback<String> accountCountCallback;
    private ApiCallback<List<AccountBean>> accountListCallback;
    private ApiCallback<String> markReadCallback;
    private ApiCallback<String> clearReadCallback;
    private ApiCallback<String> deleteCallback;

    public void loadUnreadCount(String userId, Object tag, final ApiCallback<String> callback) throws Exception {
        accountCountCallback = callback;
        AccountMessageApi api = new AccountMessageApi();
        api.loadAccountSummary(userId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    if ("0".equals(code)) {
                        JSONObject data = obj.getJSONObject("data");
                        String count = data.getString("msgNum");
                        accountCountCallback.onSuccess(count);
                    } else {
                        accountCountCallback.onFailed( "", "网络连接异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    accountCountCallback.onFailed("", "网络连接异常");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                accountCountCallback.onFailed("-7", "网络连接异常");
            }
        });
    }

    public void loadAccountList(String userId, String currentIndex,
                                Object tag, ApiCallback<List<AccountBean>> callback)
            throws Exception {
        AccountMessageApi api = new AccountMessageApi();
        api.findAccountMessages(userId, currentIndex, tag);
        accountListCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                Type type = new TypeToken<BaseUrlBean<List<AccountBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<List<AccountBean>> result = gson.fromJson(body, type);

                if (accountListCallback != null) {
                    if (result.code == 0) {
                        accountListCallback.onSuccess(result.data);
                    } else {
                        accountListCallback.onFailed("" + result.code, result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (accountListCallback != null) {
                    accountListCallback.onFailed("-7", "网络异常");
                }
            }
        });
    }

    public void markAccountRead(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        AccountMessageApi api = new AccountMessageApi();
        api.markAccountAsRead(userId, tag);
        markReadCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (markReadCallback != null) {
                        if("0".equals(code)){
                            markReadCallback.onSuccess(message);
                        }else{
                            markReadCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    markReadCallback.onFailed("-7", "网络连接失败");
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

    public void clearAccountReadState(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        AccountMessageApi api = new AccountMessageApi();
        api.clearAccountReadState(userId, tag);
        clearReadCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (clearReadCallback != null) {
                        if("0".equals(code)){
                            clearReadCallback.onSuccess(message);
                        } else{
                            clearReadCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clearReadCallback.onFailed("-7", "网络连接异常");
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

    public void deleteAccountMessage(String messageId, Object tag, ApiCallback<String> callback) throws Exception {
        AccountMessageApi api = new AccountMessageApi();
        api.deleteAccountMessageById(messageId, tag);
        deleteCallback = callback;
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (deleteCallback != null) {
                        if("0".equals(code)){
                            deleteCallback.onSuccess(message);
                        } else {
                            deleteCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteCallback.onFailed("-7", "网络连接异常");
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
