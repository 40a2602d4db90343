/*
 * Shows an alert whose message and mode come from newInstance arguments: the "alert-info" text and
 * an int "type". initData shows the confirm text button in place of the OK image only for type 10.
 * initView fills the title and wires the confirm click, and onStart sizes the window. The confirm
 * button runs an optional ActionCallback and then closes, so setConfirmListener has to be called
 * before the user taps for the callback to run.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

public class InfoAlertDialogFragment extends BaseDialogFragment {

    @Bind(R.id.txt_alert_dialog_title)
    TextView mTxtAlertDialogTitle;
    @Bind(R.id.btn_alert_dialog_confirm)
    TextView mBtnConfirm;
    /**
     * Optional; when null, confirm only dismisses the dialog.
     */
    private ActionCallback mConfirmListener;
    @Bind(R.id.img_ok)
    ImageView mImgOk;

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_info_alert, container, false);
    }

    public void setConfirmListener(ActionCallback actionCallback) {
        this.mConfirmListener = actionCallback;
    }

    public static InfoAlertDialogFragment newInstance(String alertInfo, int type) {
        InfoAlertDialogFragment fragment = new InfoAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alert-info", alertInfo);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != getArguments()) {
            // getInt yields 0 when "type" is missing, so only an explicit 10 swaps the controls;
            // any other type keeps the visibility the layout declares.
            if (getArguments().getInt("type") == 10) {
                mBtnConfirm.setVisibility(View.VISIBLE);
                mImgOk.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // Without an "alert-info" value the title keeps whatever text the layout gives it.
        if (getArguments().getString("alert-info") != null) {
            mTxtAlertDialogTitle.setText(getArguments().getString("alert-info"));
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // attached.
                if (mConfirmListener != null) {
                    mConfirmListener.execute();
                }
                InfoAlertDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        // Width is 70% of the screen, e.g. 756 px on a 1080 px screen, with height wrapping the
        // content.
        super.onStart();
        // 更改弹出框大小
        getDialog().getWindow().setLayout(
                (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
