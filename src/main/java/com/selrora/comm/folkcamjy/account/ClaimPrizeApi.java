/*
 * Wraps the third-party sign-up and mobile-binding requests of CustomerRegisterApi and turns their
 * raw responses into ApiCallback results. Each method stores the caller's callback in a field,
 * builds a fresh CustomerRegisterApi, starts the request on it and then attaches a ResultListener
 * whose handlers report to that field. The listeners read the field when a response arrives, so if
 * the same method is called again before the first reply, that earlier reply would be reported to
 * the newer callback.
 */
package com.selrora.comm.folkcamjy.account;

import android.content.Context;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

public class ClaimPrizeApi extends HttpClient<String> {
    private CustomerRegisterApi api;
    public void registerOther(String unionid, String downloadSource, String sex, String phoneImei, String phoneVersion, String phoneModel, String deviceToken, String nickName, String thirdPartyId, int loginType, Context context, String photo, Object tag, final ApiCallback<String> callback) throws Exception{
        this.registerCallback = callback;
        this.api = new CustomerRegisterApi();

        // thirdPartyId is cut at index 10 to build the request sign, so an id shorter than 10
        // characters throws here before any listener is attached.
        this.api.registerOther(unionid, downloadSource, sex, phoneImei, phoneVersion, phoneModel, deviceToken, nickName, thirdPartyId, loginType, context, photo, tag);
        this.api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if("0".equals(code)) {
                        // optJSONObject gives null when data is missing or is not an object, and
                        // the server message is then passed on as the success value instead.
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if(dataJsonObject != null) {
                            registerCallback.onSuccess(dataJsonObject.toString());
                        } else {
                            registerCallback.onSuccess(msg);
                        }

                    } else {
                        registerCallback.onFailed(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when code or message is absent or the body is not JSON; the failure
                    // then carries an empty code and a fixed message.
                    registerCallback.onFailed("", "网络异常");
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                registerCallback.onFailed("-7", "请求失败");
            }
        });
    }

    public void bindMobileForOthers(String mobile, String customerId, String flag, Object tag, final ApiCallback<String> callback) throws Exception {
        this.bindCallback = callback;
        this.api = new CustomerRegisterApi();

        this.api.bindMobileForOthers(mobile, customerId, flag, tag);
        this.api.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String response) {
                // The body is passed on unchecked, so a non-zero server code still arrives through
                // onSuccess.
                bindCallback.onSuccess(response.toString());
            }

            @Override
            public void onFailure(Call call, Exception e) {
                bindCallback.onFailed("-2", "请求失败，请稍后重试");
            }

        });
    }
    private ApiCallback<String> registerCallback;
    private ApiCallback<String> bindCallback;

}
