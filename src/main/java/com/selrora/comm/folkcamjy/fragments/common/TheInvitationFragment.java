/*
 * Shows a pull-to-refresh list of one customer's postings and plays a posting's video inline
 * inside its row. A refresh or an empty-layout retry calls loadFeeds, which queries the posting
 * service, keeps only postings whose status is 2 to 5, and switches between the list and the empty
 * layout. When the adapter asks for playback, prepareVideo plays a cached file after a short delay
 * or downloads it first, and the download result reaches playVideo through the main-thread
 * handler. Scrolling the playing row off screen, completion of the video and destruction of the
 * view each stop the single shared VideoView and show the row's cover image again.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the refresh listener of its own PullToRefreshLayout, so pull-down and pull-up gestures
 * arrive in onRefresh and onLoadMore.
 */
public class TheInvitationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.prl_the_invitation)
    PullToRefreshLayout mPrlTheInvitation;
    @Bind(R.id.plv_the_invitation)
    PullableListView mPlvTheInvitation;
    @Bind(R.id.the_invitation_empty_layout)
    EmptyLayout emptyLayout;

    private InvitationFeedAdapter adapter;
    /**
     * Cleared after the first onResume, so the automatic refresh runs once per fragment instance
     * and not on every return to the screen.
     */
    private boolean autoRefreshPending = true;

    /**
     * initData hands this same list object to the adapter, so loadFeeds refills it in place rather
     * than replacing it.
     */
    private List<PostingBean> postings = null;
    private PostService postingService = null;
    /**
     * Layout of the refresh in progress. loadFeeds stores it so its callbacks can finish that
     * refresh; it is null for retries started from the empty layout, and those callbacks then skip
     * refreshFinish.
     */
    private PullToRefreshLayout refreshLayout;

    //数据
    private Context context2;
    private File videoFile;
    private String fileName;
    //播放相关
    private int playPosition = -1;
    /**
     * The cover, progress bar and container belong to the row of the current video and are
     * replaced on each startPlayback, while one VideoView is reused across rows.
     */
    private ImageView coverView;
    private String videoUrl;
    private Uri videoUri;
    private RoundProgressBar progressBar;
    private FrameLayout videoContainer;
    private VideoView videoView;

    //根据一对一的需求进行接口的获得
    private String customerId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_the_invitation, container, false);
    }

    /**
     * Stores the customer id under targetCustomerId, which initData reads back with
     * getArguments(), so the fragment needs these arguments to be present.
     */
    public static TheInvitationFragment newInstance(String customerId) {
        TheInvitationFragment fragment = new TheInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        context2 = getActivity();
        postingService = new PostServiceImpl();
        // May be null or empty, in which case loadFeeds leaves out the customerId parameter.
        customerId = getArguments().getString("targetCustomerId");
        LogUtil.log("TheInvitationFragment------" + customerId);
        postings = new ArrayList<>();
        adapter = new InvitationFeedAdapter(mPlvTheInvitation, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        mPlvTheInvitation.setAdapter(adapter);

        // A tap sets error type 2 and reloads with no refresh layout. initListeners registers a
        // second click listener on the same view that does the same.
        emptyLayout.setOnLayoutListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {

                LogUtil.log("重新获取");

                emptyLayout.setErrorType(2);
                loadFeeds(null);
            }
        });
    }

    /**
     * Builds the query and updates the list, the empty layout and the refresh state in the
     * callbacks. The orderId value is the tradeId of the EndTopicDao record stored for
     * FolkApplication.customerId, and the target customerId narrows the query.
     */
    private void loadFeeds(final PullToRefreshLayout layout) {

        LogUtil.log("getTheInvitationFeedsList-----");
        refreshLayout = layout;
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(customerId)) {
            param.put("customerId", customerId);
        }
        param.put("postType", "1");
        param.put("type", "1");
        param.put("orderId", new EndTopicDao(context).queryByCustomerId(FolkApplication.customerId).tradeId);
        postingService.findPostingsByCustomer(param, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> bean) {

                LogUtil.log("getTheInvitationFeedsList---------onSuccess");

                // Rebuilt on each success. For example, statuses 1, 2, 5 and 6 leave only the
                // postings with 2 and 5. Each status must be non-null, since equals is called on
                // it.
                postings.clear();
                for (PostingBean posting : bean.data) {
                    if (posting.status.equals("2") || posting.status.equals("3") || posting.status.equals("4") || posting.status.equals("5")) {
                        postings.add(posting);
                    }
                }
                // When nothing is left after filtering, the adapter still gets the emptied list so
                // stale rows disappear, and the empty layout switches to error type 3 with the
                // no-feed image. refreshFinish gets 2 here and 0 when postings remain.
                if (postings.size() == 0) {
                    adapter.setData(postings);
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setNotifyInfo("暂无帖子");
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    adapter.setData(postings);
                    if (emptyLayout != null) {
                        emptyLayout.dismiss();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String message) {

                LogUtil.log("getTheInvitationFeedsList--------errCode---" + errCode);

                // Error code 10002 is handled like an empty result: the list is cleared and the
                // same no-feed view is shown.
                if (errCode.equals("10002")) {
                    postings.clear();
                    adapter.setData(postings);
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setNotifyInfo("没有帖子哦");
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    // Any other error keeps the rows already shown. The network-error state goes
                    // on the empty layout only when there is nothing to show, otherwise a toast
                    // appears; the refresh then finishes with 1.
                    if (postings == null || postings.size() == 0) {
                        if (emptyLayout != null) {
                            LogUtil.log("NETWORK_ERROR-----------");
                            emptyLayout.setErrorType(1);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_net_error_txt));
                        }
                    } else {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                    if (emptyLayout != null && postings.size() == 0) {
                        emptyLayout.setErrorType(1);
                        emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_net_error_txt));
                    }
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initListeners() {
        mPrlTheInvitation.setOnRefreshListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
                loadFeeds(null);
            }
        });
        // The adapter reports play and stop requests through this controller. startPlayback
        // records the row's views, URL and position before prepareVideo uses them.
        adapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView cover, FrameLayout container, RoundProgressBar bar, String url, int position) {
                LogUtil.log("播放的路径为---" + url + "---播放的position为---" + position);
                videoContainer = container;
                coverView = cover;
                progressBar = bar;
                videoUrl = url;
                playPosition = position;
                prepareVideo();
            }

            @Override
            public void stopPlayback() {
                // Acts only while the adapter's isVideoPlaying flag is set, so a stop request with
                // no active video changes no views.
                if (adapter.isVideoPlaying) {
                    videoContainer.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });

        mPlvTheInvitation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (playPosition != -1 && videoView != null) {
                    // The visible rows run from firstVisibleItem to lastItem - 1. With first 3 and
                    // count 4 that is rows 3 to 6, so a video at position 2 or 7 is stopped and
                    // its row shows the cover again.
                    int lastItem = firstVisibleItem + visibleItemCount;
                    LogUtil.log("lastVisibleItem---------" + lastItem + "------playPosition------" + playPosition);
                    // stop playback once the playing item has scrolled out of view
                    if (firstVisibleItem > playPosition || lastItem - 1 < playPosition) {
                        if (adapter.isVideoPlaying) {
                            adapter.isVideoPlaying = false;
                            if (videoView != null) {
                                videoView.stop();
                            }
                            if (coverView != null) {
                                coverView.setVisibility(View.VISIBLE);
                            }
                            if (videoContainer != null) {
                                videoContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes the local file name from the URL's last path segment, so a URL ending in
     * /media/clip.mp4 maps to clip.mp4 in the download directory. Two URLs with the same last
     * segment therefore share one cached file.
     */
    private void prepareVideo() {

        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        videoFile = new File(FileUtil.getDownloadDir(context2) + "/" + fileName);
        // A cached file is played after 500 ms through a Handler on the calling thread's looper.
        // playVideo checks isAdded again because the fragment may be detached by then.
        if (videoFile.exists()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(FileUtil.getDownloadDir(context2) + "/" + fileName);
                }
            }, 500);
        } else {
            // Otherwise the file is downloaded into the same directory under the same name, with
            // the fragment as the request tag.
            OkHttpUtils
                    .get()
                    .tag(this)
                    .url(videoUrl)
                    .build()
                    .execute(new FileCallBack(FileUtil.getDownloadDir(getActivity()), fileName) {
                        @Override
                        public void onResponse(Object response, int id) {
                            onDownloaded((File) response, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            OkHttpUtils.getInstance().cancelTag(this);
                            // Scales progress to a percentage and cuts off the fraction by string,
                            // so 0.456 becomes 45.6 and then 45, which goes to the row's
                            // RoundProgressBar.
                            String progressStr = 100 * progress + "";
                            if (progressStr.contains(".")) {
                                progressStr = progressStr.substring(0, progressStr.lastIndexOf("."));
                            }
                            int progress1 = Integer.parseInt(progressStr);
                            Log.e("tag", "progress---" + progress1 + "-----total--" + total);
                            if (progressBar != null) {
                                progressBar.setProgress(progress1);
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the partial file is deleted so a later attempt does not
                            // find and play it. The VideoView is dropped so playVideo builds a new
                            // one.
                            FileUtil.deleteFile(videoFile);
                            if (progressBar != null) {
                                progressBar.setProgress(0);
                            }
                            if (videoView != null) {
                                videoView.stop();
                                videoView = null;
                            }
                            ToastUtil.show(getActivity(), "网络异常，请检查您的网络后重试");
                        }

                        // Not an override: it passes the absolute path to the handler as message
                        // 1001, so playVideo runs from handleMessage on the handler's thread.
                        public void onDownloaded(File file, int id) {
                            Message message = new Message();
                            message.what = 1001;
                            message.obj = file.getAbsolutePath();
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    private void resetPlayerViews() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the row's video container in place of the cover and plays path through the shared
     * VideoView. It returns at once if the fragment is no longer added, since calls arrive after a
     * delay or a download.
     */
    private void playVideo(final String path) {
        if (isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
            videoUrl = path;
            LogUtil.log("播放视频的地址为：" + path);
            videoUri = Uri.parse(path);
            try {
                // A view can have only one parent, so a reused VideoView is first detached from
                // the previous row's container, cast to FrameLayout, and then added to the current
                // one. A new VideoView is created on first use or after a download error.
                if (videoView == null && videoContainer != null) {
                    videoView = new VideoView(context2);
                    videoContainer.addView(videoView);
                } else if (videoContainer != null && videoView.getParent() != null) {
                    ((FrameLayout) videoView.getParent()).removeView(videoView);
                    videoContainer.addView(videoView);
                } else if (videoView != null && videoView.getParent() == null) {
                    videoContainer.addView(videoView);
                }
                if (videoView != null) {
                    videoView.setDataSource(context2, videoUri, videoUrl);
                    videoView.setLooping(false);
                    // Playback starts when preparation completes, and only if both the progress
                    // bar and the VideoView still exist. Completion restores the cover and clears
                    // the adapter's playing flag.
                    videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (progressBar != null) {
                                if (videoView != null) {
                                    progressBar.setVisibility(View.GONE);
                                    videoView.start();
                                }
                            }
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            LogUtil.log("播放完成");
                            if (coverView != null) {
                                coverView.setVisibility(View.VISIBLE);
                            }
                            if (videoContainer != null) {
                                videoContainer.setVisibility(View.GONE);
                            }
                            adapter.isVideoPlaying = false;
                            if (videoView != null) {
                                videoView.stop();
                            }
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (videoView != null) {
                                videoView.stop();
                            }
                            // On a player error the stored URI is offered to another app as
                            // video/mp4. resolveActivity guards startActivity, which would
                            // otherwise throw ActivityNotFoundException when no app can handle the
                            // intent.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(videoUri, "video/mp4");
                            if (intent.resolveActivity(context2.getPackageManager()) != null) {
                                startActivity(intent);
                            }
                            return false;
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the fragment. It reacts only to message 1001, which a finished download sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载成功
                case 1001:
                    playVideo(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Left empty and without a super call, so the hint is not passed to the base class and
     * visibility changes from a pager trigger nothing here. Loading is driven by onResume instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoRefreshPending) {
            mPrlTheInvitation.autoRefresh();
            autoRefreshPending = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadFeeds(pullToRefreshLayout);
    }

    /**
     * No paging: a pull-up finishes immediately with 0 and loads nothing.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onDestroyView() {
        // Pending messages are removed first, so a download that finishes later cannot call
        // playVideo for this view. The player is then stopped and dropped and the adapter flag
        // reset, so a recreated view starts with no playing row.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
        adapter.isVideoPlaying = false;
        super.onDestroyView();
    }
}
