/*
 * Asks for the SMS code sent to a phone number and checks it with the server before moving on to
 * SetPwdActivity. initView reads the number from the "phone" extra. initListener then shows it in
 * the prompt, wires clicks and the text watcher, and requests a code at once, so opening the
 * screen sends an SMS. Tapping mTexTime requests another code, and tapping next checks the one
 * entered. Both requests show a loading dialog and send specifier "0" with the phone as account.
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

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FillVerifyActivity extends BaseActivity{
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.txt_fill_verify)
    TextView mTxtFillVerify;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    //倒计时
    @Bind(R.id.txt_fill_time)
    TextView mTexTime;
    @Bind(R.id.edit_phone)
    EditText mEditCode;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;//返回键

    /**
     * One UserService instance serves both the send request and the check request.
     */
    private UserService accountApi = new UserService();
    /**
     * Set in initView. It must be filled before initListener puts it in the prompt and sends the
     * first code request.
     */
    private String phone;
    private LoadingDialogFragment loadingDialog;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_fill_verify);
    }
    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity must be started with an extras bundle holding "phone", since the value is
        // read here with no fallback.
        phone = getIntent().getExtras().getString("phone");

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("填写验证码");

        // The number sits inside a font tag, so after Html.fromHtml only the number is drawn in
        // the given color.
        String str = "我们已给您的手机号码+86 <font color='#EE6F1E'>" + phone
                + "</font> 发送了一条验证短信。";
        mTxtFillVerify.setText(Html.fromHtml(str));
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // The watcher and all click listeners are in place before the first code request goes out.
        getTxtEdit();
        sendVerifyCode();
    }
    private void getTxtEdit()
    {
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The next button is enabled and given the login style only while the trimmed text
               // is non-empty. Typing only spaces keeps it disabled with the gray shape.
               if(!TextUtils.isEmpty(mEditCode.getText().toString().trim()))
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
        // The keyboard is hidden on every click, including back, before the click is dispatched.
        HttpUtil.hideSoftInput(currentActivity, v);
        switch (v.getId())
        {
            case R.id.btn_next:
                checkVerifyCode();
                break;
            case R.id.txt_fill_time:
                sendVerifyCode();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * 填写验证码
     */
    private void checkVerifyCode() {
        final String code = mEditCode.getText().toString().trim();
        // This check repeats the watcher's rule, so an empty code produces only a toast and no
        // request.
        if(StringUtils.isEmpty(code))
        {
            ToastUtil.showMessage(currentActivity,"验证码不能为空");
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Uses the same specifier "0" and phone account as the code request in
        // sendVerifyCode.
        params.put("specifier","0");
        params.put("account", phone);
        params.put("code", code);
        // Each call stores a new dialog in the field, and the callbacks dismiss whichever dialog
        // the field holds when they run.
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        if (!loadingDialog.isAdded() && loadingDialog != null) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.removeFragment(currentActivity, "dialogFragment");
        }
        accountApi.checkSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
               handleSuccess((String)result);
            }
            // Passes the phone and the accepted code to SetPwdActivity. This screen is not
            // finished, so pressing back there returns here.
            public void handleSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                //验证码正确跳转
                Intent intent = new Intent(FillVerifyActivity.this, SetPwdActivity.class);
                //传递参数，接手机号，验证码
                intent.putExtra("phone", phone);
                // code is final, which lets this callback read the value that was checked.
                intent.putExtra("code",code);
                startActivity(intent);
            }

            @Override
            public void onFailed(String errorNo, String strMsg) {
                // On failure the dialog closes and the server message is shown, while the entered
                // code stays so the user can correct it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showMessage(currentActivity,strMsg);
            }
        });
    }

    /**
     * Asks the server through sendSmsCode to send a code to phone. Success starts the countdown on
     * mTexTime; failure toasts the server message.
     */
    private void sendVerifyCode()
    {
        // Follows the same dialog pattern as checkVerifyCode, with a different message.
        loadingDialog = LoadingDialogFragment.newInstance("请等待...");
        if (!loadingDialog.isAdded() && loadingDialog != null) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.removeFragment(currentActivity, "dialogFragment");
        }
        Map<String,String> params = new HashMap<>();
        params.put("specifier","0");
        params.put("account",phone);
        accountApi.sendSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((String)result);
            }
            public void handleSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The countdown runs on mTexTime, the same view whose click calls sendVerifyCode
                // again.
                HttpUtil.startCountDown(mTexTime);
            }

            @Override
            public void onFailed(String errorNo, String strMsg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showMessage(FillVerifyActivity.this,strMsg);
            }
        });
    }

}
