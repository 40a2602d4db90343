/*
 * Shows the logged-in user's sent invitation postings in a pull-to-refresh list, with inline video
 * playback for list items. With no user logged in, a login/register area replaces the list.
 * Otherwise loadPostings queries postings by customer id and by the order id stored locally for
 * that customer, refills one shared postings list and hands it to the adapter; an EventBus event
 * runs the same query. When the adapter asks to play an item, the fragment records that item's
 * views and position, then plays a cached file or downloads it first. Playback stops when the item
 * scrolls away, the fragment is hidden or its view is destroyed, and the adapter's isVideoPlaying
 * flag is the state all these paths check and clear.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.bean.EventMessage.InvitationFeedEventMsg;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.selrora.comm.folkcamjy.widgets.RoundProgressBar;
import com.selrora.comm.folkcamjy.widgets.VideoView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the refresh listener for its own pull-to-refresh layout; load-more is disabled and, if
 * triggered, finished at once.
 */
public class OneToOneMySendInvitationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Request tag for the event-driven query, while loadPostings tags its request with the
     * fragment itself.
     */
    private static final String TAG = OneToOneMySendInvitationFragment.class.getName();

    @Bind(R.id.plv_my_send_invitation)
    PullableListView mPlvMySendInvitation;  //我发送的约伴
    @Bind(R.id.prl_my_send_invitation)
    PullToRefreshLayout mPrlMySendIvtation;
    @Bind(R.id.llayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;  //登录与注册区
    @Bind(R.id.emptyLayout_my_send_invitation)
    EmptyLayout emptyLayout;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;

    /**
     * Captured in initData and used in the player error path to look for an external video app.
     */
    private Context hostActivity;
    /**
     * Created empty in initData and reused; both query callbacks clear and refill this same list
     * instance before passing it to the adapter.
     */
    private List<PostingBean> postings = null;
    private InvitationFeedAdapter adapter;
    private PostService postService = null;
    /**
     * Layout that started the latest load, or null when loading was started from code. Each
     * loadPostings call replaces it, so a callback finishes whichever layout the latest call
     * stored.
     */
    private PullToRefreshLayout refreshLayout;

    /**
     * True until the first automatic refresh runs for a logged-in user; refreshIfNeeded clears it
     * once autoRefresh is called.
     */
    private boolean autoRefreshPending = true;

    /**
     * This and the views below belong to the item currently chosen for playback and are replaced
     * each time the adapter calls startPlayback.
     */
    private FrameLayout playerContainer;
    private VideoView videoView;
    private ImageView coverView;
    //视频的下载路径
    private String videoUrl;
    /**
     * Local copy of the video in the download directory, named after the last path segment of the
     * URL. It is deleted if the download fails.
     */
    private File videoFile;
    //视频播放路径
    private Uri videoUri;
    //视频进度条
    private RoundProgressBar progressBar;
    //视频的文件名
    private String videoFileName;
    /**
     * List position of the item last chosen for playback, -1 before any playback starts; onScroll
     * compares it with the visible range.
     */
    private int playingPosition = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed play and any queued download-finished message, so playVideo does
        // not run against views that no longer exist.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stop();
            // Clearing the reference makes the next playVideo create and attach a fresh VideoView.
            videoView = null;
        }
        if (adapter != null) {
            adapter.isVideoPlaying = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_send_invitation, container, false);
    }

    public static OneToOneMySendInvitationFragment newInstance(String customerId) {

        Bundle args = new Bundle();
        OneToOneMySendInvitationFragment fragment = new OneToOneMySendInvitationFragment();
        // Stores the customer id in the arguments under the key targetCustomerId.
        args.putString("targetCustomerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        hostActivity = getActivity();
        postService = new PostServiceImpl();
        postings = new ArrayList<>();
        // The adapter shares the postings list and is told it serves the sent-invitation history
        // type.
        adapter = new InvitationFeedAdapter(mPlvMySendInvitation, postings, R.layout.item_list_one_to_one, OneToOneType.HISTORY_MY_SEND_INVITATION);
        mPlvMySendInvitation.setAdapter(adapter);
        mPrlMySendIvtation.setOnRefreshListener(this);
        // The adapter's action callback reloads the list with no refresh layout, so no pull
        // indicator is finished afterwards.
        adapter.setActionCallback(new ActionCallback() {
            @Override
            public void execute() {
                loadPostings(null);
            }
        });
        // The host must be an ActivitiesHistoryActivity or this cast throws; its mViewBg view
        // becomes the adapter's popup background.
        ActivitiesHistoryActivity activity = ((ActivitiesHistoryActivity) getActivity());
        adapter.setPopupBackground(activity.mViewBg);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mPrlMySendIvtation.setLoadMoreDisable();
        //重新加载数据
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a reload with no refresh layout and switches the empty layout to error
                // type 2 while the request runs.
                loadPostings(null);
                emptyLayout.setErrorType(2);
            }
        });
        //跳转到登陆页
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity with no extras, the same action as setClickListener.
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });
        //视频准备播放的监听器
        adapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView coverView, FrameLayout playerContainer, RoundProgressBar progressBar, String videoUrl, int position) {
                LogUtil.log("播放的路径为---" + videoUrl + "---播放的position为---" + position);
                OneToOneMySendInvitationFragment.this.playerContainer = playerContainer;
                OneToOneMySendInvitationFragment.this.coverView = coverView;
                OneToOneMySendInvitationFragment.this.progressBar = progressBar;
                OneToOneMySendInvitationFragment.this.videoUrl = videoUrl;
                OneToOneMySendInvitationFragment.this.playingPosition = position;
                downloadAndPlay();
            }

            @Override
            public void stopPlayback() {
                // Acts only while a video is flagged as playing: it restores the cover, clears the
                // flag and stops the player.
                if (adapter.isVideoPlaying) {
                    resetPlaybackViews();
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });
        mPlvMySendInvitation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //用点击时存下的position判断播放视频的item是否可见

                if (playingPosition != -1 && videoView != null) {
                    //视频播放的页面不可见
                    if (!((firstVisibleItem <= playingPosition && playingPosition <= (firstVisibleItem + visibleItemCount - 1)))) {
                        if (adapter.isVideoPlaying) {
                            adapter.isVideoPlaying = false;
                            videoView.stop();
                            if (coverView != null)
                                coverView.setVisibility(View.VISIBLE);
                            if (playerContainer != null)
                                playerContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查视频是否下载过，如果下载了，直接播放，如果没有，则下载至本地，然后播放
     */
    private void downloadAndPlay() {
        // Does nothing once the fragment is detached, since the download directory is resolved
        // from the activity.
        if (isAdded()) {
            //如果视频存在，直接播放
            videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
            videoFile = new File(FileUtil.getDownloadDir(getActivity()) + "/" + videoFileName);
            if (videoFile.exists()) {
                // A cached file is played after 500 ms through the handler, so onDestroyView can
                // still cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(FileUtil.getDownloadDir(getActivity()) + "/" + videoFileName);
                    }
                }, 500);

            } else {
                //下载视频
                OkHttpUtils.get()
                        .tag(this)
                        .url(videoUrl)
                        .build()
                        .execute(new FileCallBack(FileUtil.getDownloadDir(getActivity()), videoFileName) {
                            @Override
                            public void onResponse(Object response, int id) {
                                handleDownloaded((File) response, id);
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                OkHttpUtils.getInstance().cancelTag(this);//直接取消操作
                                // Turns the 0 to 1 fraction into a whole percent by cutting the
                                // string at the decimal point without rounding: 0.456 gives 45.6,
                                // then 45.
                                String temp = 100 * progress + "";
                                if (temp.contains(".")) {
                                    temp = temp.substring(0, temp.lastIndexOf("."));
                                }
                                int p = Integer.parseInt(temp);
                                Log.e("tag", "progress---" + p + "-----total--" + total);
                                if (progressBar != null)
                                    progressBar.setProgress(p);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Removing the partial file makes the next attempt download again,
                                // instead of the exists check passing and playing an incomplete
                                // file.
                                FileUtil.deleteFile(videoFile);
                                if (progressBar != null)
                                    progressBar.setProgress(0);
                                if (videoView != null) {
                                    videoView.stop();
                                    // Dropping the player makes the next playVideo build a new
                                    // one.
                                    videoView = null;
                                }
                                ToastUtil.showToast(getActivity(), "网络异常，请检查您的网络后重试");
                            }

                            // Hands the saved file's absolute path to the handler as message 1001,
                            // which starts playback.
                            public void handleDownloaded(File response, int id) {
                                Message msg = new Message();
                                msg.what = 1001;
                                msg.obj = response.getAbsolutePath();
                                handler.sendMessage(msg);
                            }
                        });


            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message 1001 carries a local file path to play; other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    playVideo(msg.obj.toString());
                    break;
                default:
                    break;
            }

        }
    };

    //播放本地视频
    private void playVideo(String videoUrl) {
        // The container is shown and the cover hidden at once; the progress bar stays visible
        // until the player is prepared.
        playerContainer.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
        this.videoUrl = videoUrl;
        LogUtil.log("播放视频的地址为：" + videoUrl);
        videoUri = Uri.parse(videoUrl);
        try {
            // There are three cases. If there is no player yet, one is created and attached. If
            // the player sits in another item's container, it is detached from that parent, which
            // is cast to FrameLayout, and moved into the current container. If it is detached, it
            // is simply attached.
            if (videoView == null && playerContainer != null) {
                videoView = new VideoView(getActivity());
                playerContainer.addView(videoView);
            } else if (playerContainer != null && videoView.getParent() != null) {
                ((FrameLayout) videoView.getParent()).removeView(videoView);
                playerContainer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                playerContainer.addView(videoView);
            }
            if (videoView != null) {
                videoView.setDataSource(getActivity(), videoUri, videoUrl);
                videoView.setLooping(false);
                // Prepares asynchronously with three listeners: one for prepared, one for
                // completion and one for error.
                videoView.prepareAsync((new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Starts playback only if the progress bar and player still exist
                                // when preparation finishes, hiding the bar first.
                                if (progressBar != null && videoView != null) {
                                    progressBar.setVisibility(View.GONE);
                                    videoView.start();
                                }
                            }
                        }),
                        (new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the item returns to its cover, the playing flag is
                                // cleared and the player stopped.
                                LogUtil.log("播放完成");
                                if (coverView != null)
                                    coverView.setVisibility(View.VISIBLE);
                                if (playerContainer != null)
                                    playerContainer.setVisibility(View.GONE);
                                adapter.isVideoPlaying = false;
                                if (videoView != null)
                                    videoView.stop();

                            }
                        }),
                        new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // After stopping, if the fragment is still attached, it opens the
                                // file as video/mp4 in another app, and only when some activity
                                // can resolve that intent.
                                if (videoView != null) {
                                    videoView.stop();
                                }
                                if (isAdded()) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    // 当Intent.FLAG_ACTIVITY_CLEAR_TOP和Intent.FLAG_ACTIVITY_SINGLE_TOP以及LaunchMode="singleTop"或者"singleTask" 时。Activity仅仅只会被调用onNewIntent()
                                    // 如果Activity是新生的，了解Activity的生命周期知道，应该先 调用onCreate()
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("oneshot", 0);
                                    intent.putExtra("configchange", 0);
                                    intent.setDataAndType(videoUri, "video/mp4");
                                    if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                                return false;
                            }
                        });
            }
        } catch (IOException e) {
            // An IOException from setting the data source restores the item's cover and clears the
            // playing flag.
            e.printStackTrace();
            resetPlaybackViews();
            adapter.isVideoPlaying = false;
        }
    }

    //重置播放的控件
    private void resetPlaybackViews() {
        // Only restores the item's views; callers stop the player themselves.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (coverView != null)
            coverView.setVisibility(View.VISIBLE);
        if (playerContainer != null)
            playerContainer.setVisibility(View.GONE);
    }

    /**
     * The first call with a user logged in and the layout bound triggers autoRefresh and clears
     * the pending flag; after that, a refresh happens only when needRefresh is true. While logged
     * out the flag stays true, so the first call after login still refreshes.
     */
    public void refreshIfNeeded(boolean needRefresh) {
        updateLoginState();
        if (autoRefreshPending) {
            if (FolkApplication.currentUser != null && mPrlMySendIvtation != null) {
                mPrlMySendIvtation.autoRefresh();
                autoRefreshPending = false;
            }
        } else {
            if (needRefresh && FolkApplication.currentUser != null) {
                if (mPrlMySendIvtation != null) {
                    mPrlMySendIvtation.autoRefresh();
                    autoRefreshPending = false;
                }
            }
        }
    }

    /**
     * Bound by the view binder through a debouncing listener; any id other than the login button
     * is ignored.
     */
    @OnClick(R.id.btn_login_reg)
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_login_reg:
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onInvitationFeedEvent(InvitationFeedEventMsg eventMsg) {
        LogUtil.log("refreshData--------");
        if (FolkApplication.currentUser != null) {
            Map<String, String> params = new HashMap<>();
            String customerId = FolkApplication.customerId;
            params.put("customerId", customerId);
            params.put("postType", "1");
            params.put("type", "1");
            EndTopicDao endTopicDao = new EndTopicDao(context);
            // Expects a locally stored record for the customer, since its tradeId is read directly
            // and sent as orderId.
            String tradeId = endTopicDao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", tradeId);

            // postService is null until initData has run, so an event arriving earlier sends no
            // request.
            if (postService != null) {
                postService.findPostingsByCustomer(params, TAG, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<List<PostingBean>> baseBean) {
                        postings.clear();
                        postings.addAll(baseBean.data);
                        adapter.setPostings(postings);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (isAdded()) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                        }
                    }
                });
            }
        }

    }

    /**
     * 加载动态帖子
     */
    public void loadPostings(PullToRefreshLayout ptrl) {
        // ptrl is null when loading starts from code rather than from a pull gesture.
        refreshLayout = ptrl;
        // Without a logged-in user, no request is made.
        if (FolkApplication.currentUser != null) {
            Map<String, String> params = new HashMap<>();
            String customerId = FolkApplication.customerId;
            params.put("customerId", customerId);
            params.put("postType", "1");
            params.put("type", "1");
            EndTopicDao endTopicDao = new EndTopicDao(context);
            String tradeId = endTopicDao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", tradeId);
            postService.findPostingsByCustomer(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                @Override
                public void onSuccess(BaseUrlBean<List<PostingBean>> baseBean) {


                    // On success the list is refilled, the empty layout dismissed and any pull
                    // indicator finished with code 0.
                    postings.clear();
                    postings.addAll(baseBean.data);
                    adapter.setPostings(postings);
                    if (emptyLayout != null) {
                        emptyLayout.dismiss();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                    // Error code 10002 switches the empty layout to type 3 with the no-feed text
                    // and image, then finishes the pull with code 2.
                    if (errorCode.equals("10002")) {
                        if (emptyLayout != null) {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                            emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(2);
                        }
                    } else {
                        // For other errors, an empty list shows the empty layout's type 1 state,
                        // while existing data is kept and only a toast is shown; the pull finishes
                        // with code 1.
                        if (postings == null || postings.size() == 0) {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                            }
                        } else {
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(1);
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the login views, then calls refreshIfNeeded(false), which refreshes automatically
        // only the first time a user is logged in.
        updateLoginState();
        refreshIfNeeded(false);
    }

    /**
     * 视图的登录和登出状态
     */
    private void updateLoginState() {
        // When logged out, it dismisses the empty layout, shows the login area and hides the list.
        // When logged in, it needs the bound views, checked through the login area.
        if (FolkApplication.currentUser == null) {
            emptyLayout.dismiss();
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            mPrlMySendIvtation.setVisibility(View.GONE);
        } else if (mLlaoutLoginOrRegister != null) {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            mPrlMySendIvtation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("当前fragment是否可见" + isVisibleToUser);
        // Hiding the fragment stops a playing video and restores its cover, the same as scrolling
        // it off screen.
        if (!isVisibleToUser) {
            if (adapter != null) {
                if (adapter.isVideoPlaying) {
                    if (coverView != null)
                        coverView.setVisibility(View.VISIBLE);
                    if (playerContainer != null)
                        playerContainer.setVisibility(View.GONE);
                    adapter.isVideoPlaying = false;
                    if (videoView != null)
                        videoView.stop();
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Passes the layout along so the load can finish this pull's indicator.
        loadPostings(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more is disabled in initListeners; if it is triggered anyway, it finishes at once
        // with code 0.
        pullToRefreshLayout.refreshFinish(0);
    }
}
