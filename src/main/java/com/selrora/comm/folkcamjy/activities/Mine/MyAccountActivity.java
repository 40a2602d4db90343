/*
 * Shows the user's wallet: a recharge balance and a gains balance fetched from the server, with
 * buttons that open the convert, income, recharge and bill-detail screens. onResume calls
 * loadWallet each time the screen comes back to the front, so the balances refresh after returning
 * from those screens. A successful load also writes the total balance into the shared current user
 * and into preferences. A failed load switches the empty layout to its error state, and tapping
 * the layout retries.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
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
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Reused for each navigation in onClick; it only holds the last intent started.
     */
    private Intent intent;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.btn_wallet_conrven)
    TextView mAntMny;
    @Bind(R.id.btn_wallet_cash)
    TextView mWaCash;
    @Bind(R.id.btn_recharge_wd)
    TextView mRecWaD;
    @Bind(R.id.txt_account_wand)
    TextView mAntWaD;
    @Bind(R.id.txt_account_wanb)
    TextView mAntWaB;
    @Bind(R.id.txt_titlebar_save)
    TextView mTitleAcc;
    @Bind(R.id.emptyLayout_my_account)
    EmptyLayout mEmptyLayout;
    private WalletBean wallet;
    /**
     * Stays empty if no user is signed in when initParams runs, and is then sent as an empty
     * customerId.
     */
    private String customerId = "";
    private String rechargeBalance;//充值余额
    private String gainsBalance;//收益余额

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_account);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (FolkApplication.currentUser != null) {
            customerId = FolkApplication.currentUser.customerId;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText("我的钱包");
        // Retry path: a tap on the empty layout requests the wallet again and shows the loading
        // state while it waits.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallet();
                // 2: loading state
                mEmptyLayout.setErrorType(2);
            }
        });
    }

    /**
     * Builds a request keyed by customerId and hands the response to the callback below; both
     * balances are shown as the raw strings from the parsed wallet.
     */
    private void loadWallet() {

        UserService userService = new UserService();
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        userService.getMyWallet(map, MyAccountActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String response) {
                wallet = BankCardParser.parseWallet(response);
                gainsBalance = wallet.gainsBal;
                rechargeBalance = wallet.rechargeBal;
                mAntWaD.setText(rechargeBalance);
                mAntWaB.setText(gainsBalance);
                // The total is kept both in memory on the current user and under key_total_bal in
                // preferences, so it outlives this screen.
                FolkApplication.currentUser.totalBal = "" + wallet.totalBal;
                PrefsUtil.putString(currentActivity, "key_total_bal", "" + wallet.totalBal);
                // The empty layout is null-checked in case the views were unbound before the
                // response arrived.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String errNo, String errStr) {
                if (mEmptyLayout != null) {
                    // 1: error state
                    mEmptyLayout.setErrorType(1);
                }
                // The error text is shown even when the empty layout is gone.
                ToastUtil.show(MyAccountActivity.this, errStr);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        mBack.setOnClickListener(this);
        mAntMny.setOnClickListener(this);
        mWaCash.setOnClickListener(this);
        mRecWaD.setOnClickListener(this);
        mTitleAcc.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTitleAcc.setVisibility(View.VISIBLE);
        mTitleAcc.setText("账单明细");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title-bar text labelled as bill details opens AccountActivity; the back button only
        // finishes.
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.btn_wallet_conrven:
                intent = new Intent(this, ConvertActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_wallet_cash:
                //收益
                intent = new Intent(this, IncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_recharge_wd:
                intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_titlebar_save:
                intent = new Intent(this, AccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWallet();
    }
}
