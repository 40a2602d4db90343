/*
 * Offers a choice of payout channels in a dialog sized to 85% of the screen width. The zfb row
 * opens CashActivity, and the yl row fetches saved bank cards and then opens either
 * CashYlDialogFragment or BindActivity. The wx row starts a WeChat OAuth check through Umeng's
 * UMShareAPI. The share API is created in initData, the saved mobile number is read in initView,
 * and the newInstance arguments are read in onStart. Activity results are forwarded to the share
 * API so the auth flow can report back through authListener.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CashActivity;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BankCardBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

public class CachDialogFragment extends BaseDialogFragment implements CommonOneBtnAlertDialogFragment.AlertConfirmListener {
    private LoadingDialogFragment loadingDialog;

    private String alertInfo;
    private String mobile;
    private String rechargeFlag;

    private CashListener listener;
    private UMShareAPI shareApi;
    private SHARE_MEDIA shareMedia;
    // 快速点击间隔
    private static final long FAST_CLICK_DELAY = 5000;
    private long lastWxClickTime;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cash_type_dialog_layout, container, false);
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();
        shareApi = UMShareAPI.get(getActivity());
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The empty default means the wx row does nothing until a mobile number has been saved
        // under this key.
        mobile = PrefsUtil.getString(getActivity(), "key_user_mobile", "");
    }

    public static CachDialogFragment newInstance(String alertInfo, String flag) {
        CachDialogFragment fragment = new CachDialogFragment();
        Bundle args = new Bundle();
        args.putString("alert-info", alertInfo);
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a screen 1080 px wide this gives a window 918 px wide; the height wraps the content.
        setDialogWidth(0.85);
        Bundle arguments = getArguments();
        // Filled here, so alertInfo and rechargeFlag stay null until the dialog first starts; they
        // are later passed on as the "money" and "isRechar" extras.
        alertInfo = arguments.getString("alert-info");
        rechargeFlag = arguments.getString("flag");
    }

    private void setDialogWidth(double w) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without a dialog there is no window to resize, so the call does nothing.
            int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * w);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.rlayout_zfb_cash, R.id.rlayout_yl_cash, R.id.rlayout_wx_cash})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.rlayout_zfb_cash:
                Intent cashIntent = new Intent(getActivity(), CashActivity.class);
                cashIntent.putExtra("money", alertInfo);
                cashIntent.putExtra("isRechar", rechargeFlag);
                startActivity(cashIntent);
                dismiss();
                break;
            case R.id.rlayout_yl_cash:
                // This chooser stays open while the bank-card request runs; loadBankCards closes
                // it only when the request succeeds.
                loadBankCards();
                break;
            case R.id.rlayout_wx_cash:
                if (!TextUtils.isEmpty(mobile)) {
                    // A missing WeChat app ends the branch with a toast before any auth attempt.
                    if (!shareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.show(getActivity(), "未安装微信，请安装后再试");
                        break;
                    }
                    if (System.currentTimeMillis() - lastWxClickTime > FAST_CLICK_DELAY) {
                        shareMedia = (SHARE_MEDIA.WEIXIN);
                        // authListener is an instance field set at construction, so it is ready by
                        // the time a tap reaches here; its callbacks only toast the outcome.
                        shareApi.doOauthVerify(getActivity(), shareMedia, authListener);
                    }
                }
                break;
        }
    }

    // Without a saved bank card the bank-card dialog opens, otherwise the cash detail page with the first card.
    public void loadBankCards() {
        // Each call creates a fresh loading dialog and keeps it in the field so either callback
        // below can dismiss it.
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.handleFragmentTag(getActivity(), "dialogFragment");
        }
        new UserService().getWithDrawList(FolkApplication.customerId, getActivity(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String content) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // Only the first parsed card is used: with three saved cards, the second and third
                // are ignored.
                ArrayList<BankCardBean> bankList = BankCardParser.parseBankCards(content);
                if (bankList.size() == 0) {
                    dismiss();
                    // With no cards, this chooser closes and CashYlDialogFragment opens with the
                    // same amount and flag; its completion listener does nothing.
                    CashYlDialogFragment cashYlDialogFragment = CashYlDialogFragment.newInstance(alertInfo, rechargeFlag);
                    FragmentUtil.handleFragmentTag(getActivity(), "cashYlDialogFragment");
                    cashYlDialogFragment.show(getFragmentManager(), "cashYlDialogFragment");
                    cashYlDialogFragment.setListener(new CashYlDialogFragment.CashYlListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    dismiss();
                    // BindActivity receives "cashDetailFragment" under "class", together with the
                    // first card's name, phone, bank address, card number and bank, plus the
                    // amount and flag.
                    Intent intent = new Intent(getActivity(), BindActivity.class);
                    intent.putExtra("class", "cashDetailFragment");
                    intent.putExtra("money", alertInfo);
                    intent.putExtra("name", bankList.get(0).name);
                    intent.putExtra("tel", bankList.get(0).bankMobile);
                    intent.putExtra("address", bankList.get(0).openBankAdr);
                    intent.putExtra("card", bankList.get(0).bankCardNo);
                    intent.putExtra("openBank", bankList.get(0).openBank);
                    intent.putExtra("isRechar", rechargeFlag);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(String code, String content) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // On failure the loading dialog closes but the chooser stays open, so the user can
                // pick again.
                ToastUtil.show(CachDialogFragment.this.getActivity(), content);
            }
        });
    }

    public void setListener(CashListener listener) {
        this.listener = listener;
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getActivity(), "授权成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getActivity(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onConfirm() {
        // Invoked through the AlertConfirmListener interface; it opens WeChat's launcher screen
        // through an explicit component, or shows a toast when the app is absent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        if (iwxapi.isWXAppInstalled()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets WeChat start in its own task; any result with request code 0 then
            // passes through onActivityResult below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);

        } else {
            ToastUtil.show(getActivity(), "微信未安装");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the timestamp lets the first WeChat tap after returning to this screen pass the
        // interval check.
        lastWxClickTime = 0;
    }

    // 微信授权的依托于activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the doOauthVerify flow started from the wx row would not
        // deliver its result to authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public interface CashListener {
        void onCashDone();
    }
}
