/*
 * Shows the user's earnings balance and converts an entered amount of it into beans through a
 * confirm dialog. loadGainsBalance fetches the wallet, stores gainsBalance and gainsAmount (the
 * raw value divided by ten), and limits the input with a DecimalRangeFilter. afterTextChanged
 * mirrors every edit into mTexWD as ten times the amount and into mTexWB as the remaining balance.
 * onClick checks the amount against gainsAmount and opens the dialog, whose confirm calls
 * onConfirm to send exchangeCoins; on success the field is reset and the balance is reloaded. The
 * callbacks depend on moneyFormat, which initListener creates.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.common.DecimalRangeFilter;
import com.selrora.comm.folkcamjy.dialogs.ConvertDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 收益兑换玩豆
 */
public class ConvertActivity extends BaseActivity implements TextWatcher, ConvertDialogFragment.ConvertConfirmListener {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.emptyLayout_recharge)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.edit_convert_money)
    EditText mEditWB;
    @Bind(R.id.txt_convert_wb)
    TextView mTexWB;
    @Bind(R.id.edit_convert_wd)
    TextView mTexWD;
    @Bind(R.id.btn_convert)
    Button mBtnConvert;
    private WalletBean walletBean;
    /**
     * These strings are shared between the wallet callback, the text watcher and the click
     * handler; gainsBalance stays null until the first wallet response arrives.
     */
    private String gainsBalance, inputMoney, exchangeCoins;
    private String customerId = "";
    /**
     * Holds the earnings balance after division by ten, which is the value displayed in 元; it is
     * null before the first load.
     */
    private Float gainsAmount;
    private DecimalFormat moneyFormat;
    private WalletService convertRequest;

    @Override
    public void initLayout() {
        // The window resizes when the soft keyboard opens, and the keyboard is shown on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.activity_convert);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        if (FolkApplication.currentUser != null) {
            // customerId stays empty when no user is logged in, and the wallet request is still
            // sent with that empty value.
            customerId = FolkApplication.customerId;
        }
        loadGainsBalance();
    }

    /**
     * 获取用户收益
     */
    private void loadGainsBalance() {
        UserService userService = new UserService();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        userService.getMyWallet(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                String res = (String) response;
                handleResponse(res);
            }

            public void handleResponse(String res) {
                walletBean = BankCardParser.parseWallet(res);
                // An empty balance is replaced by "0" before parsing.
                if ("".equals(HttpUtil.nullToEmpty(walletBean.gainsBal))) {
                    walletBean.gainsBal = "0";
                }
                gainsBalance = walletBean.gainsBal;
                // For example, a balance of "125" gives 12.5, which the two-decimal format shows
                // as 12.50.
                gainsAmount = Float.parseFloat(gainsBalance) / 10;
                if (gainsAmount > 0) {
                    mTexWB.setText("（收益余额" + moneyFormat.format(gainsAmount) + "元)");
                } else {
                    mTexWB.setText("（收益余额 0.00元)");
                }
                // The filter receives the balance rounded to two decimals and 0.0, so the input
                // limits follow the last loaded balance; the filter is rebuilt on each reload.
                InputFilter filter = new DecimalRangeFilter(ConvertActivity.this, Double.parseDouble(moneyFormat.format(gainsAmount)), 0.0);
                mEditWB.setFilters(new InputFilter[]{filter});
                // dismiss is called only after the balance text and the filter are set.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // On failure the layout is switched to its error type and the server message is
                // shown; tapping the layout retries.
                if (mEmptyLayout != null)
                    mEmptyLayout.setErrorType(1);
                ToastUtil.showToast(ConvertActivity.this, message);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("收益兑换成玩豆");
        mBtnConvert.setOnClickListener(this);
        mEditWB.addTextChangedListener(this);
        // The format is created here and is also used by the wallet callback and the text watcher.
        moneyFormat = new DecimalFormat("0.00");
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the layout reloads the balance.
                loadGainsBalance();
                mEmptyLayout.setErrorType(2);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_convert:
                // exchangeCoins is read from the mirrored text, so it holds whatever
                // afterTextChanged last wrote, for example "30.0" for an input of 3.
                inputMoney = mEditWB.getText().toString().trim();
                exchangeCoins = mTexWD.getText().toString().trim();
                if ("".equals(inputMoney)) {
                    inputMoney = "0";
                }
                if ("".equals(gainsBalance)) {
                    gainsBalance = "0";
                }

                // An empty input counts as 0 and is rejected. An amount above gainsAmount, or any
                // positive amount when no balance has loaded, is refused with the formatted limit.
                if (Float.valueOf(inputMoney) <= 0) {
                    ToastUtil.showToast(currentActivity, "输入金额必须大于0");
                } else if (Float.valueOf(inputMoney) > (gainsAmount == null ? 0f : gainsAmount)) {
                    ToastUtil.showToast(currentActivity, "兑换数金额不能大于" + moneyFormat.format(gainsAmount == null ? 0f : gainsAmount) + "元");
                } else {
                    // Only a valid amount reaches the dialog, which receives both the amount and
                    // the bean count and reports back through onConfirm.
                    ConvertDialogFragment convertDialog = ConvertDialogFragment.newInstance(inputMoney, exchangeCoins);
                    convertDialog.setListener(this);
                    convertDialog.show(getFragmentManager(), "regDialog");
                }
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onConfirm() {
        convertRequest = new WalletService();
        // Nothing is sent when no user is logged in; the request uses the current user's id and
        // the bean count captured at the click.
        if (FolkApplication.currentUser != null) {
            try {
                convertRequest.exchangeGoldForBeans(FolkApplication.currentUser.customerId, exchangeCoins, currentActivity, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String res = (String) response;
                        handleResponse(res);
                    }

                    public void handleResponse(String res) {
                        ToastUtil.showToast(currentActivity, "兑换成功");
                        // Setting "0" triggers afterTextChanged, which rewrites mTexWD; the reload
                        // then refreshes the balance text and the filter.
                        mEditWB.setText("0");
                        loadGainsBalance();
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        ToastUtil.showToast(currentActivity, message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "3" with gainsBalance "125" sets mTexWD to "30.0" and mTexWB to 12.5 − 3 =
        // 9.50. The balance text changes only while the remainder is positive.
        if (!"".equals(s.toString())) {
            Double Number = Double.parseDouble(s.toString());
            mTexWD.setText("" + 10 * Number);
            float best = Float.parseFloat(s.toString());
            // Until the wallet has loaded there is no balance to subtract from, so only the bean
            // count is updated.
            if (gainsBalance == null) {
                return;
            }
            Float alternation = Float.parseFloat(gainsBalance) / 10 - best;
            if (alternation > 0) {
                mTexWB.setText("（收益余额" + moneyFormat.format(alternation) + "元）");
            }
        } else {
            // Cleared input empties the bean count and shows the full balance again.
            mTexWD.setText("");
            if (gainsBalance == null) {
                return;
            }
            Float gainBalance = Float.parseFloat(gainsBalance) / 10;
            mTexWB.setText("（收益余额" + moneyFormat.format(gainBalance) + "元）");
        }

    }
}
