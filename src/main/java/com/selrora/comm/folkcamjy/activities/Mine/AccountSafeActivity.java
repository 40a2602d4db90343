/*
 * Shows the account's phone number, verified email and protection status, and opens a screen for
 * password, email, protection or phone when its row is tapped. initListener fills the title and
 * email once. onResume fills the email, phone and status again each time the screen comes back, so
 * changes made in those screens appear on return, such as the acctProtect value set by
 * AccountProActivity.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

public class AccountSafeActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;
    @Bind(R.id.txt_account_tel)
    TextView telTex;//手机号码
    @Bind(R.id.txt_account_email)
    TextView emailTex;//邮箱地址
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;//返回按钮
    @Bind(R.id.rlayout_account_pwd)
    RelativeLayout pwdRlayout;//修改密码
    @Bind(R.id.rlayout_account_email)
    RelativeLayout emailRlayout;//设置安全邮箱
    @Bind(R.id.rlayout_account_protect)
    RelativeLayout protectRlayout;//账号保护布局
    @Bind(R.id.rlayout_account_tel)
    RelativeLayout telRlayout;//绑定手机号码
    @Bind(R.id.txt_account_pro)
    TextView mTxtPro;

    private String mobile;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_security);
    }
    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleTex.setText("账号与安全");
        //设置电子邮箱
        if(FolkApplication.currentUser !=null && FolkApplication.currentUser.emailVerifyMark!=null
                && "1".equals(FolkApplication.currentUser.emailVerifyMark)) {
            emailTex.setText(FolkApplication.currentUser.email);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        pwdRlayout.setOnClickListener(this);
        emailRlayout.setOnClickListener(this);
        protectRlayout.setOnClickListener(this);
        // Each row and the back button share this activity's onClick, which dispatches by view id.
        telRlayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rlayout_account_pwd://修改密码
                openActivity(this, ModifyPwdActivity.class);
                break;
            case R.id.rlayout_account_email://设置安全邮箱
                openActivity(this,SetSafeEmailActivity.class);
                break;
            case R.id.rlayout_account_protect:
                openActivity(this,AccountProActivity.class);
                break;
            case R.id.rlayout_account_tel:
                openActivity(this, BindActivity.class);
                break;
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置电子邮箱
        if(FolkApplication.currentUser !=null && "1".equals(FolkApplication.currentUser.emailVerifyMark)) {
            emailTex.setText(FolkApplication.currentUser.email);
        }
        // The phone number is read from preferences, not from currentUser; with no stored value
        // the empty default clears the text.
        mobile = PrefsUtil.getString(currentActivity, "key_user_mobile", "");
        telTex.setText(mobile);
        // Example: acctProtect 1 shows 已保护 and 0 shows 未保护; with no current user the text is left
        // unchanged.
        if(FolkApplication.currentUser!=null){
            if(FolkApplication.currentUser.acctProtect==1){
                mTxtPro.setText("已保护");
            }else{
                mTxtPro.setText("未保护");
            }
        }
    }
}
