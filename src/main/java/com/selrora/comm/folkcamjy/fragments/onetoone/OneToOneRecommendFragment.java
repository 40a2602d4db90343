/*
 * Shows a feed of postings in a pull-to-refresh list, fetched one page at a time, with a
 * dismissible share banner as the list header. When scrolling settles, the first visible post's
 * muted, looping video preview is played. Playback can also be started from the adapter's
 * PlaybackController. Both paths first store the target views, videoUrl and playingPosition in
 * shared fields, then call playVideo. playVideo either opens a file already in the cache directory
 * or downloads it through OkHttp tagged with this fragment. A finished download reaches
 * preparePlayer through messageHandler. Paging state lives in pageIndex and maxPageIndex, and
 * scroll events collapse or expand the OtOAllInvitationFragment found by tag.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.activities.web.ShareGiftActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ShareInfoBean;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.PictureShareService;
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

public class OneToOneRecommendFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = OneToOneRecommendFragment.class.getName();
    @Bind(R.id.prl_new_publish)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.new_publish_empty_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Cleared after the first automatic refresh, done either by onResume for feed type "5" or by
     * refreshIfNeeded, so later resumes do not reload the list.
     */
    private boolean needRefresh = true;
    private PullToRefreshLayout refreshLayout;
    /**
     * One list shared with the adapter. A first-page load clears and refills it, and later pages
     * append only the items it does not already contain.
     */
    private List<PostingBean> postings = null;
    private PostService postingApi = null;
    private InvitationFeedAdapter adapter;
    /**
     * Last page requested or, after a full page arrives, the next one. Reset to 1 by loadFirstPage
     * and moved back by one when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Highest page index reached. onLoadMore compares against it to decide whether pageIndex still
     * needs advancing.
     */
    private int maxPageIndex = 1;
    /**
     * Adapter index of the item being played, with header rows excluded. It is -1 until the first
     * playback, and stopVideo does not reset it.
     */
    private int playingPosition = -1;
    private VideoView videoView;
    /**
     * True from a pull refresh until the first page answers. While it is set, a failed video
     * download shows no toast.
     */
    private boolean refreshing = false;
    private FrameLayout previewLayout;
    private Uri videoUri;
    private RoundProgressBar loadingBar;
    private ImageView noPermissionView;
    private OtOAllInvitationFragment invitationFragment;
    private View rootView2 = null;
    /**
     * Sent as the "type" parameter of every search. initView reads it from the FeedType argument.
     */
    private String feedType = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_one_to_one_new_publish, container, false);
        return rootView2;
    }

    /**
     * Stores the feed type in the arguments under "FeedType", the key initView reads back.
     */
    public static OneToOneRecommendFragment newInstance(String feedType) {
        OneToOneRecommendFragment fragment = new OneToOneRecommendFragment();
        Bundle args = new Bundle();
        args.putString("FeedType", feedType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        mPlvNewPublish.setFooterDividersEnabled(true);
        if (getArguments() != null) {
            feedType = getArguments().getString("FeedType");
        }
        // Expects the OtOAllInvitationFragment to be registered under this tag already. Its view
        // is used as the popup background, and it is collapsed or expanded on scroll and refresh.
        invitationFragment = (OtOAllInvitationFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        // The banner header is added before setAdapter and is the single row counted by
        // headerCount until it is closed.
        headerView = View.inflate(context, R.layout.lv_header_banner, null);
        closeButton = (ImageView) headerView.findViewById(R.id.head_iv_close);
        loadBanner();
        closeButton.setOnClickListener(this);
        mPlvNewPublish.addHeaderView(headerView, null, true);
        postingApi = new PostServiceImpl();
        postings = new ArrayList<>();
        // The adapter is handed the same postings list that the load callbacks fill.
        adapter = new InvitationFeedAdapter(mPlvNewPublish, postings, R.layout.item_list_one_to_one,OneToOneType.ALL_INVITATION);
        mPlvNewPublish.setAdapter(adapter);
        adapter.setPopupBackground(invitationFragment.mMyView);
        // Tapping the empty layout reloads page 1 with a null refresh layout, so that load calls
        // no refreshFinish.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(2);
                loadFirstPage(null);
            }
        });
    }

    /**
     * Asks PictureShareService for the share info. On success it resizes the header and fills the
     * banner; a failure leaves the header as inflated. An exception thrown by the request call
     * itself is only printed.
     */
    private void loadBanner() {
        PictureShareService pictureShareService = new PictureShareService();
        try {
            pictureShareService.getShareInfo(this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    ShareInfoBean shareInfoBean = (ShareInfoBean) object;
                    showShareBanner(shareInfoBean);
                }

                // Sizes the header banner to the screen width, loads its picture and opens the share page on click
                public void showShareBanner(final ShareInfoBean shareInfoBean) {
                    // The header height is 24% of the screen width: on a 1080 px wide screen,
                    // (int) (1080 * 0.24) = 259 px. The outer params are AbsListView's type
                    // because the header lives inside the list.
                    AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (FolkApplication.screenWidth * 0.24));
                    headerView.setLayoutParams(headerParams);
                    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (FolkApplication.screenWidth * 0.24));
                    ImageView bannerView = (ImageView) headerView.findViewById(R.id.header_iv_banner);
                    bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                    bannerView.setLayoutParams(bannerParams);
                    closeButton.setVisibility(View.VISIBLE);
                    Glide.with(context).load(shareInfoBean.smallPicture).into(bannerView);
                    bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShareGiftActivity.class);
                            intent.putExtra("url", shareInfoBean.jumpUrl);
                            intent.putExtra("title", shareInfoBean.title);
                            intent.putExtra("content", shareInfoBean.word);
                            intent.putExtra("picUrl", shareInfoBean.bigPicture);
                            context.startActivity(intent);
                        }
                    });
                }

                // Nothing happens on failure, so the banner image stays unloaded and the close
                // button keeps its inflated visibility.
                @Override
                public void onFailed(String resultCode, String resultMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter callbacks and the scroll callbacks both route into the same playVideo and
     * stopVideo pair.
     */
    @Override
    protected void initListener() {
        setAdapterListener();
        setScrollListener();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // Closing the banner removes the only header. headerCount then drops to 0, so list
            // positions equal adapter indexes, and any playing preview is stopped.
            case R.id.head_iv_close:
                mPlvNewPublish.removeHeaderView(headerView);
                headerCount = 0;
                stopVideo();
                break;
            default:
                break;
        }
    }

    private ImageView closeButton;
    private ScrollToggleListener scrollListener;
    // Number of list header views placed ahead of the feed items
    private int headerCount = 1;
    private View headerView;

    private void setScrollListener() {

        scrollListener = new ScrollToggleListener(getActivity());
        mPlvNewPublish.setOnScrollListener(scrollListener);

        scrollListener.setScrollCallback(new ScrollToggleListener.ScrollCallback() {
            @Override
            public void onScrollIdle(int firstVisibleItem, int lastVisibleItem) {
                LogUtil.log("开始播放");
                int mCurrentPlayPosition = firstVisibleItem;
                // With one header, firstVisibleItem 0 is lifted to row 1, which is adapter item 0.
                if (mCurrentPlayPosition - headerCount < 0) {
                    mCurrentPlayPosition = headerCount;
                }
                // Returns when the chosen row is beyond the postings, for example an empty list or
                // a footer row.
                if (!(mCurrentPlayPosition - headerCount < postings.size())) {
                    return;
                }
                Log.e("tag", "mCurrentPlayPosition为：" + mCurrentPlayPosition);
                PostingBean postingBean = (PostingBean) adapter.getItem(mCurrentPlayPosition - headerCount);
                videoUrl = postingBean.videoPath;
                // By Java precedence this passes when nothing is playing, or when the row differs
                // from lastVisibleItem, is not row 0 and is not already the playing item.
                if (!adapter.isVideoPlaying || lastVisibleItem != mCurrentPlayPosition && mCurrentPlayPosition != 0 && playingPosition != mCurrentPlayPosition - headerCount) {
                    if (isVideoCached()) {
                        stopVideo();
                        adapter.playingPosition = mCurrentPlayPosition - headerCount;
                        playingPosition = mCurrentPlayPosition - headerCount;
                        adapter.isVideoPlaying = true;
                        // The row comes from the list, or is built fresh when off screen. Its
                        // placeholder image, preview frame and progress bar become the views that
                        // playVideo and preparePlayer draw into.
                        View itemView = getItemView(mCurrentPlayPosition, mPlvNewPublish);
                        noPermissionView = (ImageView) itemView.findViewById(R.id.img_no_permission);
                        previewLayout = (FrameLayout) itemView.findViewById(R.id.preview_video);
                        loadingBar = (RoundProgressBar) itemView.findViewById(R.id.pb_loading);
                        playVideo();
                    }

                }
            }

            @Override
            public void onScrolled(int firstVisibleItem, int lastVisibleItem) {
                // Stops once the playing row scrolls away. With playingPosition 2 and one header,
                // row 3 plays, so it stops when firstVisibleItem exceeds 3 or lastVisibleItem
                // falls below 4.
                if (playingPosition != -1 && videoView != null && (firstVisibleItem > playingPosition + headerCount || (lastVisibleItem - 1) < playingPosition + headerCount)) {
                    stopVideo();
                }
            }

            // Showing the controls collapses the parent's content; hiding them expands it.
            @Override
            public void onShowControls() {
                LogUtil.log("显示tabBar");
                invitationFragment.collapseContent();
            }

            @Override
            public void onHideControls() {
                LogUtil.log("隐藏tabBar");
                invitationFragment.expandContent();
            }
        });
    }

    private void setAdapterListener() {
        adapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView imageView, FrameLayout frameLayout, RoundProgressBar progressBar, String videoPath, int position) {
                LogUtil.log("播放的路径为---" + videoPath + "---播放的position为---" + position);
                previewLayout = frameLayout;
                noPermissionView = imageView;
                loadingBar = progressBar;
                videoUrl = videoPath;
                playingPosition = position;
                playVideo();
            }

            @Override
            public void stopPlayback() {
                // Acts only while the adapter reports playback, so repeated stop requests do
                // nothing.
                if (adapter.isVideoPlaying) {
                    stopVideo();
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });
    }

    /**
     * For example, with first visible position 3 and 4 children, rows 3 to 6 are on screen: target
     * 5 returns child 2, and target 8 asks the adapter for a new view that is not attached to the
     * list.
     */
    public View getItemView(int targetPosition, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getChildCount() + firstVisiblePosition - 1;
        if (targetPosition >= firstVisiblePosition && targetPosition <= lastVisiblePosition) {
            return listView.getChildAt(targetPosition - firstVisiblePosition);
        } else {
            return listView.getAdapter().getView(targetPosition, null, listView);
        }
    }

    private String fileName;
    private File cachedFile;
    private String videoUrl;

    /**
     * Derives fileName and cachedFile from videoUrl the same way playVideo does, and overwrites
     * both fields as a side effect.
     */
    private boolean isVideoCached() {
        // The part after the last "/" becomes the file name, so "media/clip.mp4" gives "clip.mp4".
        // With no "/", lastIndexOf returns -1 and the whole URL is used.
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        cachedFile = new File(FileUtil.getDirPath(getActivity()) + "/" + fileName);
        return cachedFile.exists();
    }

    private void playVideo() {
        // Cancels any download tagged with this fragment before anything else, so switching items
        // drops the previous transfer even if the fragment is no longer added.
        OkHttpUtils.getInstance().cancelTag(this);
        if (!isAdded()) {
            return;
        }
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        cachedFile = new File(FileUtil.getDirPath(getActivity()) + "/" + fileName);
        if (cachedFile.exists()) {
            loadingBar.setVisibility(View.GONE);
            // A cached file hides the progress bar and is opened through preparePlayer after a 300
            // ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preparePlayer(FileUtil.getDirPath(getActivity()) + "/" + fileName);
                }
            }, 300);
        } else {
            // Tagged with the fragment so cancelTag(this) can stop it. It is saved into the cache
            // directory under fileName, so the next isVideoCached check finds it.
            OkHttpUtils
                    .get()
                    .tag(this)
                    .url(videoUrl)
                    .build()
                    .execute(new FileCallBack(FileUtil.getDirPath(getActivity()), fileName) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Deletes the partial file so it is not later taken as cached, then
                            // resets the progress bar and player.
                            if (cachedFile != null) {
                                FileUtil.deleteFile(cachedFile);
                            }
                            if (loadingBar != null) {
                                loadingBar.setProgress(0);
                                loadingBar.setVisibility(View.GONE);
                            }
                            if (videoView != null) {
                                videoView.stop();
                                videoView = null;
                            }
                            // A pull refresh cancels downloads; while refreshing is true, this
                            // path shows no toast.
                            if (!refreshing) {
                                ToastUtil.showToast(getActivity(), "网络异常，请检查您的网络后重试");
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            onDownloaded(response, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            OkHttpUtils.getInstance().cancelTag(this);
                            // Turns the 0–1 fraction into a whole percent by cutting the text at
                            // the dot: 0.5 becomes 50.0, then "50.0", then "50", then 50.
                            float aa = 100 * progress;
                            String str = aa + "";
                            if (str.contains(".")) {
                                str = str.substring(0, str.lastIndexOf("."));
                            }
                            int percent = Integer.parseInt(str);
                            if (loadingBar != null) {
                                loadingBar.setProgress(percent);
                            }
                        }

                        // Passes the saved absolute path to messageHandler as message 1001, which
                        // calls preparePlayer with it.
                        public void onDownloaded(File response, int id) {
                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = response.getAbsolutePath();
                            messageHandler.sendMessage(msg);
                        }
                    });
        }
    }

    /**
     * Always builds a new VideoView, since videoView is cleared first, inside an emptied
     * previewLayout; if the page has paused or detached since the download or delay began, it only
     * stops the item instead. Needs previewLayout and noPermissionView set beforehand.
     * Also copies playingPosition into the scroll listener.
     */
    private void preparePlayer(String videoPath) {
        if (!isResumed()) {
            stopVideo();
            return;
        }
        if (scrollListener != null) {
            scrollListener.playingPosition = playingPosition;
        }
        LogUtil.log("播放视频的地址为：" + videoPath);
        videoView = null;
        previewLayout.setVisibility(View.VISIBLE);
        previewLayout.removeAllViews();
        noPermissionView.setVisibility(View.GONE);
        if (loadingBar != null) {
            loadingBar.setProgress(0);
        }
        videoUrl = videoPath;
        videoUri = Uri.parse(videoPath);
        try {
            if (videoView == null && previewLayout != null) {
                videoView = new VideoView(getActivity());
                previewLayout.addView(videoView);
            } else if (videoView != null) {
                if (videoView.getParent() == null) {
                    previewLayout.addView(videoView);
                }
            }
            if (videoView != null) {
                videoView.setDataSource(getActivity(), videoUri, videoPath);
                // The preview loops and plays muted, with both channel volumes set to 0.
                videoView.setLooping(true);
                videoView.setVolume(0, 0);
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Start is skipped when stopVideo or pauseVideo has cleared videoView
                        // before preparation finished.
                        if (loadingBar != null && videoView != null) {
                            loadingBar.setVisibility(View.GONE);
                            videoView.start();
                        }
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtil.log("播放完成");
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (videoView != null) {
                            videoView.stop();
                        }
                        if (isAdded()) {
                            if (loadingBar != null) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                        // Returning false lets MediaPlayer go on to call the completion listener,
                        // which only logs.
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the item back to its placeholder: hides the progress bar, shows noPermissionView,
     * empties and hides the preview frame, and stops and drops the player. The view fields stay
     * set, so a later call acts on the same item.
     */
    private void stopVideo() {
        adapter.isVideoPlaying = false;
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.VISIBLE);
        }
        if (previewLayout != null) {
            previewLayout.removeAllViews();
            previewLayout.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        mRvNewPublish.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only feed type "5" refreshes itself on resume. Other feeds rely on refreshIfNeeded.
        if (needRefresh && feedType.equals("5")) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
    }

    public void refreshIfNeeded() {
        // The null check covers calls made before the views are bound.
        if (needRefresh && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        invitationFragment.collapseContent();
        refreshing = true;
        OkHttpUtils.getInstance().cancelTag(this);
        stopVideo();
        loadFirstPage(pullToRefreshLayout);
    }

    /**
     * Resets paging to page 1 and remembers the refresh layout, which may be null, so the
     * callbacks can finish it. Requests pageSize items of postType "1".
     */
    private void loadFirstPage(PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        pageIndex = 1;
        maxPageIndex = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("type", feedType);
        params.put("postType", "1");
        params.put("pageIndex", "1");
        params.put("pageItemCount", pageSize + "");
        postingApi.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> object) {
                refreshing = false;
                // A successful first page replaces all postings and dismisses the empty layout.
                postings.clear();
                postings.addAll(object.data);
                adapter.setPostings(postings);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String resultCode, String resultMsg) {
                refreshing = false;
                // Result code "10002" is handled as an empty feed: it shows the no-feed text and
                // image, and finishes the refresh with 2. Other failures finish with 1.
                if (resultCode.equals("10002")) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    // When postings are already shown, a network-error toast is added to the error
                    // type. With an empty list, only the error type is set.
                    if (postings != null && postings.size() != 0) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                        if (isAdded()) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                        }
                    } else {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        stopVideo();
        if (postings.size() == pageSize * pageIndex) {
            pageIndex++;
        }
        if (pageIndex > maxPageIndex) {
            maxPageIndex = pageIndex;
        } else {
            pageIndex++;
        }
        loadNextPage(pullToRefreshLayout);
    }

    private void loadNextPage(PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        Map<String, String> params = new HashMap<>();
        params.put("type", feedType);
        params.put("postType", "1");
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        postingApi.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> object) {
                // A full page moves pageIndex on, so the next onLoadMore goes past the page just
                // loaded.
                if (object.data.size() == pageSize) {
                    pageIndex++;
                }
                for (int i = 0; i < object.data.size(); i++) {
                    // Items the list already contains, by equals, are skipped, so overlapping
                    // pages add no duplicates.
                    if (!postings.contains(object.data.get(i))) {
                        postings.add(object.data.get(i));
                    }
                }
                adapter.setPostings(postings);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(String resultCode, String resultMsg) {
                // A failed page rolls pageIndex back by one and caps maxPageIndex there, so the
                // same page is asked for again next time.
                pageIndex--;
                maxPageIndex = pageIndex;
                if (resultCode.equals("10002")) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.showLongToast("没有更多数据了", context);
                    }
                } else {
                    if (isAdded()) {
                        ToastUtil.showLongToast(getResources().getString(R.string.toast_net_error_txt), context);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }
            }
        });
    }

    /**
     * Receives message 1001 from a finished download and plays the file at the path in obj. Other
     * codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    preparePlayer(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("当前fragment是否可见" + isVisibleToUser);
        if (!isVisibleToUser) {
            if (adapter != null && adapter.isVideoPlaying) {
                pauseVideo();
            }
        }
    }

    /**
     * Unlike stopVideo, keeps the preview frame's children and leaves the progress bar as it is,
     * only hiding the frame and releasing the player.
     */
    private void pauseVideo() {
        if (noPermissionView != null) {
            noPermissionView.setVisibility(View.VISIBLE);
        }
        if (previewLayout != null) {
            previewLayout.setVisibility(View.GONE);
        }
        adapter.isVideoPlaying = false;
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        LogUtil.log(OneToOneRecommendFragment.class.getName() + "---onPause");
    }
}
