/*
 * Shows one post's details, loaded by the id in the launching intent, and lets the user grab it as
 * an order, share it, report it or open the poster's profile. initView and onNewIntent call
 * loadPost, which answers through this activity's onSuccess or onFailed. onSuccess feeds showPost,
 * which fills the views and sets posting. The menu, grab and report actions all read posting. The
 * pay button runs checkLoginAndOrder, then showOrderConfirm, then grabPosting, and a successful
 * grab opens RequestCaptureActivity. postRemoved and videoPlaying decide whether a pay click does
 * anything.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestCaptureActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.PostService;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子详情
 */

public class PostDisplayActivity extends BaseActivity implements ApiCallback {
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.txt_eye_feed_title)
    TextView mTxtEyeFeedTitle;
    @Bind(R.id.txt_eye_location)
    TextView mTxtEyeLocation;
    @Bind(R.id.txt_eye_price)
    TextView mTxtEyePrice;
    @Bind(R.id.tv_eye_name)
    TextView mTxtName;
    @Bind(R.id.iv_eye_gender)
    ImageView mIvGender;
    @Bind(R.id.txt_oto_item_time)
    TextView mTxtOtoItemTime;
    @Bind(R.id.oto_txt_pay_view)
    TextView mOtoTxtPayView;
    @Bind(R.id.oto_txt_more)
    ImageView mOtoTxtMore;
    @Bind(R.id.iv_eye_feed_head)
    ImageView mOtoivHead;
    @Bind(R.id.net_load_view)
    LoadingStateView mNetLoadView;
    /**
     * Read from the "postId" extra and reused by the error-retry listener, so a retry reloads the
     * same post.
     */
    private String postId;
    /**
     * Null until showPost runs; the share, report, profile and grab paths all dereference it.
     */
    private PostingBean posting;
    private PostServiceImpl orderApi;
    private UserBean currentUser;
    /**
     * Set in showOrderConfirm and passed on to RequestCaptureActivity in onOtoSuccess.
     */
    private String targetCustomerId;
    /**
     * Created on the first showMoreMenu together with moreMenuView and reused on later opens.
     */
    private PopupWindow morePopupWindow;
    private View moreMenuView;
    private LoadingDialogFragment loadingDialog;
    /**
     * Set by showPost when status is 6 or more; while true, pay clicks are ignored.
     */
    private boolean postRemoved;
    private PostService postApi;
    /**
     * Copied from FolkApplication.isInitialized in initView and onNewIntent. While true, showPost
     * labels the pay button "正在视频中..." and pay clicks do nothing.
     */
    private boolean videoPlaying;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_post_display);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        postId = intent.getStringExtra("postId");
        mTxtTitlebarTitle.setText("帖子详情");
        // Tapping the error state retries the request for the current postId.
        mNetLoadView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadPost(postId);
            }
        });
        mOtoTxtPayView.setOnClickListener(this);
        mOtoTxtMore.setOnClickListener(this);
        mTitlebarImgBtnBack.setOnClickListener(this);
        // Shows the loading state before the request; showPost dismisses it, and onFailed replaces
        // it with an error or empty state.
        mNetLoadView.setLoading();
        orderApi = new PostServiceImpl();
        postApi = new PostService();
        loadPost(postId);
        // Built once and reused for every grab request. It is not cancelable, so it stays up until
        // onOtoSuccess or onOtoFalied dismisses it.
        loadingDialog = LoadingDialogFragment.newInstance("正在请求中...");
        loadingDialog.setCancelable(false);
        videoPlaying = FolkApplication.isInitialized;
        // Tapping the details container opens the poster's profile, the same action as the "请求者"
        // menu item.
        findViewById(R.id.ll_detail_container).setOnClickListener(this);
    }

    /**
     * Handles a new post id when this instance is reused. It refreshes the flag and the id and
     * reloads, without first resetting mNetLoadView to its loading state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoPlaying = FolkApplication.isInitialized;
        postId = intent.getStringExtra("postId");
        loadPost(postId);
    }

    private void loadPost(String postId) {
        // Only exceptions thrown during the call become a network-error state here; failures
        // reported through the callback arrive in onFailed.
        try {
            postApi.getPost(postId, "2", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            mNetLoadView.setNetError();
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.oto_txt_pay_view:
                // A pay click on a withdrawn post, or while videoPlaying is true, is silently
                // ignored.
                if (!postRemoved && !videoPlaying) {
                    checkLoginAndOrder();
                }
                break;
            case R.id.oto_txt_more:
                showMoreMenu();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;

            // dismissMoreMenu is harmless here when the popup was never created, as when the
            // details container is tapped.
            case R.id.txt_more_invitation:
            case R.id.ll_detail_container:
                openUserProfile();
                dismissMoreMenu();
                break;
            case R.id.txt_more_share:
                //分享
                ShareDialogFragment shareDialog = ShareDialogFragment.newInstance("1", posting);
                // Removes any fragment already shown under the same tag, so repeated taps do not
                // stack two share dialogs.
                FragmentUtil.removeFragmentByTag(currentActivity, "shareDialogFragment");
                shareDialog.show(getFragmentManager(), "shareDialogFragment");
                dismissMoreMenu();

                break;
            // The menu stays open here; onReportChecked dismisses it only after the report check
            // succeeds.
            case R.id.txt_more_report:
                //举报
                reportPost();

                break;
            case R.id.txt_more_cancel:
                //取消
                dismissMoreMenu();
                break;
        }

    }

    private void openUserProfile() {
        Bundle extras = new Bundle();
        // The poster's customerId is the only extra ContactPresonalActivity receives.
        extras.putString("customerId", posting.customerId);
        UiUtils.startActivityWithExtras(this, ContactPresonalActivity.class, extras);
    }

    public void showPost(PostingBean post) {
        // A null bound view means the activity has been unbound, so a late response is dropped.
        if (mNetLoadView == null) {
            return;
        }
        posting = post;
        mTxtEyeFeedTitle.setText(post.postTitle);
        String price = post.postPrice;
        // Drops everything from the last dot, so "12.50" becomes "12" and is shown as "12 玩豆/分钟".
        // A price without a dot is shown unchanged.
        if (price.contains(".")) {
            price = price.substring(0, price.lastIndexOf("."));
        }
        mTxtEyePrice.setText(price + " 玩豆/分钟");
        mTxtName.setText(post.nickName + "");
        String sex = post.sex;
        // Only "0" gives the female icon; any other value, including null, gives the male icon.
        mIvGender.setImageResource("0".equals(sex) ? R.drawable.ic_female : R.drawable.ic_male);
        // postTime must be a numeric timestamp string, or Long.parseLong throws a
        // NumberFormatException.
        String timeFormat = StringUtils.formatTime(TimeUtil.fromTimestamp(Long.parseLong(post.postTime)));
        mTxtOtoItemTime.setText(timeFormat);
        String sendSex = post.sendSex;
        String photo = post.photo;
        // With no photo, shows a default avatar chosen by the same sex rule. Otherwise it loads
        // the URL and falls back to ic_none_head if loading fails. Both are cropped to a circle.
        if (TextUtils.isEmpty(photo)) {
            Glide.with(this).load("0".equals(sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male).transform(new GlideCircleTransform(this)).into(mOtoivHead);
        } else {
            Glide.with(this).load(photo).error(R.drawable.ic_none_head).transform(new GlideCircleTransform(this)).into(mOtoivHead);
        }
        // Colors the title by sendSex. Values other than "0", "1" or "2" keep the current color.
        if ("0".equals(sendSex)) {
            mTxtEyeFeedTitle.setTextColor(StringUtils.getColor(R.color.female_red));
        } else if ("1".equals(sendSex)) {
            mTxtEyeFeedTitle.setTextColor(StringUtils.getColor(R.color.male_blue));
        } else if ("2".equals(sendSex)) {
            mTxtEyeFeedTitle.setTextColor(StringUtils.getColor(R.color.normal_black));
        }
        // A status of 6 or more, such as "6" or "7", marks the post withdrawn; "5" leaves the
        // button selected. postRemoved is reset to false on every load.
        int status = Integer.parseInt(post.status);
        if (status >= 6) {
            mOtoTxtPayView.setSelected(false);
            mOtoTxtPayView.setText("帖子已撤下");
            postRemoved = true;
        } else {
            postRemoved = false;
            mOtoTxtPayView.setSelected(true);
        }
        // Runs after the status check, so it overrides both the selection and the text, even
        // replacing "帖子已撤下" on a withdrawn post.
        if (videoPlaying) {
            mOtoTxtPayView.setSelected(false);
            mOtoTxtPayView.setText("正在视频中...");
        }
        mNetLoadView.dismiss();
    }


    @Override
    public void onSuccess(Object bean) {
        showPost((PostingBean) bean);
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        if (mNetLoadView == null) {
            return;
        }
        // Error code "-7" shows an empty state with "帖子已失效" and no retry. Any other code shows the
        // network error, and tapping it retries through errorClick.
        if ("-7".equals(errorCode)) {
            mNetLoadView.setEmptyData(true, "帖子已失效", false, "", true, R.drawable.ic_no_feed);
        } else {

            mNetLoadView.setNetError();
        }

    }

    /**
     * 检查用户是否登录
     */
    private void checkLoginAndOrder() {
        // Reads the logged-in user again on every click, so a login made after the page opened is
        // seen. A missing user or customerId opens LoginActivity instead of ordering.
        currentUser = FolkApplication.currentUser;
        if (currentUser == null || currentUser.customerId == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        showOrderConfirm();
    }

    /**
     * 生成订单请求
     */
    private void showOrderConfirm() {
        // The user cannot grab their own post; the toast is shown and no request is sent.
        targetCustomerId = posting.customerId;
        if (currentUser.customerId.equals(targetCustomerId)) {
            ToastUtil.show(this, "不可抢自己发的帖");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("targetCustomerId", targetCustomerId);
        params.put("customerId", currentUser.customerId);
        params.put("postId", posting.postId);//帖子id
        // Uses the same post type "2" that loadPost passes to getPost.
        params.put("postType", "2");
        // Sends the trade id stored in EndTopicDao for FolkApplication.customerId as orderId;
        // onOtoSuccess inserts such a record after each successful grab.
        params.put("orderId", new EndTopicDao(this).queryByCustomerId(FolkApplication.customerId).tradeId);
        orderApi.grabPosting(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                BaseUrlBean<PostingBean> baseUrlBean = (BaseUrlBean<PostingBean>) bean;
                onOtoSuccess(baseUrlBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                onOtoFalied(errorCode, errorMsg);
            }
        });
        // Shows the blocking dialog after sending the request, first removing any stale fragment
        // tagged "Loading".
        FragmentUtil.removeFragmentByTag(currentActivity, "Loading");
        loadingDialog.show(getFragmentManager(), "Loading");
    }

    private void onOtoFalied(String errorCode, String errorMsg) {
        if (mNetLoadView == null) {
            return;
        }
        // Dismisses the blocking dialog and shows the server's message as a toast.
        loadingDialog.dismiss();
        ToastUtil.show(this, errorMsg);
    }

    private void onOtoSuccess(BaseUrlBean<PostingBean> bean) {
        if (mNetLoadView == null) {
            return;
        }
        loadingDialog.dismiss();
        // Passes orderId, deviceToken, postId and targetCustomerId to RequestCaptureActivity. It
        // records the new orderId for FolkApplication.customerId in EndTopicDao before starting
        // that activity.
        Intent intent = new Intent(this, RequestCaptureActivity.class);
        String orderId = bean.data.orderId;
        intent.putExtra("orderId", orderId);
        intent.putExtra("deviceToken", bean.data.deviceToken);
        intent.putExtra("postId", posting.postId);
        intent.putExtra("targetCustomerId", targetCustomerId);
        EndTopicDao dao = new EndTopicDao(this);
        dao.insertEndTopic(FolkApplication.customerId, orderId, "", "", "", "");
        startActivity(intent);
    }

    //显示更多
    private void showMoreMenu() {
        // Builds the popup only on the first call; later calls reuse the same view and window.
        if (moreMenuView == null) {
            moreMenuView = View.inflate(this, R.layout.oto_more_popwindow_layout, null);
            morePopupWindow = new PopupWindow(moreMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopupWindow.setAnimationStyle(R.style.PopupAnimation);
            morePopupWindow.setTouchable(true);
            morePopupWindow.setFocusable(true);//使外层布局无法响应事件
            morePopupWindow.setOutsideTouchable(true);
            // Returns false so touches go on to the popup's normal handling; together with
            // setOutsideTouchable, a tap outside closes the menu.
            morePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
            // Restores full window opacity however the popup is closed, undoing the 0.7 set in
            // showMoreMenu.
            morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            ColorDrawable dw = new ColorDrawable(0x90000000); //半透明黑色背景
            morePopupWindow.setBackgroundDrawable(dw);
        }
        // Binds the listeners again on every show. This is harmless, because each item gets this
        // activity as its only listener.
        bindMoreMenu(moreMenuView);
        // The back button only supplies a window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        morePopupWindow.showAtLocation(mTitlebarImgBtnBack, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);//设置背景透明
    }

    private void bindMoreMenu(View moreMenuView) {
        // The comment entry is hidden on this page, and its text is changed to "请求者" for the
        // invitation entry.
        moreMenuView.findViewById(R.id.txt_more_comment).setVisibility(View.GONE);//评论
        TextView shareMenu = (TextView) moreMenuView.findViewById(R.id.txt_more_share);//分享
        TextView invitationMenu = (TextView) moreMenuView.findViewById(R.id.txt_more_invitation);//请求者
        TextView reportMenu = (TextView) moreMenuView.findViewById(R.id.txt_more_report);//举报
        TextView cancelMenu = (TextView) moreMenuView.findViewById(R.id.txt_more_cancel);//取消
        invitationMenu.setText("请求者");
        shareMenu.setOnClickListener(this);
        invitationMenu.setOnClickListener(this);//请求者
        reportMenu.setOnClickListener(this);//举报
        cancelMenu.setOnClickListener(this);

    }

    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, dimming everything behind the popup
        // while it is open.
        WindowManager.LayoutParams params = currentActivity.getWindow().getAttributes();
        params.alpha = alpha;
        currentActivity.getWindow().setAttributes(params);
    }

    /**
     * 举报帖子
     */
    private void reportPost() {
        currentUser = FolkApplication.currentUser;
        // Unlike checkLoginAndOrder this checks only currentUser, so customerId is assumed non-null
        // below.
        if (currentUser == null) {
            //没登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // The user cannot report their own post; the check compares customer ids.
        if (currentUser.customerId.equals(posting.customerId)) {
            ToastUtil.show(this, "不可举报自己");
            return;
        }
        try {
            ReportService reportService = new ReportService();
            // On success the returned string is passed to onReportChecked, which does not use it
            // and always opens ReportActivity. An exception thrown here is only printed, with no
            // message to the user.
            reportService.checkReported(currentUser.customerId, posting.customerId, posting.postId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object bean) {
                    String str = (String) bean;
                    onReportChecked(str);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    onReportCheckFailed(errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReportCheckFailed(String errorCode, String errorMsg) {
        // Drops the result if the views were unbound; otherwise it toasts the error message.
        if (mNetLoadView == null) {
            return;
        }
        ToastUtil.show(PostDisplayActivity.this, errorMsg);
    }

    private void onReportChecked(String str) {
        if (mNetLoadView == null) {
            return;
        }
        // Sets postType to "2" on the shared posting object before passing it as the "postInfo"
        // extra, so later uses of posting also see the change.
        posting.postType = "2";
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("postInfo", posting);
        startActivity(intent);
        dismissMoreMenu();
    }

    private void dismissMoreMenu() {
        // The popup may never have been created, because the details container can reach this
        // method before the menu is ever opened.
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
    }
}
