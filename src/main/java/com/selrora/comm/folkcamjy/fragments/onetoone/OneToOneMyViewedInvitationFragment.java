/*
 * Lists the invitation posts the logged-in customer has viewed, with pull-to-refresh and inline
 * video playback. The visible panel follows login state on each resume: a login prompt, or the
 * refreshable list. Posts come from the post service into a list that the feed adapter shares.
 * When a row asks to play, the video is taken from the download folder or downloaded first. A
 * Handler hands the finished download back for playback, but only while the adapter's
 * isVideoPlaying flag is still set. Scrolling the row off screen, hiding the page or destroying
 * the view clears that flag and stops the player.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.selrora.comm.folkcamjy.widgets.RoundProgressBar;
import com.selrora.comm.folkcamjy.widgets.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its layout's refresh listener: a pull-down reloads the list, and load-more ends at once.
 */
public class OneToOneMyViewedInvitationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = OneToOneMyViewedInvitationFragment.class.getName();

    /**
     * Holds the layout given to the latest loadViewedInvitations call, so the request callbacks
     * end that refresh; it is null when the load came from a retry or the adapter.
     */
    private PullToRefreshLayout currentRefreshLayout;

    @Bind(R.id.plv_my_viewed_invitation)
    PullableListView mPlvMyViewedInvitation;
    @Bind(R.id.prl_my_viewed_invitation)
    PullToRefreshLayout pullToRefreshLayout;
    @Bind(R.id.llayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.emptyLayout_my_viewed_invitation)
    EmptyLayout emptyLayout;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;

    private InvitationFeedAdapter adapter;
    private PostService apiService;

    /**
     * This same list instance is passed to the adapter and refilled in place on each successful
     * load.
     */
    private List<PostingBean> postList = null;
    /**
     * True until the first automatic refresh has run. updateLoginState and refreshOnLogin both
     * check and clear it, so together they start at most one auto refresh.
     */
    private boolean autoRefreshed = true;

    private Context activityContext;

    /**
     * 视频播放器
     */
    private VideoView videoView;
    /**
     * 当前播放视频的路径
     */
    private String videoUrl;
    private Uri videoUri;
    private RoundProgressBar loadingProgress;
    private ImageView coverImage;
    private FrameLayout videoContainer;
    /**
     * -1 means no row has started playing; the scroll listener skips its check in that case.
     */
    private int playingPosition = -1;   //正在播放视频的位置
    /**
     * 视下载的文件对象
     */
    private File videoFile;

    private String fileName;    //视频文件名


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_viewed_invitation, container, false);
    }

    /**
     * Stores only targetCustomerId in the arguments. updateLoginState reads a "history" int that
     * is not set here, so that key must be added elsewhere.
     */
    public static OneToOneMyViewedInvitationFragment newInstance(String targetCustomerId) {
        OneToOneMyViewedInvitationFragment fragment = new OneToOneMyViewedInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after the views are bound, since it wires the refresh layout and list that binding
     * fills in.
     */
    @Override
    protected void initData() {
        super.initData();

        activityContext = getActivity();
        pullToRefreshLayout.setOnRefreshListener(this);
        apiService = new PostServiceImpl();

        postList = new ArrayList<>();
        // The adapter gets the shared postList and the list view, plus a callback that reloads
        // without a refresh layout.
        adapter = new InvitationFeedAdapter(mPlvMyViewedInvitation, postList, R.layout.item_list_one_to_one,
                OneToOneType.HISTORY_MY_VIEWED_INVITATION);
        adapter.setListener(new ActionCallback() {
            @Override
            public void execute() {
                loadViewedInvitations(null);
            }
        });
        mPlvMyViewedInvitation.setAdapter(adapter);

        // The cast requires the fragment to be hosted by ActivitiesHistoryActivity; any other host
        // throws ClassCastException here.
        ActivitiesHistoryActivity activity = (ActivitiesHistoryActivity) getActivity();
        adapter.setPopupBackground(activity.mViewBg);
    }

    /**
     * Reached through the debounced click binding; the only id handled opens LoginActivity with no
     * extras.
     */
    @OnClick(R.id.btn_login_reg)
    public void setClickListener(View v) {

        switch (v.getId()) {
            case R.id.btn_login_reg:
                UiUtils.startActivityWithExtras(this.context, LoginActivity.class, null);
                break;
        }

    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the empty or error layout switches its state and retries the load with no
        // refresh layout to finish.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
                loadViewedInvitations(null);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });

        // The adapter calls startPlayback with the tapped row's views, URL and position. These are
        // copied into fields, so the latest request replaces the earlier one and later callbacks
        // act on the newest row's views.
        adapter.setPlaybackController(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView coverImage, FrameLayout videoContainer,
                                      RoundProgressBar loadingProgress, String videoUrl, int position) {
                LogUtil.d("\u64ad\u653e\u7684\u8def\u5f84\u4e3a---" + videoUrl + "---\u64ad\u653e\u7684position\u4e3a---" + position);
                OneToOneMyViewedInvitationFragment.this.videoContainer = videoContainer;
                OneToOneMyViewedInvitationFragment.this.coverImage = coverImage;
                OneToOneMyViewedInvitationFragment.this.loadingProgress = loadingProgress;
                OneToOneMyViewedInvitationFragment.this.videoUrl = videoUrl;
                OneToOneMyViewedInvitationFragment.this.playingPosition = position;
                playVideo();
            }

            @Override
            public void stopPlayback() {
                // Acts only while the adapter reports playback, so a stop with nothing playing
                // leaves the views as they are.
                if (adapter.isVideoPlaying) {
                    resetPlayerViews();
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });

        //监听listView的滚动来自动停止播放
        mPlvMyViewedInvitation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Stops playback once the playing row leaves the visible range; scroll state changes
            // are ignored.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (playingPosition == -1 || videoView == null) {
                    return;
                }
                // Last visible index: with firstVisibleItem 3 and visibleItemCount 4 it is 6. A
                // playing position of 2 then lies outside 3..6 and playback stops, while position
                // 5 keeps playing.
                int visibleBottomIndex = firstVisibleItem + visibleItemCount - 1;
                //playPosition被滑出listView的可见item则停止播放
                if (!(firstVisibleItem <= playingPosition && visibleBottomIndex >= playingPosition)) {
                    if (adapter.isVideoPlaying) {
                        adapter.isVideoPlaying = false;
                        videoView.stop();
                        // 重置coverImage
                        if (coverImage != null) {
                            coverImage.setVisibility(View.VISIBLE);
                        }
                        // 重置videoContainer
                        if (videoContainer != null) {
                            videoContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放视频
     */
    private void playVideo() {

        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        //视频文件对象
        videoFile = new File(FileUtil.getDownloadDir(activityContext) + "/" + fileName);

        // A cached file plays after a 500 ms delay posted on downloadHandler; onDestroyView
        // removes that pending runnable.
        if (videoFile.exists()) {
            //延时执行播放视频
            downloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback(FileUtil.getDownloadDir(activityContext) + "/" + fileName);
                }
            }, 500);
        } else {
            // Otherwise the file is downloaded into the same folder under the same name, so the
            // next tap finds it cached.
            apiService.downloadFile(videoUrl, FileUtil.getDownloadDir(activityContext), fileName, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    downloadSuccess((String) data);
                }

                public void downloadSuccess(String savePath) {
                    LogUtil.d("\u4e0b\u8f7d\u89c6\u9891\u6210\u529f..." + savePath);
                    // Message 1001 carries the saved path to downloadHandler, whose case 1001
                    // starts playback only if the row is still marked as playing.
                    Message downloadMsg = new Message();
                    downloadMsg.what = 1001;
                    downloadMsg.obj = savePath;
                    downloadHandler.sendMessage(downloadMsg);
                }


                @Override
                public void onFailed(String code, String msg) {
                    //删除文件
                    FileUtil.deleteFile(videoFile);
                    // The file is deleted first so a partial download is not later taken as
                    // cached; then the row gets its cover back and the user is told the network
                    // failed.
                    resetPlayerViews();
                    ToastUtil.show(activityContext, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u540e\u91cd\u8bd5");
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            });
        }
    }

    /**
     * 重置播放视频相关的view
     */
    private void resetPlayerViews() {
        // Each view may still be null when no playback request has come in yet, hence the checks.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }

        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }

        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }

    }


    /**
     * 开始播放
     */
    private void startPlayback(String videoPath) {
        //记得要显示videoView
        videoContainer.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);

        videoUrl = videoPath;
        LogUtil.d("\u64ad\u653e\u89c6\u9891\u7684\u5730\u5740\u4e3a\uff1a" + videoPath);

        videoUri = Uri.parse(videoPath);

        try {
            // A view can have only one parent, so the shared VideoView is created once, or moved
            // out of its old parent into the new row's container.
            if (videoView == null && videoContainer != null) {
                videoView = new VideoView(activityContext);
                videoContainer.addView(videoView);
            } else if (videoContainer != null && videoView.getParent() != null) {
                //必须先从原来的父母中删除
                ((FrameLayout) videoView.getParent()).removeView(videoView);
                videoContainer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                videoContainer.addView(videoView);
            }
            // Playback is asynchronous: the view is prepared first and started only in onPrepared,
            // which also hides the loading progress.
            if (videoView != null) {
                videoView.setDataSource(activityContext, videoUri, videoPath);
                videoView.setLooping(false);
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // onDestroyView nulls videoView, so a prepare that finishes after the view
                        // is torn down returns here without starting.
                        if (loadingProgress == null || videoView == null) {
                            return;
                        }
                        loadingProgress.setVisibility(View.GONE);
                        videoView.start();
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Reset the video button and video view
                        LogUtil.d("\u64ad\u653e\u5b8c\u6210");
                        if (coverImage != null) {
                            coverImage.setVisibility(View.VISIBLE);
                        }
                        if (videoContainer != null) {
                            videoContainer.setVisibility(View.GONE);
                        }
                        // Clearing the flag on completion means a later download message for this
                        // row will not restart playback.
                        adapter.isVideoPlaying = false;
                        if (videoView != null) {
                            videoView.stop();
                        }
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Stop playback and hand the video to an external player
                        if (videoView != null) {
                            videoView.stop();
                        }
                        // On a player error the same URI is offered to another app as video/mp4.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        intent.setDataAndType(videoUri, "video/mp4");
                        // The activity starts only if some app can handle the intent, which avoids
                        // ActivityNotFoundException when none is installed.
                        if (intent.resolveActivity(activityContext.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        return false;
                    }
                });
            }

        } catch (IOException e) {
            // A failed data source puts the row back to its cover and clears the playing flag, the
            // same state a stop leaves.
            e.printStackTrace();
            resetPlayerViews();
            adapter.isVideoPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
        updateLoginState();
    }

    /**
     * Shows only the login panel when no user is set, and only the list otherwise.
     */
    private void updateLoginState() {
        // 判断用户是否有登录
        if (FolkApplication.currentUser == null) {
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.GONE);
            emptyLayout.dismiss();
        } else {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);

            // onResume时自动刷新一次
            if (getArguments() != null && getArguments().getInt("history") == 1 && autoRefreshed) {
                // Bundle.getInt returns 0 when the key is absent, so this refresh needs "history"
                // set to 1; the flag is cleared first so later resumes don't refresh again.
                autoRefreshed = false;
                pullToRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * For a login made while this fragment exists. It refreshes the panels, then auto refreshes if
     * updateLoginState did not already.
     */
    public void refreshOnLogin() {
        updateLoginState();
        if (autoRefreshed && FolkApplication.currentUser != null && pullToRefreshLayout != null) {
            pullToRefreshLayout.autoRefresh();
            autoRefreshed = false;
        }
    }


    /**
     * 获取我看过的邀约帖
     */
    public void loadViewedInvitations(final PullToRefreshLayout pullToRefreshLayout) {
        // The layout is saved before the login check, so the callbacks below always finish the
        // layout of the latest call.
        currentRefreshLayout = pullToRefreshLayout;
        if (FolkApplication.currentUser != null) {
            Map<String, String> map = new HashMap<String, String>();
            String customerId = FolkApplication.customerId;
            map.put("customerId", customerId);
            map.put("postType", "1");
            map.put("type", "2");
            // The request is keyed by the current customer; orderId is the tradeId of that
            // customer's EndTopicDao record.
            map.put("orderId", new EndTopicDao(context).queryByCustomerId(customerId).tradeId);

            if (apiService != null) {
                apiService.findPostingsByCustomer(map, TAG, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<List<PostingBean>> result) {
                        // Replaces the contents rather than appending, so each load shows the full
                        // result set.
                        postList.clear();
                        postList.addAll(result.data);
                        adapter.setData(postList);
                        if (emptyLayout != null) {
                            emptyLayout.dismiss();
                        }
                        if (currentRefreshLayout != null) {
                            currentRefreshLayout.refreshFinish(0);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // The server code "10002" shows the no-data state and finishes the refresh
                        // with 2; other failures finish it with 1.
                        if (code.equals("10002")) {
                            // 直接提示没有数据
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo(getResources().
                                        getString(R.string.toast_no_feed_data_txt));
                                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            }
                            if (currentRefreshLayout != null) {
                                currentRefreshLayout.refreshFinish(2);
                            }
                        } else {
                            // Other failures show the error state only when nothing is listed yet;
                            // otherwise the current items stay and a toast reports the network
                            // error.
                            if (postList == null || postList.size() == 0) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(1);
                                }
                            } else {
                                // 提示网络异常
                                ToastUtil.show(OneToOneMyViewedInvitationFragment.this.getActivity(),
                                        getResources().getString(R.string.toast_net_error_txt));
                            }

                            //下拉刷新错误也调一次回调
                            if (currentRefreshLayout != null) {
                                currentRefreshLayout.refreshFinish(1);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadViewedInvitations(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no paging, so load-more finishes at once with the success value, 0.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed playback and any queued 1001 message, so nothing calls
        // startPlayback after the views are gone.
        downloadHandler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.isVideoPlaying = false;
        }
        if (videoView != null) {
            videoView.stop();
            // Nulled so the next startPlayback builds a new player in the new view hierarchy.
            videoView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("\u5f53\u524dfragment\u662f\u5426\u53ef\u89c1" + isVisibleToUser);
        //当页面不可见时
        if (!isVisibleToUser && adapter != null) {
            // A page hidden while playing gets the same reset as scrolling the row away: cover
            // shown, container hidden, flag cleared, player stopped.
            if (adapter.isVideoPlaying) {
                // 重置coverImage
                if (coverImage != null) {
                    coverImage.setVisibility(View.VISIBLE);
                }
                // 重置videoContainer
                if (videoContainer != null) {
                    videoContainer.setVisibility(View.GONE);
                }
                adapter.isVideoPlaying = false;
                if (videoView != null) {
                    videoView.stop();
                }
            }
        }
    }

    /**
     * Created without a Looper argument, so it runs messages on the thread that constructs the
     * fragment, normally the main thread, where views may be touched.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //开始播放
                    if (adapter != null && adapter.isVideoPlaying) {
                        // Plays only while the adapter flag is still set, so a row stopped during
                        // the download does not start playing.
                        startPlayback(msg.obj.toString());
                    }
                    break;
            }
        }
    };
}
