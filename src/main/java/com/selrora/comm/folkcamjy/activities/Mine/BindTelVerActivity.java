/*
 * Verifies a mobile number by SMS code, then either claims a prize with it or binds it to the
 * account, depending on the "flag" extra read in initView. The user requests a code through
 * sendVerifyCode, which starts a countdown on success, and submits it through submitCode; once the
 * server accepts the code, flag "1" leads to claimPrize("1", phone) and any other value to
 * bindMobile(phone). With flag "1" the title bar's save text is shown and, after a dialog
 * confirmation, calls claimPrize("0", "") instead. mFlag must be set before initListener reads it
 * to choose the title.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Editable;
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
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.account.ClaimPrizeApi;
import com.selrora.comm.folkcamjy.account.MobileBindApi;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.SexDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定 -- 手机号验证
 */
public class BindTelVerActivity extends BaseActivity {
    /**
     * One instance sends and checks the SMS codes, so both requests go through the same service
     * object.
     */
    private UserService mSmsApi = new UserService();
    /**
     * Shared by sendVerifyCode and submitCode; each call replaces it with a new dialog, and both
     * callbacks dismiss whichever one is current.
     */
    private LoadingDialogFragment mLoadingDialog;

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
    @Bind(R.id.edit_mobile)
    EditText mEditTel;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_save)
    TextView mAbandonWd;
    /**
     * Null when the intent has no extras; every comparison treats anything but "1" as the binding
     * case.
     */
    private String mFlag;

    /**
     * Kept separate from mLoadingDialog and used only by claimPrize.
     */
    private LoadingDialogFragment mProcessingDialog;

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
        if (getIntent().getExtras() != null) {
            mFlag = getIntent().getExtras().getString("flag");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only flag "1" makes the txt_titlebar_save text visible here; its listener is attached in
        // both cases.
        if ("1".equals(mFlag)) {
            mTxtTitleBarTitle.setText("验证手机号");
            mAbandonWd.setVisibility(View.VISIBLE);
        } else {
            mTxtTitleBarTitle.setText("绑定手机号");
        }
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mAbandonWd.setTextColor(getResources().getColor(R.color.text_login_btn_no));
        mAbandonWd.setText("放弃领取");
        mAbandonWd.setOnClickListener(this);

        initTextWatchers();
    }

    // Enables the buttons only when the inputs are filled in
    private void initTextWatchers() {
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits to the code field re-evaluate this button, checking both fields after
                // trimming; an edit to the phone field alone leaves the button as it was.
                if (!TextUtils.isEmpty(mEditCode.getText().toString().trim()) && !TextUtils.isEmpty(mEditTel.getText().toString().trim())) {
                    mBtnNext.setBackgroundResource(R.drawable.selector_login_btn);
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setBackgroundResource(R.drawable.shape_txt_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button unlocks once the trimmed number has 11 or more characters: with
                // 10 it stays gray and disabled, with 11 it is enabled. The full format check
                // happens later, in submitCode.
                if (!TextUtils.isEmpty(mEditTel.getText().toString().trim()) && mEditTel.getText().toString().trim().length() >= 11) {
                    mTexTime.setBackgroundResource(R.drawable.selector_login_btn);
                    mTexTime.setEnabled(true);
                } else {
                    mTexTime.setEnabled(false);
                    mTexTime.setBackgroundResource(R.drawable.shape_txt_gray);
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
        switch (v.getId()) {
            case R.id.btn_next:
                submitCode();
                break;
            case R.id.txt_fill_time:
                //发送验证码
                sendVerifyCode();
                break;
            case R.id.titlebar_imgBtn_back:
                //返回键
                finish();
                break;
            case R.id.txt_titlebar_save:
                // The confirmation dialog is created with the "BindTelVerAcitvity" string and
                // shown under the "sexDialogFragment" tag after any fragment with that tag is
                // removed through FragmentUtil.
                SexDialogFragment sexDialogFragment = SexDialogFragment.newInstance("BindTelVerAcitvity");
                FragmentUtil.removeFragment(currentActivity, "sexDialogFragment");
                if (sexDialogFragment != null && !sexDialogFragment.isAdded()) {
                    sexDialogFragment.show(currentActivity.getFragmentManager(), "sexDialogFragment");
                }
                // The listener is set after show; onConfirm runs only on a later user confirmation
                // and sends flag "0" with an empty number.
                sexDialogFragment.setConfirmListener(new SexDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //放弃领取
                        claimPrize("0", "");
                    }
                });
                break;
            default:
                break;
        }
    }

    // Checks the entered code, then claims the prize or binds the mobile number
    private void submitCode() {
        final String phone = mEditTel.getText().toString().trim();
        // The number must pass StringUtils.isMobile before any request is sent; the code itself is
        // only checked for emptiness, through the button state.
        if (!StringUtils.isMobile((CharSequence) phone)) {
            ToastUtil.showToast(currentActivity, "手机号格式错误");
        } else {
            String code = mEditCode.getText().toString().trim();
            Map<String, String> map = new HashMap<>();
            // Flag "1" sends specifier 4 and anything else 8, the same mapping sendVerifyCode
            // uses, so the code is checked under the specifier it was sent for.
            if ("1".equals(mFlag)) {
                map.put("specifier", "4");
            } else {
                map.put("specifier", "8");
            }
            map.put("account", phone);
            map.put("code", code);
            mLoadingDialog = LoadingDialogFragment.newInstance("正在加载...");
            if (!mLoadingDialog.isAdded() && mLoadingDialog != null) {
                mLoadingDialog.show(getFragmentManager(), "dialogFragment");
                FragmentUtil.removeFragment(currentActivity, "dialogFragment");
            }
            mSmsApi.checkSmsCode(map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    onResult((String) response);
                }

                public void onResult(String response) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The loading dialog is gone before the follow-up request: claimPrize shows
                    // its own processing dialog, while bindMobile shows none.
                    if ("1".equals(mFlag)) {
                        claimPrize("1", phone);
                    } else {
                        bindMobile(phone);
                    }
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // On a rejected code the dialog closes and the server message is shown; the
                    // user stays on the screen to retry.
                    ToastUtil.showToast(currentActivity, errMsg);
                }
            });
        }
    }


    /**
     * 领取还是不领取
     * @param flag
     * @param mobile
     */
    private void claimPrize(final String flag, final String mobile) {
        // Flag "1" claims the prize for the given number and "0" declines with an empty number;
        // both send the current user's customerId as a string. Any dialog under "dialogFragment"
        // is removed before this one is shown under the same tag.
        mProcessingDialog = LoadingDialogFragment.newInstance("处理中...");
        FragmentUtil.removeFragment(currentActivity, "dialogFragment");
        if (mProcessingDialog != null && !mProcessingDialog.isAdded()) {
            mProcessingDialog.show(getFragmentManager(), "dialogFragment");
        }
        try {
            ClaimPrizeApi api = new ClaimPrizeApi();
            api.bindMobileForOthers(mobile, FolkApplication.currentUser.customerId + "", flag, currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    onResult((String) response);
                }

                public void onResult(String response) {
                    // The isAdded check skips dismissing a dialog that was never shown or is
                    // already gone.
                    if (mProcessingDialog != null && mProcessingDialog.isAdded()) {
                        mProcessingDialog.dismiss();
                    }
                    try {
                        JSONObject resObj = new JSONObject(response);
                        String code = resObj.getString("code");
                        String message = resObj.getString("message");
                        // A response code "0" means success; the toast appears only when a number
                        // was sent, so declining with claimPrize("0", "") closes the screen
                        // silently. Any other code shows the server message and keeps the screen
                        // open.
                        if ("0".equals(code)) {
                            if (!TextUtils.isEmpty(mobile)) {
                                ToastUtil.showToast(currentActivity, "领取成功！");
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(currentActivity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    if (mProcessingDialog != null && mProcessingDialog.isAdded()) {
                        mProcessingDialog.dismiss();
                    }
                    ToastUtil.showToast(currentActivity, errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号
     *
     * @param phone
     */
    private void bindMobile(final String phone) {
        // The openid and flag are read from preferences, not from the intent; this flag is
        // separate from mFlag.
        String openId = PrefsUtil.getString(currentActivity, "openid", "");
        String flag = PrefsUtil.getString(currentActivity, "flag", "");
        MobileBindApi mobileBindApi = new MobileBindApi();
        // With an empty stored openid no request is sent and the user sees no message.
        if (!TextUtils.isEmpty(openId)){
            try {
                mobileBindApi.bindMobile(phone, openId, flag, currentActivity, new ApiCallback(){

                    @Override
                    public void onSuccess(Object response) {
                        onResult((String) response);
                    }

                    public void onResult(String response) {
                        ToastUtil.showToast(currentActivity,"绑定成功！");
                        // The bound number is stored under key_user_mobile before the screen
                        // closes.
                        PrefsUtil.putString(currentActivity, "key_user_mobile", phone);
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        ToastUtil.showToast(currentActivity,errMsg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //发送验证码
    private void sendVerifyCode() {

        final String phone = mEditTel.getText().toString().trim();
        // Only emptiness is checked before sending; the format check is left to submitCode.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(currentActivity, "手机号不能为空");
        } else {
            mLoadingDialog = LoadingDialogFragment.newInstance("请等待...");
            if (!mLoadingDialog.isAdded() && mLoadingDialog != null) {
                mLoadingDialog.show(getFragmentManager(), "dialogFragment");
                FragmentUtil.removeFragment(currentActivity, "dialogFragment");
            }
            Map<String, String> map = new HashMap<>();
            // Same specifier mapping as submitCode: "4" for flag "1", otherwise "8".
            if ("1".equals(mFlag)) {
                map.put("specifier", "4");
            } else {
                map.put("specifier", "8");
            }
            map.put("account", phone);
            mSmsApi.sendSmsCode(map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    onResult((String) response);
                }

                public void onResult(String response) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The countdown on the send button starts only after the server confirms that
                    // the code was sent, so a failed send starts no countdown.
                    HttpUtil.startCountDown(mTexTime);
                    ToastUtil.showMessage("验证码发送成功", currentActivity);
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // Failures here use a long Toast with the server message instead of ToastUtil.
                    Toast.makeText(BindTelVerActivity.this, errMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
