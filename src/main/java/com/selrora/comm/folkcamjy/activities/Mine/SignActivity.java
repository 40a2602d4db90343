/*
 * Lets the user edit a personal signature and save it to the server. initView fills the edit box
 * from the "sign" intent extra and shows the remaining-character count. initData sets up the title
 * bar and attaches textWatcher, so the count follows every edit. The save button's click runs
 * submitSign, which sends the trimmed text with the current customer id; on success a toast
 * appears and the page closes, and on failure the server message is shown.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 核心功能：个人签名
 */
public class SignActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_save) TextView mTxtSave;                       // 保存文本
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;                    // 返回按钮
    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;             // 标题文本
    @Bind(R.id.edit_sign_text) EditText mEditSign;                         // 签名编辑框
    @Bind(R.id.txt_sign_text_num) TextView mSignNum;                       // 签名剩余字数

    private int maxLength = 30;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the callback's arguments and trims it, so leading
            // and trailing spaces are not counted: "  ab " gives 2 and the counter shows "(28)".
            String text = mEditSign.getText().toString().trim();
            mSignNum.setText("(" + (maxLength - text.length()) + ")");
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sign);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        // Stays empty when the activity was started without extras.
        String sign = "";
        if (getIntent().getExtras() != null) {
            sign = getIntent().getExtras().getString("sign");
        }
        // When HttpUtil.nullToEmpty(sign) yields an empty string the text becomes the literal "",
        // otherwise the extra is kept unchanged.
        sign = "".equals(HttpUtil.nullToEmpty(sign)) ? "" : sign;
        mEditSign.setText(sign);
        // Same formula as textWatcher, applied once to the loaded text: "hello world " trims to 11
        // characters, so "(19)" is shown.
        mSignNum.setText("("+(maxLength-mEditSign.getText().toString().trim().length()) + ")");
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitleBarTitle.setText("个性签名");
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTxtSave.setVisibility(View.VISIBLE);
        mTxtSave.setOnClickListener(this);
        mEditSign.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_titlebar_save:
                submitSign();
                break;
        }
    }

    // 保存个性签名
    private void submitSign() {
        // The motto sent is trimmed, matching what the counter measured.
        String sign = mEditSign.getText().toString().trim();
        UserService userService = new UserService();
        Map<String,String> map = new HashMap<>();
        map.put("customerId", FolkApplication.customerId);
        map.put("motto", sign);
        userService.updateMotto(map, SignActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success result is cast to String, so this callback expects a String or null.
                onSaveSuccess((String) o);
            }

            public void onSaveSuccess(String str){
                // The page closes only after a successful save; on failure it stays open with the
                // typed text intact.
                ToastUtil.show(currentActivity,"个性签名修改成功");
                SignActivity.this.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.show(SignActivity.this,msg);
            }
        });
    }
}
