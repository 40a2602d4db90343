/*
 * Shows one invitation post passed in the intent as a serialized PostingBean, fills the detail
 * views and plays the post's video, downloading it into the app's video folder when it is not
 * already cached. The bottom buttons depend on whether the post belongs to the logged in customer:
 * owners can withdraw or edit it, while others can chat, or check login and wallet balance before
 * grabbing the post and opening RenderRequestActivity. A more popup offers the author's profile,
 * reporting and cancel. Status changes go through submitPostAction, which on server code 10005
 * asks to withdraw the other online post and then resubmits the saved request silently. The
 * playing flag, videoView and messageHandler carry video state between the download callback, the
 * tap handler and the stop logic.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.RoundProgressBar;
import com.selrora.comm.folkcamjy.widgets.VideoView;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * des:邀您看详情
 */
public class InvitationFeedDetailActivity extends BaseActivity {

    @Bind(R.id.txt_feed_title)
    TextView mTxtFeedTitle;
    @Bind(R.id.txt_feed_location)
    TextView mTxtFeedLocation;
    @Bind(R.id.img_video_frame)
    ImageView mImgVideoFrame;
    @Bind(R.id.txt_feed_price)
    TextView mTxtFeedPrice;
    @Bind(R.id.txt_feed_user)
    TextView mTxtFeedUser;
    @Bind(R.id.ic_feed_user_sex)
    ImageView mImgUserSed;
    @Bind(R.id.txt_feed_connect_rate)
    TextView mTxtFeedConnectRate;
    @Bind(R.id.txt_feed_good_rate)
    TextView mTxtFeedGoodRate;
    @Bind(R.id.txt_feed_time)
    TextView mTxtFeedTime;
    @Bind(R.id.activity_invitation_feed_detail)
    RelativeLayout mRootDetail;
    @Bind(R.id.img_user_head)
    ImageView mImgUserHead;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.fl_video_frame)
    FrameLayout mFlVideoFrame;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.fl_video_player)
    FrameLayout mFlVideoPlayer;
    @Bind(R.id.txt_server_count)
    TextView mTxtServerCount;
    @Bind(R.id.img_preview_icon)
    ImageView mImgPreviewIcon;
    @Bind(R.id.txt_feed_detail_view)
    TextView mTxtFeedDetailView;
    @Bind(R.id.txt_feed_detail_chat)
    TextView mTxtChat;
    @Bind(R.id.rl_feed_detail_more)
    RelativeLayout mRlFeedDetailMore;
    //视频控件
    private VideoView videoView;
    //视频地址
    private String videoUrl = "";
    /**
     * Local cache location for the current video. It is deleted when a download fails, so a
     * partial file is never mistaken for a cached one.
     */
    private File videoFile;
    /**
     * Parsed from the local file path in playVideo. It is reused when playback errors hand the
     * file to an external player.
     */
    private Uri videoUri;
    /**
     * playing starts false and loadVideo sets it, so autoplay marks it true. With check mode 100
     * nothing plays, so the first tap on the frame loads.
     */
    private boolean playing = false;
    /**
     * Read from the "PostBean" extra in showPostInfo. Most click handlers use its fields directly,
     * so they assume it was present.
     */
    private PostingBean posting;
    private PostService feedApi;
    /**
     * Shared request map. It is cleared and refilled before the withdraw and grab requests, so
     * earlier keys never leak into a later call.
     */
    private Map<String, String> params;
    /**
     * Refreshed from FolkApplication.currentUser before each action that needs a login. null means
     * nobody is logged in.
     */
    private UserBean currentUser;
    private String videoFileName;
    private String connectCount;
    /**
     * Created once and reused for the wallet check and the grab request. It stays on screen from
     * checkWalletBalance until the grab succeeds or any step fails.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Guards against overlapping wallet checks from repeated taps. It is cleared each time
     * loadingDialog is dismissed at the end of the flow.
     */
    private boolean requestingWallet = false;
    /**
     * Stored by handleWallet. The sum with gainsBalance is passed on as totalWallet when the grab
     * succeeds.
     */
    private double rechargeBalance;
    private double gainsBalance;
    /**
     * Per minute price parsed in showPostInfo. It stays 0 when the price text is empty.
     */
    private double postPrice;
    /**
     * Inflated on the first showMorePopup call and reused after that, together with morePopup.
     */
    private View moreView = null;
    private PopupWindow morePopup = null;

    /**
     * Selects the loading text and the success action in submitPostAction: 0 online, 1 withdraw, 2
     * delete, 4 withdraw then open the editor.
     */
    private int operationType;
    private String pendingPostId;//需要撤下的已在线帖子id
    private LoadingDialogFragment operationDialog;

    /**
     * True only for the resubmission after a conflicting post was withdrawn, so no second loading
     * dialog appears. Every response resets it.
     */
    private boolean silentRequest = false;
    /**
     * Remembers the last submitted request so the 10005 confirmation path can resubmit it after
     * the other post is taken down.
     */
    private Map<String, String> operationParams;
    /**
     * Filled from the "check" extra in initView. The value 100 turns off autoplay.
     */
    private int checkMode = 0;
    /**
     * Moves the downloaded file path back to the main thread. Message 1001 plays the file only
     * while playing is still true, so a stop during the download keeps the video from starting
     * once the download ends.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (playing) {
                        playVideo(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_invitation_feed_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        feedApi = new PostServiceImpl();
        params = new HashMap<>();
        showPostInfo();
    }

    private void showPostInfo() {
        Intent intent = getIntent();
        // If the extra is missing, posting stays null and every view keeps its layout default.
        posting = (PostingBean) intent.getSerializableExtra("PostBean");
        if (posting != null) {
            if (!TextUtils.isEmpty(posting.postPrice)) {
                // A non empty price must be numeric or parseDouble throws. The value feeds the
                // balance check in handleWallet.
                postPrice = Double.parseDouble(posting.postPrice);
            }

            mTxtFeedTitle.setText(posting.postTitle);
            mTxtFeedLocation.setText(posting.postPlace);
            mTxtFeedUser.setText(posting.nickName);
            String price = "" + posting.postPrice;
            // Drops the fraction for display: "12.50" becomes "12", and "8" stays unchanged.
            if (price.contains(".")) {
                price = price.substring(0, price.lastIndexOf("."));
            }
            mTxtFeedPrice.setText("收费：" + price + "玩豆/分钟");
            // Sex "0" shows the female icon. Any other value shows the male icon.
            if (posting.sex.equals("0")) {
                mImgUserSed.setImageResource(R.drawable.ic_female);
            } else {
                mImgUserSed.setImageResource(R.drawable.ic_male);
            }
            // postTime is parsed as a long and formatted twice, first by TimeUtil and then into a
            // friendly relative string.
            String PostTime = StringUtils.formatFriendlyTime(TimeUtil.formatTime(Long.parseLong(posting.postTime)));
            mTxtFeedGoodRate.setText("好评率：" + posting.judgeHighlyCnt + "%");
            mTxtFeedConnectRate.setText("接通率：" + posting.rateOfCall + "%");
            mTxtFeedTime.setText(PostTime);
            // Status "2" shows the frame blurred through BlurTransformation. The same status
            // blocks playback in initListener.
            if (posting.status.equals("2")) {
                Glide.with(currentActivity).load(posting.videoFrame).transform(new BitmapTransformation[]{new BlurTransformation(currentActivity, 60)}).crossFade().placeholder(R.drawable.ic_no_loading).error(R.drawable.ic_no_loading).into(mImgVideoFrame);
            } else {
                Glide.with(currentActivity).load(posting.videoFrame).placeholder(R.drawable.ic_no_loading).crossFade().error(R.drawable.ic_no_loading).into(mImgVideoFrame);
            }

            //加载用户头像
            String iconUrl = posting.photo;
            String sex = posting.sex;
            // With no photo URL, a default avatar is chosen by sex. Both branches crop the image
            // to a circle.
            if (TextUtils.isEmpty(iconUrl)) {
                int drawableId;
                if ("0".equals(sex)) {
                    drawableId = R.drawable.ic_normal_female;
                } else {
                    drawableId = R.drawable.ic_normal_male;
                }

                Glide.with(currentActivity).load(drawableId).transform(new BitmapTransformation[]{new GlideCircleTransform(currentActivity)}).into(mImgUserHead);

            } else {
                Glide.with(currentActivity).load(iconUrl).error(R.drawable.ic_none_head).transform(new BitmapTransformation[]{new GlideCircleTransform(currentActivity)}).into(mImgUserHead);
            }
            connectCount = posting.connectedCnt;
            // An empty count is shown as "0" rather than left blank.
            if (TextUtils.isEmpty(connectCount)) {
                connectCount = "0";
            }
            mTxtServerCount.setText("接通次数：" + connectCount);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgVideoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses "2" and "6" only show a toast that the post is under manual review. Any
                // other status toggles playback: load when idle, stop when playing.
                if ("2".equals(posting.status) || "6".equals(posting.status)) {
                    ToastUtil.showToast(InvitationFeedDetailActivity.this, "人工审核中，暂时无法播放");
                    return;
                } else {
                    if (!playing) {
                        loadVideo();
                    } else {
                        stopVideo();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText("帖子详情");
        // The frame fills the screen width at 0.77 of that height. For example, a width of 1080
        // gives a height of 831 after the int cast truncates 831.6.
        mFlVideoFrame.getLayoutParams().width = ScreenUtil.getScreenWidth(currentActivity);
        mFlVideoFrame.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(currentActivity) * 0.77);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras bundle is read directly. A missing "check" key defaults to 0, which allows
        // autoplay.
        checkMode = bundle.getInt("check", 0);

        if (posting != null) {
            // For the owner, the two bottom buttons are relabelled as withdraw and edit, and the
            // more menu is hidden. setClickListener tests the same condition, so the labels match
            // the actions.
            if (posting.customerId.equals(FolkApplication.customerId)) {
                mTxtFeedDetailView.setText("撤下");
                mTxtChat.setText("编辑");
                mRlFeedDetailMore.setVisibility(View.GONE);
            }
            // Autoplay waits 150 ms before starting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkMode != 100) {
                        loadVideo();
                    } else {
                        // In check mode both progress indicators are hidden, so the screen shows
                        // only the still frame until the user taps it.
                        if (roundProgressBar != null) {
                            roundProgressBar.setVisibility(View.GONE);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }, 150);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //加载视频：本地已有则直接播放，否则先下载
    private void loadVideo() {
        // Set before anything else so that the 1001 message sent after the download is accepted by
        // messageHandler.
        playing = true;
        if (mImgPreviewIcon != null) {
            mImgPreviewIcon.setVisibility(View.GONE);
        }
        if (roundProgressBar != null) {
            roundProgressBar.setVisibility(View.VISIBLE);
        }
        videoUrl = posting.videoPath;
        // Keeps the text after the last "/": ".../v/a.mp4" becomes "a.mp4". With no slash,
        // lastIndexOf returns -1, so the whole URL is used.
        videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        LogUtil.log("下载url为：" + videoUrl + "下载保存的文件内容为：" + FileUtil.getVideoDir(currentActivity) + "/" + videoFileName);
        videoFile = new File(FileUtil.getVideoDir(currentActivity) + "/" + videoFileName);
        // A cached file skips the download and plays after 300 ms.
        if (videoFile.exists()) {
            if (roundProgressBar != null) {
                roundProgressBar.setVisibility(View.GONE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(FileUtil.getVideoDir(currentActivity) + "/" + videoFileName);
                }
            }, 300);
        } else {
            // The request is tagged with this activity. FileCallBack writes the response into the
            // video folder under videoFileName, the same path checked above.
            OkHttpUtils.get().tag(this).url(videoUrl).build()
                    .execute(new FileCallBack(FileUtil.getVideoDir(currentActivity), videoFileName) {

                        @Override
                        public void onResponse(File response, int id) {
                            onDownloaded(response, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // Converts the 0..1 fraction into an integer percent by cutting the
                            // text at the dot: 0.5 gives "50.0" and then 50.
                            String prog = 100 * progress + "";
                            if (prog.contains(".")) {
                                prog = prog.substring(0, prog.lastIndexOf("."));
                            }
                            int progressInt = Integer.parseInt(prog);
                            if (roundProgressBar != null) {
                                roundProgressBar.setProgress(progressInt);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Removes the partial file so the next attempt downloads again instead
                            // of finding a broken cache hit.
                            FileUtil.deleteFile(videoFile);
                            ToastUtil.showToast(currentActivity, "网络异常，请检查您的网络后重试");
                            if (roundProgressBar != null) {
                                roundProgressBar.setProgress(0);
                            }
                            if (videoView != null) {
                                videoView.stop();
                                videoView = null;
                            }
                        }

                        // Runs with the saved file and posts its absolute path as message 1001
                        // instead of playing directly.
                        public void onDownloaded(File callback, int id) {
                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = callback.getAbsolutePath();
                            messageHandler.sendMessage(msg);
                        }
                    });
        }
    }

    //播放视频
    private void playVideo(String path) {
        playing = true;
        // Stops and drops any earlier player. When the container is present, each call then builds
        // a fresh VideoView below.
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }

        if (mFlVideoPlayer != null) {
            mFlVideoPlayer.setVisibility(View.VISIBLE);
        }
        LogUtil.log("播放视频的地址为：" + path);
        videoUri = Uri.parse(path);
        try {
            if (videoView == null && mFlVideoPlayer != null) {
                videoView = new VideoView(currentActivity);
                mFlVideoPlayer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                mFlVideoPlayer.addView(videoView);
            }

            if (videoView != null) {
                // The player loops, and preparation is asynchronous. The ring progress bar stays
                // visible until onPrepared hides it and starts playback.
                videoView.setDataSource(currentActivity, videoUri, path);
                videoView.setLooping(true);
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts only if both views still exist, because the download
                        // error path can clear videoView before preparation ends.
                        if (roundProgressBar != null && videoView != null) {
                            roundProgressBar.setVisibility(View.GONE);
                            videoView.start();
                        }
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        //播放出错时交给系统播放器打开
                        try {
                            Intent open = new Intent(Intent.ACTION_VIEW);
                            // Hands the same local file to another app as video/mp4. Any exception
                            // from startActivity, for example when no app can open it, is
                            // swallowed.
                            open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            open.putExtra("oneshot", 0);
                            open.putExtra("configchange", 0);
                            open.setDataAndType(videoUri, "video/mp4");
                            startActivity(open);
                        } catch (Exception e) {
                        }
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //停止播放并显示预览图
    private void stopVideo() {
        // Clearing playing first makes any pending 1001 message a no-op.
        playing = false;
        if (videoView != null) {
            videoView.stop();
        }
        if (roundProgressBar != null) {
            roundProgressBar.setVisibility(View.GONE);
        }
        if (mImgPreviewIcon != null) {
            mImgPreviewIcon.setVisibility(View.VISIBLE);
        }
        if (mFlVideoPlayer != null) {
            // removeAllViews detaches the VideoView but keeps the field. The next playVideo stops
            // it and builds a new one.
            mFlVideoPlayer.removeAllViews();
            mFlVideoPlayer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_user_detail_info, R.id.txt_feed_detail_chat, R.id.txt_feed_detail_view, R.id.txt_feed_detail_share, R.id.rl_feed_detail_more, R.id.titlebar_imgBtn_back})
    public void setClickListener(View v) {
        switch (v.getId()) {
            //跳转用户详情
            case R.id.ll_user_detail_info:
                // Playback is stopped before leaving for another screen so the video does not keep
                // playing behind it.
                stopVideo();
                Bundle bundle = new Bundle();
                bundle.putString("customerId", posting.customerId);
                UiUtils.startActivity(currentActivity, ContactPresonalActivity.class, bundle);
                break;
            //聊天
            case R.id.txt_feed_detail_chat:
                stopVideo();
                // The owner's chat button opens the editor with type "1" and the post. For anyone
                // else it opens a paid chat.
                if (posting.customerId.equals(FolkApplication.customerId)) {
                    Bundle b = new Bundle();
                    b.putString("type", "1");
                    b.putSerializable("postingBean", posting);
                    UiUtils.startActivity(currentActivity, SendInvitationActivity.class, b);
                } else {
                    openChatConversation();
                }
                break;
            case R.id.txt_feed_detail_view:
                stopVideo();
                // The owner's withdraw sends status "2" for post type "1" as operation 1. Others
                // go through the login, ownership and balance checks.
                if (posting.customerId.equals(FolkApplication.customerId)) {
                    params.clear();
                    params.put("postId", posting.postId);
                    params.put("status", "2");
                    params.put("postType", "1");
                    submitPostAction(params, 1);
                } else {
                    //检查是否登录、是否自己的帖子，再查询玩豆余额
                    checkBeforeViewPost();
                }
                break;
            case R.id.txt_feed_detail_share:
                ShareDialogFragment.newInstance("0", posting)
                        .show(getFragmentManager(), "shareDialogFragment");
                break;
            case R.id.rl_feed_detail_more:
                showMorePopup();
                break;
            case R.id.titlebar_imgBtn_back:
                // API 21 and later finish with the exit transition. Older versions just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
        }
    }

    private void openChatConversation() {

        currentUser = FolkApplication.currentUser;
        // A user must be logged in to the app and also to the messaging service. If only the
        // messaging login is missing, a login is started and the user has to tap again.
        if (currentUser == null) {
            ToastUtil.showToast(currentActivity, "请先登录");
        } else {

            UserInfo myInfo = JMessageClient.getMyInfo();
            if (myInfo == null) {
                ToastUtil.showToast(currentActivity, R.string.unlog_im_tips);
                ImLoginUtil.login();
            } else {
                Intent intent = new Intent(currentActivity, ConversationActivity.class);
                // The conversation is addressed to the post's author and flagged as paid through
                // "is_pay".
                intent.putExtra("app_key", myInfo.getAppKey());
                intent.putExtra("target_id", posting.customerId);
                intent.putExtra("target_name", posting.nickName);
                intent.putExtra("target_photo", posting.photo);
                intent.putExtra("target_sex", posting.sex);
                intent.putExtra("is_pay", true);
                currentActivity.startActivity(intent);
            }
        }
    }

    //展示下方的PopupWindow
    private void showMorePopup() {

        if (moreView == null) {
            // The first call inflates the layout and sets up the popup. It fills the width, wraps
            // its content and can be dismissed by touching outside it.
            moreView = LayoutInflater.from(currentActivity).inflate(R.layout.oto_more_popwindow_layout, null);

            morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            morePopup.setAnimationStyle(R.style.PopupAnimation);
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // 设置popup外部可点击

            morePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch continue to the popup's normal handling.
                    return false;
                }
            });
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup restores the full window alpha that showMorePopup dims
                    // to 0.7.
                    UiUtils.setWindowAlpha(1.0f, currentActivity);
                }
            });

            ColorDrawable dw = new ColorDrawable(0x90000000); // 设置空白处背景
            morePopup.setBackgroundDrawable(dw);

        }

        // The menu views are bound on every show, which reapplies the ownership based visibility
        // and the click targets.
        bindMorePopupViews(moreView);
        morePopup.showAtLocation(mRootDetail, Gravity.BOTTOM, 0, 0);
        UiUtils.setWindowAlpha(0.7f, currentActivity);
    }

    /**
     * 绑定更多菜单中的控件并设置点击事件
     *
     * @param morePopupView 更多菜单的布局
     */
    private void bindMorePopupViews(View morePopupView) {
        TextView chatMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_chat);
        TextView commentMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_comment);
        TextView shareMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_share);
        TextView invitationMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_invitation);
        TextView reportMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_report);
        TextView cancelMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_cancel);
        TextView editMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_edit);
        TextView deleteMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_delete);
        TextView releaseMoreTxt = (TextView) morePopupView.findViewById(R.id.txt_more_release);

        // Chat, comment, share, edit, release and delete are always hidden. A non owner sees
        // invitation, report and cancel, and an owner sees only cancel.
        chatMoreTxt.setVisibility(View.GONE);
        commentMoreTxt.setVisibility(View.GONE);
        shareMoreTxt.setVisibility(View.GONE);
        editMoreTxt.setVisibility(View.GONE);
        releaseMoreTxt.setVisibility(View.GONE);
        deleteMoreTxt.setVisibility(View.GONE);

        if (posting.customerId.equals(FolkApplication.customerId)) {
            invitationMoreTxt.setVisibility(View.GONE);
            reportMoreTxt.setVisibility(View.GONE);
            editMoreTxt.setVisibility(View.GONE);
            releaseMoreTxt.setVisibility(View.GONE);
        }

        // Taps on the menu items go to this activity's onClick.
        invitationMoreTxt.setOnClickListener(this);
        reportMoreTxt.setOnClickListener(this);
        cancelMoreTxt.setOnClickListener(this);
        releaseMoreTxt.setOnClickListener(this);
        editMoreTxt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first, then the ids from the more popup are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_more_edit:
                Bundle b = new Bundle();
                b.putString("type", "1");
                b.putSerializable("postingBean", posting);
                UiUtils.startActivity(currentActivity, SendInvitationActivity.class, b);
                dismissMorePopup();
                break;
            case R.id.txt_more_invitation:
                // Opens the author's profile, the same screen as tapping the user info row.
                stopVideo();
                Bundle bundle = new Bundle();
                bundle.putString("customerId", posting.customerId);
                UiUtils.startActivity(currentActivity, ContactPresonalActivity.class, bundle);
                dismissMorePopup();
                break;
            case R.id.txt_more_report:
                stopVideo();
                //举报帖子
                reportPost();
                dismissMorePopup();
                break;
            case R.id.txt_more_release:
                params.clear();
                params.put("postId", posting.postId);
                params.put("status", "2");
                params.put("postType", "1");
                submitPostAction(params, 1);
                dismissMorePopup();
                break;
            case R.id.txt_more_cancel:
                // Cancel only closes the popup.
                dismissMorePopup();
                break;
        }
    }

    //进行帖子上下线的操作
    private void submitPostAction(Map<String, String> params, int type) {

        // The orderId comes from the locally stored record for the current customer, which
        // handleGrabSuccess inserts after a successful grab.
        EndTopicDao postDao = new EndTopicDao(currentActivity);
        String customerId = FolkApplication.customerId;
        String orderId = postDao.queryByCustomerId(customerId).tradeId;
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        operationParams = new HashMap<>();
        // The saved map is the caller's own map, often the shared params field, and it already
        // includes customerId and orderId for a later resubmission.
        operationParams = params;
        operationType = type;
        // Each of operation types 0, 1, 2 and 4 gets its own loading text. The dialog cannot be
        // cancelled, so the user waits for the response.
        if (!silentRequest) {//静默请求时不显示加载框

            if (operationType == 0) {
                operationDialog = LoadingDialogFragment.newInstance("正在激活上线中...");
            } else if (operationType == 1) {
                operationDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            } else if (operationType == 2) {
                operationDialog = LoadingDialogFragment.newInstance("正在删除中...");
            } else if (operationType == 4) {
                operationDialog = LoadingDialogFragment.newInstance("正在撤销中...");
            }
            operationDialog.show(getFragmentManager(), "loadingDialogFragment");
            operationDialog.setCancelable(false);
        }


        // One upStatus call serves online, withdraw and delete. Both callbacks reset silentRequest
        // first.
        feedApi.upStatus(params, this, new Callback2<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                silentRequest = false;
                if (operationDialog != null && operationDialog.isAdded()) {
                    operationDialog.dismiss();
                }

                // Types 0 to 2 only show a success toast. Type 4 opens the editor for the post
                // once the request succeeds.
                if (operationType == 0) {
                    ToastUtil.showToast(InvitationFeedDetailActivity.this.currentActivity, "操作成功");
                } else if (operationType == 1) {
                    ToastUtil.showToast(InvitationFeedDetailActivity.this.currentActivity, "操作成功");
                } else if (operationType == 2) {
                    ToastUtil.showToast(InvitationFeedDetailActivity.this.currentActivity, "操作成功");
                } else if (operationType == 4) {
                    Intent intent = new Intent(currentActivity, SendInvitationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putSerializable("postingBean", posting);
                    intent.putExtras(bundle);
                    currentActivity.startActivity(intent);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                silentRequest = false;

                //为10005 是需要确认下线的意思
                pendingPostId = message;//需要撤销的帖子
                if (code.equals("10005")) {
                    //进入撤销的弹框
                    CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(
                            "\"邀请看\"中只允许您的一个帖子在线。您要撤下已在线的帖子而上线新的帖子吗？",
                            "0", message);
                    commonDialogFragment.show(getFragmentManager(), "commonDialogFragment");
                    commonDialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Builds a separate withdraw request for the conflicting post, with
                            // the same customer and order, so operationParams stays intact for the
                            // resubmission.
                            Map<String, String> params = new HashMap<String, String>();

                            LogUtil.log("要撤销的帖子id为：" + pendingPostId);
                            if (pendingPostId != null) {
                                params.put("postId", pendingPostId);
                            }
                            params.put("status", "2");
                            params.put("postType", "1");

                            EndTopicDao postDao = new EndTopicDao(currentActivity);
                            String customerId = FolkApplication.customerId;
                            String orderId = postDao.queryByCustomerId(customerId).tradeId;

                            params.put("customerId", customerId);
                            params.put("orderId", orderId);


                            feedApi.upStatus(params, this,
                                    new Callback2<BaseUrlBean<PostingBean>>() {
                                        @Override
                                        public void onSuccess(BaseUrlBean<PostingBean> data) {
                                            // After the other post is withdrawn, the saved request
                                            // is sent again as type 0 without a new dialog. The
                                            // dialog from the first request is still showing and
                                            // is dismissed by that response.
                                            silentRequest = true;
                                            submitPostAction(operationParams, 0);
                                        }

                                        @Override
                                        public void onFailed(String code, String message) {
                                            if (operationDialog != null && operationDialog.isAdded()) {
                                                operationDialog.dismiss();
                                            }
                                            ToastUtil.showToast(currentActivity, currentActivity.getResources().getString(R.string.toast_net_error_txt));
                                        }
                                    });

                        }

                        @Override
                        public void onCancel(String code, String message) {
                            // Cancelling the confirmation closes the loading dialog and leaves
                            // both posts unchanged.
                            if (operationDialog != null && operationDialog.isAdded()) {
                                operationDialog.dismiss();
                            }
                        }
                    });

                } else {
                    // Any other failure code closes the dialog and shows the server's message.
                    operationDialog.dismiss();
                    ToastUtil.showMessage(message, currentActivity);
                }
            }
        });
    }

    private void dismissMorePopup() {
        // The popup does not exist until the first showMorePopup, so this null check covers calls
        // before then.
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    private void reportPost() {
        currentUser = FolkApplication.currentUser;
        // Reporting needs a login and is refused for the user's own post. Both cases end with a
        // toast.
        if (currentUser == null) {
            ToastUtil.showToast(currentActivity, "请先登录");
            return;
        } else if (currentUser.customerId.equals(posting.customerId)) {
            ToastUtil.showToast(currentActivity, "不可举报自己");
            return;
        }
        try {
            ReportService reportService = new ReportService();
            reportService.checkReported(currentUser.customerId, posting.customerId, posting.postId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // When the server confirms the post can be reported, it is marked as post type
                    // "1" and passed to ReportActivity. A refusal shows the server's message.
                    posting.postType="1";
                    Intent reportIntent = new Intent(InvitationFeedDetailActivity.this, ReportActivity.class);
                    reportIntent.putExtra("postInfo", posting);
                    startActivity(reportIntent);
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastUtil.showToast(currentActivity, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkBeforeViewPost() {
        currentUser = FolkApplication.currentUser;
        // A user who is not logged in is sent to the login screen. An owner gets a toast, and only
        // other users go on to the balance check.
        if (currentUser == null) {
            startActivity(new Intent(currentActivity, LoginActivity.class));
        } else if (currentUser.customerId.equals(posting.customerId)) {
            ToastUtil.showToast(currentActivity, "不可抢看自己的帖子");
        } else {
            checkWalletBalance();
        }
    }

    private void checkWalletBalance() {
        // A second tap while a check is running does nothing until the flag is cleared on failure,
        // on low balance or at the end of the grab.
        if (!requestingWallet) {
            requestingWallet = true;
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFragment.newInstance("正在请求中...");
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "Loading");
            }

            WalletService walletService = new WalletService();
            try {
                walletService.getWallet(currentUser.customerId, currentActivity, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        WalletBean walletBean = (WalletBean) data;
                        handleWallet(walletBean);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                            requestingWallet = false;
                        }
                        ToastUtil.showMessage(message, currentActivity);
                    }

                    public void handleWallet(WalletBean walletBean) {
                        String recharge = walletBean.rechargeBal;
                        // An empty balance counts as "0", so one missing balance does not stop the
                        // parse.
                        recharge = TextUtils.isEmpty(recharge) ? "0" : recharge;
                        rechargeBalance = Double.parseDouble(recharge);

                        String gains = walletBean.gainsBal;
                        gains = TextUtils.isEmpty(gains) ? "0" : gains;
                        gainsBalance = Double.parseDouble(gains);

                        double totalWallet = rechargeBalance + gainsBalance;
                        // An empty wallet and a wallet that cannot cover three minutes show the
                        // same low balance toast.
                        if (totalWallet == 0) {
                            if (loadingDialog.isAdded()) {
                                loadingDialog.dismiss();
                                requestingWallet = false;
                            }
                            ToastUtil.showToast(currentActivity, R.string.wd_less);
                        } else {
                            // The wallet must cover at least three minutes of the price. With a
                            // price of 10, a recharge balance of 20 and gains of 5, the total is
                            // 25, which is below 30, so the grab is refused.
                            if (postPrice * 3 > totalWallet) {
                                ToastUtil.showToast(currentActivity, R.string.wd_less);
                                if (loadingDialog.isAdded()) {
                                    loadingDialog.dismiss();
                                    requestingWallet = false;
                                }
                            } else {
                                //grab post
                                grabPost();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // If getWallet throws, the guard flag is cleared so the user can tap again.
                e.printStackTrace();
                requestingWallet = false;
                ToastUtil.showMessage("网络连接错误", currentActivity);
            }
        }

    }

    private void grabPost() {
        if (posting == null) {
            ToastUtil.showToast(currentActivity, "网络异常请检查网络后重试");
        } else {
            params.clear();
            // The grab names both sides: the current user and the post's author. It also sends the
            // post id, post type "1" and the stored orderId.
            params.put("customerId", currentUser.customerId);
            params.put("targetCustomerId", posting.customerId);
            params.put("postId", posting.postId);
            params.put("postType", "1");
            EndTopicDao postDao = new EndTopicDao(currentActivity);
            String customerId = FolkApplication.customerId;
            String orderId = postDao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", orderId);

            LogUtil.log(params.toString() + "邀您看-----抢贴参数");
            feedApi.grabPosting(params, currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The callback hands back an untyped object, which is cast to the wrapped
                    // PostingBean response.
                    BaseUrlBean<PostingBean> beans = (BaseUrlBean<PostingBean>) data;
                    handleGrabSuccess(beans);
                }

                @Override
                public void onFailed(String code, String message) {
                    if (loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        requestingWallet = false;
                    }

                    // Codes "-3" to "-6" show fixed local messages. Every other code shows the
                    // server's message.
                    if (code.equals("-3")) {
                        ToastUtil.showToast(currentActivity, "帖子未找到,请刷新列表重试");
                    } else if (code.equals("-4")) {
                        ToastUtil.showToast(currentActivity, "帖子已在服务中,您的网速不给力");
                    } else if (code.equals("-5")) {
                        ToastUtil.showToast(currentActivity, "帖子已经下线，谢谢您的支持");
                    } else if (code.equals("-6")) {
                        ToastUtil.showToast(currentActivity, "帖子受到多次举报已经下线，谢谢您的支持");
                    } else if (code.equals("-7")) {
                        ToastUtil.showToast(currentActivity, message);
                    } else {
                        ToastUtil.showToast(currentActivity, message);
                    }
                }

                public void handleGrabSuccess(BaseUrlBean<PostingBean> data) {
                    if (loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                        requestingWallet = false;
                    }
                    Intent intent = new Intent(currentActivity,
                            RenderRequestActivity.class);
                    intent.putExtra("topicInfo", posting);
                    // The new orderId and specifier come from the response. The total balance is
                    // passed along so the next screen does not need to fetch the wallet again.
                    String orderId = data.data.orderId;
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("specifier", data.data.specifier);
                    intent.putExtra("totalWallet", rechargeBalance + gainsBalance);
                    startActivity(intent);

                    EndTopicDao endTopicDao = new EndTopicDao(currentActivity);
                    // Records the new order for the current customer. Later status and grab
                    // requests read their orderId from this record.
                    endTopicDao.insertEndTopic(FolkApplication.customerId, orderId, "", "", "", "");
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        //界面摧毁则关闭视频
        stopVideo();
        super.onDestroy();
    }
}
