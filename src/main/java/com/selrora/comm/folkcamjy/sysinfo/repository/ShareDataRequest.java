/*
 * Requests share data and version lists through SysInfoApi and maps each JSON reply onto an
 * ApiCallback. Each fetch stores its callback in a field, makes a new SysInfoApi, starts the
 * request and then sets a listener on it. The listener checks that code is "0" and passes the full
 * response body on success, otherwise it reports the server code and message; unreadable bodies
 * report an empty code and transport failures report -7. Because listeners read the callback
 * fields when the reply arrives, a second call of the same fetch before the first replies would
 * have the earlier reply reported to the newer callback.
 */
package com.selrora.comm.folkcamjy.sysinfo.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.sysinfo.api.SysInfoApi;

public class ShareDataRequest extends HttpClient<String> {
    private SysInfoApi sysInfoApi;
    private ApiCallback<String> shareCallback;
    public void fetchShareData(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        this.shareCallback = callback;
        this.sysInfoApi = new SysInfoApi();

        this.sysInfoApi.fetchShareData(customerId, tag);
        this.sysInfoApi.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if("0".equals(code)) {
                        // A second parse with Gson is used only to look at data: a missing member
                        // gives null from get and a JSON null gives isJsonNull, and both take the
                        // raw-response branch.
                        JsonObject jsonObject2 = new JsonParser().parse(response).getAsJsonObject();
                        // data字段不存在或为null时，直接返回原始数据
                        if (jsonObject2.get("data") == null || jsonObject2.get("data").isJsonNull()) {
                            shareCallback.onSuccess(response.toString());
                        } else {
                            // getJSONObject throws JSONException when data is present but not an
                            // object, such as an array or a string, so that case lands in the
                            // catch below and reports a failure.
                            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                            if(dataJsonObject != null) {
                                shareCallback.onSuccess(response.toString());
                            } else {
                                shareCallback.onSuccess(msg);
                            }

                        }
                    } else {
                        shareCallback.onFailed(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    shareCallback.onFailed("", "网络异常");
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                shareCallback.onFailed("-7", "请求失败");
            }
        });

    }

    public void fetchVersions(Object tag, final ApiCallback<String> callback) throws Exception {
        this.versionCallback = callback;
        this.sysInfoApi = new SysInfoApi();

        this.sysInfoApi.fetchSystemVersions(tag);
        this.sysInfoApi.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if("0".equals(code)) {
                        versionCallback.onSuccess(response.toString());
                    } else {
                        versionCallback.onFailed(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    versionCallback.onFailed("", "网络异常");
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                versionCallback.onFailed("-7", "请求失败");
            }
        });

    }

    private ApiCallback<String> versionCallback;

}
