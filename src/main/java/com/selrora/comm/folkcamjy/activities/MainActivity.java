/*
 * Hosts the app's three main tabs and the background work started when the home screen opens.
 * initView builds the services, tab fragments and tab array, starts a single location request,
 * checks the login and uploads share info; initListener then selects the first tab. doEvent and
 * onNewIntent switch tabs through switchFragment, which keeps one fragment visible and one tab
 * view selected. A successful login check chains a missed-call query, IM login and a profile
 * reload, while onResume shows any pending gift dialog, refreshes the message badge and
 * re-resolves the two P2P hosts whose addresses are published in DownloadState. Shared preferences
 * carry flags across launches, and static fields hold the last location and the double-back state.
 */
package com.selrora.comm.folkcamjy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.ActivityStack;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.MessageNumBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;
import com.selrora.comm.folkcamjy.bean.MissMsgBean;
import com.selrora.comm.folkcamjy.dialogs.GiftDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.MissMsgDialogFragment;
import com.selrora.comm.folkcamjy.pool.PoolHolder;
import com.selrora.comm.folkcamjy.fragments.mine.MineFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OtOAllInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeAllRequestFragment;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.request.MessageNotifyApi;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.PictureShareService;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.update.UpdateHelper;
import com.selrora.comm.folkcamjy.update.listener.UpdateListener;
import com.selrora.comm.folkcamjy.util.ChannelIdUtil;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.NetworkUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements AMapLocationListener{
    private static final String TAG = MainActivity.class.getName();
    @Bind(R.id.rbtn_one_to_one)
    TextView mTxtOneToOne;
    @Bind(R.id.img_one_to_one_tip)
    TextView mImgOneToOneTip;
    @Bind(R.id.rbtn_trinidad_eye)
    TextView mTxtTrinidadEye;
    @Bind(R.id.img_trinidad_tip)
    TextView mImgTrinidadEyeTip;
    @Bind(R.id.rbtn_mine)
    TextView mTxtMine;
    @Bind(R.id.img_mine_tip)
    public TextView mImgMineTip;
    @Bind( R.id.img_invitation_helper )
    ImageView mImgInvitationHelper;
    public boolean pendingSync;
    public boolean pendingLogin;

    /**
     * Index into tabViews of the selected tab; switchFragment deselects the view at this index
     * before moving it, so it must stay within 0 to 2.
     */
    private int currentTabIndex = 0;
    /**
     * Filled in initView from the bound tab views in the order 0, 1, 2, matching the indices
     * passed to showFragment.
     */
    private TextView[] tabViews = null;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private OtOAllInvitationFragment oneToOneFragment;
    private EyeAllRequestFragment eyeFragment;
    private MineFragment mineFragment;
    private UserService locationApi;
    /**
     * Static, so the stored location is shared by every instance and readable from other classes;
     * both values stay 0.0 until onLocationChanged records the first successful result.
     */
    public static double longitude = 0.0;
    public static double latitude = 0.0;
    /**
     * Static flag set by the first back press and cleared by a timer two seconds later; a second
     * press while it is set finishes the activity.
     */
    private static Boolean backPressed = false;
    private PostService apiService;
    private MessageNotifyApi messageNumService;
    private PushListDao conversationCounter;
    /**
     * Kept as a field, as unreadCount is, because the message-count callback reads it after the
     * request returns; each refreshMessageTip call overwrites both values.
     */
    private int localMsgNum;
    private GiftDialogFragment giftDialog;
    private String imei;
    private String ipAddress;//P2P连接服务器的IP
    private int ipRetryCount;//P2P连接服务器解析重试次数
    private String forwardIpAddress;//中转服务器的IP
    private int forwardIpRetryCount;//转发重试
    /**
     * Number of resolver tasks still running: resolveP2pAddresses moves it from 0 to 2 and each
     * task decrements it when it ends, so a new round can start only after both tasks finish.
     */
    private final AtomicInteger runningResolvers = new AtomicInteger(0);
    private int unreadCount;

    //定位客户端
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //判断是否为新版本
    private boolean isNewVersion = false;
    /**
     * Limits onLocationChanged to handling the first successful location result.
     */
    private boolean firstLocation = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getExtras() != null) {
            // An ExitApplication extra of 10001 requests finish, but finish only schedules the
            // close, so the rest of this method still runs.
            if (intent.getExtras().getInt("ExitApplication", 0) == 10001) {
                finish();
            }
        }
        ImLoginUtil.ensureLogin();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A flagClass of PrizeFragment selects the first tab and PrizeFragmentInvite the
            // second; any other value or a missing key leaves the current tab.
            String flagClass = bundle.getString("flagClass");
            if ("PrizeFragment".equals(flagClass)) {
                showFragment(oneToOneFragment, 0);
            } else if ("PrizeFragmentInvite".equals(flagClass)) {
                showFragment(eyeFragment, 1);
            }
        }
        super.onNewIntent(intent);

    }


    @Override
    protected void initView() {
        super.initView();
        requestPermissions();
        ActivityStack.getInstance().pushActivity(this);
        int versionCode = HttpUtil.getVersionCode(currentActivity);
        // The stored code defaults to 1, so isNewVersion is true when a saved code is older than
        // the current one, or when none was saved and the current code is above 1.
        int OLDversionCode = PrefsUtil.get(currentActivity, "key_vertion_code", 1);
        if (OLDversionCode < versionCode) {
            isNewVersion = true;
        }
        // On first run or a new version the helper image is shown and the gift key is set to 2,
        // which the next showGiftDialog call turns into a type 2 dialog and then clears; the help
        // flag is stored as false so a later launch skips this.
        if (PrefsUtil.get(MainActivity.this, "INVITATION_HELP_KEY", true) || isNewVersion) {
            mImgInvitationHelper.setVisibility(View.VISIBLE);
            mImgInvitationHelper.setImageResource(R.drawable.ic_invitation_help);
            PrefsUtil.put(currentActivity, "key_gift_info", "2");
            PrefsUtil.put(MainActivity.this.getApplicationContext(), "INVITATION_HELP_KEY", false);
        }
        initJPush();
        DownloadState.downloadInProgress = false;
        EventBus.getDefault().register(this);
        locationApi = new UserService();
        apiService = new PostServiceImpl();
        messageNumService = new MessageNotifyApi();
        conversationCounter = new PushListDao(this);
        fragmentManager = getSupportFragmentManager();
        oneToOneFragment = new OtOAllInvitationFragment();
        eyeFragment = new EyeAllRequestFragment();
        mineFragment = new MineFragment();
        // The array must exist before initListener selects the first tab, because switchFragment
        // indexes it on every switch.
        tabViews = new TextView[]{mTxtOneToOne, mTxtTrinidadEye, mTxtMine};
        // initLocation must run first, since startLocation uses the client and option it creates.
        initLocation();
        startLocation();
        checkLogin();
        // finish does not return from initView, so uploadShareInfo below still runs when the
        // network is unavailable.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            finish();
        }
        uploadShareInfo();
    }

    /**
     * 解析P2P的域名
     */
    private void resolveP2pAddresses() {
        // Only a call that finds the counter at 0 starts the two tasks; a call made while a round
        // is running returns here.
        if (!runningResolvers.compareAndSet(0, 2)) {
            return;
        }
        // Retry counts are reset each round but resolved addresses are kept, so a task whose
        // address is already known breaks at once and publishes it again.
        this.ipRetryCount = 0;
        this.forwardIpRetryCount = 0;
        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each task tries at most 31 times, as the count runs from 0 to 30 before the
                    // check fails, and stops at the first non-null result; after 31 failures the
                    // published value stays null, which onResume treats as empty and so starts
                    // another round.
                    while (MainActivity.this.ipRetryCount <= 30) {
                        if (MainActivity.this.ipAddress != null) {
                            break;
                        }
                        LogUtil.log("正在解析P2P_IP_ADDRESS");
                        MainActivity.this.ipRetryCount++;
                        MainActivity.this.ipAddress = DeviceInfo.resolveIp("p2pconnect.streamhost.example");
                    }
                    LogUtil.log("解析成功 Ip" + MainActivity.this.ipAddress);
                    // The P2P address goes to DownloadState.apkUrl and the forward address below
                    // goes to DownloadState.apkFilePath; onResume checks both fields.
                    DownloadState.apkUrl = MainActivity.this.ipAddress;
                } finally {
                    // Decrementing in finally lets the counter return to 0 even when resolution
                    // throws, so later rounds are not blocked.
                    runningResolvers.decrementAndGet();
                }
            }
        });

        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (MainActivity.this.forwardIpRetryCount <= 30) {
                        if (MainActivity.this.forwardIpAddress != null) {
                            break;
                        }
                        LogUtil.log("正在解析P2P_FORWARD_ADDRESS");
                        MainActivity.this.forwardIpRetryCount++;
                        //域名解析
                        MainActivity.this.forwardIpAddress = DeviceInfo.resolveIp("p2pforward.streamhost.example");
                    }
                    LogUtil.log("解析成功 Ip" + MainActivity.this.forwardIpAddress);
                    DownloadState.apkFilePath = MainActivity.this.forwardIpAddress;
                } finally {
                    runningResolvers.decrementAndGet();
                }
            }
        });

    }

    private void requestPermissions() {
        // Skips the request while Dexter already has one in progress, so a repeated initView call
        // does not start a second request.
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermissions(new MultiplePermissionsListener() {
                                       @Override
                                       public void onPermissionsChecked(MultiplePermissionsReport report) {
                                       }

                                       @Override
                                       public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                           // Continuing the token lets the system prompt appear
                                           // without a rationale being shown; the result report is
                                           // ignored, so denied permissions are not handled here.
                                           token.continuePermissionRequest();
                                       }
                                   }
                    , "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }


    }


    private void initJPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
    }

    private void initLocation() {
        // An exception here leaves locationClient null or only partly set up, and the catch in
        // startLocation then absorbs the failure that follows.
        try {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置只定位一次
            locationOption.setOnceLocation(true);
            //设置返回地址信息
            locationOption.setNeedAddress(true);
            //设置不优先返回GPS定位结果
            locationOption.setGpsFirst(false);
        } catch (Exception e) {
        }
    }

    private void startLocation() {
        try {
            //启动定位
            LogUtil.log("开始定位");
            // The option has to be set before startLocation; because once-location is on, the
            // client delivers a single result to onLocationChanged.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
        }

    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tab 0 is marked selected before the first switch; since currentTabIndex starts at 0,
        // switchFragment deselects and reselects the same view.
        tabViews[0].setSelected(true);
        showFragment(oneToOneFragment, 0);
        checkUpdate(); //更新
    }


    private void checkUpdate() {
        // Both listener callbacks are empty, so progress and errors from the update check are not
        // reported on this screen.
        UpdateHelper.getInstance().setUpdateType(UpdateHelper.UpdateType.checkupdate).setUpdateListener(new UpdateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int err, String message) {

            }
        }).check(MainActivity.this);
    }

    @OnClick({R.id.rlayout_one_to_one, R.id.rlayout_trinidad_eye, R.id.rlayout_mine, R.id.img_invitation_helper})
    public void doEvent(View view) {
        // Each tab click refreshes the badge first and then switches to that tab's fragment with
        // its index; a tap on the helper image only hides it.
        switch (view.getId()) {
            case R.id.rlayout_one_to_one:
                refreshMessageTip();
                showFragment(oneToOneFragment, 0);
                break;
            case R.id.rlayout_trinidad_eye:
                refreshMessageTip();
                showFragment(eyeFragment, 1);
                // The request help image shows once per install on this tab, and on every visit to
                // it while isNewVersion is true, since that field is not cleared here.
                if (PrefsUtil.get(MainActivity.this, "REQUEST_HELP_KEY", true) || isNewVersion) {
                    mImgInvitationHelper.setVisibility(View.VISIBLE);
                    mImgInvitationHelper.setImageResource(R.drawable.ic_request_help);
                    PrefsUtil.put(MainActivity.this.getApplicationContext(), "REQUEST_HELP_KEY", false);
                }

                break;
            case R.id.rlayout_mine:
                refreshMessageTip();
                showFragment(mineFragment, 2);
                break;
            case R.id.img_invitation_helper:
                mImgInvitationHelper.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showGiftDialog() {
        // The stored key picks the dialog. Keys 0 and 3 need a logged-in user whose isGift is 1,
        // keys 1 and 2 need no user, and key 3 shows a type 1 dialog. Every dialog shown clears
        // the key to an empty string, and cases 0 and 3 also reset isGift to 0, so each gift shows
        // once. With key 0 and no qualifying user nothing matches and the key is kept for a later
        // resume.
        String giftInfo = PrefsUtil.get(currentActivity, "key_gift_info", "");
        if (FolkApplication.currentUser != null && FolkApplication.currentUser.isGift == 1 && "0".equals(giftInfo)) {
            this.giftDialog = GiftDialogFragment.newInstance("0");
            if (!giftDialog.isAdded()) {
                // The dialog goes through getFragmentManager, the framework manager, not the
                // support manager that holds the tab fragments.
                giftDialog.show(getFragmentManager(), "giftDialogFragment");
                FragmentUtil.recordFragment(currentActivity, "giftDialogFragment");
                FolkApplication.currentUser.isGift = 0;
                PrefsUtil.put(currentActivity, "key_gift_info", "");
            }
        } else if ("1".equals(giftInfo)) {
            this.giftDialog = GiftDialogFragment.newInstance("1");
            if (!giftDialog.isAdded()) {
                giftDialog.show(getFragmentManager(), "giftDialogFragment");
                FragmentUtil.recordFragment(currentActivity, "giftDialogFragment");
                PrefsUtil.put(currentActivity, "key_gift_info", "");
            }
        } else if ("2".equals(giftInfo)) {
            this.giftDialog = GiftDialogFragment.newInstance("2");
            if (!giftDialog.isAdded()) {
                giftDialog.show(getFragmentManager(), "giftDialogFragment");
                FragmentUtil.recordFragment(currentActivity, "giftDialogFragment");
                PrefsUtil.put(currentActivity, "key_gift_info", "");
            }
        } else if (FolkApplication.currentUser != null && FolkApplication.currentUser.isGift == 1 && "3".equals(giftInfo)) {
            this.giftDialog = GiftDialogFragment.newInstance("1");
            if (!giftDialog.isAdded()) {
                giftDialog.show(getFragmentManager(), "giftDialogFragment");
                FragmentUtil.recordFragment(currentActivity, "giftDialogFragment");
                FolkApplication.currentUser.isGift = 0;
                PrefsUtil.put(currentActivity, "key_gift_info", "");
            }
        }
    }


    public void showFragment(Fragment fragment, int index) {
        // All three tabs share the main_content container, and only one of their fragments is
        // visible at a time.
        switchFragment(R.id.main_content, fragment, index);
    }

    public void switchFragment(int containerViewId, Fragment to, int index) {
        // Choosing the fragment that is already current does nothing, so a second tap on a tab
        // keeps its state. Example: going from tab 0 to tab 1 adds the eye fragment on first use,
        // tagged with its class name, shows it if hidden, hides the first-tab fragment, and moves
        // the selection from tabViews 0 to 1.
        if (!to.equals(currentFragment)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.add(containerViewId, to, to.getClass().getSimpleName());
                LogUtil.log("类名为----" + to.getClass().getSimpleName());
            }
            if (to.isHidden()) {
                transaction.show(to);
            }
            if (currentFragment != null && currentFragment.isVisible()) {
                transaction.hide(currentFragment);
            }

            tabViews[currentTabIndex].setSelected(false);
            tabViews[index].setSelected(true);
            // set current tab index
            currentTabIndex = index;
            currentFragment = to;
            // commitAllowingStateLoss lets the switch go ahead even after state has been saved, as
            // can happen from onNewIntent; the cost is that the change may be lost if state is
            // restored.
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key is acted on, and the method returns false for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //连点两次退出
            handleBackPress();
        }
        return false;
    }

    private void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            ToastUtil.showToast(this, "再按一次退出");
            // Each first press schedules a new Timer whose task clears the flag on the timer's own
            // thread after 2000 ms; a second press within that window calls finish.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Only the first successful result is recorded and sent; once firstLocation is
                // false, later results are ignored.
                if (firstLocation) {
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    LogUtil.log("定位成功:" + latitude + "...." + longitude);
                    firstLocation = false;
                    if (FolkApplication.currentUser != null) { //登录状态，提交位置信息给后台
                        Map<String, String> params = new HashMap<>();
                        params.put("customerId", FolkApplication.customerId);
                        params.put("longitude", longitude + "");
                        params.put("latitude", latitude + "");
                        // The address text is available because initLocation sets setNeedAddress
                        // to true.
                        params.put("positionName", aMapLocation.getAddress());
                        locationApi.initCustomerPosition(params, this, new ApiCallback() {

                            @Override
                            public void onSuccess(Object result) {
                                handleLocationResult((BaseUrlBean<String>) result);
                            }

                            public void handleLocationResult(BaseUrlBean<String> result) {

                            }

                            @Override
                            public void onFailed(String errorCode, String message) {
                            }
                        });
                    }
                }
            } else {
                //定位失败
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                // A failed result leaves firstLocation true, so a later successful result would
                // still be recorded.
                LogUtil.log("AmapErr" + errText);
            }
        }
    }

    /**
     * 检测是否已登录
     */

    public void checkLogin() {
        try {
            ReportService service = new ReportService();
            // The check sends the customer id and token saved in preferences; on success it runs
            // the missed-call query, then IM login, then the profile reload.
            service.checkLogin(PrefsUtil.get(this, "key_customerid", ""), PrefsUtil.get(this, "key_token", ""), this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleLoginResult((String) result);
                }

                public void handleLoginResult(String result) {
                    //查询未接来电
                    queryMissedCalls();
                    ImLoginUtil.ensureLogin(); //im登录
                    loadUserInfo(); //用户信息
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    //im退出
                    JMessageClient.logout();
                    // The IM session is closed on every failure, but stored user info is removed
                    // and reloaded only for error codes -2 and -7; the isEmpty check keeps a null
                    // code from reaching equals.
                    if (!TextUtils.isEmpty(errorCode) && (errorCode.equals("-2") || errorCode.equals("-7"))) {
                        PrefsUtil.remove(MainActivity.this, "key_user_info");
                        FolkApplication.restoreUserInfo();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录后查询未接来电。
     */
    private void queryMissedCalls() {
        MessageNotifyApi service = new MessageNotifyApi();
        try {
            service.getMissedCalls(FolkApplication.customerId, this, new ApiCallback() {

                @Override
                public void onSuccess(Object result) {
                    handleMissedResult((List<MissMsgBean.UnconnectedData>) result);
                }

                public void handleMissedResult(List<MissMsgBean.UnconnectedData> result) {
                    // An empty list shows nothing. Otherwise the list is handed to the dialog as a
                    // Serializable under MissMsg, and that cast throws ClassCastException if the
                    // list type is not Serializable. With setCancelable(false), back and outside
                    // touches do not close the dialog.
                    if (result.size() > 0) {
                        MissMsgDialogFragment missMsgDialogFragment = new MissMsgDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MissMsg", (Serializable) result);
                        missMsgDialogFragment.setArguments(bundle);
                        missMsgDialogFragment.setCancelable(false);
                        missMsgDialogFragment.show(getFragmentManager(), "");
                    }


                }

                @Override
                public void onFailed(String errorCode, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUserInfo() {
        UserService service = new UserService();
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        service.findPersonalInfo(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUserInfo((String) result);
            }

            public void handleUserInfo(String result) {
                // The response is stored under key_user_info before restoreUserInfo is called, the
                // same order used when a failed login check removes that key.
                PrefsUtil.put(MainActivity.this.currentActivity, "key_user_info", result.toString());
                FolkApplication.restoreUserInfo();
            }

            @Override
            public void onFailed(String errorCode, String message) {
            }
        });
    }


    private void refreshMessageTip() {
        UserBean bean = FolkApplication.currentUser;
        // With no logged-in user the badge is hidden and no request is made.
        if (bean == null) {
            mImgMineTip.setVisibility(View.INVISIBLE);
        } else {
            List<Conversation> conversations = JMessageClient.getConversationList();
            unreadCount = 0;
            if (conversations != null && conversations.size() > 0) {
                // IM unread counts are summed on this thread before the request is sent, and
                // localMsgNum comes from the local dao.
                for (Conversation con : conversations) {
                    unreadCount += con.getUnReadMsgCnt();
                }
            }
            localMsgNum = conversationCounter.countUnread(bean.customerId);
            try {
                messageNumService.getMessageCount(bean.customerId, this, new ApiCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        handleMessageNum((MessageNumBean) result);
                    }

                    public void handleMessageNum(MessageNumBean result) {
                        // The null checks cover the badge field being cleared by unbind before the
                        // callback arrives.
                        if (null != mImgMineTip) {
                            // Example: server counts totalling 90 plus 5 local and 10 IM messages
                            // give 105, so the badge is enlarged to 36 by 36 and shows 99+; a
                            // total of 0 hides it.
                            int num = result.postMsgNum + result.reportMsgNum + result.accountMsgNum
                                    + result.fansMsgNum + result.judgementMsgNum + result.systemMsgNum
                                    + localMsgNum + unreadCount; // 服务端消息数、本地消息数与IM未读消息数之和
                            if (num > 0) {// 消息显示
                                if (num > 99) {
                                    mImgMineTip.setHeight(36);
                                    mImgMineTip.setWidth(36);
                                }
                                if (null != mImgMineTip) {
                                    mImgMineTip.setVisibility(View.VISIBLE);
                                    mImgMineTip.setText(num > 99 ? "99+" : (num + ""));
                                }
                            } else {// 无消息不显示
                                if (null != mImgMineTip) {
                                    mImgMineTip.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        // A failed count request hides the badge, even if an earlier count was
                        // showing.
                        if (null != mImgMineTip) {
                            mImgMineTip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Subscribe
    public void onEventMainThread(Tips4EventMessage event) {
        // Each Tips4EventMessage posted on EventBus refreshes the badge; events arrive only
        // between registration in initView and unregistration in onDestroy.
        refreshMessageTip();
    }

    /**
     * 未登录时打开登录界面
     */
    public void skipRegLogAvatarSubmit() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Because nothing is written to outState, no view or fragment state is kept, and a recreated
     * activity starts again from initView's defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存实例状态
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The gift dialog and badge are checked on every resume, so changes made on other screens
        // show up on return.
        showGiftDialog();
        refreshMessageTip();
        //地址尚未解析时重新解析域名
        if (TextUtils.isEmpty(DownloadState.apkFilePath) || TextUtils.isEmpty(DownloadState.apkUrl)) {
            resolveP2pAddresses();
        }

    }


    private void uploadShareInfo() {
        // The flag is set only when the upload succeeds, so a failed upload is tried again the
        // next time initView runs.
        if (!PrefsUtil.get(this, "SHARE_UPDATE", false)) {
            try {
                PictureShareService service = new PictureShareService();
                imei = DeviceInfo.getImei(this);
                if (TextUtils.isEmpty(imei)) {
                    // Concatenation with an empty string turns a null registration id into the
                    // text null, so the value sent is never null.
                    imei = JPushInterface.getRegistrationID(MainActivity.this) + "";
                }
                // The channel lookup falls back to default_channel, which is passed as its
                // default.
                service.updateShare(imei, ChannelIdUtil.getChannel(MainActivity.this, "default_channel"), this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleShareResult((String) result);
                    }

                    public void handleShareResult(String result) {
                        PrefsUtil.put(MainActivity.this, "SHARE_UPDATE", true);
                        PrefsUtil.putValue(MainActivity.this, "SHARE_IMEI", imei);
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // EventBus is unregistered first so no badge refresh starts during teardown; the location
        // client is stopped, destroyed and set to null so it is not reused.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        ActivityStack.getInstance().removeActivity(this);
        ToastUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets share flows started from this activity receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
