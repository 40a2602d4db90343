/*
 * Dialog that guards an action behind the payment password, asking for the login password first
 * when no payment password has been set yet. initView reads the current user's payVerifyMark: "1"
 * shows the six-cell grid to verify the payment password, and any other value shows the login
 * password box. A matching login password swaps to the grid, where a new payment password must be
 * typed twice. The result goes to the server through UserService. On success the dialog closes,
 * the user is marked as having a payment password, and the alert-info argument decides what
 * follows.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.MyWalletActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.GridPasswardView.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginPwdInputDialogFragment extends BaseDialogFragment {
    /**
     * Holds the first of the two entries while a new payment password is set. It is only compared
     * once isFirstInput is false.
     */
    private String firstPassword;

    @Bind(R.id.layout_pay_pwd)
    LinearLayout mLayoutPayPwd;
    @Bind(R.id.layout_login_pwd)
    LinearLayout mLayoutLoginPwd;           // 输入登录密码的布局？
    @Bind(R.id.edit_input_login_pwd)
    EditText mEditLoginPwd;                 // 输入登录密码的编辑框？
    @Bind(R.id.txt_login_pwd_next_step)
    TextView mTxtLoginPwdNextStep;          // 登录密码的下一步
    @Bind(R.id.pwd_dialog_title)
    TextView mTxtLoginTilte;                // 输入登录/支付密码的标题
    @Bind(R.id.gpv_input_pwd)
    GridPasswordView mGpvInputPwd;          // 支付密码输入框
    @Bind(R.id.txt_pay_pwd_notify)
    TextView mTxtPayPwdNotify;              // 支付密码下方的提示消息

    /**
     * Copied from the "alert-info" argument in onStart. "Mine" opens the wallet and "request"
     * opens SendRequestActivity after success. Any other value leaves the follow-up to the
     * listener.
     */
    private String alertInfo;
    private UserBean user;                  // 用户信息
    /**
     * Optional post read from the "postingBean" argument. When present it is forwarded to
     * SendRequestActivity with atyType "1"; otherwise atyType "0" is sent alone.
     */
    private PostingBean posting;            // 帖子信息？
    private OnVerifiedListener listener;    // 密码验证完成后的回调
    private UserService payPwdApi;          // 支付密码操作
    /**
     * True while the grid waits for the first of the two new-password entries. It becomes false
     * after the first six digits and returns to true when the two entries differ.
     */
    boolean isFirstInput = true;

    /**
     * Only "alert-info" is put into the arguments. A "postingBean" entry has to be added to the
     * same Bundle before the dialog starts for onStart to see it.
     */
    public static LoginPwdInputDialogFragment newInstance(String info){
        LoginPwdInputDialogFragment instance = new LoginPwdInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("alert-info", info);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_pwd_input_dialog_layout, container, false);

        return view;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取传递过来的参数
        Bundle args = getArguments();
        // Read in onStart, so the values are reloaded each time the dialog starts. getArguments is
        // dereferenced directly, which relies on the Bundle set by newInstance.
        alertInfo = args.getString("alert-info");
        if(args.getSerializable("postingBean") != null){
            posting = (PostingBean)args.getSerializable("postingBean");
        }
    }
    private Handler handler = null;
    @Override
    protected void initData() {
        super.initData();
        // Requests a visible soft keyboard when the window appears, so typing can start at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        payPwdApi = new UserService();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // This is the application-wide user object. The payVerifyMark written on it after a
        // successful server call is seen by later dialogs and by the grid callback.
        user = FolkApplication.currentUser;
        mTxtLoginTilte.setText("请输入登录密码");                // 设置标题内容
        // 根据是否设置过支付密码来设置标题
        if(user.payVerifyMark.equals("1")){
            mLayoutLoginPwd.setVisibility(View.GONE);
            mLayoutPayPwd.setVisibility(View.VISIBLE);
            mTxtLoginTilte.setText("请输入支付密码");
            mTxtPayPwdNotify.setText("请输入支付密码");        // 设置支付密码消息内容
        }
        initPayPasswordInput();
    }
    private void initPayPasswordInput() {
        //设置支付密码的回调方法
        mGpvInputPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {}
            @Override
            public void onInputFinish(String psw) {
                // The flag is read at every completed entry rather than once at setup. After a
                // successful save sets it to "1", the next entries are treated as verification.
                if(FolkApplication.currentUser.payVerifyMark.equals("1")){
                    // Only a full six-digit entry is sent; shorter input is ignored.
                    if (psw.length() == 6) {
                        // 提交服务器进行密码验证
                        submitPayPassword(psw);
                    }
                }
                else{
                    // 输入的是第一次密码：另它保存下来
                    if (psw.length() == 6 && isFirstInput) {
                        // Example: a first entry of 123456 is stored, the grid is cleared and the
                        // prompt asks again. Typing 123456 again saves it. Typing 654321 instead
                        // clears the grid, warns of the mismatch and restarts from the first
                        // entry.
                        firstPassword = psw;
                        mGpvInputPwd.clearPassword();
                        mTxtPayPwdNotify.setText("请再次输入支付密码");
                        isFirstInput = false;
                    }// 输入的是第二次密码：另它比较，如果两次密码不一致给出提示
                    else if (psw.length() == 6 && !isFirstInput) {
                        if (firstPassword.equals(psw)) {
                            // 比较两次密码
                            // 提交服务器
                            confirmPayPassword(psw);
                            // The grid is cleared right after the save request is started, without
                            // waiting for the server's answer.
                            mGpvInputPwd.clearPassword();
                            HttpUtil.hideSoftInput(getActivity(), mGpvInputPwd);         // 关闭固定区域的软键盘
                        } else {
                            mGpvInputPwd.clearPassword();
                            mTxtPayPwdNotify.setText("请重新输入支付密码");
                            ToastUtil.show(getActivity(), "两次支付密码不一致");
                            isFirstInput = true;
                        }
                    }
                }
            }
            // 设置支付密码
            private void confirmPayPassword(String psd) {
                // Sends customerId and the MD5 hash of the new password, not the digits
                // themselves. On success it mirrors submitPayPassword, except that for every
                // alertInfo other than "Mine", "request" included, the listener is also called.
                Map<String, String> bodyMap = new HashMap<>();
                bodyMap.put("customerId", user.customerId);
                bodyMap.put("payPassword", HttpUtil.md5(psd));
                try{
                    payPwdApi.saveOrUpdateAccount(bodyMap,this,new HttpClient.ResultListener<String>() {
                        @Override
                        public void onSuccess2(String str) {
                            LogUtil.debug("flag为：" + alertInfo);
                            getDialog().dismiss();
                            user.payVerifyMark = "1";
                            if(alertInfo.equals("Mine")){
                                // 设置完支付密码让用户跳转到钱包界面
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                            }
                            else{
                                if(alertInfo.equals("request")){
                                    Bundle bundle = new Bundle();
                                    if(posting != null){
                                        bundle.putSerializable("postingBean", posting);
                                        bundle.putString("atyType", "1");
                                    }
                                    else{
                                        bundle.putString("atyType", "0");
                                    }
                                    UiUtils.startActivity(getActivity(), SendRequestActivity.class, bundle);
                                }
                                if(listener != null){
                                    listener.onVerified();
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // A failed save leaves firstPassword stored and isFirstInput false.
                            // The next six digits are therefore compared with the same first
                            // entry.
                            ToastUtil.show(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    // 提交服务器进行密码验证
    private void submitPayPassword(String psw) {
        // Verifies an existing payment password by sending customerId and the MD5 hash of the
        // entry. On success exactly one follow-up runs: the wallet for "Mine", SendRequestActivity
        // for "request", or otherwise the listener if one is set.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("customerId", user.customerId);
        bodyMap.put("payPassword", HttpUtil.md5(psw));
        try{
            payPwdApi.verifyPassword(bodyMap,this,new HttpClient.ResultListener<String>() {
                @Override
                public void onSuccess2(String str) {
                    LogUtil.debug("flag为：" + alertInfo);
                    getDialog().dismiss();
                    user.payVerifyMark = "1";
                    Log.d("111111",str);
                    if(alertInfo.equals("Mine")){               // 密码输入成功后让用户跳转到钱包界面
                        startActivity(new Intent(getActivity(), MyWalletActivity.class));
                    } else if(alertInfo.equals("request")){     // 显示发送请求界面
                        Bundle bundle = new Bundle();
                        if(posting != null){
                            bundle.putSerializable("postingBean", posting);
                            bundle.putString("atyType", "1");
                        }
                        else{
                            bundle.putString("atyType", "0");
                        }
                        UiUtils.startActivity(getActivity(), SendRequestActivity.class, bundle);
                    }
                    else{                                       // 未知情况使用监听器最终处理
                        if(listener != null){
                            listener.onVerified();
                        }
                    }
                }
                @Override
                public void onFailure(Call call, Exception e) {
                    // On failure the server's message is shown and the grid is emptied for another
                    // attempt.
                    ToastUtil.show(getActivity(), e.getMessage());
                    mGpvInputPwd.clearPassword();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
            // Exceptions thrown while building or sending the request are also shown as a toast,
            // whereas the save path only logs them.
            ToastUtil.show(getActivity(), e.getMessage());
        }
    }

    // 输入登录密码并点击下一步事件的处理
    @OnClick({R.id.txt_login_pwd_next_step})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_login_pwd_next_step:
                // Trimmed, so leading and trailing spaces are dropped before hashing.
                String psw = mEditLoginPwd.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    ToastUtil.show(getActivity(), "输入密码不能为空");
                    break;
                } else if (!PrefsUtil.getString(getActivity(), "key_user_MD5", "").equals(HttpUtil.md5(psw))) {
                    ToastUtil.show(getActivity(), "输入密码不匹配");
                    break;
                }else{
                    // On a match the dialog switches to setting a new payment password. The next
                    // grid entries take the two-entry path because payVerifyMark is not yet "1".
                    mTxtLoginTilte.setText("请设置支付密码");
                    mLayoutLoginPwd.setVisibility(View.GONE);
                    mLayoutPayPwd.setVisibility(View.VISIBLE);

                    // Focus and a click are pushed onto the grid so that typing goes to it right
                    // after the swap.
                    mGpvInputPwd.setFocusable(true);
                    mGpvInputPwd.setFocusableInTouchMode(true);
                    mGpvInputPwd.requestFocus();
                    mGpvInputPwd.requestFocusFromTouch();
                    mGpvInputPwd.performClick();
                }
                break;
        }
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnVerifiedListener(OnVerifiedListener listener){
        this.listener = listener;
    }

    // 监听前面输入的登录/支付密码操作的回调函数接口
    public interface OnVerifiedListener{
        /**
         * Called after success when no screen is opened for the current alertInfo. When saving, it
         * is also called after "request".
         */
        public void onVerified();
    }
}
