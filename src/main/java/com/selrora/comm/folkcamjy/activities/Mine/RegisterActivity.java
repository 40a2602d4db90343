/*
 * Collects the user's sex as the last sign-up step, then registers the account one of two ways,
 * chosen by the launching Intent's extras. initView gathers device details and the channel; the
 * radio group listener keeps the shared sex field current; the next button opens a confirm dialog
 * whose callback picks the path. With a password extra, registerByPhone hashes it, builds a signed
 * map and calls UserService; without one, registerThirdParty sends the social profile through
 * ClaimPrizeApi. Both success callbacks store the returned user data, refresh the user info, open
 * MainActivity and finish.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.account.ClaimPrizeApi;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.SexDialogFragment;
import com.selrora.comm.folkcamjy.util.ChannelIdUtil;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    //填写性别

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.group_choose_sex)
    RadioGroup mChooseSex;
    @Bind(R.id.rbtn_choose_man)
    RadioButton mChooseMan;
    @Bind(R.id.rbtn_choose_woman)
    RadioButton mChooseWoman;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    /**
     * MD5 of the password extra, set by registerByPhone and saved on success under key_user_MD5.
     */
    private String passwordMd5;

    /**
     * Holds "1" after the man button is checked and "0" after the woman button; it stays empty
     * until a button is checked, and both register paths refuse to send while it is empty.
     */
    private String sex = "";
    private String phone;
    private String verifyCode;
    private String phoneVersion;
    private LoadingDialogFragment loadingDialog;
    private UserService userApi = new UserService();
    private String phoneModel;
    private String phoneImei;
    private String nickName;
    private String openId;
    private String photoUrl;
    /**
     * Read with getInt, which gives 0 when the flag extra is absent; passed to registerOther and
     * saved as text on success.
     */
    private int flag;
    /**
     * Distribution channel from ChannelIdUtil with default_channel as the fallback argument; sent
     * as downloadSource on the phone path and passed to registerOther on the other.
     */
    private String channel;
    private String unionId;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_choose_sex);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * Uses the bound view fields, so binding has to be done before this runs; it routes the next
     * and back buttons to onClick and the radio group to sexCheckListener.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("选择性别");
        mBtnNext.setOnClickListener(this);
        mChooseSex.setOnCheckedChangeListener(sexCheckListener);
        mBack.setOnClickListener(this);
        //恢复显示返回键
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();

        phoneVersion = DeviceInfo.getVersion();
        // Removes every run of spaces from the model name, so "A B  C" becomes "ABC".
        phoneModel = DeviceInfo.getModel().replaceAll(" +", "");
        phoneImei = DeviceInfo.getImei(currentActivity);
        channel = ChannelIdUtil.getChannel(this, "default_channel");
        LogUtil.log("渠道编号为：" + channel);
        if (TextUtils.isEmpty(phoneImei)) {
            //如果获取手机的IMEI为空，那么使用极光的注册ID
            phoneImei = "" + JPushInterface.getRegistrationID(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        HttpUtil.trackClick(currentActivity,v);
        switch (v.getId()) {
            case R.id.btn_next:
                // A new dialog is made on each tap; it only confirms, and the sex that gets sent
                // is the one held in the field by the radio group, not anything read from the
                // dialog.
                SexDialogFragment mSexDialogFragment = SexDialogFragment.newInstance("");
                FragmentUtil.recordFragment(currentActivity, "sexDialogFragment");
                if (mSexDialogFragment != null && !mSexDialogFragment.isAdded()) {
                    mSexDialogFragment.show(currentActivity.getFragmentManager(), "sexDialogFragment");
                }
                mSexDialogFragment.setConfirmListener(new SexDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //点击确定按钮之后
                        //读取获取到的手机号，验证码，密码进行登录
                        if (RegisterActivity.this.getIntent().getExtras() == null) {
                            return;
                        }
                        // Decision order: no extras at all ends silently above; an empty or
                        // missing password selects the third-party path, which does its own sex
                        // check; otherwise an unchosen sex only shows a toast and a chosen one
                        // goes to registerByPhone.
                        if (TextUtils.isEmpty(RegisterActivity.this.getIntent().getExtras().getString("password"))) {
                            //如果没有获取到密码，那么就采用TP登录
                            registerThirdParty();
                        } else if ("".equals(sex)) {
                            ToastUtil.show(currentActivity, "请选择您的性别");
                        } else {
                            registerByPhone();
                        }

                    }

                });
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //第三方登录的注册
    private void registerThirdParty() {
        //开始进行第三方登录
        nickName = "" + this.getIntent().getExtras().getString("nickName");
        // Profile values come from the extras of the screen that started this one; the
        // empty-string prefix turns an absent extra into the text "null" rather than a null
        // reference.
        openId = "" + this.getIntent().getExtras().getString("openID");
        photoUrl = "" + this.getIntent().getExtras().getString("photo");
        flag = this.getIntent().getExtras().getInt("flag");
        unionId = this.getIntent().getExtras().getString("unionid");
        // The sex check comes after the extras are read, so these fields are refreshed on each
        // confirm even when no request is sent.
        if ("".equals(sex)){
            ToastUtil.show(currentActivity,"请选择您的性别");
        }else {
            try {
                // Sends the third-party profile, device details, push registration ID and chosen
                // sex; the result arrives through the ApiCallback, whose onSuccess casts it to a
                // String.
                new ClaimPrizeApi().registerOther(unionId,channel,sex,phoneImei,phoneVersion,
                    phoneModel, JPushInterface.getRegistrationID(this),nickName,openId, flag,
                    currentActivity, photoUrl, currentActivity,new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleSuccess((String) obj);
                        }

                        public void handleSuccess(String data) {
                            LogUtil.log("data  :" + data);
                            // These preference writes happen before restoreUserInfo is called
                            // below, so the refresh runs once the returned user data and the
                            // openid, unionid and flag values are in place; flag is stored as its
                            // decimal text.
                            PrefsUtil.put(RegisterActivity.this, "key_user_info", data);

                            PrefsUtil.put(RegisterActivity.this,"openid",openId);
                            PrefsUtil.put(RegisterActivity.this,"unionid",unionId);
                            PrefsUtil.put(RegisterActivity.this,"flag",+flag+"");
                            //清除保存的手机号
                            PrefsUtil.remove(currentActivity, "key_user_mobile");
                            // This path stores "3" under key_gift_info, while the phone path
                            // stores "0".
                            PrefsUtil.put(currentActivity, "key_gift_info", "3");

                            //刷新用户信息
                            FolkApplication.restoreUserInfo();
                            ToastUtil.show(RegisterActivity.this, "注册成功");

                            // Finishing after starting MainActivity takes this sign-up screen off
                            // the back stack.
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            RegisterActivity.this.finish();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMesg) {
                            ToastUtil.show(currentActivity,errorMesg);
                        }
                    });
            } catch (Exception e) {
                // Catches what the registerOther call itself throws and reports it as a network
                // error; errors the API reports arrive through onFailed instead.
                e.printStackTrace();
                ToastUtil.show(currentActivity,"网络异常");
            }
        }
    }

    //选择性别
    private RadioGroup.OnCheckedChangeListener sexCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id, such as -1 when the group is cleared, leaves sex as it was.
            switch (checkedId) {
                case R.id.rbtn_choose_man:
                    sex = "1";

                    break;
                case R.id.rbtn_choose_woman:
                    sex = "0";
                    break;
            }
        }
    };

    private void registerByPhone() {
        // Only the MD5 of the password is sent and kept, never the plain text.
        passwordMd5 = HttpUtil.md5(this.getIntent().getExtras().getString("password"));
        phone = this.getIntent().getExtras().getString("phone");
        verifyCode = this.getIntent().getExtras().getString("code");

        // The sign is the MD5 of the MD5 of a resource string, a fixed marker and the verification
        // code, so it changes with each code; the password and other fields are not part of it.
        String dd = getResources().getString(R.string.md5_register) + "YHCJ" + verifyCode;
        //使用验证码注册所需要的sign
        String sign = HttpUtil.md5(HttpUtil.md5(dd));

        Map<String, String> map = new HashMap<>();

        // phoneImei here may hold the push registration ID when initView could not get an IMEI.
        map.put("downloadSource", channel);
        map.put("mobile", phone);
        map.put("password", passwordMd5);
        map.put("sex", sex);

        //添加极光推送需要使用到的字段
        map.put("phoneImei", phoneImei);
        map.put("phoneType", "1");
        map.put("phoneVersion", phoneVersion);
        map.put("phoneModel", phoneModel);
        map.put("deviceToken", JPushInterface.getRegistrationID(this));

        //验证码
        map.put("code", verifyCode);
        map.put("specifier", "0");
        map.put("sign", sign);


        // The dialog is shown before the request so both callbacks can dismiss it through the
        // loadingDialog field.
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
            FragmentUtil.recordFragment(currentActivity, "loadingDialogFragment");
        }
        //补充性别的同时补充密码

        userApi.register(map, this, new ApiCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            public void handleSuccess(String data) {

                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtil.show(currentActivity, "注册成功！");
                // Stores the mobile number and password MD5 with the user data; key_user_mobile is
                // the key the third-party path removes.
                PrefsUtil.put(currentActivity, "key_user_mobile", phone);
                PrefsUtil.put(currentActivity, "key_user_info", data);
                PrefsUtil.put(currentActivity, "key_gift_info", "0");
                PrefsUtil.put(RegisterActivity.this,"key_user_MD5",passwordMd5);

                FolkApplication.restoreUserInfo();
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                RegisterActivity.this.finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMesg) {
                // On failure the dialog closes and the server message is shown, leaving the screen
                // open so the user can confirm again.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtil.show(currentActivity, errorMesg);
            }
        });
    }
}
