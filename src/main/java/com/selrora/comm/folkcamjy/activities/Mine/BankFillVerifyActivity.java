/*
 * Shows a phone-verification step. It reads the phone number passed in, shows it highlighted in
 * the prompt, starts a countdown on the resend text when that is tapped, and on Next opens
 * BankCardActivity and closes itself.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class BankFillVerifyActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.txt_fill_verify)
    TextView mTxtFillVerify;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.txt_fill_time)
    TextView mTexTime;
    @Bind(R.id.edit_phone)
    EditText mEditCode;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    private String phone;
    private UserService cardApi = new UserService();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bank_fill_verify);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        // The starting Intent must carry extras with a "phone" string; getExtras() returns null
        // when no extras were put, and this line then throws.
        phone = getIntent().getExtras().getString("phone");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("验证手机号");
        // Html.fromHtml renders the phone number in orange (#EE6F1E) inside an otherwise plain
        // sentence.
        mTxtFillVerify.setText(Html.fromHtml("我们已给您的手机号码+86 " + "<font color='#EE6F1E'>" + phone + "</font>" + " 发送了一条验证短信。"));
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_next:
                // 下一步
                Intent intent = new Intent(this, BankCardActivity.class);
                // Passes a "flag" extra of 1 to BankCardActivity; finish() then removes this
                // screen, so pressing back does not return to it.
                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_fill_time:
                // Hands the resend text view to HttpUtil.startCountdown and shows the success
                // toast in the same click.
                HttpUtil.startCountdown(mTexTime);
                ToastUtil.showText("验证码发送成功", currentActivity);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }
}
