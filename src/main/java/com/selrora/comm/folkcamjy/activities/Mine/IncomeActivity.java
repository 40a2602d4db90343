/*
 * Shows the user's withdrawable balance and starts a withdrawal. Each onResume calls loadBalance,
 * which requests the wallet for the stored customerId. The result is parsed into a balance string
 * and shown both raw and converted at ten to one, with EmptyLayout covering the load and its
 * failures. Tapping the withdraw button requires a balance of at least 300. It then asks the
 * server whether a mobile number is bound and either opens the bind screen or stores the number
 * and shows the cash dialog with the balance.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.account.MobileBindApi;
import com.selrora.comm.folkcamjy.dialogs.CachDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class IncomeActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.txt_income_tixian)
    Button tixianTex;

    @Bind(R.id.txt_income_num)
    TextView amountTex;
    @Bind(R.id.txt_income)
    TextView mIncome;
    @Bind(R.id.txt_income_yuan)
    TextView mIncomeYuan;
    @Bind(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;


    /**
     * Last parsed wallet; only its gainsBal value is read in this class.
     */
    private WalletBean wallet;
    /**
     * Stays empty when no user is logged in at initView, and in that case the wallet request is
     * sent with an empty id.
     */
    private String customerId = "";
    /**
     * Null until the first wallet response arrives, which the withdraw click checks before parsing
     * it.
     */
    private String balance;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_income);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("提现");
        // Tapping the empty or error layout retries the load and switches the layout to error type
        // 2 while the request is pending.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBalance();
                mEmptyLayout.setErrorType(2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mBack.setOnClickListener(this);
        tixianTex.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the customer id once, so a user who logs in later is not picked up until the activity
     * is recreated.
     */
    @Override
    protected void initView() {
        super.initView();
        if (FolkApplication.currentUser != null) {
            customerId = FolkApplication.currentUser.customerId;
        }
    }

    /**
     * Runs on every resume and on each retry tap, so the balance refreshes whenever the user
     * returns to this screen.
     */
    private void loadBalance() {
        UserService userService = new UserService();
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        userService.getMyWallet(param, this, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                showIncome((String) result);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                // Checked for null because the view may already be unbound when a late failure
                // arrives.
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(1);
                }
                ToastUtil.show(IncomeActivity.this, errorMsg);
            }

            public void showIncome(String data) {
                wallet = BankCardParser.parseWallet(data);
                // An empty gainsBal is treated as zero, so balance is "0" rather than "" before
                // any numeric parsing.
                balance = wallet.gainsBal;
                if ("".equals(balance)) {
                    balance = "0";
                }

                // Stops before updating any view once the bindings have been cleared. Note that
                // wallet and balance are still updated, so a later withdraw tap sees the new
                // value.
                if (amountTex == null) {
                    return;
                }
                amountTex.setText(balance);
                // balance must be a numeric string; Float.valueOf throws NumberFormatException
                // otherwise.
                float balanceNum = Float.valueOf(balance);
                // Example: a balance of "350" shows "350" raw, "350.0" in mIncome and " = 35.00"
                // in mIncomeYuan, since the second figure is the balance divided by 10. A zero or
                // negative balance shows the fixed zero texts instead.
                if (balanceNum > 0) {
                    //保留小数点后一位
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    DecimalFormat decimalFormatYuan = new DecimalFormat("0.00");

                    mIncome.setText(decimalFormat.format(balanceNum) + "");
                    mIncomeYuan.setText(" = " + decimalFormatYuan.format(balanceNum / 10));
                } else {
                    mIncome.setText("0.0");
                    mIncomeYuan.setText(" = 0.00");
                }

                // Hides the loading or error overlay only after a successful parse and display.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_income_tixian:
                // The null test short-circuits, so a tap before the first response shows the
                // message instead of parsing null. Example: "250" gives 250 < 300, so the toast is
                // shown; "300" passes and goes on to the mobile check.
                if (balance == null || Float.valueOf(balance) < 300) {
                    ToastUtil.show(IncomeActivity.this, "满300玩豆方可提现");
                } else {
                    checkBindMobile();
                }


                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * Uses FolkApplication.customerId here, not the customerId field that loadBalance sends.
     */
    private void checkBindMobile() {
        MobileBindApi mobileBindApi = new MobileBindApi();
        try {
            mobileBindApi.checkMobile(FolkApplication.customerId, currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleWithdrawResult((String) result);
                }

                public void handleWithdrawResult(String result) {
                    try {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(result);
                        JSONObject object = null;
                        // A code of "0" means no bound mobile, so the user is sent to
                        // BindTelVerActivity and no dialog is shown. Any other code reads
                        // data.mobile.
                        String code = jsonObject.getString("code");
                        //绑定手机号
                        if ("0".equals(code)) {
                            // 跳转绑定手机号
                            Intent intent = new Intent(currentActivity, BindTelVerActivity.class);
                            startActivity(intent);
                        } else {

                            // getJSONObject throws if "data" is missing, and that ends in the
                            // JSONException handler without showing the dialog.
                            object = jsonObject.getJSONObject("data");
                            if (object != null) {
                                String mobile = object.getString("mobile");
                                // Caches the returned mobile number under "key_user_mobile" before
                                // the cash dialog opens.
                                PrefsUtil.putString(currentActivity, "key_user_mobile", mobile);

                                //弹出提示DialogFragment
                                CachDialogFragment cashDialogFragment = CachDialogFragment.newInstance("" + balance, "2");
                                // Removes any dialog already shown under the same tag first, so
                                // repeated taps leave at most one cash dialog on screen.
                                FragmentUtil.removeFragment(currentActivity, "CachDialogFragment");
                                cashDialogFragment.show(getFragmentManager(), "CachDialogFragment");

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String code, String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloading here also refreshes the balance after returning from the bind-mobile screen or any
     * other activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }


}
