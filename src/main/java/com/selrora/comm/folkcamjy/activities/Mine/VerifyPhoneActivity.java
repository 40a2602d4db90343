/*
 * Collects a phone number, checks it with the server through UserService, and on success opens
 * FillVerifyActivity with that number. initListener sets the title, routes four views to onClick,
 * attaches the length watcher that enables the next button, and asks Dexter for the phone-state
 * permission. onClick sends the next button to requestVerifyCode, and the two text links open
 * WebActivity. requestVerifyCode stores the number in phoneNumber before the request starts, and
 * the success callback reads that field when it builds the next screen's intent.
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
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证
 */
public class VerifyPhoneActivity extends BaseActivity {
    /**
     * The ViewBinder fills these six fields during binding and sets them back to null on unbind.
     */
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.edit_phone)
    EditText mEditPhone;
    @Bind(R.id.txt_reg_account)
    TextView mAccount;
    @Bind(R.id.txt_reg_policy)
    TextView mPolicy;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    /**
     * Holds the last number submitted. The success callback reads this field rather than a local
     * copy, so if the user submits again before the first reply, the second number is the one
     * forwarded.
     */
    private String phoneNumber;
    /**
     * Points to the most recently created dialog; each request also keeps its own reference for
     * dismissal.
     */
    private LoadingDialogFragment loadingDialog;
    private UserService accountApi;

    /**
     * Creating the service here means accountApi is set before any lifecycle method can reach
     * requestVerifyCode.
     */
    public VerifyPhoneActivity() {
        accountApi = new UserService();
    }

    @Override
    public void initLayout() {
        // This layout must contain every id the ViewBinder requires.
        setContentView(R.layout.activity_reg);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTxtTitleBarTitle.setText("验证手机号");
        // Passing this works because the activity acts as the click listener, and every click
        // arrives in onClick below.
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAccount.setOnClickListener(this);
        mPolicy.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

        initPhoneWatcher();

        // Dexter handles one request at a time, so the call is skipped while another is pending.
        // The granted and denied callbacks are empty, so the answer does not change this screen's
        // flow.
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(new PermissionListener() {
                @Override public void onPermissionGranted(PermissionGrantedResponse response) {


                }
                @Override public void onPermissionDenied(PermissionDeniedResponse response) {

                }
                @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    // Continuing here lets the system prompt appear without first showing a custom
                    // explanation.
                    token.continuePermissionRequest();
                }
            }, android.Manifest.permission.READ_PHONE_STATE);
        }
    }

    // Enables the next button only for an 11-digit phone number
    private void initPhoneWatcher() {
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the trimmed length is checked. For example, " 13800138000 " trims to 11
                // characters and enables the button, while a 10-character entry disables it and
                // turns it gray.
                if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())
                        || mEditPhone.getText().toString().trim().length() != 11) {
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
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.btn_next:
                requestVerifyCode(v);
                break;

            // Both links open WebActivity and pass the page address in the "url" extra; the
            // account link opens the agreement page and the policy link the privacy page.
            case R.id.txt_reg_account:
                Intent intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.host.example/app/agreement.html");
                startActivity(intent);
                break;
            case R.id.txt_reg_policy:
                // Reuses the intent variable declared in the earlier case, since all cases of a
                // switch share one scope.
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.host.example/app/privacy.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the keyboard and rejects a blank number. Otherwise it shows a loading dialog and calls
     * checkMobileExists with the number under "mobile". On success it opens FillVerifyActivity; on
     * failure it shows the server's message.
     */
    private void requestVerifyCode(View v) {
        HttpUtil.hideKeyboard(currentActivity, v);

        // Stored in the field rather than a local so that handleSuccess can forward it.
        phoneNumber = mEditPhone.getText().toString().trim();
        if (StringUtils.isBlank((CharSequence) phoneNumber)) {
            ToastUtil.showToastWithContext(currentActivity, "手机号不能为空");
        } else {
            // A new dialog is made on every request, and each request's callbacks dismiss the
            // dialog that request showed.
            loadingDialog = LoadingDialogFragment
                    .newInstance("正在获取验证码...");
            if (!loadingDialog.isAdded() && loadingDialog != null) {
                loadingDialog.show(getFragmentManager(),
                        "dialogFragment");
                FragmentUtil.trackFragment(currentActivity,
                        "dialogFragment");
            }
            // A final copy is needed so the anonymous callback can capture it.
            final LoadingDialogFragment requestDialog = loadingDialog;
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phoneNumber);

            accountApi.checkMobileExists(params, this, new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to String, so a reply of another type would throw
                    // ClassCastException here.
                    handleSuccess((String) result);
                }

                // A plain helper inside the anonymous callback, not part of ApiCallback; only
                // onSuccess calls it.
                public void handleSuccess(String resultObj) {
                    if (requestDialog != null) {
                        requestDialog.dismiss();
                    }

                    Intent intent = new Intent(
                            VerifyPhoneActivity.this,
                            FillVerifyActivity.class);
                    // The number goes under the "phone" key. This activity is not finished, so
                    // Back returns to it.
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                }

                @Override
                public void onFailed(String failCode, String errorMsg) {
                    if (requestDialog != null) {
                        requestDialog.dismiss();
                    }

                    ToastUtil.showToastWithContext(currentActivity, errorMsg);
                }
            });

        }
    }

}
