/*
 * Sends customer, account, payment, withdrawal, judgement and settings requests to one fixed HTTP
 * host and turns each reply into success or failure calls on an ApiCallback. Most methods store
 * the caller's callback in a per-endpoint field, set the shared requestUrl, issue the request
 * through the one shared httpClient and then register a listener whose handlers read that field
 * back. Most replies pass through handleResponse, and transport or setup errors pass through
 * notifyServerError. login, register, findPersonalInfo, sendRedPacket and findJudgeDetails parse
 * replies themselves. The judgement, reply, position and photo methods skip httpClient for static
 * HttpClient helpers or OkHttpUtils, each with its own Callback.
 */
package com.selrora.comm.folkcamjy.api;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeAllBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.http.JsonUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.api.posting.impl.PostingServiceImpl;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人相关接口的实现
 */
public class CustomerApiImpl implements ApiService {
    private final String logTag = CustomerApiImpl.class.getName();

    /**
     * One client instance shared by every httpClient-based method. Each method calls a request
     * method on it first and setListener second, so if the request call throws, the listener is
     * never installed and the method's catch reports the error instead.
     */
    HttpClient<String> httpClient = new HttpClient<>();
    /**
     * Each of these fields holds the callback from the most recent call to one method. The
     * anonymous listeners read the field when the reply arrives, not the argument, so a newer call
     * to the same method redirects any reply still pending to the newer callback.
     */
    private ApiCallback<String> loginCallback;
    private ApiCallback<String> checkMobileCallback;
    private ApiCallback<String> sendCodeCallback;
    private ApiCallback<String> checkCodeCallback;
    private ApiCallback<String> retrievePwdCallback;
    private ApiCallback<String> registerCallback;
    private ApiCallback<String> logoutCallback;
    private ApiCallback<String> walletCallback;
    private ApiCallback<String> updatePhotoCallback;
    private ApiCallback<String> nickNameCallback;
    private ApiCallback<String> mottoCallback;
    private ApiCallback<String> addressCallback;
    private ApiCallback<String> personalInfoCallback;
    private ApiCallback<String> sendRedPacketCallback;
    private ApiCallback<String> billListCallback;
    private ApiCallback<String> billDetailsTextCallback;
    private ApiCallback<String> rechargeCallback;
    private ApiCallback<String> aliPayCallback;
    private ApiCallback<String> weChatPayCallback;
    private ApiCallback<String> redPacketOtherCallback;
    private ApiCallback<String> praiseCallback;
    private ApiCallback<String> safeMailCallback;
    private ApiCallback<String> retroactionCallback;
    /**
     * Typed callbacks: addJudge and findIsJudge get a Gson-parsed BaseUrlBean of JudgeBean,
     * findJudgeDetails gets a hand-built JudgeAllBean, and initCustomerPosition gets a BaseUrlBean
     * of String.
     */
    private ApiCallback<BaseUrlBean<JudgeBean>> addJudgeCallback;
    private ApiCallback<JudgeAllBean> judgeAllCallback;
    private ApiCallback<BaseUrlBean<JudgeBean>> isJudgedCallback;
    private ApiCallback<String> bindingEmailCallback;
    private ApiCallback<String> updateMobileCallback;
    private ApiCallback<String> limitPriceCallback;
    private ApiCallback<String> requestSendFlagCallback;
    private ApiCallback<String> sendTimeFlagCallback;
    private ApiCallback<String> acctProtectFlagCallback;
    private ApiCallback<String> phoneModelCallback;
    private ApiCallback<String> addZhiFuBaoCallback;
    private ApiCallback<BaseUrlBean<String>> initPositionCallback;
    private ApiCallback<String> withDrawListCallback;
    private ApiCallback<String> addBankCardCallback;
    private ApiCallback<String> addWithdrawCallback;
    private ApiCallback<String> relieveBoundCallback;
    private ApiCallback<String> showPictureCallback;
    private ApiCallback<String> billDetailsCallback;

    private ApiCallback<String> findMyInfoCallback;

    /**
     * Overwritten by each call just before use and read only within that same method, so between
     * calls it merely holds the last endpoint that was requested.
     */
    private String requestUrl;

