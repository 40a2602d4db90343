/*
 * Shows a prompt with an exchange path and a recharge path, and closes itself when an
 * OnLiveEventMessage arrives on the default EventBus. The isSmall argument chooses the mode. When
 * it is true, the buttons open a RechargeMoneyDialogFragment over this dialog, which stays up
 * until the event arrives. Otherwise the buttons start ConvertActivity or RechargeActivity and
 * dismiss at once. isExchange records the last button tapped so the event handler can pick its
 * toast, and registration in onCreateDialog is paired with unregistration in onDestroyView.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.ConvertActivity;
import com.selrora.comm.folkcamjy.activities.Mine.RechargeActivity;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeWDdialogFragment extends BaseDialogFragment {

    @Bind(R.id.recharge_log_title)
    TextView mRechargeLogTitle;
    @Bind(R.id.recharge_iv_close)
    ImageView mRechargeIvClose;
    @Bind(R.id.recharge_log_content)
    TextView mRechargeLogContent;
    @Bind(R.id.recharge_tv_pay)
    TextView mRechargeTvPay;
    @Bind(R.id.recharge_tv_czpay)
    TextView mRechargeTvCzpay;
    private Long maxWb;
    /**
     * When true, the buttons open a nested amount dialog instead of an activity, and the event
     * handler shows a success toast.
     */
    private boolean isSmall;
    private boolean isExchange;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 80% of the reported screen width, for example 1080 px gives 864, and
                // the height wraps the content; the dialog window exists by onStart.
                int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.80);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recharge_wddialog_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            // Bundle.getLong yields 0 when maxWB is missing, so such a caller lands in the
            // under-60 branch of the exchange button.
            maxWb = bundle.getLong("maxWB");
            isSmall = bundle.getBoolean("isSmall", false);
            if (!TextUtils.isEmpty(title)) {
                mRechargeLogTitle.setText(title);
            }
            String content = bundle.getString("content");
            if (!TextUtils.isEmpty(content)) {
                mRechargeLogContent.setText(content);
            }
        }
    }

    /**
     * ThreadMode.POSTING runs this on whichever thread posted the event, not necessarily the main
     * thread that the method name suggests.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(OnLiveEventMessage message) {
        LogUtil.debug("---------debug----------LiveRecharge4Event----_WarnForWalletFragment-----" + message.getMoney());
        if (message.isLogout()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Toasts appear only in isSmall mode, and the text depends on whether exchange or recharge
        // was the last button tapped.
        if (isExchange && isSmall) {
            ToastUtil.show(getActivity(), "兑换成功!");
        } else if (!isExchange && isSmall) {
            ToastUtil.show(getActivity(), "充值成功!");
        }
        // The state-loss variant is used because the event can arrive after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.recharge_iv_close, R.id.recharge_tv_pay, R.id.recharge_tv_cancel, R.id.recharge_tv_czpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_iv_close:// 关闭
                if (isAdded()) {
                    dismiss();
                }
                break;
            case R.id.recharge_tv_cancel:
                dismiss();
                break;
            case R.id.recharge_tv_pay:// 兑换
                isExchange = true;
                if (isSmall) {
                    // Balances under 60 are refused, and the toast shows maxWb / 10 with integer
                    // division, so 55 shows 5.
                    if (maxWb < 60) {
                        ToastUtil.show(getActivity(), "您的收益余额为 " + (maxWb / 10) + " 少于6元");
                        return;
                    }
                    // The nested dialog gets the balance as its limit, while this dialog stays
                    // open to receive the event.
                    RechargeMoneyDialogFragment.newInstance("请选择兑换玩豆数量", true, maxWb)
                            .show(getActivity().getFragmentManager(), "RechargeMoneyDialogFragment");
                } else {
                    startActivity(new Intent(getActivity(), ConvertActivity.class));
                    dismiss();
                }
                break;
            case R.id.recharge_tv_czpay:// 充值
                isExchange = false;
                if (isSmall) {
                    // Recharge passes 0 as the limit, unlike the exchange path.
                    RechargeMoneyDialogFragment.newInstance("请选择充值金额", false, 0)
                            .show(getActivity().getFragmentManager(), "RechargeMoneyDialogFragment");
                } else {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
