/*
 * Shows a paged feed of postings in a pull-to-refresh list and plays a muted, looping video
 * preview inside the row the user scrolls to. Pull-down calls requestFirstPage, which replaces the
 * list with page 1, and pull-up calls onLoadMore, which picks a page number that requestNextPage
 * then fetches and appends. Playback starts either from the scroll-idle callback, for videos
 * already in the download directory, or from the adapter's PlaybackController. Both fill
 * previewContainer, noPermissionImage, progressBar and videoPath before downloadAndPlay, which
 * fetches the file if needed and hands its local path to startPlayback. Pausing, hiding the page
 * or scrolling the row out of view calls stopPlayback.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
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

public class OneToOneChatFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.prl_lowest_price)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_lowest_price)
    PullableListView mPlvLowestPrice;
    @Bind(R.id.low_price_empty_layout)
    EmptyLayout mEmptyLayout;

    private InvitationFeedAdapter listAdapter;

    private OtOAllInvitationFragment invitationFragment;

    private List<PostingBean> postings = null;
    private PostService postApi = null;
    private PullToRefreshLayout refreshLayout;
    /**
     * Number of items asked for per request; onLoadMore and requestNextPage compare list sizes
     * against it to tell a full page from a short one.
     */
    private int pageSize = 5;

    private VideoView videoView;
    private Uri videoUri;
    private String videoPath;
    /**
     * List position whose preview is playing or last played, and -1 until anything plays;
     * stopPlayback leaves it unchanged, so onScrolled also checks videoView.
     */
    private int playingPosition = -1;
    private String fileName;// 从网络端获取视频的文件名
    private File cacheFile;

    private FrameLayout previewContainer;
    private ImageView noPermissionImage;
    private RoundProgressBar progressBar;
    private ScrollToggleListener scrollListener;

    /**
     * Lets autoRefresh fire only once per fragment instance.
     */
    private boolean autoRefreshPending = true;

    /**
     * currentPage is the page index sent by the next or last load; maxRequestedPage holds the
     * highest value onLoadMore has moved it to, and onLoadMore compares the two to decide whether
     * to advance again.
     */
    private int currentPage = 1;
    private int maxRequestedPage = 1;


    /**
     * Bound to the looper of the thread that constructs the fragment; a finished download sends
     * message 1001 carrying the saved file's absolute path, which is passed on to startPlayback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    startPlayback(msg.obj.toString());
                    break;
            }
        }
    };

    public static OneToOneChatFragment newInstance(String targetCustomerId) {
        OneToOneChatFragment fragment = new OneToOneChatFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_to_one_lowerst_price, container, false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The parent fragment must already be registered under this tag in the activity's support
        // fragment manager, since it is dereferenced at once for the popup background and later
        // for collapsing and expanding its content.
        invitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        postApi = new PostServiceImpl();
        postings = new ArrayList<>();
        // The adapter receives the same list object that the request callbacks clear and fill, and
        // setPostings is called again after each change.
        listAdapter = new InvitationFeedAdapter(mPlvLowestPrice, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        listAdapter.setPopupBackground(invitationFragment.mMyView);
        mPlvLowestPrice.setAdapter(listAdapter);

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout puts it in state 2 and retries page 1 with a null
                // refresh layout, so no refreshFinish call follows.
                mEmptyLayout.setErrorType(2);
                requestFirstPage(null);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setAdapterCallback();
        setScrollListener();
    }

    private void setScrollListener() {
        scrollListener = new ScrollToggleListener(getActivity());
        mPlvLowestPrice.setOnScrollListener(scrollListener);
        scrollListener.setScrollCallback(new ScrollToggleListener.ScrollCallback() {

            @Override
            public void onScrollIdle(int currentFirstVisibleItem, int previousFirstVisibleItem) {
                LogUtil.log("开始播放");
                PostingBean posting = (PostingBean) listAdapter.getItem(currentFirstVisibleItem);
                videoPath = posting.videoPath;
                // Nothing restarts while a preview is playing and the first visible item is
                // unchanged, is item 0, or is the playing item; for example, with row 3 playing
                // and the list idle again at 3, the video keeps running.
                if (!(listAdapter.isVideoPlaying &&
                        (previousFirstVisibleItem == currentFirstVisibleItem ||
                                currentFirstVisibleItem == 0 ||
                                playingPosition == currentFirstVisibleItem))) {

                    // Only videos already in the download directory start from scrolling;
                    // isVideoCached also sets fileName and cacheFile for videoPath, so
                    // downloadAndPlay then takes its cached branch.
                    if (isVideoCached()) {
                        stopPlayback();
                        listAdapter.playingPosition = currentFirstVisibleItem;
                        playingPosition = currentFirstVisibleItem;
                        listAdapter.isVideoPlaying = true;
                        // Row views are looked up again because the list recycles rows, and
                        // getItemView builds a new, detached row when the position is off screen.
                        View convertView = getItemView(currentFirstVisibleItem, mPlvLowestPrice);
                        noPermissionImage = (ImageView) convertView.findViewById(R.id.img_no_permission);
                        previewContainer = (FrameLayout) convertView.findViewById(R.id.preview_video);
                        progressBar = (RoundProgressBar) convertView.findViewById(R.id.pb_loading);
                        downloadAndPlay();
                    }
                }
            }

            @Override
            public void onScrolled(int start, int end) {
                // Stops a preview whose row has left the range start to end - 1; for example,
                // start 4, end 8 and playing row 8 give 7 < 8, so it stops, and the videoView
                // check keeps this from repeating afterwards.
                if (playingPosition != -1 && videoView != null) {
                    if (start > playingPosition || end - 1 < playingPosition) stopPlayback();
                }
            }

            @Override
            public void onShowControls() {
                LogUtil.log("显示tabBar");
                // Showing controls collapses the parent's content and hiding them expands it, so
                // initData must have found invitationFragment.
                invitationFragment.collapseContent();
            }

            @Override
            public void onHideControls() {
                LogUtil.log("隐藏tabBar");
                invitationFragment.expandContent();
            }
        });
    }

    private void setAdapterCallback() {
        listAdapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            // Called by the adapter for a row it wants played: that row's views and URL replace
            // the fields startPlayback uses, and downloadAndPlay fetches the file when it is not
            // cached yet.
            @Override
            public void startPlayback(ImageView imgNoPermission, FrameLayout previewLayout, RoundProgressBar roundProgressBar, String localUrl, int position) {
                LogUtil.log("播放的路径为---" + localUrl + "---播放的position为---" + position);
                previewContainer = previewLayout;
                noPermissionImage = imgNoPermission;
                progressBar = roundProgressBar;
                videoPath = localUrl;
                playingPosition = position;
                downloadAndPlay();
            }

            @Override
            public void stopPlayback() {
                // Acts only while the adapter flags a preview as playing, and clears that flag so
                // repeated calls do nothing.
                if (listAdapter.isVideoPlaying) {
                    OneToOneChatFragment.this.stopPlayback();
                    listAdapter.isVideoPlaying = false;
                    if (videoView != null) videoView.stop();
                }
            }
        });
    }

    /**
     * @return The view of the specified item within the {@link ListView}
     */
    public View getItemView(final int itemIndex, ListView listView) {
        // Maps a list position to its row: with first visible 10 and 4 children, rows 10 to 13
        // come from getChildAt(itemIndex - 10), so 12 gives child 2, while a position such as 15
        // gets a new view from the adapter with no convertView.
        final int firstVisibleIndex = listView.getFirstVisiblePosition();
        final int lastVisibleIndex = firstVisibleIndex + listView.getChildCount() - 1;

        if (itemIndex < firstVisibleIndex || itemIndex > lastVisibleIndex) {
            return listView.getAdapter().getView(itemIndex, null, listView);
        } else {
            return listView.getChildAt(itemIndex - firstVisibleIndex);
        }
    }

    private boolean isVideoCached() {
        // Takes the text after the last slash as the file name, so a path ending in /clips/v1.mp4
        // gives v1.mp4, which is then looked for directly in the download directory.
        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        cacheFile = new File(FileUtil.getDownloadDir(getActivity()) + "/" + fileName);
        return cacheFile.exists();
    }

    private void downloadAndPlay() {
        // Callbacks can arrive after the fragment has been removed, when getActivity could no
        // longer supply the download directory.
        if (!isAdded()) return;
        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        cacheFile = new File(FileUtil.getDownloadDir(getActivity()) + "/" + fileName);
        if (cacheFile.exists()) {
            progressBar.setVisibility(View.GONE);
            // A cached file is played after a 300 ms delay posted on a new Handler, with the
            // progress ring already hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback(FileUtil.getDownloadDir(getActivity()) + "/" + fileName);
                }
            }, 300);
        } else {
            OkHttpUtils
                    .get()
                    .tag(this)
                    .url(videoPath)
                    .build()
                    .execute(new FileCallBack(FileUtil.getDownloadDir(getActivity()), fileName)
                    {

                        @Override
                        public void onResponse(Object response, int id) {
                            sendDownloadedMessage((File) response, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            OkHttpUtils.getInstance().cancelTag(this);

                            // Turns the 0 to 1 fraction into a whole percent by cutting the
                            // decimal text, for example 0.437 gives "43.7" and then 43.
                            String pros = (100f * progress) + "";
                            if (pros.contains(".")) {
                                pros = pros.substring(0, pros.lastIndexOf("."));
                            }
                            int progres = Integer.parseInt(pros);
                            Log.e("tag", "progress---" + progres + "-----total--" + total);
                            if (progressBar != null) progressBar.setProgress(progres);
                        }


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Deletes the target file so an incomplete download is not later found
                            // by isVideoCached and taken as cached.
                            FileUtil.deleteFile(cacheFile);
                            if (progressBar != null) {
                                progressBar.setProgress(0);
                                progressBar.setVisibility(View.GONE);
                            }
                            if (videoView != null) {
                                videoView.stop();
                                videoView = null;
                            }
                            ToastUtil.showToast(getActivity(), "网络异常，请检查您的网络后重试");
                        }

                        public void sendDownloadedMessage(File response, int id) {
                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = response.getAbsolutePath();
                            handler.sendMessage(msg);
                        }
                    });
        }
    }

    private void startPlayback(String url) {
        // A download or delay that ends after the page paused or detached starts nothing.
        if (!isResumed()) return;
        videoView = null;
        // previewContainer and noPermissionImage must already have been set by the scroll or
        // adapter callback, and the container is emptied so only one video view sits in it.
        previewContainer.setVisibility(View.VISIBLE);
        previewContainer.removeAllViews();
        noPermissionImage.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setProgress(0);

        videoPath = url;
        LogUtil.log("播放视频的地址为：" + videoPath);
        videoUri = Uri.parse(videoPath);
        try {
            if (videoView == null && previewContainer != null) {
                videoView = new VideoView(getActivity());
                previewContainer.addView(videoView);
            } else if (videoView != null) {
                if (videoView.getParent() == null) previewContainer.addView(videoView);
            }
            if (videoView != null) {
                videoView.setDataSource(getActivity(), videoUri, videoPath);
                videoView.setLooping(true);
                videoView.setVolume(0, 0);
                // Playback begins only in onPrepared, which also hides the progress ring; the
                // error callback stops the player and hides the ring if the fragment is still
                // added.
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (progressBar != null && videoView != null) {
                                    progressBar.setVisibility(View.GONE);
                                    videoView.start();
                                }
                            }
                        },
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                LogUtil.log("播放完成");
                            }
                        },
                        new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                if (videoView != null) videoView.stop();
                                if (isAdded() && progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        // Undoes the view changes of startPlayback, and each step is null-checked so this can run
        // from onPause before anything has played.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (noPermissionImage != null) noPermissionImage.setVisibility(View.VISIBLE);
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The flag is cleared only when the view is bound, so a call made before binding still leaves
     * the one auto refresh for a later call.
     */
    public void autoRefresh() {
        if (autoRefreshPending && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            autoRefreshPending = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        invitationFragment.collapseContent();

        requestFirstPage(pullToRefreshLayout);

    }

    private void requestFirstPage(PullToRefreshLayout pullToRefreshLayout) {
        // Kept so the asynchronous callback finishes the right pull gesture; it is null when the
        // retry comes from the empty layout.
        refreshLayout = pullToRefreshLayout;
        // Both page counters go back to 1, so a later load more continues from page 2 of the fresh
        // data.
        currentPage = 1;
        maxRequestedPage = currentPage;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "6");
        params.put("postType", "1");
        params.put("pageIndex", "1");
        params.put("pageItemCount", pageSize + "");
        postApi.searchPosting(params, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {

            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> response) {
                // A first-page success replaces the whole list instead of merging, so postings no
                // longer returned drop out.
                postings.clear();
                postings.addAll(response.data);
                listAdapter.setPostings(postings);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }

                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // Code "10002" shows the empty layout in state 3 with the no-feed text and image;
                // other codes show state 1 only while nothing is listed, and otherwise keep the
                // list and show a network-error toast.
                if (errorCode.equals("10002")) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    if (postings == null || postings.size() == 0) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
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
        LogUtil.log("定价最低:" + currentPage + ",currentIndex:" + maxRequestedPage);

        // With 5 items after page 1, the size equals 5 * 1, so currentPage becomes 2, which is
        // above maxRequestedPage 1, so that becomes 2 and page 2 is requested; with only 3 items,
        // currentPage stays 1, is not above 1, and the else branch still moves it to 2.
        if (postings.size() == pageSize * currentPage) currentPage++;
        if (currentPage > maxRequestedPage) {
            maxRequestedPage = currentPage;
        } else {
            currentPage++;
        }
        requestNextPage(pullToRefreshLayout);
    }

    private void requestNextPage(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "6");
        params.put("postType", "1");
        params.put("pageIndex", currentPage + "");
        LogUtil.log("上拉更多：" + currentPage);
        params.put("pageItemCount", pageSize + "");
        postApi.searchPosting(params, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {

            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> response) {
                for (int i = 0; i < response.data.size(); i++) {
                    // contains depends on PostingBean equality to skip postings already listed, so
                    // overlapping pages add nothing twice.
                    if (!postings.contains(response.data.get(i))) postings.add(response.data.get(i));
                }
                listAdapter.setPostings(postings);
                // A full page moves currentPage one ahead, so after page 2 it is 3; the next
                // onLoadMore finds 10 items, not 15, but 3 exceeds maxRequestedPage 2, and page 3
                // is requested.
                if (response.data.size() == pageSize) currentPage++;
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // A failed load steps currentPage back and lowers maxRequestedPage to match, so if
                // page 2 fails both become 1, and with 5 items listed onLoadMore asks for page 2
                // again.
                currentPage--;
                maxRequestedPage = currentPage;
                if (errorCode.equals("10002")) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.showToast("没有更多数据了", context);
                    }
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_error_txt), context);
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and removes the preview so no video keeps playing once the page is no longer
        // resumed.
        stopPlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("当前fragment是否可见" + isVisibleToUser);
        // Hiding the page stops a playing preview, and the listAdapter check covers calls that
        // arrive before initData has run.
        if (!isVisibleToUser && listAdapter != null && listAdapter.isVideoPlaying) stopPlayback();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
