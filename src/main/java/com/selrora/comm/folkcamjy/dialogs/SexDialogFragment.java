/*
 * Shows a two-button confirmation dialog that back presses and outside taps cannot close. Its
 * message is picked in onStart from the "info" argument. Cancel only dismisses the dialog. Confirm
 * first calls the ConfirmListener, if one is set, and then dismisses.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

public class SexDialogFragment extends BaseDialogFragment {
    private static final String TAG = SexDialogFragment.class.getName();
    @Bind(R.id.txt_convert_dialog_money)
    TextView mConMey;
    @Bind(R.id.btn_common_dialog_confirm)
    Button mConfirm;
    private String mInfo;
    /**
     * This field is package-private and null until setConfirmListener is called. With no listener,
     * confirm only closes the dialog.
     */
    ConfirmListener mListener = null;

    public void setConfirmListener(ConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.convert_dialog_layout, container, false);
    }

    public static SexDialogFragment newInstance(String jinfo) {
        SexDialogFragment fragment = new SexDialogFragment();
        Bundle args = new Bundle();
        args.putString("info", jinfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window becomes 85% of the screen width with a height that wraps the content; the
        // second argument plays no part in the sizing.
        setDialogWidth(0.85, (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.4));

        // The argument is read again on every onStart, so the message and button label are reset
        // each time the dialog becomes visible.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mInfo = bundle.getString("info");
        }
        // Only an exact match with "BindTelVerAcitvity" picks the first message. Any other value,
        // including a missing argument that leaves mInfo null, picks the second.
        mConMey.setText(("BindTelVerAcitvity".equals(mInfo)) ? "您确定放弃领取吗？" : "选择性别后将不能修改");
        mConfirm.setText("确定");
    }

    private void setDialogWidth(double widthPr, int hig) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            // For example, on a 720-pixel-wide screen widthPr 0.85 gives a 612-pixel window.
            dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * widthPr), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // With cancelable off, the back key and taps outside the window do not close the dialog;
        // only the two buttons do.
        setCancelable(false);
    }

    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                // The listener from setConfirmListener, if one is set, is called first. The
                // dialog dismisses itself after the callback.
                if (mListener != null) mListener.onConfirm();
                dismiss();
                break;
        }
    }

    /**
     * Called on the confirm tap, before the dialog dismisses itself.
     */
    public interface ConfirmListener {
        public void onConfirm();
    }
}
