/*
 * Asks the user to confirm exchanging a bean count for a money amount. newInstance stores both
 * values as strings, and each onStart sizes the window and renders a sentence with the two numbers
 * formatted and colored through HTML. Back presses and outside taps cannot close the dialog, so
 * only its buttons do. Cancel just dismisses, while confirm first calls the
 * ConvertConfirmListener, if set, then dismisses.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.text.DecimalFormat;

public class ConvertDialogFragment extends BaseDialogFragment {

    @Bind(R.id.txt_convert_dialog_money)
    TextView mConMey;
    ConvertConfirmListener listener = null;
    private static final String TAG = ConvertDialogFragment.class.getName();

    public void setListener(ConvertConfirmListener listener) {
        this.listener = listener;
    }

    private String money;
    private String beanCount;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.convert_dialog_layout,container,false);
    }

    /**
     * wd is stored under the "wd" key and read back in onStart as the bean count.
     */
    public static ConvertDialogFragment newInstance(String money,String wd) {
        ConvertDialogFragment fragment = new ConvertDialogFragment();
        Bundle args = new Bundle();
        args.putString("money",money);
        args.putString("wd",wd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window gets 0.85 of the screen width, e.g. (int)(1080 * 0.85) = 918 pixels.
        setDialogWidth(0.85, (int)(ScreenUtil.getScreenWidth(getActivity()) * 0.4));
        Bundle bundle = getArguments();
        money = bundle.getString("money");
        beanCount = bundle.getString("wd");
        // Both strings go through Float.valueOf, which throws on null or non-numeric text. "100"
        // formatted with "0.0" gives "100.0", and "12.5" with "0.00" gives "12.50"; DecimalFormat
        // rounds half-even by default.
        DecimalFormat myFormatterBcount = new DecimalFormat("0.0");
        DecimalFormat myFormatterMcount = new DecimalFormat("0.00");
        mConMey.setText(Html.fromHtml("是否花费 "+"<font color=#d55645>"+ myFormatterBcount.format(Float.valueOf(beanCount))+"</font>"+" 个玩豆提现 "+"<font color=#ff4500>"+myFormatterMcount.format(Float.valueOf(money))+"</font>"+" 元？"));
    }

    /**
     * Does nothing when the fragment has no dialog; otherwise it sets the window width to n times
     * the screen width and lets the height wrap.
     */
    private void setDialogWidth(double n, int i) {
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.getWindow().setLayout((int)(ScreenUtil.getScreenWidth(getActivity()) * n), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setCancelable(false);
    }

    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismiss();
                break;

            case R.id.btn_common_dialog_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface ConvertConfirmListener {
        public void onConfirm();
    }
}
