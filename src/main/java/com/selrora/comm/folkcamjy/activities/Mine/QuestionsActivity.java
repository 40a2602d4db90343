/*
 * Shows the common-questions screen: a title bar with a back button and five topic rows for
 * payment, bank card, balance, red packets and other issues. The hooks set the layout and the
 * title, then initData makes this activity the click listener of all six views. onClick closes the
 * screen on back and otherwise shows a toast with the topic's name. The bound fields must be
 * filled before initListener and initData, which use them without checks.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.ToastUtil;

/**
 * 常见问题
 */
public class QuestionsActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.rlayout_qes_pay)
    RelativeLayout payRlayout;
    @Bind(R.id.rlayout_qes_bank_card)
    RelativeLayout bankRlayout;
    @Bind(R.id.rlayout_qes_money)
    RelativeLayout moneyRlayout;
    @Bind(R.id.rlayout_red_package)
    RelativeLayout packageRlayout;
    @Bind(R.id.rlayout_qes_other)
    RelativeLayout otherRlayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_questions);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("常见问题");
    }

    @Override
    protected void initData() {
        super.initData();
        // The back button is shown explicitly, and all six views route their taps to onClick
        // below.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        payRlayout.setOnClickListener(this);
        bankRlayout.setOnClickListener(this);
        moneyRlayout.setOnClickListener(this);
        packageRlayout.setOnClickListener(this);
        otherRlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button leaves the screen. Each topic row stays on this screen and shows
        // its label as a toast; for example, the bank card row shows 银行卡问题.
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.rlayout_qes_pay:
                ToastUtil.show("支付问题", currentActivity);
                break;
            case R.id.rlayout_qes_bank_card:
                ToastUtil.show("银行卡问题", currentActivity);
                break;
            case R.id.rlayout_qes_money:
                ToastUtil.show("零钱问题", currentActivity);
                break;
            case R.id.rlayout_red_package:
                ToastUtil.show("红包问题", currentActivity);
                break;
            case R.id.rlayout_qes_other:
                ToastUtil.show("其他问题", currentActivity);
                break;
            default:
                break;
        }
    }
}
