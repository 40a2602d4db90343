/*
 * Shows a submitted withdrawal using the extras CashActivity sends. initLayout sets the layout and
 * initView wires the back and next buttons. initListener fills in the account, the amount, the fee
 * and their difference, rounded to two places. Both buttons simply close the screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

import java.math.BigDecimal;

/**
 * 提现 申请中
 */
public class CashDetailActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.txt_cash_name)
    TextView mName;
    @Bind(R.id.txt_cash_amt)
    TextView mAmt;
    @Bind(R.id.txt_cash_shouxu)
    TextView mShouxu;
    @Bind(R.id.txt_cash_now)
    TextView mNowMoney;
    @Bind(R.id.txt_cash_card)
    TextView mCashCardTex;
    private String flag;
    @Override
    public void initLayout() {
        setContentView(R.layout.fragment_cash_detail_ali);
    }

    @Override
    protected void initView() {
        mTxtTitleBarTitle.setText("");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mName.setText(getIntent().getExtras().getString("name"));
        // The difference is rounded half up to two places. For example, an actualAmt of "298.5"
        // and a serve_fee of "1.5" give 297.0.
        float ava = Float.valueOf(getIntent().getExtras().getString("actualAmt") + "")
                - Float.valueOf(getIntent().getExtras().getString("serve_fee") + "");
        BigDecimal b = new BigDecimal(ava);
        float afterFeeNow = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        mAmt.setText(getIntent().getExtras().getString("actualAmt") + "");
        mShouxu.setText(getIntent().getExtras().getString("serve_fee") + "");
        mNowMoney.setText(afterFeeNow + "");
        flag = getIntent().getExtras().getString("flag");
        // CashActivity sends flag "1", so only a caller that passes "2" reaches this branch.
        if("2".equals(flag)){
            mCashCardTex.setText("");//若是银行卡
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both buttons only call finish, which returns to whatever screen is below. The form
            // itself was already finished.
            case R.id.btn_next://提现审核中
                finish();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

}
