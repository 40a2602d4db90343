/*
 * Shows the about screen with the version name, a notice entry, a link to the user agreement page
 * and a manual update check. On start it fetches the notice list, keeps it in noticeList and shows
 * the tip view when the first notice's version is higher than the installed version code. Tapping
 * the notice entry passes that list to the notice screen. Until a fetch succeeds, the tap only
 * shows a no-data toast. The empty layout is dismissed when the fetch answers, and a click on it
 * runs the fetch again.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.GetUpDataBean;
import com.selrora.comm.folkcamjy.api.http.VersionUtil;
import com.selrora.comm.folkcamjy.sysinfo.repository.ShareDataRequest;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.update.UpdateHelper;
import com.selrora.comm.folkcamjy.update.listener.UpdateListener;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.util.ArrayList;

/**
 * @name 关于页面
 * @description 查看版本，用户协议，消息通知
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_about_version)
    TextView verTex;
    @Bind(R.id.rlayout_about_notice)
    RelativeLayout noticeRlayout;
    @Bind(R.id.rlayout_about_account)
    RelativeLayout accountRlayout;
    @Bind(R.id.rlayout_about_version)
    RelativeLayout mRlAboutVersion;
    @Bind(R.id.txt_mine_msg_tips)
    TextView mMsgTips;
    @Bind(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;

    /**
     * Created once in initData and reused for every update check, so checkUpdate relies on
     * initData having run first.
     */
    private LoadingDialogFragment loadingDialog = null;
    /**
     * Stays null until the first successful fetch. onClick treats null as no data.
     */
    private ArrayList<GetUpDataBean> noticeList;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public boolean useStatusBarTint() {
        return true ;
    }

    @Override
    protected void initData() {
        super.initData();

        //设置标题
        mTxtTitleBarTitle.setText("关于镜玩");

        // The label shows the version name; the notice check below compares against the version
        // code instead.
        verTex.setText("version  " + VersionUtil.getVersionName(currentActivity));
        loadingDialog = LoadingDialogFragment.newInstance("正在检测版本中...");
    }

    @Override
    protected void initView() {
        super.initView();
        loadNotices();
        // Retry path: a click on the empty layout re-sends the same notice request.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the request starts; the callbacks dismiss the empty layout once
                // the request answers.
                mEmptyLayout.setErrorType(2);
                loadNotices();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        noticeRlayout.setOnClickListener(this);
        accountRlayout.setOnClickListener(this);
        mRlAboutVersion.setOnClickListener(this);
    }

    public void loadNotices() {
        ShareDataRequest shareDataRequest = new ShareDataRequest();
        try {
            shareDataRequest.fetchVersions(currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }

                // Only the first notice's version is compared.
                public void handleSuccess(String res) {
                    noticeList = BankCardParser.parseUpDataList(res);
                    // an empty version counts as 0
                    int noticeVersion = Integer.valueOf(noticeList.isEmpty() || TextUtils.isEmpty(noticeList.get(0).version) ? "0" : noticeList.get(0).version);
                    int currentVersion = VersionUtil.getVersionCode(currentActivity);

                    // These fields are null after unbind, so the callback checks them before
                    // touching the views.
                    if (mMsgTips != null) {
                        mMsgTips.setVisibility(noticeVersion > currentVersion ? View.VISIBLE : View.INVISIBLE);
                    }

                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }

                @Override
                public void onFailed(String reason, String message) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.rlayout_about_notice:
                if (noticeList != null) {
                    Intent intent = new Intent(currentActivity, SystemNotiActivity.class);
                    // The list goes to the notice screen under the key "data".
                    // putParcelableArrayListExtra requires GetUpDataBean to be Parcelable.
                    intent.putParcelableArrayListExtra("data", noticeList);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(currentActivity, "暂无数据");
                }
                break;
            case R.id.rlayout_about_account:
                Intent intent = new Intent(currentActivity, WebActivity.class);
                // Opens the agreement page in the in-app web screen, passing its address under the
                // key "url".
                intent.putExtra("url", "http://www.vendor-site.example/app/agreement.html");
                startActivity(intent);
                break;
            case R.id.rlayout_about_version:
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        //后台网络检测更新
        FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        // Each of the four listener callbacks dismisses the loading dialog. Only the
        // latest-version and failed cases show a toast here; an available update or a cancel shows
        // nothing from this screen.
        UpdateHelper.getInstance()
                .setUpdateType(UpdateHelper.UpdateType.checkupdate)
                .setUpdateListener(new UpdateListener() {
                    @Override
                    public void onLatestVersion() {
                        loadingDialog.dismiss();
                        Toast.makeText(AboutActivity.this, "已经是最新版本了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCheckFailed(int i, String s) {
                        loadingDialog.dismiss();
                        Toast.makeText(AboutActivity.this, "检测更新失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onUpdateAvailable(Update update) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        loadingDialog.dismiss();
                    }
                })
                .check(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
