/*
 * Collects an amount and an optional remark and sends them through UserService.sendRedPacket to
 * the customer named in the arguments. newInstance packs the target id and both balances into
 * arguments. onStart reads them back, shows the hint and sizes the window each time the dialog
 * starts. A tap on the send view validates the amount and checks the host activity's balance. It
 * then either opens RechargeWDdialogFragment in small mode and closes, or posts the request and
 * reports success to the SendListener.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.OneToOne.RenderRequestActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestRenderActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class RedPayDialogFragment extends BaseDialogFragment implements View.OnClickListener {



    @Bind(R.id.txt_send_red_package)
    TextView mTvSendPackage;
    @Bind(R.id.edit_red_package_amount)
    EditText mEditRedPackageAmount;
    @Bind(R.id.edit_red_package_blessing)
    TextView mTvmaxWB;
    @Bind(R.id.red_package_bless)
    EditText mEdtBless;
    private String amount;
    private long maxWb;
    private String gainCustomerId;
    private String maxWd;
    /**
     * Set before the request and cleared in both callbacks, so taps during a pending request are
     * ignored.
     */
    private boolean sending;
    private SendListener listener;


    public static RedPayDialogFragment newInstance(String gainCustomerId, String maxWd, long maxWb) {
        RedPayDialogFragment dialogFragment = new RedPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("maxWD", maxWd);
        bundle.putLong("maxWB", maxWb);
        bundle.putString("gainCustomerId", gainCustomerId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read here rather than in initData, so this runs again on every start,
        // after the dialog window exists.
        bindArguments();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout params are not applied;
        // setWindowSize supplies the size instead.
        return inflater.inflate(R.layout.red_pay_render_dialog, null);
    }

    @Override
    protected void initData() {
        mTvSendPackage.setOnClickListener(this);
    }

    // 读取参数,显示可用玩豆并设置对话框大小
    private void bindArguments() {
        Bundle bundle = getArguments();
        maxWd = bundle.getString("maxWD");
        maxWb = bundle.getLong("maxWB", 0);
        gainCustomerId = bundle.getString("gainCustomerId");
        mTvmaxWB.setText("温馨提示: 当前可用玩豆 " + maxWd + " 个");
        // Width is 75% of the screen width, and height is fixed at 220 dp converted to pixels.
        setWindowSize(0.75, ScreenUtil.dpToPx(getActivity(), 220.0F));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send_red_package:
                amount = mEditRedPackageAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show(getActivity(), "请输入玩豆数量");
                } else {
                    int amount1;
                    try {
                        // Non-numeric text or text beyond the int range falls back to 0, which
                        // then fails the range check with the same toast.
                        amount1 = Integer.parseInt(amount);
                    } catch (NumberFormatException e) {
                        amount1 = 0;
                    }
                    // Accepts 10 to 2000 inclusive, so 9 and 2001 are rejected.
                    if (amount1 >= 10 && amount1 <= 2000) {
                        sendRedPackage(amount1);
                    } else {
                        ToastUtil.show(getActivity(), "请输入玩豆数量10-2000");
                    }
                }
                break;
        }
    }

    /**
     * 根据屏幕宽度百分比设置对话框大小
     */
    private void setWindowSize(double widthPercent, int maxHeight) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * widthPercent);

            window.setLayout(width, maxHeight);
        }
    }


    /**
     * 发送红包请求
     */
    private void sendRedPackage(final int coins) {
        //如果输入玩豆大于当前可用的玩豆数量,发起充值
        if (getActivity() instanceof RenderRequestActivity) {
            // Proceeds only while balance - coins stays above zero. Balance 100 with coins 100
            // gives 0, which opens the recharge dialog and closes this one.
            if (((RenderRequestActivity) getActivity()).balance - coins <= 0) {
                ToastUtil.show(getActivity(), "输入玩豆大于当前可用玩豆");
                showRechargeDialog();
                dismiss();
                return;
            }
        }
        // The same check runs against remainingBalance when the host is RequestRenderActivity; any
        // other host skips both checks.
        if (getActivity() instanceof RequestRenderActivity) {
            if (((RequestRenderActivity) getActivity()).remainingBalance - coins <= 0) {
                ToastUtil.show(getActivity(), "输入玩豆大于当前可用玩豆");
                showRechargeDialog();
                dismiss();
                return;
            }
        }
        if (sending) {
            return;
        }
        sending = true;
        String trim = mEdtBless.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            // An empty remark is replaced by a default blessing before sending.
            trim = "恭喜发财,大吉大利";
        }
        final String remarks = trim;
        Map<String,String> map = new HashMap<>();
        map.put("payCustomerId",FolkApplication.customerId);
        map.put("gainCustomerId",gainCustomerId);
        // tradeAmt carries the trimmed text as typed, not the parsed coins value, so input 0050 is
        // sent as 0050.
        map.put("tradeAmt",amount);
        map.put("redRemark",remarks);
        map.put("orderId","");
        UserService lImpl = new UserService();
        lImpl.sendRedPacket(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so the call must deliver a String on success.
                onSendSuccess((String) result);
            }

            public void onSendSuccess(String result) {
                sending = false;
                if (listener != null) {
                    // The listener receives the parsed coins value.
                    listener.onRedPacketSent(coins);
                }
                dismiss();
            }

            @Override
            public void onFailed(String code, String result) {
                sending = false;
                // Failure shows the result text and closes the dialog, so the entered amount and
                // remark are discarded.
                ToastUtil.show(getActivity(), result);
                dismiss();
            }
        });
    }


    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public interface SendListener {
        void onRedPacketSent(int coins);
    }


    private void showRechargeDialog() {
        RechargeWDdialogFragment rechargeWDdialogFragment = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSmall", true);
        // isSmall true makes the recharge dialog open its nested amount dialogs, and maxWb becomes
        // its exchange limit. No title is passed, so the layout's title stays.
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        bundle.putLong("maxWB", maxWb);
        rechargeWDdialogFragment.setArguments(bundle);
        rechargeWDdialogFragment.show(getFragmentManager(), "RechargeWDdialogFragment");
    }
}
