/*
 * Shows a grid of fixed recharge amounts and the customer's recharge balance, and opens a payment
 * dialog for the chosen amount. loadWallet asks for the wallet of the current customer id. On
 * success its callback fills in the balance, copies the total balance into the current user and
 * preferences, and dismisses the empty layout. On failure it shows an error state, and tapping
 * that state retries. Tapping a grid cell stores the amount and index, then redraws the grid so
 * the highlight moves. The activity registers with EventBus in initLayout and unregisters in
 * onDestroy, and any OnLiveEventMessage closes it.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.RechargeDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.gv_recharge)
    GridView mGvRege;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.txt_reg_money)
    TextView mTxtMoney;
    /**
     * 返回键
     */
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.rl_red_container)
    View mRlcontainer;
    @Bind(R.id.btn_recharge_next)
    Button mBtnReg;
    @Bind(R.id.emptyLayout_recharge)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.txt_income_agreement)
    TextView mTxtIncomeAgreement;

    /**
     * Created in initListener; the item click listener uses it to move the highlight.
     */
    private AmountAdapter amountAdapter;
    private WalletBean wallet;
    /**
     * The recharge balance from the last wallet response; if it is empty, the balance container is
     * hidden.
     */
    private String rechargeBalance;
    /**
     * The amount passed to RechargeDialogFragment. It is set on tap, and also by getView whenever
     * it draws the selected cell. If Next is pressed before the grid has drawn, it is still the
     * empty string.
     */
    private String selectedAmount = "";
    private String pendingTag;

    /**
     * Amounts in yuan, one per grid cell at the same position. A cell shows the amount with "0"
     * appended as beans, plus the amount in yuan; for example "6" shows "60玩豆" and "6元".
     */
    String[] amounts = {"6", "18", "30", "50", "98", "298", "488", "998", "1498"};
    /**
     * Read by getView to decide which cell to highlight. It starts at 0, so "6" is selected until
     * the user taps another cell.
     */
    private int selectedIndex = 0;
    /**
     * Stays empty when there is no current user, and the wallet request then sends an empty
     * customerId.
     */
    private String customerId = "";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_recharge);
        // Registering here pairs with the unregister in onDestroy; without it onEventMainThread
        // would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        if (FolkApplication.currentUser != null) {
            customerId = FolkApplication.currentUser.customerId;
        }
        loadWallet();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("购买玩豆");
        mBtnReg.setOnClickListener(this);
        amountAdapter = new AmountAdapter();
        mGvRege.setAdapter(amountAdapter);
        mGvRege.setOnItemClickListener(itemClickListener);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reissues the wallet request, then sets the layout to type 2. The failure
                // callback sets type 1 and the success callback dismisses the layout.
                loadWallet();
                mEmptyLayout.setErrorType(2);
            }
        });
    }

    /**
     * Requests the wallet of the current customer and shows its balance.
     */
    private void loadWallet() {
        UserService service = new UserService();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        service.getMyWallet(paramMap, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback gets the raw response, which must be a String for the parser.
                applyWalletData((String) data);
            }

            public void applyWalletData(String data) {
                wallet = BankCardParser.parseWallet(data);
                rechargeBalance = wallet.rechargeBal;
                // An empty balance hides the whole container instead of showing blank text.
                if (TextUtils.isEmpty(rechargeBalance)) {
                    mRlcontainer.setVisibility(View.GONE);
                } else {
                    mTxtMoney.setText(rechargeBalance);
                }
                // Concatenating with "" turns totalBal into a string. The value is stored both on
                // the in-memory user and in preferences under "key_total_bal".
                FolkApplication.currentUser.totalBal = "" + wallet.totalBal;
                PrefsUtil.putString(currentActivity, "key_total_bal", "" + wallet.totalBal);
                // The field is checked because unbind sets it to null, and the response can arrive
                // after that.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(1);
                }
                // Shows the message from the failed request as a toast.
                ToastUtil.show(RechargeActivity.this, message);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtIncomeAgreement.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_recharge_next: {
                RechargeDialogFragment fragment = RechargeDialogFragment.newInstance(selectedAmount);
                // Any existing dialog tagged "regDialog" is removed first, so repeated taps leave
                // only one recharge dialog showing.
                FragmentUtil.removeByTag(currentActivity, "regDialog");
                if (!fragment.isAdded())
                    fragment.show(getFragmentManager(), "regDialog");
                break;
            }
            case R.id.txt_income_agreement: {
                // WebActivity reads the page address from the "url" extra.
                Intent income = new Intent(currentActivity, WebActivity.class);
                income.putExtra("url", "http://www.example-app.example/app/Recharge-Android.html");
                startActivity(income);
                break;
            }
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * Any OnLiveEventMessage posted while this screen is registered closes it.
     */
    @Subscribe
    public void onEventMainThread(OnLiveEventMessage event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes amounts directly, because getCount and getItem map grid cells one
            // to one onto that array.
            selectedAmount = amounts[position];
            amountAdapter.setSelectedIndex(position);
            // Redrawing is what moves the highlight; setting the index alone changes nothing on
            // screen.
            amountAdapter.notifyDataSetChanged();
        }
    };

    private class AmountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return amounts.length;
        }

        @Override
        public Object getItem(int position) {
            return amounts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Writes the activity's selectedIndex, which getView compares against each position.
         */
        public void setSelectedIndex(int selectedIndex) {
            RechargeActivity.this.selectedIndex = selectedIndex;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // A new holder is made on every call and the child views are found again each time. A
            // recycled convertView only saves the inflation.
            ViewHolder holder = new ViewHolder();
            if (converView == null) {
                converView = View.inflate(currentActivity, R.layout.item_recharge, null);
            }
            holder.amountView = (TextView) converView.findViewById(R.id.btn_recharge_money);
            holder.bonusView = (TextView) converView.findViewById(R.id.txt_recharge_bmoney);
            holder.container = (LinearLayout) converView.findViewById(R.id.layout_reg_bg);

            holder.amountView.setText(amounts[position] + "0玩豆");
            holder.bonusView.setText(amounts[position] + "元");

            // Besides coloring the cell, this branch sets selectedAmount. That is how the default
            // index 0 yields "6" before any tap.
            if (selectedIndex == position) {
                selectedAmount = "" + amounts[position];
                holder.container.setBackgroundResource(R.drawable.shape_rechage_unfocus);
                holder.amountView.setTextColor(Color.parseColor("#fd8d29"));
                holder.bonusView.setTextColor(Color.parseColor("#fd8d29"));
            } else {
                holder.container.setBackgroundResource(R.drawable.shape_rechage_focus);
                holder.amountView.setTextColor(Color.BLACK);
                holder.bonusView.setTextColor(Color.parseColor("#9A9A9A"));
            }

            return converView;
        }

    }

    /**
     * Holds the two texts and the background container of one grid cell for a single getView call.
     */
    static class ViewHolder {
        TextView amountView;
        TextView bonusView;
        LinearLayout container;
    }
}
