/*
 * Lets the user send a red packet of a typed amount to another customer, paid either from the
 * in-app balance or through Alipay or WeChat Pay. The dialog moves through up to three panels:
 * amount and blessing entry, pay-method choice, and a six-digit grid password. The server verifies
 * the password before any payment request is made. Balance payment posts the packet directly. The
 * external methods first create an order, and its trade id is handed to PayHelper. PayHelper
 * results, recharge events from EventBus and balance-payment success all become messages for one
 * Handler, which shows the result, refreshes the balance and dismisses the dialog.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.OneToOne.RenderRequestActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestRenderActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.PayRechageEventMessage;
import com.selrora.comm.folkcamjy.bean.EventMessage.RedPackageSuccessEvent;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.pay.PayHelper;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class _RedPackagePayDialogFragment extends BaseDialogFragment {

    @Bind(R.id.llayout_red_package_root)
    LinearLayout mLlayoutRedPackageRoot;
    @Bind(R.id.llayout_red_package_pay)
    LinearLayout mLlayoutRedpackagePay;
    @Bind(R.id.llayout_pay_type)
    LinearLayout mLlayoutPayType;
    @Bind(R.id.txt_red_package_title)
    TextView mTxtRedPackageTitle;
    @Bind(R.id.img_pay_type_icon)
    ImageView mImgPayTypeIcon;
    @Bind(R.id.txt_pay_type)
    TextView mTxtPayType;
    @Bind(R.id.pwd_dialog_divider)
    View mDivider;
    @Bind(R.id.txt_send_red_package)
    TextView mTxtSendRedPackage;
    @Bind(R.id.rlayout_send_red_package)
    RelativeLayout mRlayoutSendRedPackage;
    @Bind(R.id.edit_red_package_amount)
    EditText mEditRedPackageAmount;
    @Bind(R.id.edit_red_package_blessing)
    EditText mEditRedPackageBlessing;
    @Bind(R.id.txt_red_package_amount)
    TextView mTexRedPackageamount;
    @Bind(R.id.txt_package_label_money)
    TextView mTexMoney;
    @Bind(R.id.txt_package_moneys)
    TextView mTexRedMoney;
    @Bind(R.id.rlayout_change_pay)
    RelativeLayout mRlayoutChange;

    /**
     * amount, blessing and gainCustomerId are filled either from the arguments on the Send path or
     * from the form in checkAmountAndShowPayType. They later become request parameters.
     */
    private String amount;
    private String blessing;
    private String gainCustomerId;
    /**
     * Recharge balance, refreshed by loadBalance after each successful send. It becomes 0 when the
     * wallet returns an empty value.
     */
    private double rechargeBalance;
    @Bind(R.id.gpv_input_pwd)
    GridPasswordView mInputPwdGpv;
    @Bind(R.id.img_send_package)
    ImageView mSendPackage;
    /**
     * 0 means balance, 1 Alipay and 2 WeChat. The success branch of the handler reads it to decide
     * whether to notify payedListener.
     */
    private int payType;
    /**
     * Numeric form of amount, used by the balance check in setClickListener.
     */
    private double redAmount;
    private PayHelper payManager;
    /**
     * When non-empty, this is the spending cap used in place of the user's totalBal, both in the
     * balance check and in the remaining-amount labels.
     */
    private String maxWB;
    /**
     * Shown only while the order for an external payment is being created.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.red_package_pay_dialog_layout, container, false);
    }

    private static final int MSG_PAY_SUCCESS = 1;
    private static final int MSG_PAY_FAILED = 2;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Background threads and the EventBus subscriber post messages here
     * so that all UI work happens on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_SUCCESS:
                    //   支付成功
                    if (payedListener != null && payType == 0) {
                        double amount = Double.parseDouble(_RedPackagePayDialogFragment.this.amount);
                        payedListener.onPayed(amount);
                    }
                    // Refreshes the stored balance, announces the sent packet on the bus, then
                    // shows the success toast.
                    loadBalance();
                    EventBus.getDefault().post(new RedPackageSuccessEvent());
                    ToastUtil.showToast(getActivity(), "发送成功");
                    // Skips dismissing a dialog that is no longer showing or resumed. An
                    // IllegalArgumentException from dismiss is logged rather than thrown.
                    if (getDialog() != null && getDialog().isShowing() && isResumed()) {
                        try {
                            dismiss();
                        } catch (IllegalArgumentException e) {
                            HttpUtil.log("Error dismissing");
                        }
                    }
                    break;
                case MSG_PAY_FAILED:
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.red_package_filed));
                    // Clearing the grid lets the user retype; the next complete six-digit entry
                    // starts verification again.
                    mInputPwdGpv.clearPassword();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Paired with unregister in onDestroy. It lets onEventMainThreadrePay receive recharge
        // results.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Starts in balance mode, which also installs the password listener bound to type 0.
        setPayType(0);
        payManager = new PayHelper(getActivity());
        // The callback must be set before any payWithAlipay or payWithWechat call so that their
        // results return here.
        payManager.setPayCallback(payCallback);
    }

    private PayHelper.PayCallback payCallback = new PayHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            // Each result is sent from a new thread. The Handler delivers it on its own looper, so
            // the thread PayHelper calls from makes no difference.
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

    @Subscribe
    public void onEventMainThreadrePay(PayRechageEventMessage message) {
        Message msg = Message.obtain();
        if (message.isState()) {
            msg.what = MSG_PAY_SUCCESS;
        } else {
            msg.what = MSG_PAY_FAILED;
        }
        handler.sendMessage(msg);
    }

    /**
     * The flag "Send" makes bindArguments skip the entry form and open on the password panel with
     * these values already filled in.
     */
    public static _RedPackagePayDialogFragment newSendInstance(String flag, String amount,
                                                               String blessing, String customerId) {
        _RedPackagePayDialogFragment fragment = new _RedPackagePayDialogFragment();
        Bundle args = new Bundle();
        args.putString("alert-info", flag);
        args.putString("amount", amount);
        args.putString("blessing", blessing);
        args.putString("gainCustomerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any flag other than "Send" is taken by bindArguments as the receiver's customer id. The
     * dialog then starts at amount entry.
     */
    public static _RedPackagePayDialogFragment newAlertInstance(String extraInfo) {
        _RedPackagePayDialogFragment fragment = new _RedPackagePayDialogFragment();

        Bundle args = new Bundle();
        args.putString("alert-info", extraInfo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The flag plays the same role as in newAlertInstance. maxWB becomes the cap that is shown and
     * checked instead of totalBal.
     */
    public static _RedPackagePayDialogFragment newMaxWbInstance(String flag, String maxWB) {
        _RedPackagePayDialogFragment fragment = new _RedPackagePayDialogFragment();

        Bundle args = new Bundle();
        args.putString("alert-info", flag);
        args.putString("maxWB", maxWB);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick({R.id.txt_send_red_package, R.id.rlayout_pay_type, R.id.rlayout_change_pay, R.id.rlayout_zfb_pay,
            R.id.rlayout_wx_pay, R.id.img_send_package})
    public void setClickListener(View v) {
        // Branches on the id of the tapped view; the listeners are attached by the ViewBinder.
        switch (v.getId()) {
            case R.id.txt_send_red_package:
                checkAmountAndShowPayType();
                break;
            case R.id.rlayout_pay_type:
                showPayTypeStep();
                break;
            case R.id.rlayout_change_pay:  //  零钱
                // Balance check before the password panel. With no cap, totalBal is used: totalBal
                // "50" and redAmount 100 give -50, so a toast is shown and the method returns.
                // With maxWB "200", the same amount leaves 100 and the flow continues. A
                // difference of exactly 0 passes.
                if (TextUtils.isEmpty(maxWB)) {
                    double allAmount = Double.parseDouble(FolkApplication.currentUser.totalBal);
                    if (allAmount - redAmount < 0) {
                        ToastUtil.showToast(getActivity(), "可用玩币不足,请重新输入");
                        return;
                    }
                } else {
                    //最大试玩币
                    double sy = Double.parseDouble(maxWB) - redAmount;
                    if (sy < 0) {
                        ToastUtil.showToast(getActivity(), "可用玩币不足,请重新输入");
                        return;
                    }
                }
                showPayPasswordStep(0);
                // The remaining-amount label is shown only for balance payment; the two external
                // methods hide it.
                this.mTexRedMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.rlayout_zfb_pay:  //  支付宝支付
                this.mTexRedMoney.setVisibility(View.GONE);
                showPayPasswordStep(1);
                break;
            case R.id.rlayout_wx_pay:  //  微信支付
                this.mTexRedMoney.setVisibility(View.GONE);
                showPayPasswordStep(2);
                break;
            case R.id.img_send_package:  //  直接关掉
                // Closes the dialog without paying.
                dismiss();
                break;
        }
    }

    /**
     * Reads and checks the typed amount and blessing. After validation it moves on to the pay-type
     * choice and starts no payment itself.
     */
    private void checkAmountAndShowPayType() {
        amount = mEditRedPackageAmount.getText().toString().trim();
        blessing = mEditRedPackageBlessing.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(getActivity(), "请输入金额");
            return;
        } else {   //  判断大小
            // A non-numeric entry is treated as 0, so it falls into the range alert below instead
            // of throwing.
            try {
                redAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                redAmount = 0;
            }
            // The allowed range is 10 to 2000 inclusive. "9.5" and "2000.01" show the alert and
            // keep the form open; "10" passes.
            if (redAmount < 10 || redAmount > 2000) {
                CommonOneBtnAlertDialogFragment fragment = CommonOneBtnAlertDialogFragment.newInstance(getResources()
                        .getString(R.string.red_package_alert_content));
                // Any fragment with the same tag is removed first so two alerts never stack.
                FragmentUtil.removeFragmentByTag(getActivity(), "commonOneBtnAlertDialogFragment");
                fragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                return;
            }
        }
        // An empty blessing gets the default text. Because of the trim above, input made only of
        // spaces also counts as empty.
        if ("".equals(blessing)) {
            blessing = "恭喜发财，大吉大利！";
        }
        // Replaces the entry form with the header layout used by the later panels.
        mTexRedPackageamount.setText(amount + "玩币");
        mLlayoutRedPackageRoot.setBackgroundResource(R.drawable.shape_red_package_bg);
        mRlayoutSendRedPackage.setVisibility(View.GONE);
        mTxtRedPackageTitle.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        mTxtSendRedPackage.setVisibility(View.GONE);
        showPayTypeStep();
    }

    /** Switches to the choice of pay method. */
    private void showPayTypeStep() {
        // The height is 200dp converted to pixels; the width is a fraction of the screen, as
        // computed in setDialogSize.
        setDialogSize(0.85, ScreenUtil.dp2px(getActivity(), 200f));
        mLlayoutRedpackagePay.setVisibility(View.GONE);
        mLlayoutPayType.setVisibility(View.VISIBLE);
        mTxtRedPackageTitle.setText("请选择支付方式");
    }

    /**
     * Shows the password grid for the chosen method. It clears earlier digits, rebinds the
     * listener through setPayType so the finished password goes to the right branch, and sets the
     * icon and label. A value outside 0 to 2 leaves the icon and label unchanged.
     */
    private void showPayPasswordStep(int payType) {
        setDialogSize(0.85, ScreenUtil.dp2px(getActivity(), 240f));
        mLlayoutRedpackagePay.setVisibility(View.VISIBLE);
        mLlayoutPayType.setVisibility(View.GONE);
        mTxtRedPackageTitle.setText("请输入支付密码");
        mInputPwdGpv.clearPassword();
        setPayType(payType);
        switch (payType) {
            case 0:
                mImgPayTypeIcon.setImageResource(R.drawable.ic_change);
                mTxtPayType.setText("零钱");
                break;
            case 1:
                mImgPayTypeIcon.setImageResource(R.drawable.ic_pay_zhifubao);
                mTxtPayType.setText("支付宝");
                break;
            case 2:
                mImgPayTypeIcon.setImageResource(R.drawable.ic_pay_wx);
                mTxtPayType.setText("微信");
                break;
        }
    }

    private void setPayType(final int type) {   //setPayType
        payType = type;
        // Each call replaces the listener. type is captured when the listener is made, so the
        // branch taken always follows the latest call rather than a later read of the field.
        mInputPwdGpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Only a complete six-digit entry starts verification.
                if (psw.length() == 6) {
                    verifyPasswordAndPay(psw, type);
                }
            }
        });
    }

    private void verifyPasswordAndPay(final String password, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        // The password is sent only in the form returned by HttpUtil.encrypt.
        params.put("payPassword", HttpUtil.encrypt(password));

        UserService service = new UserService();
        try {
            service.verifyPassword(params, this, new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String result) {
                    // The keyboard is hidden before either payment path starts.
                    HttpUtil.hideSoftInput(getActivity(), mInputPwdGpv);
                    //  密码正确 执行下一句
                    switch (type) {
                        case 0:  //  直接执行接口  不调起
                            sendRedPacketRequest();
                            break;
                        case 1:  //  支付宝
                            requestRechargePay(1);
                            break;
                        case 2:
                            requestRechargePay(2);
                            break;
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    //  密码不正确
                    ToastUtil.showToast(getActivity(), e.getMessage());
                    mInputPwdGpv.clearPassword();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getActivity(), e.getMessage());
        }
    }

    private void focusPasswordInput() {  //  获取焦点
        // Makes the grid focusable, gives it focus and simulates a tap on it.
        mInputPwdGpv.setFocusable(true);
        mInputPwdGpv.setFocusableInTouchMode(true);
        mInputPwdGpv.requestFocus();
        mInputPwdGpv.requestFocusFromTouch();
        mInputPwdGpv.performClick();
    }

    private void sendRedPacketRequest() {    //  发送红包
        // When the host screen tracks a spendable balance, the amount must be strictly below it. A
        // balance of 100 with amount "100" gives 0 and is refused; "99" proceeds. Other host
        // screens skip this check.
        if (getActivity() instanceof RenderRequestActivity
                && ((RenderRequestActivity) getActivity()).balance - Double.parseDouble(amount) <= 0) {
            ToastUtil.showToast(getActivity(), "红包金额大于当前可支付金额");
            dismiss();
            return;
        } else if (getActivity() instanceof RequestRenderActivity
                && ((RequestRenderActivity) getActivity()).remainingBalance - Double.parseDouble(amount) <= 0) {
            ToastUtil.showToast(getActivity(), "红包金额大于当前可支付金额");
            dismiss();
            return;
        }
        // Balance payment uses a single request carrying payer, receiver, amount and blessing. On
        // success it goes through the handler like the other paths.
        Map<String, String> params = new HashMap<>();
        params.put("payCustomerId", FolkApplication.currentUser.customerId);
        params.put("gainCustomerId", gainCustomerId);
        params.put("tradeAmt", amount);
        params.put("redRemark", blessing);
        UserService service = new UserService();
        service.sendRedPacket(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Message msg = new Message();
                msg.what = MSG_PAY_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // On failure the server message appears in an alert and the password is cleared;
                // the handler is not involved.
                CommonOneBtnAlertDialogFragment fragment = CommonOneBtnAlertDialogFragment.newInstance(errorMessage);
                FragmentUtil.removeFragmentByTag(getActivity(), "commonOneBtnAlertDialogFragment");
                fragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                mInputPwdGpv.clearPassword();
            }
        });
    }

    private void requestRechargePay(final int payType) {

        UserService service = new UserService();
        Map<String, String> params = new HashMap<>();
        params.put("payCustomerId", FolkApplication.currentUser.customerId);
        params.put("gainCustomerId", gainCustomerId);
        params.put("tradeAmt", this.amount);
        params.put("postTitle", blessing);

        // The loading dialog covers the order request. Both callbacks dismiss it and set it to
        // null.
        loadingDialog = LoadingDialogFragment.newInstance("请稍等...");
        FragmentUtil.removeFragmentByTag(getActivity(), "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");

        service.sendRedPacketOther(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                loadingDialog = null;
                String comment = "";

                try {
                    // The tradeId under data in the order response becomes the argument to
                    // PayHelper. If parsing throws JSONException, comment keeps its empty value.
                    JSONObject orderInfo = new JSONObject((String) result).optJSONObject("data");
                    comment = orderInfo.get("tradeId") + "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // payType here is the method parameter: 1 for Alipay, 2 for WeChat. The outcome
                // comes back through payCallback.
                if (payType == 1) {

                    payManager.payWithAlipay(comment);

                } else if (payType == 2) {

                    payManager.payWithWechat(comment);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                loadingDialog.dismiss();
                loadingDialog = null;
                ToastUtil.showToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Refreshes rechargeBalance after a successful send. The labels are not updated here.
     */
    private void loadBalance() {
        WalletService service = new WalletService();
        try {
            service.getWallet(FolkApplication.customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleWallet((WalletBean) result);
                }

                void handleWallet(WalletBean result) {
                    String balance = result.rechargeBal;
                    // A null or empty rechargeBal counts as "0" so that parseDouble does not
                    // throw.
                    balance = TextUtils.isEmpty(balance) ? "0" : balance;
                    rechargeBalance = Double.parseDouble(balance);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    ToastUtil.showToast(getActivity(), errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getActivity(), "获取余额失败");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bindArguments();
    }

    private void bindArguments() {
        Bundle args = getArguments();
        // Each factory stores "alert-info". The value "Send" selects the prefilled path; any other
        // value is treated as the receiver id.
        String flag = args.getString("alert-info");
        maxWB = args.getString("maxWB");
        // The labels show either the user's total balance or the maxWB cap.
        if (TextUtils.isEmpty(maxWB)) { //  赋值剩余  totalBal
            mTexMoney.setText("（剩余" + FolkApplication.currentUser.totalBal + "玩币）");
            mTexRedMoney.setText("（剩余" + FolkApplication.currentUser.totalBal + "玩币）");
        } else {
            mTexMoney.setText("（可发" + maxWB + "玩币）");
            mTexRedMoney.setText("（可发" + maxWB + "玩币）");
        }

        if (flag.equals("Send")) {
            amount = args.getString("amount");
            blessing = args.getString("blessing");
            gainCustomerId = args.getString("gainCustomerId");

            if ("".equals(blessing)) {
                blessing = "恭喜发财，大吉大利！";
            }
            mTexRedPackageamount.setText(amount + "玩币");
            mLlayoutRedPackageRoot.setBackgroundResource(R.drawable.shape_red_package_bg);
            // The Send path goes straight to the password panel, skipping amount entry and method
            // choice. The pay type stays at whatever setPayType last set.
            setDialogSize(0.85, ScreenUtil.dp2px(getActivity(), 240f));
            mRlayoutSendRedPackage.setVisibility(View.GONE);
            mTxtRedPackageTitle.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mTxtSendRedPackage.setVisibility(View.GONE);
            mLlayoutRedpackagePay.setVisibility(View.VISIBLE);
            mLlayoutPayType.setVisibility(View.GONE);
            mTxtRedPackageTitle.setText("请输入支付密码");
        } else {
            gainCustomerId = flag;
            // The entry form is narrower: 75% of the screen width and 220dp tall.
            setDialogSize(0.75, ScreenUtil.dp2px(getActivity(), 220f));
        }
    }

    /**
     * weightSpan is a fraction of the screen width, while height is already in pixels. On a
     * 1080px-wide screen, 0.85 gives 918px. Nothing happens while there is no dialog.
     */
    private void setDialogSize(double weightSpan, int height) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * weightSpan);
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Optional. It is called only on the success branch for balance payments.
     */
    private OnPayedListener payedListener;

    public interface OnPayedListener {

        void onPayed(double amount);
    }

    public void setPayedListener(OnPayedListener payedListener) {
        this.payedListener = payedListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
