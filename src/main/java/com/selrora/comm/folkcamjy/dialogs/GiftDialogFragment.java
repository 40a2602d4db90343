/*
 * Shows one of two panels, chosen by an "info" string, and routes taps on four image buttons to
 * the login screen, to phone binding, or to a plain close. newInstance stores the string in the
 * arguments. onStart reads it into mInfo, sizes the window and toggles the panels, so the click
 * handler sees the value only after onStart has run. A private sendGift path shows a loading
 * dialog while ClaimPrizeApi binds a phone number. It closes both dialogs on success, and on
 * failure it closes the loading dialog and shows the message in a toast.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BindTelVerActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.account.ClaimPrizeApi;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class GiftDialogFragment extends BaseDialogFragment {

    @Bind(R.id.rlayout_dialog_other)
    RelativeLayout mRlayoutOther;
    /**
     * Set in onStart from the "info" argument; null before that and whenever no value was passed.
     */
    private String mInfo;
    @Bind(R.id.layout_gift_dialog)
    RelativeLayout mLayoutDialog;
    private LoadingDialogFragment mLoadingDialog;
    private ClaimPrizeApi mGiftRequest;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_dialog_layout, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog window exists by then; e.g. a 1080 px wide
        // screen gives a 918 px wide window (0.85 × 1080) with content height.
        setDialogWidth(0.85, (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.6));
        mInfo = getArguments().getString("info");
        // Comparing against the literals keeps a null info safe: null, like any value other than
        // "1" or "0", falls to the gift panel.
        if ("1".equals(mInfo) || "0".equals(mInfo)) {
            mRlayoutOther.setVisibility(View.VISIBLE);
            mLayoutDialog.setVisibility(View.GONE);
        } else {
            mRlayoutOther.setVisibility(View.GONE);
            mLayoutDialog.setVisibility(View.VISIBLE);
        }
    }

    public static GiftDialogFragment newInstance(String info) {
        GiftDialogFragment fragment = new GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.img_dialog_gift_btn, R.id.img_dialog_other_finsh, R.id.img_dialog_gift_ohter_btn, R.id.img_dialog_other_finsh1})
    public void setOnClickListener(View view) {
        // The two close buttons only dismiss. The gift button opens LoginActivity, then dismisses.
        // The other-panel button opens BindTelVerActivity with flag "1" only when mInfo is "1";
        // for "0" it just dismisses.
        switch (view.getId()) {
            case R.id.img_dialog_other_finsh1:
            case R.id.img_dialog_other_finsh:
                GiftDialogFragment.this.dismiss();
                break;
            case R.id.img_dialog_gift_btn:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                GiftDialogFragment.this.dismiss();
                break;
            case R.id.img_dialog_gift_ohter_btn:
                if ("1".equals(mInfo)) {
                    Intent intent = new Intent(getActivity(), BindTelVerActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                    GiftDialogFragment.this.dismiss();
                } else {
                    GiftDialogFragment.this.dismiss();
                }
                break;
        }
    }

    /**
     * 领取礼物
     */
    private void sendGift(String loginTel) {
        // The loading dialog is recorded under the tag "dialogFragment" and is shown only when it
        // is not already added, so it is not attached twice.
        mLoadingDialog = LoadingDialogFragment.newInstance("处理中...");
        FragmentUtil.recordFragment(getActivity(), "dialogFragment");
        if (mLoadingDialog != null && !mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getFragmentManager(), "dialogFragment");
        }
        try {
            mGiftRequest = new ClaimPrizeApi();

            // The success path casts the result to String and closes the loading dialog, then this
            // dialog. The failure path closes only the loading dialog, keeps this one open and
            // toasts the server message.
            mGiftRequest.bindMobileForOthers("", "" + FolkApplication.currentUser.customerId, loginTel,
                    getActivity(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((String) data);
                        }

                        /**
                         * 处理领取大礼包
                         */
                        public void handleSuccess(String resultCode) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            GiftDialogFragment.this.dismiss();

                        }

                        @Override
                        public void onFailed(String code, String message) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            ToastUtil.show(getActivity(), message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Window width is factor times the screen width and height wraps the content; when getDialog
     * returns null, nothing is changed.
     */
    private void setDialogWidth(double factor, int dialogMaxWidth) {
        // 更改弹出框大小
        Dialog mDialog = getDialog();
        if (null != mDialog) {
            mDialog.getWindow().setLayout(
                    (int) (ScreenUtil.getScreenWidth(getActivity()) * factor),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
