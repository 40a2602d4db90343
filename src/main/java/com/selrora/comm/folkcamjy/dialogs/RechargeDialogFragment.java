/*
 * Lets the user pay the recharge amount given to newInstance by Alipay or WeChat. A row click
 * calls startPayment, which shows a loading dialog, asks UserService for a recharge order and
 * hands the returned order number to PayHelper. Results arrive two ways, through PayCallback and
 * through PayRechageEventMessage on EventBus. Both become handler messages, so the toasts and the
 * dismissal run on the handler's thread. EventBus registration starts in initData and ends in
 * onDestroy.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.EventMessage.PayRechageEventMessage;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.pay.PayHelper;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择充值方式的dialog
 */
public class RechargeDialogFragment extends BaseDialogFragment {

    /**
     * Message codes shared by the pay callback and the event subscriber. The subscriber writes the
     * literals 1 and 2, so these values must stay 1 and 2.
     */
    private static final int MSG_PAY_SUCCESS = 1;
    private static final int MSG_PAY_FAILED = 2;

    private PayHelper paymentHelper;

    private String alertInfo;

    private LoadingDialogFragment loadingDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * UI work for payment results goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_SUCCESS://成功回调
                    ToastUtil.showToast(getActivity(), "充值成功！");
                    // Appends a 0 to the amount string, so "30" becomes "300", matching the ten
                    // coins per unit shown in the amount list. RechargeMoneyDialogFragment
                    // subscribes to this event type and may close on it.
                    EventBus.getDefault().post(new OnLiveEventMessage(false, alertInfo + "0"));
                    // Dismisses only while the dialog is showing. dismissAllowingStateLoss lets
                    // this run after the activity has saved its state, and an
                    // IllegalArgumentException from the dismissal is logged rather than thrown.
                    if (getDialog() != null && getDialog().isShowing()) {
                        try {
                            RechargeDialogFragment.this.dismissAllowingStateLoss();
                        } catch (IllegalArgumentException e) {
                            HttpUtil.logError("Error dismissing");
                        }
                    }
                    break;
                case MSG_PAY_FAILED:
                    // getResources needs an attached fragment, so the failure toast is skipped
                    // once the fragment has been removed.
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.red_package_filed));
                    }

                    break;
            }
        }
    };

    /**
     * Each callback sends its message from a new short-lived thread, so the handler, not the
     * calling thread, runs the resulting UI work.
     */
    private PayHelper.PayCallback paymentListener = new PayHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_PAY_SUCCESS;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @Override
        public void onPayFailed() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_PAY_FAILED;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_type_dialog_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        paymentHelper = new PayHelper(getActivity());
        paymentHelper.setPayCallback(paymentListener);
    }

    @Subscribe
    public void onEventMainThreadrePay(PayRechageEventMessage event) {
        Message msg = Message.obtain();
        if (event.isState()) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        handler.sendMessage(msg);
    }


    /**
     * 传入充值金额
     *
     * @param money
     * @return RechargeDialogFragment
     */
    public static RechargeDialogFragment newInstance(String money) {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        Bundle bundle = new Bundle();
        // The amount is kept as a string under "alert-info" and read back into alertInfo in
        // onStart.
        bundle.putString("alert-info", money);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Width is 85% of the screen width, and height is 43% of the screen width, not the height.
        // On a 1080-pixel-wide screen, for example, the window is 918 by 464 pixels.
        setDialogSize(0.85, (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.43));
        // alertInfo is set here, so startPayment and the success message rely on onStart having
        // run first.
        alertInfo = getArguments().getString("alert-info");
    }

    private void setDialogSize(double rateX, int rateY) {
        Dialog dialog = getDialog();
        // Leaves the window untouched when there is no dialog.
        if (dialog != null)
            dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * rateX),
                    rateY);
    }

    @OnClick({R.id.rlayout_zfb_rechage, R.id.rlayout_wx_rechage})
    public void setClickListener(View v) {
        // 2: 支付宝, 3: 微信
        switch (v.getId()) {
            case R.id.rlayout_zfb_rechage:
                startPayment(2);
                break;
            case R.id.rlayout_wx_rechage:
                startPayment(3);
                break;
            default:
                break;
        }
    }

    /**
     * 进行微信 ，支付宝支付
     *
     * @param payType
     */
    private void startPayment(final int payType) {
        // Each call replaces the loadingDialog field, so the response handlers dismiss the latest
        // one. The same tag is passed to FragmentUtil.removeFragment before the dialog is shown
        // under it.
        loadingDialog = LoadingDialogFragment.newInstance("正在支付...");
        FragmentUtil.removeFragment(getActivity(), "dialogFragment");
        if (!loadingDialog.isAdded())
            loadingDialog.show(getActivity().getFragmentManager(), "dialogFragment");
        UserService userService = new UserService();
        Map<String, String> params = new HashMap<>();
        // The request carries the customer id, the amount string and a sourceType of "2" or "3"
        // for the chosen method.
        params.put("customerId", FolkApplication.customerId);
        params.put("amt", alertInfo);
        params.put("sourceType", payType + "");
        userService.recharge(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {

                handleResponse((String) response);

            }

            public void handleResponse(String response) {
                // The loading dialog is closed before parsing, so it goes away even when the JSON
                // cannot be read.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // Expects a data object holding cashInId. Its value, whatever its JSON type,
                    // is turned into the order-number string.
                    String orderNum = (object.optJSONObject("data").get("cashInId") + "");
                    // payType is the value captured from the click and picks the PayHelper call.
                    // Any other value does nothing.
                    switch (payType) {
                        case 2:
                            paymentHelper.payWithAlipay(orderNum);
                            break;
                        case 3:
                            paymentHelper.payWithWechat(orderNum);
                            break;
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed: no toast is shown and this dialog stays
                    // open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // On failure the loading dialog is closed first, then the server's message is
                // shown.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
