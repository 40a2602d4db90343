/*
 * Wraps the wallet requests in typed callbacks. Each method makes a fresh WalletRequest, starts
 * the GET, then attaches a ResultListener that parses the body and reports to the ApiCallback.
 * getWallet parses a BaseUrlBean<WalletBean> with Gson and returns its data when code is 0.
 * exchangeGoldForBeans reads code and message from a JSONObject and returns the message when code
 * is "0". Both turn parse errors and transport failures into code -7 with a network-error text,
 * and both skip reporting when the callback is null.
 */
package com.selrora.comm.folkcamjy.callback.wallet;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletService extends HttpClient<String> {

    /**
     * 查询钱包
     */
    public void getWallet(String customerId, Object obj, ApiCallback<WalletBean> callback) throws Exception {
        WalletRequest request = new WalletRequest();
        request.queryWallet(customerId, obj);
        // The anonymous listener captures this final copy of the callback.
        final ApiCallback<WalletBean> walletCallback = callback;

        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String returnVal) {
                // The TypeToken subclass keeps the generic type BaseUrlBean<WalletBean> at
                // runtime, so Gson fills data as a WalletBean rather than a raw map.
                Type type = new TypeToken<BaseUrlBean<WalletBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<WalletBean> bean;
                // Malformed JSON yields a null bean instead of an exception, and is then reported
                // like a network failure.
                try {
                    bean = gson.fromJson(returnVal, type);
                } catch (JsonParseException e) {
                    bean = null;
                }

                if (walletCallback != null) {
                    // There are three outcomes: no bean gives -7, code 0 gives the data, and any
                    // other code passes the server's code as a string (for example 1001 becomes
                    // "1001") together with its message.
                    if (bean == null) {
                        walletCallback.onFailed("-7", "网络异常");
                    } else if (bean.code == 0) {
                        walletCallback.onSuccess(bean.data);
                    } else {
                        walletCallback.onFailed(bean.code + "", bean.message);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (walletCallback != null) {
                    walletCallback.onFailed("-7", "网络异常");
                }
            }
        });
    }

    /**
     * 用金币兑换豆
     */
    public void exchangeGoldForBeans(String customerId, String exchangeAmt, Object obj, ApiCallback<String> callback) throws Exception {
        WalletRequest request = new WalletRequest();
        request.exchangeGoldForBeans(customerId, exchangeAmt, obj);
        final ApiCallback<String> exchangeCallback = callback;

        request.setListener(new ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                // getString throws JSONException when code or message is missing, which lands in
                // the catch as -7. Because getString coerces a numeric 0 to "0", the comparison
                // below works whether the server sends a number or a string.
                try {
                    JSONObject jo = new JSONObject(result);
                    String code = jo.getString("code");
                    String message = jo.getString("message");
                    if (exchangeCallback != null) {
                        if ("0".equals(code)) {
                            // On success the callback receives the server's message text, not an
                            // amount or balance.
                            exchangeCallback.onSuccess(message);
                        } else {
                            exchangeCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (exchangeCallback != null) {
                        exchangeCallback.onFailed("-7", "网络异常");
                    }
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (exchangeCallback != null) {
                    exchangeCallback.onFailed("-7", "网络异常");
                }
            }
        });
    }

}
