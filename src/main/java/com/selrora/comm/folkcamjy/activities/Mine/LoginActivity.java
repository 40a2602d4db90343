/*
 * Runs the login screen: the user either opens the phone-login screen or starts a third-party
 * OAuth login through the Umeng share SDK. A successful authorization triggers a profile fetch on
 * the same platform. The profile is parsed per platform and checked with checkOpenid: a known
 * account goes to loginToServer, and an unknown one is handed to RegisterActivity. loginToServer
 * stores the returned user data in preferences, reloads the app's user info, and calls
 * fetchGiftInfo, which records a gift flag and opens MainActivity. Three loggingIn flags, shared
 * by the click handler and both listeners, block a second authorization while one is pending.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.bean.QqLoginBean;
import com.selrora.comm.folkcamjy.api.bean.WeboLoginBean;
import com.selrora.comm.folkcamjy.api.bean.WxLoginBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.account.MobileBindApi;
import com.selrora.comm.folkcamjy.account.ClaimPrizeApi;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    /**
     * Filled by the generated view binder during binding and nulled again on unbind.
     */
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    /**
     * Rebuilt on each tap of either legal-text link, so no earlier extras carry over.
     */
    private Intent webIntent;
    /**
     * This field and the next two are set once in initView and sent to the server with
     * registerOther.
     */
    private String deviceId;
    private String channel;
    private String deviceModel;

    private ClaimPrizeApi userApi;
    private LoadingDialogFragment loadingDialog;

    /**
     * Created in initView; doClick and onActivityResult both dereference it, so initView must run
     * before any click or activity result.
     */
    private UMShareAPI shareApi;
    private SHARE_MEDIA shareMedia;
    /**
     * doClick sets one of these three flags only when all three are false, so at most one is true
     * at a time. Every callback below clears them, except authListener.onComplete, which keeps the
     * flag set until the profile fetch ends.
     */
    private boolean loggingInWx;
    private boolean loggingInQq;
    private boolean loggingInSina;
    /**
     * First step of a third-party login: on success, asks the SDK for the user's profile on the
     * same platform and hands the result to platformInfoListener.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtil.log("data :" + map);
            shareApi.getPlatformInfo(LoginActivity.this, share_media, platformInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            // Clearing all three flags lets the user start another login after a failed or
            // cancelled authorization.
            loggingInWx = false;
            loggingInSina = false;
            loggingInQq = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            loggingInWx = false;
            loggingInSina = false;
            loggingInQq = false;
        }
    };

    /**
     * Second step: turns the platform profile into the arguments for requestThirdPartyLogin.
     */
    private UMAuthListener platformInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The flags are cleared before parsing, so a parse failure below still allows another
            // attempt.
            loggingInWx = false;
            loggingInSina = false;
            loggingInQq = false;
            // A null map ends the flow silently, with no message shown.
            if(null != map) {
                try {
                    // The SDK's map is converted to JSON text so that Gson can fill the
                    // platform-specific bean from it.
                    String loginData = HttpUtil.mapToJson(map);
                    LogUtil.log("loginData :" + loginData);
                    Gson gson = new Gson();
                    JSONObject josnObj = new JSONObject(loginData);
                    if (share_media == SHARE_MEDIA.WEIXIN) {
                        WxLoginBean wxData = gson.fromJson(josnObj.toString(), WxLoginBean.class);
                        // The last argument is a platform code: 1 for WeChat, 2 for QQ, and 3 for
                        // Sina. Only WeChat supplies a unionid; the other two pass an empty
                        // string.
                        requestThirdPartyLogin(wxData.nickname, wxData.openid, wxData.headimgurl, wxData.unionid, 1);
                    } else if (share_media == SHARE_MEDIA.QQ) {
                        QqLoginBean qqData = gson.fromJson(josnObj.toString(), QqLoginBean.class);
                        requestThirdPartyLogin(qqData.screen_name, qqData.openid, qqData.profile_image_url, "", 2);
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        WeboLoginBean wbData;
                        // Sina's profile is nested under the "result" key, and that value is
                        // stringified before Gson parses it. A missing key makes get throw
                        // JSONException, which the catch below absorbs.
                        wbData = gson.fromJson((josnObj.get("result") + "").toString(), WeboLoginBean.class);
                        requestThirdPartyLogin(wbData.screen_name, wbData.id, wbData.profile_image_url, "", 3);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loggingInWx = false;
            loggingInSina = false;
            loggingInQq = false;
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
            ToastUtil.show(currentActivity, "获取登录信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            loggingInWx = false;
            loggingInSina = false;
            loggingInQq = false;
            Toast.makeText(getApplicationContext(), "取消获取登录信息", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The title bar's back button is shown with a close icon, and tapping it finishes the
        // activity.
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_page));
    }

    @Override
    protected void initView() {
        super.initView();
        deviceId = DeviceInfo.getDeviceId();
        channel = DeviceInfo.getChannel((Context) currentActivity);
        // All runs of spaces are stripped, so a model such as "Pixel 3 XL" becomes "Pixel3XL".
        deviceModel = DeviceInfo.getDeviceModel().replaceAll(" +", "");

        shareApi = UMShareAPI.get(this);
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_login_xy, R.id.txt_login_zc, R.id.img_login_tel, R.id.img_login_wx, R.id.img_login_qq, R.id.img_login_sina})
    public void doClick(View v) {
        // The keyboard is hidden on every tap, before the branch for the tapped view runs.
        HttpUtil.hideKeyboard(currentActivity, v);
        switch (v.getId()) {
            case R.id.txt_login_xy://服务协议
                webIntent = new Intent(currentActivity, WebActivity.class);
                webIntent.putExtra("url", "http://www.app.example/app/agreement.html");
                startActivity(webIntent);
                break;
            case R.id.txt_login_zc://隐私政策
                webIntent = new Intent(currentActivity, WebActivity.class);
                webIntent.putExtra("url", "http://www.app.example/app/privacy.html");
                startActivity(webIntent);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.img_login_wx:
                // Only WeChat is checked for installation; QQ and Sina go straight to
                // authorization.
                if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show(currentActivity, "未安装微信，请安装后再试");
                    break;
                }
                ToastUtil.show(currentActivity, "正在启动微信，请稍候...");
                // If any login is already pending, the tap does nothing beyond the message above.
                if (!loggingInWx && !loggingInQq && !loggingInSina) {
                    loggingInWx = true;
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareApi.doOauthVerify(this, shareMedia, authListener);
                }
                break;
            case R.id.img_login_qq:
                if (!loggingInWx && !loggingInQq && !loggingInSina) {
                    loggingInQq = true;
                    shareMedia = SHARE_MEDIA.QQ;
                    shareApi.doOauthVerify(this, shareMedia, authListener);
                }
                break;
            case R.id.img_login_sina:
                if (!loggingInWx && !loggingInQq && !loggingInSina) {
                    loggingInSina = true;
                    shareMedia = SHARE_MEDIA.SINA;
                    shareApi.doOauthVerify(this, shareMedia, authListener);
                }
                break;
            case R.id.img_login_tel:
                // Phone login is delegated to LoginInfoActivity, and this screen stays open
                // beneath it.
                startActivity(new Intent(currentActivity, LoginInfoActivity.class));
                break;
            default:
                break;
        }
    }

    private void requestThirdPartyLogin(final String nickName, final String openID, final String photo, final String unionid, final int flag) {
        MobileBindApi api = new MobileBindApi();
        try {
            // The platform code is sent as a string, for example flag 2 becomes "2".
            api.checkOpenid(openID, "" + flag, currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((String) result);
                }

                public void handleResponse(String respStr) {
                    try {
                        JSONObject jsonObj = new JSONObject(respStr);
                        // getString throws JSONException when "code" is absent; that exception is
                        // only printed, and no navigation happens.
                        String code = jsonObj.getString("code");

                        // Code "0" continues to the server login. Any other code opens
                        // RegisterActivity with the profile fields and closes this screen.
                        if ("0".equals(code)) {
                            loginToServer(unionid, openID, flag);
                        } else {
                            Intent intent = new Intent(currentActivity, RegisterActivity.class);
                            intent.putExtra("nickName", nickName);
                            intent.putExtra("openID", openID);
                            intent.putExtra("photo", photo);
                            intent.putExtra("flag", flag);
                            intent.putExtra("unionid", unionid);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String failType, String message) {
                    // On failure the message is shown; the loggingIn flags were already cleared,
                    // so the user can try again.
                    ToastUtil.show(currentActivity, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginToServer(final String unionID, final String openID, final int flag) {
        loadingDialog = LoadingDialogFragment.newInstance("登录中...");
        // Any fragment already tagged "dialogFragment" is removed first, so at most one loading
        // dialog is left showing under that tag.
        FragmentUtil.removeByTag(currentActivity, "dialogFragment");
        if (null != loadingDialog && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
        }
        try {
            userApi = new ClaimPrizeApi();
            // The JPush registration ID is sent with the device fields collected in initView.
            userApi.registerOther(unionID, channel, "", deviceId, DeviceInfo.getPhoneVersion(), deviceModel, JPushInterface.getRegistrationID(this), "", openID, flag, currentActivity, "", currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((String) result);
                }

                public void handleResponse(String respStr) {
                    // The loading dialog is dismissed on both the success and the failure path,
                    // and only while it is still attached.
                    if (null != loadingDialog && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    LogUtil.log("登录data  :" + respStr);
                    // The raw response string is stored as the user info, along with the
                    // identifiers used for this login.
                    PrefsUtil.putString(LoginActivity.this, "key_user_info", respStr);
                    PrefsUtil.putString(LoginActivity.this, "openid", openID);
                    PrefsUtil.putString(LoginActivity.this, "unionid", unionID);
                    PrefsUtil.putString(LoginActivity.this, "flag", "" + flag);
                    PrefsUtil.remove(currentActivity, "key_user_mobile");//重新登录时清除之前绑定过手机号
                    // This is called before fetchGiftInfo because fetchGiftInfo reads
                    // FolkApplication.userInfo.customerId.
                    FolkApplication.restoreUserInfo();

                    fetchGiftInfo();
                }

                @Override
                public void onFailed(String failType, String message) {
                    if (null != loadingDialog && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.show(currentActivity, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchGiftInfo() {
        try {
            // customerId is turned into a string, so a null userInfo throws here. The catch below
            // only prints it, and the user stays on this screen.
            new ClaimPrizeApi().bindMobileForOthers("", "" + FolkApplication.userInfo.customerId, "1", currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((String) result);
                }

                public void handleResponse(String respStr) {
                    try {
                        JSONObject jsonObject = new JSONObject(respStr);
                        String code = jsonObject.getString("code");
                        // Code "0" stores "1" through commitString, while any other code stores an
                        // empty string. In both cases the success message follows and MainActivity
                        // opens.
                        if ("0".equals(code)) {
                            PrefsUtil.commitString(currentActivity, "key_gift_info", "1");
                        } else {
                            PrefsUtil.putString(currentActivity, "key_gift_info", "");
                        }
                        ToastUtil.show(LoginActivity.this, "登录成功");
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String failType, String message) {
                    // On failure the user info saved by loginToServer remains stored, but the
                    // screen does not move on to MainActivity.
                    ToastUtil.show(currentActivity, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish the OAuth flow and invoke the listeners
        // above.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
