/*
 * Fetches message counts and missed calls for a customer through MissedCallApi and hands typed
 * results to an ApiCallback. Each method stores its callback in a field, issues the request on a
 * new MissedCallApi and attaches a listener. That listener parses the body with Gson into a
 * BaseUrlBean and treats code 0 as success. Transport failures are reported as code "-7" with a
 * fixed text. The class does not extend HttpClient and uses only its nested ResultListener type.
 */
package com.selrora.comm.folkcamjy.request;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.MessageNumBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.bean.MissMsgBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class MessageNotifyApi {
    /**
     * Read by the getMissedCalls listener when the response arrives, rather than captured from the
     * method parameter, so a later call of the same method replaces it.
     */
    private ApiCallback<List<MissMsgBean.UnconnectedData>> missedCallCallback;
    private ApiCallback<MessageNumBean> messageNumCallback;

    /**
     * 获取消息数量
     */
    public void getMessageCount(String customerID, Object tag, ApiCallback<MessageNumBean> callback) throws Exception {
        messageNumCallback = callback;
        MissedCallApi api = new MissedCallApi();
        api.loadMessage(customerID, tag);
        api.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {

                try {
                    Type t = new TypeToken<BaseUrlBean<MessageNumBean>>() {
                    }.getType();
                    // Gson returns null for an empty body, and the next line then throws. That
                    // exception, like a parse error, falls into the broad catch below.
                    BaseUrlBean<MessageNumBean> bean = new Gson().fromJson(result, t);

                    if (bean.code == 0) {
                        messageNumCallback.onSuccess(bean.data);
                    } else {
                        messageNumCallback.onFailed(bean.code + "", bean.message);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading the bean is reported with an empty code
                    // and a fixed text.
                    messageNumCallback.onFailed("", "网络异常请检查网络后重试");

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The exception is not passed on, and only code "-7" with a fixed text reaches the
                // caller.
                messageNumCallback.onFailed("-7", "网络异常");
            }
        });
    }

    public void getMissedCalls(String customerID, Object tag, ApiCallback<List<MissMsgBean.UnconnectedData>> callback) throws Exception {
        missedCallCallback = callback;
        MissedCallApi api = new MissedCallApi();
        api.getMissedCall(customerID, tag);
        api.setListener(new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String result) {
                // The body is typed as MissMsgBean, whose own data field holds the list, so
                // success unwraps two levels, bean.data.data.
                Type t = new TypeToken<BaseUrlBean<MissMsgBean>>() {
                }.getType();
                BaseUrlBean<MissMsgBean> bean = new Gson().fromJson(result, t);
                if (bean.code == 0) {
                    // With code 0 but no data, the failure callback is called.
                    if (bean.data != null) {
                        List<MissMsgBean.UnconnectedData> datum = bean.data.data;
                        missedCallCallback.onSuccess(datum);
                    } else {
                        missedCallCallback.onFailed(bean.code + "", bean.message);
                    }

                } else {
                    // A nonzero code is passed on as its decimal text, for example 4 becomes "4",
                    // with the server message.
                    missedCallCallback.onFailed(bean.code + "", bean.message);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                missedCallCallback.onFailed("-7", "网络异常");
            }
        });
    }
}
