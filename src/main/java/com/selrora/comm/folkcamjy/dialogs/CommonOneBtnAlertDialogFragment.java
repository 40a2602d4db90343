/*
 * Shows a one-button alert with a title. newInstance puts the title in the arguments, initView
 * copies it into the bound text view, and onStart sets the window to 75% of the screen width. A
 * confirm tap reaches setClickListener, which calls the AlertConfirmListener given through
 * setListener, if any, and then dismisses.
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
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

public class CommonOneBtnAlertDialogFragment extends BaseDialogFragment {

    @Bind(R.id.txt_common_alert_dialog_title)
    TextView mTxtTitle;
    private String title;
    private AlertConfirmListener listener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_alert_dialog_layout, container, false);
    }

    public static CommonOneBtnAlertDialogFragment newInstance(String title) {
        CommonOneBtnAlertDialogFragment fragment = new CommonOneBtnAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // A null title leaves the layout's own text in place and the title field null.
        if (getArguments().getString("title") != null) {
            title = getArguments().getString("title");
            mTxtTitle.setText(title);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // On a screen 720 pixels wide the window is (int)(720 * 0.75) = 540 pixels wide, with the
        // height wrapping the content.
        getDialog().getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.btn_common_alert_dialog_confirm)
    public void setClickListener(View v){
        switch (v.getId()){
            case R.id.btn_common_alert_dialog_confirm:
                // The listener runs before dismiss, while the dialog is still showing; with no
                // listener set the tap only closes it.
                if(listener != null){
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setListener(AlertConfirmListener listener) {
        this.listener = listener;
    }

    public interface AlertConfirmListener{
        public void onConfirm();
    }
}
