/*
 * Dialog shown when the wallet balance is too low. It fills a tip text from its arguments, sizes
 * itself on start, and closes when cancel is tapped or when a LiveRecharge4Event arrives on the
 * event bus. The bus registration made in onCreateDialog is released in onDestroyView, so the
 * dialog listens only while its view lifecycle is alive. The base class binds the views before
 * initData runs, which is what makes mTvTips usable there.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.bean.EventMessage.LiveRecharge4Event;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain:钱包不足弹窗
 */
public class _WarnForWalletFragment extends BaseDialogFragment {
    @Bind(R.id.txt_red_package_title_label)
    TextView mTxtRedPackageTitleLabel;
    @Bind(R.id.edit_red_package_blessing)
    TextView mTvTips;
    @Bind(R.id.tv_warn_tip)
    RelativeLayout mTvWarnTip;
    @Bind(R.id.txt_cancle_package)
    TextView mTxtCanclePackage;
    @Bind(R.id.txt_send_red_package)
    TextView mTxtSendRedPackage;
    @Bind(R.id.llayout_red_package_root)
    LinearLayout mLlayoutRedPackageRoot;

    private String recipientName;
    private String tipText;


    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog window exists by then. Width is 83% of the
        // screen width, so a 1080 px screen gives 896 px, and height is a fixed 160 dp converted
        // to pixels.
        setDialogSize(.83d, ScreenUtil.dip2px(getActivity(), 160.0F));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This pairs with the unregister call in onDestroyView; without it, the bus would keep a
        // reference to a dismissed dialog.
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warn_forwallet, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            recipientName = bundle.getString("name");
            // Any non-empty "text" argument selects a fixed recharge message; the text value
            // itself is never shown.
            if (!TextUtils.isEmpty(bundle.getString("text"))) {
                mTvTips.setText("您的余额不足发送红包,请先充值");
            }
            int time = bundle.getInt("time", 0);
            // This is checked after the text case, so a non-zero "time" wins: with time 5 the tip
            // warns of a disconnect within 5 minutes.
            if (time != 0) {
                mTvTips.setText("您的余额不足,将在 " + time + " 分钟内被断开!");
            }

        }
    }


    @OnClick({R.id.txt_cancle_package, R.id.txt_send_red_package})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_send_red_package:
                break;
            case R.id.txt_cancle_package:
                dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public  void onEventMainThread(LiveRecharge4Event rechargeEvent) {
        LogUtil.debug("---------debug----------LiveRecharge4Event----_WarnForWalletFragment-----" + rechargeEvent.getRechargeMoney());
        // isAdded keeps the dialog from being dismissed once it is no longer attached, since the
        // event can arrive after the dialog has closed.
        if (isAdded())dismiss();

    }

    private void setDialogSize(double widthFraction, int heightFraction) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * widthFraction), heightFraction);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
