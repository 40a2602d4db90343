/*
 * Starts Alipay and WeChat payments for an order id. Each path shows a loading dialog, asks the
 * server through UserService for payment data, dismisses the dialog on reply, and then hands the
 * data to the matching SDK. The Alipay result comes back on a worker thread and is posted to a
 * Handler, which maps the status string to the PayCallback set through setPayCallback. The WeChat
 * path only sends the request to the WeChat app, and its result is not routed back through this
 * class. The Handler binds to the looper of the thread that creates the helper, so the helper
 * should be constructed on the main thread.
 */
package com.selrora.comm.folkcamjy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selrora.comm.folkcamjy.api.bean.WxPayBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;
    private Activity activity;
    private LoadingDialogFragment loadingDialog;
    private IWXAPI wxApi;
    private PayReq payReq;
    private PayCallback payCallback;

    /**
     * The WeChat API is registered here so isWXAppInstalled can be checked when the server
     * replies. startWechatPay creates it again with the app id sent by the server.
     */
    public PayHelper(Activity activity){
        this.activity = activity;
        payReq = new PayReq();
        wxApi =WXAPIFactory.createWXAPI(activity,
                "WX_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
    public void payWithAlipay(String orderId) {
        loadingDialog = LoadingDialogFragment.newInstance("正在调起支付宝...");
        FragmentUtil.removeFragment(activity, "dialogFragment");
        if (!loadingDialog.isAdded())
            loadingDialog.show(activity.getFragmentManager(), "dialogFragment");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        UserService userService = new UserService();
        userService.aliPayRequest(params, activity, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String result) {
                if ((loadingDialog != null)) loadingDialog.dismiss();
                try {
                    // The reply must hold a data object with a url entry. A malformed reply is
                    // only logged: the dialog is already closed and no pay callback fires.
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                    startAlipayPay("" + jsonObject.get("url"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if ((loadingDialog != null)) loadingDialog.dismiss();
                ToastUtil.show(activity, message);
            }
        });
    }
    private void startAlipayPay(final String url) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread. The true flag asks the SDK to show its loading UI.
                String result = alipay.pay(url, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                // Posting to the handler moves the result to the handler's thread, where the
                // activity's UI and the callbacks can be used.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:

                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    HttpUtil.log("payResult  :" + payResult);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(payCallback != null){
                            payCallback.onPaySuccess();
                        }

                    } else {
                        // Every status other than success, including the pending one, reports
                        // onPayFailed; the pending case also shows a toast.
                        if(payCallback != null){
                            payCallback.onPayFailed();
                        }
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case MSG_CHECK_RESULT: {
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    public void setPayCallback(PayCallback payCallback){
        this.payCallback = payCallback;
    }
    public void payWithWechat(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("ipv4","127.0.0.1");
        UserService userService = new UserService();
        loadingDialog = LoadingDialogFragment.newInstance("正在调起微信支付...");
        FragmentUtil.removeFragment(activity, "dialogFragment");
        if(!loadingDialog.isAdded())loadingDialog.show(activity.getFragmentManager(), "dialogFragment");
        userService.weChatPayRequest(params, activity, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            public void handleResponse(String result) {
                if ((loadingDialog != null)) loadingDialog.dismiss();
                // The install check runs after the server call, so an order may already be
                // prepared by the time the user is told WeChat is missing.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show(activity, "未安装微信，请安装后再试");
                    return;
                } else {
                    ToastUtil.show(activity, "正在启动微信，请稍等...");
                    startWechatPay(result);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                ToastUtil.show(activity, message);
                if ((loadingDialog != null)) loadingDialog.dismiss();
            }
        });

    }

    private void startWechatPay(String response) {
        // The parsed bean supplies every request field except packageValue, which is set to the
        // fixed value the WeChat app expects for this type of pay request.
        WxPayBean bean = BankCardParser.parseWxPayBean(response);
        payReq.appId   = bean.appid;
        payReq.partnerId = bean.partnerid;
        payReq.prepayId = bean.prepayid;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = bean.noncestr;
        payReq.timeStamp = bean.timestamp;
        payReq.sign = bean.sign;
        // The API is rebuilt with the server's app id, so the request goes out under the app id
        // that signed it, replacing the one registered in the constructor.
        wxApi = WXAPIFactory.createWXAPI(activity, bean.appid);
        wxApi.registerApp(bean.appid);
        wxApi.sendReq(payReq);

    }

    /**
     * Implementations receive results only from the Alipay path, and they receive them on the
     * handler's thread.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed();
    }

}
