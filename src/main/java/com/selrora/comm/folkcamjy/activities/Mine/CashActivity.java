/*
 * Collects a withdrawal to a payment account, checks an SMS code, then submits the request and
 * opens the result screen. The balance arrives in the Intent extras in onStart. A watcher on the
 * amount field cleans up the typed value and keeps a fee and net amount in shared fields. The next
 * button runs checkInputAndCode, which checks the inputs and verifies the code. After the user
 * confirms in a dialog, requestCash submits the order. A separate tap target calls sendVerifyCode
 * to request the code.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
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
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.ActualBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.selrora.comm.folkcamjy.common.DecimalRangeFilter;
import com.selrora.comm.folkcamjy.dialogs.ConvertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现界面
 */
public class CashActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.edit_cash_name)
    EditText mCashName;
    @Bind(R.id.edit_cash_zfb)
    EditText mCashAli;
    @Bind(R.id.edit_cash_zfb_again)
    EditText mCashAliAgain;
    @Bind(R.id.edit_cash_account)
    EditText mCashAccount;
    @Bind(R.id.edit_cash_ver)
    EditText mCashVer;//验证码提示
    /**
     * Built in initView from the stored mobile number. It stays null when no number longer than
     * three characters is stored.
     */
    private String codeHint;
    @Bind(R.id.txt_cash_num)
    TextView mTexNum;//实际得钱
    @Bind(R.id.txt_fill_time)
    TextView mCashFillVer;//获取验证码
    private UserService cashApi = new UserService();
    /**
     * Balance string from the "money" extra. It bounds the amount filter in the watcher and the
     * balance check in checkInputAndCode.
     */
    private String money;
    private float serviceFee;
    /**
     * Net amount from the last watcher pass that was under the 50000 limit. The confirm dialog
     * shows this value, not one recomputed at submit time.
     */
    private float actualAmount;
    private String userMobile;
    private String rechargeFlag;
    /**
     * Shared by the code check and the code send. Each call replaces it, and each callback
     * dismisses whichever dialog the field holds at that moment.
     */
    private LoadingDialogFragment loadingDialog;
    private String account;
    //代替blur监听
    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        // Normalises the amount text, then recomputes the fee. Every setText here re-enters this
        // watcher with the corrected text, so later passes see the cleaned value.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断小数点后只能输入两位
            if (s.toString().contains(".")) {
                // Keeps at most two decimals. For "12.345" the dot is at 2, and 6-1-2=3 is greater
                // than 2, so the text becomes the first 5 characters, "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    mCashAccount.setText(s);
                    mCashAccount.setSelection(s.length());
                }
            }
            // 如果第一个是“.”则无效
            if (s.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." with the cursor after the dot.
                s = "0" + s;
                mCashAccount.setText(s);
                mCashAccount.setSelection(2);
            }// 如果第一个是0，那么第二位只能是“.”
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // After a leading 0 only a dot may follow. "05" is cut back to "0", and the return
                // skips the fee update for this pass.
                if (!s.toString().substring(1, 2).equals(".")) {
                    try {
                        mCashAccount.setText(s.subSequence(0, 1));
                        mCashAccount.setSelection(1);
                    }catch (Exception e){}
                    return;
                }
            }
            // 总额和实际得额
            if(!"".equals(mCashAccount.getText().toString().trim())){
                float beforeFee = 0;//提现金额
                float afterFee = 0;//实际金额
                // The fee base is the typed value divided by 10. For example, typing 3000 gives a
                // beforeFee of 300.
                beforeFee = Float.valueOf(mCashAccount.getText().toString().trim()) / 10;
                //设置最大提现范围 ~~~ 金额随之更改
                InputFilter[] filters = new InputFilter[1];
                // A fresh filter is installed on each non-empty change, built from the balance and
                // 0.0. Double.parseDouble needs money to hold a number by this point.
                filters[0] = new DecimalRangeFilter(currentActivity, Double.parseDouble(money), 0.0);
                mCashAccount.setFilters(filters);

                // Above 50000 only a toast is shown. serviceFee, actualAmount and the label keep
                // their previous values.
                if(beforeFee > 50000){
                    ToastUtil.show(currentActivity,"每天提现不得大于50000元");
                }else {
                    // The fee is 0.5% of beforeFee, clamped to between 1 and 25. A beforeFee of
                    // 300 gives 1.5, net 298.5. A beforeFee of 100 gives 0.5, raised to 1, net 99.
                    // A beforeFee of 10000 gives 50, capped to 25.
                    serviceFee = beforeFee * (float) 0.005;
                    if(serviceFee < 1){
                        serviceFee = 1;//最低扣一块钱
                    }else if(serviceFee > 25){//最高扣25
                        serviceFee = 25;
                    }
                    afterFee = beforeFee - serviceFee;
                    // Rounds the float difference half up to two places before it is stored and
                    // shown.
                    BigDecimal b = new BigDecimal(afterFee);
                    actualAmount = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    // A zero or negative net leaves the label at its previous text.
                    if(actualAmount > ((float) 0)){//实际
                        mTexNum.setText(actualAmount + "");
                    }
                }
            }else {
                // Emptying the field clears the net amount label.
                mTexNum.setText("");
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void initLayout() {
        setContentView(R.layout.fragment_cash);
    }

    @Override
    protected void initView() {
        mTxtTitleBarTitle.setText("");
        mBack.setOnClickListener(this);
        mCashFillVer.setOnClickListener(this);//发短息
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        userMobile = PrefsUtil.getString(currentActivity, "key_user_mobile", "");
        if (!TextUtils.isEmpty(userMobile) && userMobile.length()>3) {
            // Keeps the first three characters and everything from index 7 on. For 11 digits,
            // "13812345678" becomes "138****5678".
            codeHint = "验证码发送到 " + (userMobile.substring(0, userMobile.length() - userMobile.substring(3).length()) + "****" + (userMobile.substring(7)));
        }
        mCashVer.setHint(codeHint);
        // The amount watcher is attached after the views are set up, so later typing goes through
        // it.
        mCashAccount.addTextChangedListener(accountWatcher);
        initNextButtonWatcher();//控制按钮样式监听
    }

    /**
     * The listener sits only on the code field. The button's enabled state and background are
     * re-evaluated only when that field changes. It is enabled when all five inputs are non-blank.
     */
    private void initNextButtonWatcher() {
        mCashVer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(mCashName.getText().toString().trim())||TextUtils.isEmpty(mCashAli.getText().toString().trim())||
                   TextUtils.isEmpty(mCashAliAgain.getText().toString().trim())||TextUtils.isEmpty(mCashVer.getText().toString().trim())||
                   TextUtils.isEmpty(mCashAccount.getText().toString().trim())){
                    nextBtn.setEnabled(false);
                    nextBtn.setBackgroundResource(R.drawable.shape_txt_gray);
                }else {
                    nextBtn.setBackgroundResource(R.drawable.selector_login_btn);
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the balance and flag are re-read from the Intent each time the
        // screen returns. The amount hint shows the balance.
        money = getIntent().getExtras().getString("money");
        rechargeFlag = getIntent().getExtras().getString("isRechar");
        mCashAccount.setHint(money + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                checkInputAndCode();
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
     * 校验输入并验证验证码
     */
    private void checkInputAndCode() {
       final String name = mCashName.getText().toString().trim();
       final String ali = mCashAli.getText().toString().trim();
       String aliAgain = mCashAliAgain.getText().toString().trim();
       String verCode = mCashVer.getText().toString().trim();
       account = mCashAccount.getText().toString().trim();
        //非法检查
        if(InputChecker.isEmpty(account)){
            account = "0";
        }
        if(InputChecker.isEmpty(money)){
            money = "";
        }
        if (!ali.equals(aliAgain)) {
            ToastUtil.show(currentActivity,"两次支付宝账号不一致");
            return;
        } else if ((!InputChecker.isEmail(ali)) && (ali.length()!=11)) {
            ToastUtil.show(currentActivity,"");
            return;
        }
        float amount = Float.valueOf(account);
        float balance = Float.valueOf(money);
        // Compares the typed amount itself, without the division by 10 used in the watcher. It
        // must lie between 300 and 50000 and must not exceed the balance.
        if(amount < 300 ||
                amount > 50000) {
            ToastUtil.show(currentActivity,"");
            return;
        } else if (amount > balance) {
            ToastUtil.show(currentActivity,"" + money + "");
            return;
        }
        //下一步
        loadingDialog = LoadingDialogFragment.newInstance("");
        loadingDialog.setCancelable(true);
        // Any earlier dialog with this tag is closed before the new one is shown, so only one
        // loading dialog is visible.
        FragmentUtil.closeDialog(currentActivity, "loadingDialogFragment");// 关闭上个dialog
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        Map<String, String> mapSms = new HashMap<>();
        // Specifier "6" is also used in sendVerifyCode, so the code is checked against the same
        // request that sent it.
        mapSms.put("specifier", "6");
        mapSms.put("account", userMobile);
        mapSms.put("code", verCode);
        cashApi.checkSmsCode(mapSms, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String json) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Shows the net amount last computed by the watcher alongside the typed amount.
                ConvertDialogFragment regDialogFragment = ConvertDialogFragment.newInstance(actualAmount + "", account);
                FragmentUtil.closeDialog(currentActivity, "regDialog");// 关闭上个dialog
                if (regDialogFragment != null && !regDialogFragment.isAdded()) {
                    regDialogFragment.show(currentActivity.getFragmentManager(), "regDialog");
                }
                // The confirm listener is attached after show. The withdrawal is submitted only
                // when the user confirms.
                regDialogFragment.setListener(new ConvertDialogFragment.ConvertConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //提交提现订单
                        requestCash(name, ali, account, rechargeFlag);
                    }
                });
            }

            @Override
            public void onFailed(String status, String msg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(currentActivity,msg);
            }
        });
    }

    /**
     * Submits the withdrawal with the values captured when the code check started. On success it
     * replaces this screen with CashDetailActivity; on failure the form stays open with a toast.
     */
    private void requestCash(final String name, final String ali, final String account, String flag) {
        final LoadingDialogFragment dialog = LoadingDialogFragment.newInstance("");
        if(!dialog.isAdded()){
            dialog.show(getFragmentManager(), "dialogFragment");
            FragmentUtil.closeDialog(currentActivity, "dialogFragment");
        }
        cashApi.submitWithdraw(FolkApplication.customerId, "2",
                name, ali, account, flag, currentActivity, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // actualAmt and serve_fee in the detail screen come from the server's
                        // reply, not from this screen's own fee calculation.
                        ActualBean bean = BankCardParser.parseActual(result);
                        Intent intent = new Intent(currentActivity, CashDetailActivity.class);
                        // The "name" extra carries the ali account value, not the entered name.
                        intent.putExtra("name",ali);
                        intent.putExtra("price",account);
                        intent.putExtra("actualAmt",bean.actualAmt);
                        intent.putExtra("serve_fee",bean.serve_fee);
                        // Flag "1" means the detail screen leaves its card text unchanged.
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                        // Finishing removes the form, so going back from the detail screen does
                        // not return to it.
                        finish();
                    }

                    @Override
                    public void onFailed(String status, String msg) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        ToastUtil.show(currentActivity, msg);
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Requests an SMS code for the stored mobile with the same loading-dialog handling as the
        // code check.
        loadingDialog = LoadingDialogFragment.newInstance("");
        loadingDialog.setCancelable(true);
        FragmentUtil.closeDialog(currentActivity, "loadingDialogFragment");// 关闭上个dialog
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        Map<String, String> mapSms = new HashMap<>();
        mapSms.put("specifier", "6");
        mapSms.put("account", userMobile);
        cashApi.sendSmsCode(mapSms, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String json) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Starts the countdown on the view that was tapped, once the server has accepted
                // the request.
                HttpUtil.startCountdown(mCashFillVer);
            }

            @Override
            public void onFailed(String status, String msg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(currentActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
