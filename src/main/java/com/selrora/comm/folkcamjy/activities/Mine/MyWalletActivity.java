/*
 * Shows the wallet home screen and sends each tap to another screen or to a bottom popup menu. The
 * activity is the one click listener for the title bar buttons, the row layouts, the two buttons
 * and, once the popup is built, its three text items, so onClick dispatches only on view id. The
 * balance, recharge and withdraw screens receive rechargeAmount and incomeAmount as string extras.
 * customerId is re-read from FolkApplication.currentUser in initView and again on every onResume.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;

/**
 * Implementing OnRefreshListener lets the pull-down and load-more gestures on mPrlSearch call
 * onRefresh and onLoadMore.
 */
public class MyWalletActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Filled by the generated ViewBinder, so these fields must stay non-private and keep these
     * types.
     */
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.titlebar_imgBtn_wallet_help)
    ImageButton mMore;
    @Bind(R.id.rlayout_wallet_lure)
    RelativeLayout lureRlayout;
    @Bind(R.id.rlayout_wallet_recharge)
    RelativeLayout rechargeRlayout;
    @Bind(R.id.rlayout_wallet_package)
    RelativeLayout packageRlayout;
    @Bind(R.id.rlayout_wallet_bank_card)
    RelativeLayout cardRlayout;
    @Bind(R.id.rlayout_wallet_zhangd)
    RelativeLayout zhangdRlayout;
    @Bind(R.id.rlayout_wallet_my)
    RelativeLayout mRlaMy;
    @Bind(R.id.txt_wallet_yesterday_money)
    TextView totalTex;
    @Bind(R.id.txt_wallet_today)
    TextView todayTex;
    @Bind(R.id.prl_search)
    PullToRefreshLayout mPrlSearch;
    @Bind(R.id.btn_wallet_reg)
    Button mBtnToReg;
    @Bind(R.id.btn_wallet_cash)
    Button mBtnToCash;

    /**
     * Shared by the click branches; each branch builds a new Intent before starting its screen.
     */
    private Intent intent;

    /**
     * Sent under the extra keys "recharge_amount" and "income_amount".
     */
    private String rechargeAmount;
    private String incomeAmount;

    private String customerId;
    protected LayoutInflater inflater;

    private PullToRefreshLayout refreshLayout;

    /**
     * moreView stays null until the first help tap, and showMorePopup uses that null to build the
     * popup only once.
     */
    private View moreView = null;
    private PopupWindow morePopup = null;

    private LoadingDialogFragment loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Sets the title to 我的钱包, "my wallet".
        mTxtTitleBarTitle.setText("我的钱包");
    }

    @Override
    protected void initData() {
        super.initData();
        // Each listener is this activity, so a tap on any of these views lands in onClick.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mMore.setOnClickListener(this);
        lureRlayout.setOnClickListener(this);
        rechargeRlayout.setOnClickListener(this);
        packageRlayout.setOnClickListener(this);
        cardRlayout.setOnClickListener(this);
        zhangdRlayout.setOnClickListener(this);
        mPrlSearch.setOnRefreshListener(this);
        mBtnToReg.setOnClickListener(this);
        mBtnToCash.setOnClickListener(this);
        mRlaMy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        //获取customerId
        if (FolkApplication.currentUser != null) {
            customerId = FolkApplication.currentUser.customerId;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first, then the switch picks a target by id.
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            //我的余额
            case R.id.rlayout_wallet_my:
                // The balance screen gets both amounts; recharge gets only the recharge amount and
                // withdraw only the income amount.
                intent = new Intent(this, MyAccountActivity.class);
                intent.putExtra("income_amount", incomeAmount);
                intent.putExtra("recharge_amount", rechargeAmount);
                startActivity(intent);
                break;
            //账单
            case R.id.rlayout_wallet_zhangd:
                openActivity(this, AccountActivity.class);
                break;
            //红包
            case R.id.rlayout_wallet_package:
                openActivity(this, RedPackageActivity.class);
                break;
            //银行卡
            case R.id.rlayout_wallet_bank_card:
                openActivity(this, BankCardActivity.class);
                break;
            //充值
            case R.id.btn_wallet_reg:
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("recharge_amount", rechargeAmount);
                startActivity(intent);
                break;
            //提现
            case R.id.btn_wallet_cash:
                intent = new Intent(this, IncomeActivity.class);
                intent.putExtra("income_amount", incomeAmount);
                startActivity(intent);
                break;
            //帮助
            case R.id.titlebar_imgBtn_wallet_help:
                showMorePopup();
                break;
            //支付管理
            case R.id.txt_dialog_pay:
                // These three ids exist only in dialog_wallet_more, so they fire only after
                // setupPopupListeners has run. Dismissing first triggers the dismiss listener,
                // which restores the window alpha before the next screen opens.
                morePopup.dismiss();
                openActivity(this, PayManageActivity.class);
                break;
            //常见问题
            case R.id.txt_dialog_qes:
                morePopup.dismiss();
                openActivity(this, QuestionsActivity.class);
                break;
            //取消
            case R.id.txt_dialog_cancel:
                morePopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * show more dialog
     */
    private void showMorePopup() {
        // The first call inflates and configures the popup. Later calls skip this block and reuse
        // the same PopupWindow, so settings apply once.
        if (moreView == null) {
            inflater = LayoutInflater.from(this);
            // Inflating with a null parent leaves the root's size to the PopupWindow below: full
            // width, height wrapping the content.
            moreView = inflater.inflate(R.layout.dialog_wallet_more, null);
            setupPopupListeners(moreView);

            morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setAnimationStyle(R.style.PopupAnimation);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            // With focus and outside touch enabled, a tap outside the popup or the back key
            // dismisses it. On older Android versions that outside dismissal also relies on the
            // background drawable set below.
            morePopup.setOutsideTouchable(true);
            morePopup.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false never consumes a touch here, so events reach the popup's own
                    // views as usual.
                    return false;
                }
            });
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether by a menu item, cancel, an outside tap or
                    // back, so the dim is always undone.
                    setWindowAlpha(1.0f);
                }
            });

            // ARGB 0x90000000 is black at alpha 0x90 (144 of 255), a translucent dark backdrop.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            morePopup.setBackgroundDrawable(dw);
        }
        // cardRlayout only supplies a window to attach to. Gravity.BOTTOM with zero offsets puts
        // the popup at the bottom of the screen.
        morePopup.showAtLocation(cardRlayout, Gravity.BOTTOM, 0, 0);
        // Makes the whole activity window 70% opaque while the popup is up; the dismiss listener
        // sets it back to 1.0.
        setWindowAlpha(0.7f);
    }

    /**
     * Routes all three popup items to the activity's onClick, which matches their ids.
     */
    private void setupPopupListeners(View root) {

        TextView payText = (TextView) root.findViewById(R.id.txt_dialog_pay);
        TextView qesText = (TextView) root.findViewById(R.id.txt_dialog_qes);
        // 取消
        TextView cancelText = (TextView) root.findViewById(R.id.txt_dialog_cancel);
        payText.setOnClickListener(this);
        qesText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * The new alpha takes effect only when the changed attributes are written back with
     * setAttributes. Callers here pass 0.7 to dim and 1.0 to restore.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取customerId
        if (FolkApplication.currentUser != null) {
            // Re-reading on resume picks up a login or user change made on another screen.
            customerId = FolkApplication.currentUser.customerId;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Only keeps a reference to the layout that started the refresh.
        this.refreshLayout = pullToRefreshLayout;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Ends the load-more state at once without loading anything.
        pullToRefreshLayout.refreshFinish(0);
    }
}
