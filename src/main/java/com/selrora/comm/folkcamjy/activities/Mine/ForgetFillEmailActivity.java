/*
 * Checks a code sent to the user's security email and, when the server accepts it, opens
 * ForgetNewPwdActivity and closes this screen. initView reads the address from the "email" extra,
 * and initListener shows it in the prompt and wires the clicks and the text watcher. This screen
 * requests no code itself and shows no loading dialog. Its check sends specifier "2" with the
 * email as account.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;

import java.util.HashMap;
import java.util.Map;

public class ForgetFillEmailActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;//标题文字
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;//返回键
    @Bind(R.id.txt_fill_verify)
    TextView mTxtFillVerify;//验证信息提示文字
    @Bind(R.id.edit_phone)
    EditText mEditEmailCode;//验证码的
    @Bind(R.id.btn_next)
    Button mBtnNext;//下一步
    /**
     * Starts as "" and is overwritten in initView from the "email" extra.
     */
    private String email="";
    private UserService accountApi = new UserService();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_foget_fill_email);
    }
    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity must be started with an extras bundle holding "email", since the value is
        // read here with no fallback.
        email = getIntent().getExtras().getString("email");

    }
    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("填写验证码");
        // The address sits inside a font tag, so after Html.fromHtml only the address is drawn in
        // the given color.
        String str = "我们已给您的安全邮箱 <font color='#EE6F1E'>" + email+"</font> 发送了一条验证信息";
        mTxtFillVerify.setText(Html.fromHtml(str));
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        getTxtEdit();
    }
    private void getTxtEdit()
    {
        mEditEmailCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The next button is enabled and given the login style only while the trimmed code
               // is non-empty; otherwise it is disabled and gray.
               if(!TextUtils.isEmpty(mEditEmailCode.getText().toString().trim()))
               {
                   mBtnNext.setBackgroundResource(R.drawable.selector_login_btn);
                   mBtnNext.setEnabled(true);
               }else
               {
                   mBtnNext.setEnabled(false);
                   mBtnNext.setBackgroundResource(R.drawable.shape_txt_gray);
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId())
        {
            case R.id.btn_next:
                //检测验证码的正确性，及跳转重设密码
                 HttpUtil.hideSoftInput(currentActivity, v);
                Map<String,String> params = new HashMap<>();
                // Sends specifier "2" with the email as account and the trimmed code the user
                // typed.
                params.put("specifier","2");
                params.put("account", email);
                params.put("code",mEditEmailCode.getText().toString().trim());
                accountApi.checkSmsCode(params, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((String)result);
                    }
                    // Passes the email under the extra key "phone", then finishes, so pressing
                    // back in ForgetNewPwdActivity does not return here.
                    public void handleSuccess(String result) {
                        //验证码正确跳转
                        Intent intent = new Intent(ForgetFillEmailActivity.this, ForgetNewPwdActivity.class);
                        //传递邮箱账号
                        intent.putExtra("phone", email);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String errorNo, String strMsg) {
                        // On failure only a long toast with the server message appears, and the
                        // screen stays for another try.
                        Toast.makeText(ForgetFillEmailActivity.this,strMsg,Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }
}