    /**
     * Posts the login form. Unlike handleResponse, it hands the callback only the data object (or
     * the message) rather than the whole reply, and it keeps the server's own code on failure. The
     * callback must not be null, since every path calls it without a check.
     */
    @Override
    public void login(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        loginCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/login";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    try {
                        JSONObject jsonRet = new JSONObject(result);
                        // getString throws JSONException when code or message is absent. That
                        // lands in the catch below, which reports 网络异常 with an empty code.
                        String ret_code = jsonRet.getString("code");
                        String ret_message = jsonRet.getString("message");
                        if ("0".equals(ret_code)) {
                            // optJSONObject yields null both when data is missing and when it is
                            // not an object. For example, {"code":"0","message":"ok"} succeeds
                            // with "ok" as the payload.
                            JSONObject dataJson = jsonRet.optJSONObject("data");
                            if (dataJson!= null){
                                loginCallback.onSuccess(dataJson.toString());
                            }else {
                                loginCallback.onSuccess(ret_message);
                            }
                        } else {
                            // The server code is passed through unchanged. For example, code "3"
                            // with message m gives onFailed("3", m), whereas handleResponse would
                            // send an empty code.
                            loginCallback.onFailed(ret_code, ret_message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginCallback.onFailed("", "网络异常");
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    // Transport failures here report an empty code with 网络异常, not the 10001 code
                    // notifyServerError would use.
                    loginCallback.onFailed("", "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when postWithParams or setListener throws before any reply, so the caller
            // still gets exactly one failure call.
            loginCallback.onFailed("", "网络异常");
        }
    }

    /**
     * Checks whether a mobile number exists through a GET request. The whole reply text reaches
     * the callback when code is "0"; otherwise the callback gets an empty code and the server
     * message.
     */
    @Override
    public void checkMobileExists(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        checkMobileCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/checkMobileIsExistence";
        try {
            // The request goes out before the listener is attached. If getWithParams throws,
            // setListener is skipped and only the catch below reports.
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, checkMobileCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(checkMobileCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(checkMobileCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts a request to send an SMS code. The reply is judged by handleResponse, so success
     * carries the full reply text.
     */
    @Override
    public void sendSmsCode(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        sendCodeCallback = callback;
        requestUrl = "http://api.service.example:8080/api/validateCode/sendCode";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, sendCodeCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(sendCodeCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(sendCodeCallback);
            e.printStackTrace();
        }


    }

    /**
     * Posts the entered code for checking. A non-zero server code becomes onFailed with an empty
     * code and the server message.
     */
    @Override
    public void checkSmsCode(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        checkCodeCallback = callback;
        requestUrl = "http://api.service.example:8080/api/validateCode/check";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, checkCodeCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(checkCodeCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(checkCodeCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts the password retrieval form through the common pattern of handleResponse on reply and
     * notifyServerError on transport failure.
     */
    @Override
    public void retrievePassword(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        retrievePwdCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/retrievePwd";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, retrievePwdCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(retrievePwdCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(retrievePwdCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration form and judges the reply through JsonUtil maps rather than
     * handleResponse. Success carries the data object's text when present, otherwise the message.
     */
    @Override
    public void register(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        registerCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/register";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    try {

                        // A reply without a result key counts as a server error whatever its code
                        // is, so the callback gets 10001.
                        if (JsonUtil.jsonToMap(result).containsKey("result")) {
                            String message = JsonUtil.jsonToObjectMap(result).get("message") + "";
                            // The code is turned into text, parsed as a double and truncated, so 0
                            // and 0.0 both give 0 and 1.9 would give 1. Text that is not a number
                            // makes Double.valueOf throw, and the outer catch ends in
                            // notifyServerError.
                            int code = (int) Double.valueOf(JsonUtil.jsonToObjectMap(result).get("code") + "").doubleValue();
                            if (code == 0) {
                                JSONObject dataJson = null;
                                try
                                {
                                    // The reply is parsed again with org.json only to pull out
                                    // data. A parse error is swallowed here, so dataJson stays
                                    // null and the message is delivered instead.
                                    JSONObject jsonRet = new JSONObject(result);
                                    dataJson = jsonRet.optJSONObject("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // If registerCallback is null, this call throws. The outer catch
                                // then calls notifyServerError, which does nothing for null.
                                registerCallback.onSuccess(dataJson != null ? dataJson.toString() : message);

                            }else
                                {
                                    if (registerCallback != null) {
                                        // On failure the numeric code is dropped, and an empty
                                        // code goes out with the server message.
                                        registerCallback.onFailed("", message);
                                    }
                                }

                        } else {
                            notifyServerError(registerCallback);
                        }

                    } catch (Exception e) {
                        notifyServerError(registerCallback);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    // The transport error's message is logged before the generic 10001 failure is
                    // reported.
                    LogUtil.log(e.getMessage() + "-----");
                    notifyServerError(registerCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(registerCallback);
            e.printStackTrace();
        }


    }

    /**
     * Logs out through a GET request, with the reply judged by handleResponse.
     */
    @Override
    public void logout(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        logoutCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/logout";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, logoutCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(logoutCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(logoutCallback);
            e.printStackTrace();
        }


    }

    /**
     * The caller supplies the raw listener and must handle any exception from issuing the request.
     * Nothing is stored in a callback field and no reply parsing happens here.
     */
    @Override
    public void saveOrUpdateAccount(Map<String, String> params, Object tag, HttpClient.ResultListener<String> listener) throws Exception {
        String url = "http://api.service.example:8080/api/account/saveOrUpdateAccount";
        httpClient.postWithParams(url, params, tag);
        httpClient.setListener(listener);
    }

    /**
     * Same raw-listener form as saveOrUpdateAccount, for checking the pay password. Exceptions
     * propagate to the caller instead of becoming a failure callback.
     */
    @Override
    public void checkPayPassword(Map<String, String> params, Object tag, HttpClient.ResultListener<String> listener) throws Exception {
        String url = "http://api.service.example:8080/api/account/checkPayPassword";
        httpClient.postWithParams(url, params, tag);
        httpClient.setListener(listener);
    }

    /**
     * Fetches wallet data with a GET request. Success delivers the whole reply text for the caller
     * to parse.
     */
    @Override
    public void getMyWallet(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        walletCallback = callback;
        requestUrl = "http://api.service.example:8080/api/account/myWallet";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, walletCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(walletCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(walletCallback);
            e.printStackTrace();
        }


    }

    /**
     * Uploads a photo as a multipart POST through OkHttpUtils, bypassing httpClient and its
     * listener. The token and tokenCustomerId are read from FolkApplication at call time, and tag
     * is not used.
     */
    @Override
    public void updatePhoto(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        updatePhotoCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/updatePhoto";


        // params.get("file") + "" turns a missing entry into the path text "null". The same text
        // is sent as the part's filename, so the server receives the full local path string.
        File file = new File(params.get("file") + "");
        OkHttpUtils
                .post()
                .addFile("file", params.get("file") + "", file)
                .addParams("customerId", params.get("customerId"))
                .addParams("token", FolkApplication.token)
                .addParams("tokenCustomerId", FolkApplication.customerId)
                .url(requestUrl)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs before onResponse and reads the body once as text, which becomes
                        // the response object passed on.
                        LogUtil.log("parseNetworkResponse:" + response.toString());
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP errors reported by OkHttpUtils end in the generic 10001
                        // failure.
                        notifyServerError(updatePhotoCallback);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The raw reply text goes to onSuccess without any check of a server code,
                        // so callers must inspect it themselves. A null callback is skipped.
                        if (updatePhotoCallback != null) {
                            updatePhotoCallback.onSuccess(response.toString());
                        }
                    }
                });


    }

    /**
     * Updates the nickname through a GET request, with the reply judged by handleResponse.
     */
    @Override
    public void updateNickName(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        nickNameCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/updateNickName";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, nickNameCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(nickNameCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(nickNameCallback);
            e.printStackTrace();
        }


    }

    /**
     * Updates the motto through a GET request; on reply and on error it behaves the same as
     * updateNickName.
     */
    @Override
    public void updateMotto(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        mottoCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/updateMotto";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, mottoCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(mottoCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(mottoCallback);
            e.printStackTrace();
        }

    }

    /**
     * Updates the address through a GET request, judged by handleResponse on reply.
     */
    @Override
    public void updateAddress(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        addressCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/updateAddress";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, addressCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(addressCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(addressCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts for personal info and, like login, delivers the data object's text on success and
     * keeps the server code on failure. The callback must not be null.
     */
    @Override
    public void findPersonalInfo(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        personalInfoCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/findPersonalInfo";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    try {
                        JSONObject jsonRet = new JSONObject(result);
                        String ret_code = jsonRet.getString("code");
                        String ret_message = jsonRet.getString("message");
                        if ("0".equals(ret_code)) {
                            // getJSONObject throws JSONException when data is missing or not an
                            // object. That lands in the catch, which reports 网络异常 with an empty
                            // code, where login would fall back to the message.
                            JSONObject dataJson = jsonRet.getJSONObject("data");
                            if (dataJson!= null){
                                personalInfoCallback.onSuccess(dataJson.toString());
                            }else {
                                personalInfoCallback.onSuccess(ret_message);
                            }
                        } else {
                            personalInfoCallback.onFailed(ret_code, ret_message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        personalInfoCallback.onFailed("", "网络异常");
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(personalInfoCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(personalInfoCallback);
            e.printStackTrace();
        }

    }

    /**
     * Sends a red packet through a GET request and judges the reply through JsonUtil maps. Success
     * passes the message, not data or the whole reply.
     */
    @Override
    public void sendRedPacket(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        sendRedPacketCallback = callback;
        requestUrl = "http://api.service.example:8080/api/tradeDaily/sendRedPacket";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    try {
                        // A reply without a result key is reported as a generic server error.
                        if (JsonUtil.jsonToMap(result).containsKey("result")) {
                            String message = JsonUtil.jsonToObjectMap(result).get("message") + "";
                            // The parsed double is kept alongside its truncated int, because the
                            // failure branches below format the code differently.
                            double codeValue = Double.valueOf(JsonUtil.jsonToObjectMap(result).get("code") + "");
                            int code = (int) codeValue;
                            if (code == 0) {
                                sendRedPacketCallback.onSuccess(message);
                            } else if (code == -10) {
                                // -10 is reported as the integer text "-10", so callers can match
                                // it exactly.
                                sendRedPacketCallback.onFailed(code + "", message);
                            } else {
                                // Every other non-zero code is reported as the double's text. For
                                // example, code 3 arrives as "3.0", not "3".
                                sendRedPacketCallback.onFailed(codeValue + "", message);
                            }
                        } else {
                            notifyServerError(sendRedPacketCallback);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyServerError(sendRedPacketCallback);
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(sendRedPacketCallback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyServerError(sendRedPacketCallback);
        }

    }

    /**
     * Posts for the bill list. Success carries the whole reply text, which the caller parses for
     * entries.
     */
    @Override
    public void findBillLists(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        billListCallback = callback;
        requestUrl = "http://api.service.example:8080/api/bills/findBillLists";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, billListCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(billListCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(billListCallback);
            e.printStackTrace();
        }

    }

    /**
     * Fetches one bill's details through a GET request. The callback is kept in
     * billDetailsTextCallback.
     */
    @Override
    public void findBillDetails(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        billDetailsTextCallback = callback;
        requestUrl = "http://api.service.example:8080/api/bills/findBillDetails";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, billDetailsTextCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(billDetailsTextCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(billDetailsTextCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts a recharge request, judged by handleResponse.
     */
    @Override
    public void recharge(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        rechargeCallback = callback;
        requestUrl = "http://api.service.example:8080/api/cashIn/recharge";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, rechargeCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(rechargeCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(rechargeCallback);
            e.printStackTrace();
        }


    }

    /**
     * Posts the payment request for the Alipay channel. Success hands the full reply text to the
     * callback.
     */
    @Override
    public void aliPayRequest(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        aliPayCallback = callback;
        requestUrl = "http://api.service.example:8080/api/pay/aliPayRequest";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, aliPayCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(aliPayCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(aliPayCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts the payment request for the WeChat channel. Success hands the full reply text to the
     * callback.
     */
    @Override
    public void weChatPayRequest(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        weChatPayCallback = callback;
        requestUrl = "http://api.service.example:8080/api/pay/weChatPayRequest";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, weChatPayCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(weChatPayCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(weChatPayCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts the red packet request for another recipient. Unlike sendRedPacket, the reply goes
     * through handleResponse, so success carries the full reply text and failure has an empty
     * code.
     */
    @Override
    public void sendRedPacketOther(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        redPacketOtherCallback = callback;
        requestUrl = "http://api.service.example:8080/api/tradeDaily/sendRedPacketOther";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, redPacketOtherCallback);
                }


                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(redPacketOtherCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(redPacketOtherCallback);
            e.printStackTrace();
        }

    }

    /**
     * Fetches the praise rate through a GET request, judged by handleResponse.
     */
    @Override
    public void findByRateOfPraise(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        praiseCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/findByRateOfPraise";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, praiseCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(praiseCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(praiseCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts a safety email address, judged by handleResponse.
     */
    @Override
    public void addSafeMail(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        safeMailCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customer/addSafeMail";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, safeMailCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(safeMailCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(safeMailCallback);
            e.printStackTrace();
        }

    }

    /**
     * Submits feedback, either as a plain form or with files attached. Both branches store the
     * same callback field and install identical reply handling.
     */
    @Override
    public void addRetroaction(Map<String, String> params, Map<String, File> fileParams, Object tag, final ApiCallback<String> callback) {
        retroactionCallback = callback;
        requestUrl = "http://api.service.example:8080/api/customerRelation/addRetroaction";
        // A null or empty file map sends a plain form post. Any entry switches to uploadFiles,
        // which sends both maps.
        if (fileParams == null || fileParams.size() <= 0) {

            try {
                httpClient.postWithParams(requestUrl, params, tag);
                httpClient.setListener(new HttpClient.ResultListener<String>() {
                    @Override
                    public void onSuccess2(String result) {
                        handleResponse(result, retroactionCallback);
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        notifyServerError(retroactionCallback);
                    }
                });
            } catch (Exception e) {
                notifyServerError(retroactionCallback);
                e.printStackTrace();
            }
        } else {
            try {
                httpClient.uploadFiles(requestUrl, params, fileParams, tag);
                httpClient.setListener(new HttpClient.ResultListener<String>() {
                    @Override
                    public void onSuccess2(String result) {
                        handleResponse(result, retroactionCallback);
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        notifyServerError(retroactionCallback);
                    }
                });
            } catch (Exception e) {
                notifyServerError(retroactionCallback);
                e.printStackTrace();
            }
        }


    }

    /**
     * Posts a judgement through the static HttpClient.postFormAsync with its own Callback, so the
     * shared httpClient and its listener are not involved.
     */
    @Override
    public void addJudge(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        addJudgeCallback = callback;
        String url = "http://api.service.example:8080/api/judgement/addJudge";

        HttpClient.postFormAsync(url, map, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("addJudge--------parseNetworkResponse:" + response.toString());
                // The body is read once as text here, and onResponse receives that text as its
                // Object argument.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (addJudgeCallback != null) {
                    // Transport errors use code 10001 with a retry message. Parse errors below use
                    // the same code with a shorter message.
                    addJudgeCallback.onFailed("10001", "网络异常,请重试");
                }
            }

            @Override
            public void onResponse(final Object response, int id) {
                LogUtil.log("addJudge--------添加评价返回结果" + response.toString());

                try {
                    Type dataType = new TypeToken<BaseUrlBean<JudgeBean>>() {
                    }.getType();
                    // Any JSON that fits BaseUrlBean is delivered as success with no check of a
                    // server code here, so the caller has to inspect the bean.
                    BaseUrlBean<JudgeBean> baseUrlBean = new Gson().fromJson(response.toString(), dataType);
                    if (addJudgeCallback != null) {
                        addJudgeCallback.onSuccess(baseUrlBean);
                    }
                } catch (Exception e) {
                    //返回的不是json数据却用json方式解析。此处会抛异常
                    if (addJudgeCallback != null) {
                        addJudgeCallback.onFailed("10001", "网络异常");
                    }
                }

            }
        });

    }

    /**
     * Fetches judgement details by GET and builds a JudgeAllBean by hand from four counts and the
     * JudgementList groups. It parses the reply a second time if the first pass hits a
     * JSONException.
     */
    @Override
    public void findJudgeDetails(Map<String, String> map, Object tag, ApiCallback<JudgeAllBean> callback) {
        judgeAllCallback = callback;
        String url = "http://api.service.example:8080/api/judgement/findJudgeDetails";
        // The parameters are logged as a query string produced by PostingServiceImpl.mapToQuery.
        LogUtil.log("评价详情url为：" + url + "," + "参数为：" + PostingServiceImpl.mapToQuery(map));
        HttpClient.getAsync(url, map, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("findJudgeDetails--------parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (judgeAllCallback != null) {
                    judgeAllCallback.onFailed("10001", "网络异常,请重试");
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.log("findJudgeDetails--------评价详情返回结果" + response.toString());
                JSONObject jsonObject;
                JudgeAllBean judgeAllBean;
                List<List<JudgeBean>> judgeBeanLists = new ArrayList<List<JudgeBean>>();
                try {
                    jsonObject = new JSONObject(response.toString());
                    // The reply passes only when result is not false (boolean false and the text
                    // "false" both fail) and code's text is "0". A missing result or code key
                    // throws JSONException.
                    if (!jsonObject.get("result").toString().equals("false") && jsonObject.getString("code").equals("0")) {
                        //好评比例，中评比例，差评比例
                        JSONObject childData = jsonObject.getJSONObject("data");
                        // The four counts are read with getInt, turned into text and parsed back
                        // with Integer.parseInt for the constructor. For example, amount 12
                        // becomes "12" and then 12.
                        String good_judgment = childData.getInt("amount") + "";
                        String good_judge_rate = childData.getInt("high") + "";
                        String middle_judge_rate = childData.getInt("middle") + "";
                        String bad_judge_rate = childData.getInt("low") + "";

                        // Each key of JudgementList yields one inner list holding that key's
                        // array, decoded item by item with Gson, in the order the keys iterator
                        // returns them. The keys themselves are not kept.
                        JSONObject jsonObject2 = childData.getJSONObject("JudgementList");
                        Iterator judgementListIterator = jsonObject2.keys();
                        while (judgementListIterator.hasNext()) {
                            String key = (String) judgementListIterator.next();
                            List<JudgeBean> judgeList = new ArrayList<JudgeBean>();
                            JSONArray childArray = jsonObject2.getJSONArray(key);
                            for (int i = 0; i < childArray.length(); i++) {
                                Gson gson = new Gson();
                                JudgeBean judgeBean = gson.fromJson(childArray.get(i).toString(), JudgeBean.class);
                                judgeList.add(judgeBean);
                            }
                            // An inner list is added only after its whole array is decoded, so a
                            // failure partway leaves only the lists of earlier keys in
                            // judgeBeanLists.
                            judgeBeanLists.add(judgeList);
                        }

                        judgeAllBean = new JudgeAllBean(Integer.parseInt(good_judgment), judgeBeanLists, Integer.parseInt(good_judge_rate), Integer.parseInt(middle_judge_rate), Integer.parseInt(bad_judge_rate));

                        judgeAllCallback.onSuccess(judgeAllBean);
                    } else {
                        // A header that fails the result or code test is reported as 10001 without
                        // reading data.
                        judgeAllCallback.onFailed("10001", "网络异常，请重试");
                    }
                } catch (JSONException e) {
                    // Retry path: the reply is parsed again, and if the header still passes, the
                    // bean is built from the counts plus whatever lists the first pass finished.
                    // For example, data lacking JudgementList fails at getJSONObject the first
                    // time and succeeds here with an empty list.
                    e.printStackTrace();
                    try {
                        jsonObject = new JSONObject(response.toString());
                        if (!jsonObject.get("result").toString().equals("false") && jsonObject.getString("code").equals("0")) {
                            //好评比例，中评比例，差评比例
                            JSONObject childData = jsonObject.getJSONObject("data");
                            String good_judgment = childData.getInt("amount") + "";
                            String good_judge_rate = childData.getInt("high") + "";
                            String middle_judge_rate = childData.getInt("middle") + "";
                            String bad_judge_rate = childData.getInt("low") + "";

                            judgeAllBean = new JudgeAllBean(Integer.parseInt(good_judgment), judgeBeanLists, Integer.parseInt(good_judge_rate), Integer.parseInt(middle_judge_rate), Integer.parseInt(bad_judge_rate));

                            judgeAllCallback.onSuccess(judgeAllBean);
                        } else {
                            judgeAllCallback.onFailed("10001", "网络异常，请重试");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // 10002 marks a reply that failed on both passes, such as one missing
                        // result, data or a count. A header mismatch alone gives 10001.
                        judgeAllCallback.onFailed("10002", "网络异常，请重试");
                    }
                }
            }
        });
    }

    /**
     * Posts to ask whether a post has already been judged. It handles errors and parses replies
     * the same way as addJudge, with the result stored through isJudgedCallback.
     */
    @Override
    public void findIsJudge(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        isJudgedCallback = callback;
        String url = "http://api.service.example:8080/api/judgement/findIsJudge";
        LogUtil.log("判断帖子是否评价过：" + url + "," + "参数为：" + PostingServiceImpl.mapToQuery(map));
        HttpClient.postFormAsync(url, map, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("findIsJudge--------parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isJudgedCallback != null) {
                    isJudgedCallback.onFailed("10001", "网络异常,请重试");
                }
            }

            @Override
            public void onResponse(final Object response, int id) {
                LogUtil.log("findIsJudge--------判断帖子是否评价过" + response.toString());

                try {
                    Type dataType = new TypeToken<BaseUrlBean<JudgeBean>>() {
                    }.getType();
                    BaseUrlBean<JudgeBean> baseUrlBean = new Gson().fromJson(response.toString(), dataType);
                    if (isJudgedCallback != null) {
                        isJudgedCallback.onSuccess(baseUrlBean);
                    }
                } catch (Exception e) {
                    //返回的不是json数据却用json方式解析。此处会抛异常
                    if (isJudgedCallback != null) {
                        isJudgedCallback.onFailed("10001", "网络异常");
                    }
                }

            }
        });

    }

    /**
     * Sends a reply to a judgement by GET. It uses the callback parameter captured by the
     * anonymous Callback rather than a field, so overlapping calls each reach their own callback.
     */
    @Override
    public void addReply(Map<String, String> map, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        String url = "http://api.service.example:8080/api/judgement/addReply";
        LogUtil.log("评价回复：" + url + "," + "参数为：" + PostingServiceImpl.mapToQuery(map));
        HttpClient.getAsync(url, map, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("addReply--------parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", "网络异常,请重试");
                }
            }

            @Override
            public void onResponse(final Object response, int id) {
                LogUtil.log("addReply--------评价回复" + response.toString());
                try {
                    // The payload type is a String, so the bean's data is taken as text.
                    Type dataType = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> baseUrlBean = new Gson().fromJson(response.toString(), dataType);
                    if (callback != null) {
                        callback.onSuccess(baseUrlBean);
                    }
                } catch (Exception e) {
                    //返回的不是json数据却用json方式解析。此处会抛异常
                    if (callback != null) {
                        callback.onFailed("10001", "网络异常");
                    }
                }

            }
        });

    }

    /**
     * Builds the form from the arguments: string goes out as email and code as specifier, along
     * with customerId. The reply goes through handleResponse.
     */
    @Override
    public void sendBindingEmailCode(String customerId, String string, String code, Object tag, ApiCallback<String> callback) {
        bindingEmailCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("email", string);
        params.put("specifier", code);
        requestUrl = "http://api.service.example:8080/api/validateCode/sendBindingEmailCode";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, bindingEmailCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(bindingEmailCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(bindingEmailCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts a new mobile number: string is sent under the mobile key together with customerId.
     */
    @Override
    public void updateMobile(String customerId, String string, Object tag, ApiCallback<String> callback) {
        updateMobileCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("mobile", string);
        requestUrl = "http://api.service.example:8080/api/customer/updateMobile";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, updateMobileCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(updateMobileCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(updateMobileCallback);
            e.printStackTrace();
        }
    }

    /**
     * The switch value is sent under limitPrice, not isOnOff as in the three flag methods below,
     * as its decimal text. For example, 1 becomes "1".
     */
    @Override
    public void updateLimitPrice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        limitPriceCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("limitPrice", isOnOff + "");
        requestUrl = "http://api.service.example:8080/api/configCustomer/updateLimitPrice";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, limitPriceCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(limitPriceCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(limitPriceCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts a switch value under isOnOff with customerId, judged by handleResponse.
     */
    @Override
    public void requestSendFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        requestSendFlagCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("isOnOff", isOnOff + "");
        requestUrl = "http://api.service.example:8080/api/configCustomer/requestSendFlag";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, requestSendFlagCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(requestSendFlagCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(requestSendFlagCallback);
            e.printStackTrace();
        }
    }

    /**
     * Same form as requestSendFlag, sent to the sendTimeFlag endpoint with its own callback field.
     */
    @Override
    public void sendTimeFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        sendTimeFlagCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("isOnOff", isOnOff + "");
        requestUrl = "http://api.service.example:8080/api/configCustomer/sendTimeFlag";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, sendTimeFlagCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(sendTimeFlagCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(sendTimeFlagCallback);
            e.printStackTrace();
        }
    }

    /**
     * Same form as requestSendFlag, sent to the acctProtectFlag endpoint with its own callback
     * field.
     */
    @Override
    public void acctProtectFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        acctProtectFlagCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("isOnOff", isOnOff + "");
        requestUrl = "http://api.service.example:8080/api/configCustomer/acctProtectFlag";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, acctProtectFlagCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(acctProtectFlagCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(acctProtectFlagCallback);
            e.printStackTrace();
        }
    }

    /**
     * pageIndex and pageItemCount go out as decimal text. No range check is made here, so zero or
     * negative values reach the server unchanged.
     */
    @Override
    public void findPhoneModel(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback) {
        phoneModelCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");
        requestUrl = "http://api.service.example:8080/api/customer/findPhoneModel";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, phoneModelCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(phoneModelCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(phoneModelCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts a withdrawal to the ZhiFuBao target, renaming the arguments for the form: type becomes
     * targetType, account becomes targetAcct and amount becomes amt. The amount is passed as
     * given, with no parsing here.
     */
    @Override
    public void addWithZhiFuBao(String customerId, String type, String targetName, String account, String amount, String cashOutType, Object tag, ApiCallback<String> callback) {
        addZhiFuBaoCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("targetType", type);
        params.put("targetName", targetName);
        params.put("targetAcct", account);
        params.put("amt", amount);
        params.put("cashOutType", cashOutType);
        requestUrl = "http://api.service.example:8080/api/cashOut/addWithZhiFuBao";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, addZhiFuBaoCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(addZhiFuBaoCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(addZhiFuBaoCallback);
            e.printStackTrace();
        }

    }


    /**
     * 初始化或更新用户坐标
     */
    @Override
    public void initCustomerPosition(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        // Posts through HttpClient.postFormAsync with its own Callback, like addJudge, and
        // delivers a BaseUrlBean of String without checking a server code.
        initPositionCallback = callback;
        String url = "http://api.service.example:8080/api/customer/initCustomerPosition";
        HttpClient.postFormAsync(url, map, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("更新用户坐标接口:"+response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (initPositionCallback != null) {
                    // Transport errors report 10001 with an empty message, unlike the judgement
                    // methods. Parse errors below carry 网络异常.
                    initPositionCallback.onFailed("10001", "");
                }
            }

            @Override
            public void onResponse(final Object response, int id) {
                LogUtil.log("initCustomerPosition--------更新用户坐标接口------" + response.toString());

                try {
                    Type dataType = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> baseUrlBean = new Gson().fromJson(response.toString(), dataType);

                    if (initPositionCallback != null) {
                        initPositionCallback.onSuccess(baseUrlBean);
                    }
                } catch (Exception e) {
                    //返回的不是json数据却用json方式解析。此处会抛异常
                    if (initPositionCallback != null) {
                        initPositionCallback.onFailed("10001", "网络异常");
                    }
                }

            }
        });

    }

    /**
     * Posts customerId to fetch the withdrawal list. Success carries the whole reply text.
     */
    @Override
    public void getWithDrawList(String customerId, Object tag, ApiCallback<String> callback) {
        withDrawListCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        requestUrl = "http://api.service.example:8080/api/cashOut/getWithDrawList";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, withDrawListCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(withDrawListCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(withDrawListCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts bank card details, renaming arguments for the form. Note that idCard is sent as idNo
     * and idNumber as idType.
     */
    @Override
    public void addBankCard(String customerId, String cardNo, String cardType, String mobile, String idCard, String idNumber, String name, String openBank, String openBankAddress, Object tag, ApiCallback<String> callback) {
        addBankCardCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("bankCardNo", cardNo);
        params.put("bankCardType", cardType);
        params.put("bankMobile", mobile);
        params.put("idNo", idCard);
        params.put("idType", idNumber);
        params.put("name", name);
        params.put("openBank", openBank);
        params.put("openBankAdr", openBankAddress);
        requestUrl = "http://api.service.example:8080/api/bankCard/addBankCard";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, addBankCardCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(addBankCardCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(addBankCardCallback);
            e.printStackTrace();
        }

    }

    /**
     * Posts a bank withdrawal. The form keys differ from the argument names: amount becomes amt,
     * targetAccount becomes targetAcct, and targetBank and cashOutType keep their names.
     */
    @Override
    public void addWithdraw(String customerId, String targetBank, String amount, String targetType, String targetAccount, String targetName, String cashOutType, Object tag, ApiCallback<String> callback) {
        addWithdrawCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("targetBank", targetBank);
        params.put("amt", amount);
        params.put("targetType", targetType);
        params.put("targetAcct", targetAccount);
        params.put("targetName", targetName);
        params.put("cashOutType", cashOutType);
        requestUrl = "http://api.service.example:8080/api/cashOut/addWithdraw";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, addWithdrawCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(addWithdrawCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(addWithdrawCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts customerId and bankCardNo to unbind a card, judged by handleResponse.
     */
    @Override
    public void relieveBound(String customerId, String bankCardNo, Object tag, ApiCallback<String> callback) {
        relieveBoundCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("bankCardNo", bankCardNo);
        requestUrl = "http://api.service.example:8080/api/bankCard/relieveBound";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, relieveBoundCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(relieveBoundCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(relieveBoundCallback);
            e.printStackTrace();
        }
    }

    /**
     * Requests a picture by type and size through a GET request. Both values are sent as given.
     */
    @Override
    public void showPicture(String pictureType,String pictureSize,Object tag, ApiCallback<String> callback) {
        showPictureCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("pictureType", pictureType);
        params.put("pictureSize", pictureSize);
        requestUrl = "http://api.service.example:8080/api/picture/showPicture";
        try {
            httpClient.getWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, showPictureCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(showPictureCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(showPictureCallback);
            e.printStackTrace();
        }
    }

    /**
     * Posts customerId to fetch the "me" page info, judged by handleResponse.
     */
    @Override
    public void findMyInfo(String customerId, Object tag, ApiCallback<String> callback) {
        findMyInfoCallback= callback;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        requestUrl = "http://api.service.example:8080/api/me/findMyInfo";
        try {
            httpClient.postWithParams(requestUrl, params, tag);
            httpClient.setListener(new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    handleResponse(result, findMyInfoCallback);
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    notifyServerError(findMyInfoCallback);
                }
            });
        } catch (Exception e) {
            notifyServerError(findMyInfoCallback);
            e.printStackTrace();
        }
    }

    /**
     * Shared failure report used for transport errors, setup exceptions and unparseable replies.
     * It always sends code 10001 with a retry message and does nothing for a null callback.
     */
    private void notifyServerError(ApiCallback<String> callback) {
        if (callback != null) {

            callback.onFailed("10001", "服务器或网络异常，请重试");
        }
    }

    /**
     * Common reply judge: code "0" means success with the entire reply text; any other code means
     * failure with an empty code and the server message.
     */
    private void handleResponse(String result, ApiCallback<String> callback) {
        try {

            JSONObject jsonRet = new JSONObject(result);
            // getString throws when code or message is missing, which sends the reply to
            // notifyServerError.
            String ret_code = jsonRet.getString("code") + "";
            String ret_message = jsonRet.getString("message") + "";
            if ("0".equals(ret_code)) {
                // The whole reply text is passed on, not just data, so callers parse it again. For
                // example, {"code":"0","message":"ok","data":{}} arrives unchanged.
                callback.onSuccess(result.toString());
            } else {

                // The server code is not passed on, so callers cannot tell one non-zero code from
                // another.
                callback.onFailed("", ret_message);
            }

        } catch (Exception e) {
            // Also reached if callback is null or if the callback's own onSuccess or onFailed
            // throws. A throwing onSuccess is therefore followed by onFailed with 10001.
            notifyServerError(callback);
            e.printStackTrace();
        }
    }

}
