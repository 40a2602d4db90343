/*
 * Shows a non-cancelable dialog that asks the user to confirm a mobile number; confirming requests
 * an SMS code for it through UserService. newInstance stores the number in the arguments, and
 * initData reads it back into the text view. The shared click handler either dismisses the dialog
 * or sends the request. The request's callback closes the dialog and, on success, notifies the
 * optional BindListener.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindMobileDialogFragment extends BaseDialogFragment {
    private static final String TAG = BindMobileDialogFragment.class
            .getName();
    private BindListener listener;
    @Bind(R.id.txt_mobile)
    TextView mTxtMobile;

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.bind_mobile_dialog_layout, container,
                false);
        return rootView;
    }

    /**
     * Use this factory rather than the constructor: initData and the confirm branch both read the
     * "mobile" argument and would fail without arguments.
     */
    public static BindMobileDialogFragment newInstance(String mobile) {
        BindMobileDialogFragment fragment = new BindMobileDialogFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the display gets the +86 prefix; the request below sends the raw stored number.
        // Disabling cancel leaves the two buttons as the only way to close the dialog.
        mTxtMobile.setText("+86" + getArguments().getString("mobile"));
        setCancelable(false);
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                Map<String, String> map = new HashMap<>();
                map.put("specifier", "3");
                map.put("account", getArguments().getString("mobile"));
                // The callback dismisses the dialog on both outcomes; on failure it toasts the
                // server's message text instead of notifying the listener.
                new UserService().sendSmsCode(map, BindMobileDialogFragment.this, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        dismiss();
                        if (listener != null)
                            listener.onBound();
                    }

                    @Override
                    public void onFailed(String code, String content) {
                        dismiss();
                        ToastUtil.show(getActivity(), content);
                    }
                });
                break;
        }

    }

    /**
     * Set through setListener; its single method runs only after sendSmsCode reports success, and
     * not at all if no listener was set.
     */
    public interface BindListener {
        /**
         * 绑定手机号成功
         */
        void onBound();
    }
}
