/*
 * Shows a list of help topics, each of which opens a web page. HelpActivity inflates activity_help
 * and has its fields filled by the generated view binder. It sets the title text in initListener
 * and registers itself as click listener for the back button and all nine topic rows in initData.
 * onClick then switches on the clicked view's id: the back button finishes the activity, and each
 * topic row starts WebActivity with a fixed page address passed under the "url" extra.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;

/**
 * @描述: 我的界面的用户帮助界面
 */
public class HelpActivity extends BaseActivity {
    /**
     * Filled by the generated binder; a view missing from activity_help makes binding fail rather
     * than leaving the field null.
     */
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    /**
     * 充值流程
     */
    @Bind(R.id.rlayout_help_recharge)
    RelativeLayout rechargeRlayout;

    /**
     * 充值方式
     */
    @Bind(R.id.rlayout_help_recharge_mode)
    RelativeLayout reModeRlayout;

    /**
     * 提现流程
     */
    @Bind(R.id.rlayout_help_cash)
    RelativeLayout cashRlayout;

    /**
     * 寄出的娃娃
     */
    @Bind(R.id.rlayout_help_send_package)
    RelativeLayout sendPackageRlayout;

    /**
     * 未寄出娃娃
     */
    @Bind(R.id.rlayout_help_send_card)
    RelativeLayout sendCardRlayout;

    /**
     * e卡退回申请
     */
    @Bind(R.id.rlayout_help_send_ask_card)
    RelativeLayout sendAskCardRlayout;

    /**
     * 单独购买
     */
    @Bind(R.id.rlayout_help_single)
    RelativeLayout singleRlayout;

    /**
     * 账号被锁定以及冻结用户说明
     */
    @Bind(R.id.rlayout_help_freeze)
    RelativeLayout freezeRlayout;

    /**
     * 忘记密码提醒
     */
    @Bind(R.id.rlayout_help_forget_pwd)
    RelativeLayout forgetPwdRlayout;

    /**
     * Reused by every topic click, and each click overwrites it with a fresh intent, so it never
     * carries state from one click to the next.
     */
    private Intent intent;

    /**
     * Returns true to ask BaseActivity to tint the status bar for this screen.
     */
    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * Only sets the title text; the click handlers are registered in initData instead.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("用户帮助");
    }

    /**
     * Every listener here is this activity itself, so onClick below receives all of these clicks
     * and must have a case for each id. The back button is also made visible here, which suggests
     * the shared title bar layout can start with it hidden.
     */
    @Override
    protected void initData() {
        super.initData();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        rechargeRlayout.setOnClickListener(this);
        reModeRlayout.setOnClickListener(this);
        cashRlayout.setOnClickListener(this);
        sendPackageRlayout.setOnClickListener(this);
        sendCardRlayout.setOnClickListener(this);
        sendAskCardRlayout.setOnClickListener(this);
        singleRlayout.setOnClickListener(this);
        freezeRlayout.setOnClickListener(this);
        forgetPwdRlayout.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_help);
    }

    /**
     * The superclass handler runs first, then the view id picks the action. Each topic case builds
     * an intent to WebActivity with only the "url" extra set, so WebActivity reads that key to
     * decide which page to load.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;

            // To add a topic, bind its row, register it in initData and add a case here with the
            // same three steps.
            case R.id.rlayout_help_recharge:
                //充值流程
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/1.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_recharge_mode:
                //充值方式
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/Androidchongzhi.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_cash:
                //提现流程
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/Androidtixian.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_send_package:
                //寄出的娃娃
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/4.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_send_card:
                //未寄出娃娃
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/5.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_send_ask_card:
                //e卡退回申请
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/6.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_single:
                //单独购买
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/7.html");
                startActivity(intent);
                break;

            // The forget-password and freeze cases appear in the reverse of their field order, but
            // each id is still matched to its own page.
            case R.id.rlayout_help_forget_pwd:
                //忘记密码提醒
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/8.html");
                startActivity(intent);
                break;

            case R.id.rlayout_help_freeze:
                //账号被锁定以及冻结用户说明
                intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.help-center.example/app/9.html");
                startActivity(intent);
                break;

            // Any other id is ignored, including clicks the superclass may already have handled.
            default:
                break;
        }
    }
}
