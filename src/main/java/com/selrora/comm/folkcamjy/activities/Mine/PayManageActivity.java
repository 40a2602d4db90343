/*
 * Shows the payment management screen: a title bar with a back button and two rows, one for
 * changing the payment password and one for a forgotten one. The overridden hooks set the layout,
 * the title text and the click listeners, and onClick routes each tap by view id. The bound fields
 * must be filled before initListener and initData run, since both use them without null checks.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

/**
 * 支付管理
 */
public class PayManageActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.rlayout_pay_alter_pwd)
    RelativeLayout alterPwdRlayout;
    @Bind(R.id.rlayout_pay_forget_pwd)
    RelativeLayout forgetPwdRlayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pay_manage);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("支付管理");
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity itself is the listener for all three views, so its onClick below handles
        // every tap.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        alterPwdRlayout.setOnClickListener(this);
        forgetPwdRlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button closes this screen, and the change row opens AlterPayPwdActivity with no
        // extras.
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.rlayout_pay_alter_pwd://修改支付密码
                openActivity(currentActivity, AlterPayPwdActivity.class);
                break;
            case R.id.rlayout_pay_forget_pwd://忘记支付密码
                // The forgot row opens BindActivity instead of a dedicated screen, passing the
                // string extra "class" with the value "ForgetPayPwdFragment".
                Intent intent = new Intent(currentActivity, BindActivity.class);
                intent.putExtra("class", "ForgetPayPwdFragment");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
