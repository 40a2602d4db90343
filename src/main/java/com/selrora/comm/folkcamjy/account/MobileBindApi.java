/*
 * Runs the openid check, mobile binding and mobile check requests on one AccountApi instance and
 * forwards their results to ApiCallback objects. Each method keeps its callback in its own field,
 * starts the request on the shared api and then calls setListener on that same instance. Only
 * bindMobile inspects the JSON code; the other two pass the body to onSuccess whatever code it
 * holds, and transport failures in all three report code -7.
 */
package com.selrora.comm.folkcamjy.account;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

public class MobileBindApi extends HttpClient<String> {
    /**
     * Created once per MobileBindApi, so every method below sends through and registers its
     * listener on this same object.
     */
    AccountApi api = new AccountApi();

    public void checkOpenid(String openid, String flag, Object tag, final ApiCallback<String> callback) throws Exception{
        this.openidCallback = callback;

        api.checkOpenidExists(openid, flag, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                openidCallback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                openidCallback.onFailed("-7", "请求失败");
            }
        });
    }

    public void bindMobile(String mobileNo, String openid, String flag, Object tag, final ApiCallback<String> callback) throws Exception {
        this.bindCallback = callback;
        api.bindMobileNo(mobileNo, openid, flag, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    // Only code "0" counts as success, and then the whole body, not just its data,
                    // goes to the callback; any other code is passed on with the server message.
                    if("0".equals(code)) {
                        bindCallback.onSuccess(response.toString());
                    } else {
                        bindCallback.onFailed(code, msg);
                    }
                } catch (JSONException e) {
                    // A body without code or message, or one that is not JSON, ends here with an
                    // empty code.
                    e.printStackTrace();
                    bindCallback.onFailed("", "网络异常");
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                bindCallback.onFailed("-7", "请求失败");
            }
        });
    }

    public void checkMobile(String customerId, Object tag, final ApiCallback<String> callback) throws  Exception {
        this.mobileCallback = callback;
        api.checkMobileNo(customerId, tag);
        api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                mobileCallback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                mobileCallback.onFailed("-7", "请求失败");
            }
        });
    }

    private ApiCallback<String> openidCallback;
    private ApiCallback<String> bindCallback;
    private ApiCallback<String> mobileCallback;
}
