/*
 * Asks the user to add a bank card before withdrawing to it, and on confirm opens BindActivity on
 * its AddCardNumFragment with the amount and flag given to newInstance. The fragment must be built
 * through newInstance, since onClick reads both values back from the arguments. setListener is
 * optional, and its onComplete fires only on the confirm path, after the activity has been started
 * and the dialog dismissed.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

/**
 * 提现到银行卡时还没有绑定银行卡：提示先添加银行卡，确定后进入添加银行卡（添加后带着可提现金额继续提现）
 */
public class CashYlDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private CashYlListener listener;

    /**
     * alertInfo is stored under alert-info and later sent as the money extra; flag is later sent
     * as the isRechar extra.
     */
    public static CashYlDialogFragment newInstance(String alertInfo, String flag) {
        CashYlDialogFragment fragment = new CashYlDialogFragment();
        Bundle args = new Bundle();
        args.putString("alert-info", alertInfo);
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((TextView) view.findViewById(R.id.txt_common_dialog_title)).setText("您还没有绑定银行卡，请先添加银行卡");
        TextView cancel = (TextView) view.findViewById(R.id.btn_common_dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.btn_common_dialog_confirm);
        cancel.setText("取消");
        confirm.setText("添加银行卡");
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to 80% of the screen width, with the height wrapping the content; for
        // example, a 1080 px wide screen gives 864 px. DialogFragment has built its dialog by
        // onStart, so getDialog() is not null here.
        getDialog().getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                Intent intent = new Intent(getActivity(), BindActivity.class);
                intent.putExtra("class", "AddCardNumFragment");
                intent.putExtra("money", getArguments().getString("alert-info"));
                intent.putExtra("isRechar", getArguments().getString("flag"));
                startActivity(intent);
                // Dismiss runs after startActivity has queued the bind screen, and the listener is
                // told last, so it sees the dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onComplete();
                }
                break;
        }
    }

    public void setListener(CashYlListener listener) {
        this.listener = listener;
    }

    public interface CashYlListener {
        void onComplete();
    }
}
