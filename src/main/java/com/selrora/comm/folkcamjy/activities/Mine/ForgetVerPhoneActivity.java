/*
 * Checks a phone number against a code drawn locally into an image before opening
 * ForgetFillVerifyActivity with that number. initListener wires the clicks, draws a random code
 * into mTexVerCode and keeps its text in verCode. A text watcher on both inputs enables the next
 * button only while both hold text. Pressing next compares the typed code with verCode, ignoring
 * case. On a match it forwards the trimmed phone and closes; tapping the image draws a new code.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.Code;

/**
 * 验证手机号
 */
public class ForgetVerPhoneActivity extends BaseActivity {
    private UserService holder = new UserService();
    /**
     * Holds the text of the code currently shown in mTexVerCode; both places that draw a new image
     * reset it right after, so the two stay paired.
     */
    private String verCode;


    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.edit_ver_code)
    EditText mEditVerCode;
    @Bind(R.id.txt_ver_code)
    ImageView mTexVerCode;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ver_phone);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("验证手机号");
        mBtnNext.setOnClickListener(this);
        mTexVerCode.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTexVerCode.setImageBitmap(Code.getInstance().createBitmap()); // 获取随机生成的验证码并显示在图片上
        // getCode is read after createBitmap, so verCode holds the code of the bitmap that was
        // just shown, not the previous one.
        verCode = Code.getInstance().getCode(); // 得到图片上验证码的字符串
        // Until the user first edits either field, the next button keeps whatever enabled state
        // and background the layout gives it.
        initTextWatcher();
    }

    private void initTextWatcher() {
        // The next button is enabled only when both the phone and the code field are non-blank
        // after trimming. The check runs on edits to either field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone field holding only spaces trims to "" and counts as empty, so typing a
                // code alone still leaves the button disabled and gray.
                if (TextUtils.isEmpty(mEditPhone.getText().toString().trim()) || TextUtils.isEmpty(mEditVerCode.getText().toString().trim())) {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.shape_txt_gray);
                } else {
                    mBtnNext.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mEditVerCode.addTextChangedListener(watcher);
        mEditPhone.addTextChangedListener(watcher);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This call runs for every click on this screen, before the switch on the view id.
        HttpUtil.onViewClicked(currentActivity, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_next:
                String phone = mEditPhone.getText().toString().trim();
                // The match ignores case, so typing "ab3x" accepts a drawn "AB3X"; a wrong entry
                // keeps the same image and code, so the user can try again.
                if (mEditVerCode.getText().toString().trim().equalsIgnoreCase(verCode)) {
                    intent = new Intent(this, ForgetFillVerifyActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so pressing back on
                    // the next screen does not return to it.
                    finish();
                } else {
                    ToastUtil.showToast(currentActivity, "验证码错误");
                }

                break;
            case R.id.txt_ver_code:
                // A new code replaces verCode immediately, so whatever the old image showed no
                // longer matches.
                mTexVerCode.setImageBitmap(Code.getInstance().createBitmap()); // 获取随机生成的验证码并显示在图片上
                verCode = Code.getInstance().getCode(); // 得到图片上验证码的字符串
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }
}
