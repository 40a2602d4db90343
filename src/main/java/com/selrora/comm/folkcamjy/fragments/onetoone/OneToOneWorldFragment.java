/*
 * Shows a paged, pull-to-refresh feed of postings near the coordinates held in MainActivity, and
 * plays each posting's video inside its own list row. Page loads go through PostService, and their
 * results land in postList, which the InvitationFeedAdapter shares. Playback starts either when
 * the adapter asks for it or when scrolling settles on a row whose file is already in the video
 * cache directory. Uncached files are downloaded with OkHttp, and the finished path reaches
 * startPlayback through handler message 1001. The single VideoView and the current row's preview
 * frame, placeholder image and progress bar are shared fields that stopPlayback resets, and
 * pausing or becoming invisible stops playback.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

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
import com.selrora.comm.folkcamjy.activities.MainActivity;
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

/**
 * Pull-down reloads page one and pull-up appends the next page, and which page is requested
 * depends on pageIndex and lastPageIndex together.
 */
public class OneToOneWorldFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * These fields are package-visible because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.prl_my_near)
    PullToRefreshLayout mRvMyNear;
    @Bind(R.id.plv_my_near)
    PullableListView mPlvMyNear;
    @Bind(R.id.my_near_empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Cleared by the first autoRefreshIfNeeded call that finds the layout bound, so later calls
     * trigger no further automatic refresh.
     */
    private boolean firstLoad = true;

    /**
     * The adapter holds this same list. loadFirstPage replaces its contents, loadNextPage appends
     * to it, and onLoadMore reads its size.
     */
    private List<PostingBean> postList = null;
    private PostService repository = null;


    //列表的分页参数
    private int pageIndex = 1;
    //列表的页面大小
    private int pageSize = 5;
    //上一次加载到的页面
    private int lastPageIndex = 1;


    //当前视频的地址（网络地址或本地路径）
    private String videoPath;


    //SD卡的路径
    private File localFile;
    /**
     * Last path segment of videoPath, used as the cache file name. isVideoCached and playVideo
     * both recompute it, together with localFile.
     */
    private String fileName;
    /**
     * These views belong to the row currently chosen for playback. They come either from the
     * adapter callback or from the row found after scrolling, and stopPlayback and startPlayback
     * act on whichever row they point at.
     */
    private ImageView noPermissionImage;

    private RoundProgressBar progressBar;
    private FrameLayout previewLayout;

    private Uri videoUri;
    /**
     * At most one player is held at a time: startPlayback builds it inside the row's preview
     * frame, and stopPlayback stops it and drops the reference.
     */
    private VideoView videoView;
    private InvitationFeedAdapter adapter;
    //记录当前播放的 position
    private int playingPosition = -1;

    /**
     * Found by tag in initData and dereferenced without a check by initData, onRefresh and the
     * scroll callbacks, so that fragment must be added under this tag before initData runs.
     */
    private OtOAllInvitationFragment invitationFragment;
    private ScrollToggleListener scrollListener;
    /**
     * Set at the start of each page load and read by that load's callbacks, so a callback finishes
     * whichever layout the most recent load stored.
     */
    private PullToRefreshLayout refreshLayout;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_near, container, false);
    }

    public static OneToOneWorldFragment newInstance(String targetCustomerId) {
        OneToOneWorldFragment fragment = new OneToOneWorldFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        invitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("OtOAllInvitationFragment");


        repository = new PostServiceImpl();
        postList = new ArrayList<>();
        // mPlvMyNear must already be bound here, because the adapter receives the list view and is
        // then set on it.
        adapter = new InvitationFeedAdapter(mPlvMyNear, postList, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);

        adapter.setPopupBackground(invitationFragment.mMyView);

        mPlvMyNear.setAdapter(adapter);

        // Tapping the empty layout reloads page one with no refresh layout, so the load callbacks
        // skip refreshFinish.
        mEmptyLayout.setOnLayoutListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                mEmptyLayout.setErrorType(2);
                loadFirstPage(null);
            }
        });

    }



    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRvMyNear.setOnRefreshListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Both helpers dereference adapter, which initData creates.
        setupAdapterListener();
        setupScrollListener();
    }

    private void setupScrollListener() {
        scrollListener = new ScrollToggleListener(getActivity());
        mPlvMyNear.setOnScrollListener(scrollListener);
        scrollListener.setScrollCallback(new ScrollToggleListener.ScrollCallback() {
            @Override
            public void onScrollIdle(int firstVisibleItem, int totalItemCount) {

                LogUtil.log("开始播放");
                // The cast holds only while every adapter item is a PostingBean.
                PostingBean postingBean = (PostingBean) adapter.getItem(firstVisibleItem);

                //播放当前可见的首个 item
                videoPath = postingBean.videoPath;

                //如果处于视频播放中
                if (adapter.isVideoPlaying) {
                    //如果当前播放的即为目标 item，则直接返回
                    if (totalItemCount == firstVisibleItem || firstVisibleItem == 0 || playingPosition == firstVisibleItem) {
                        return;
                    }
                }

                // Scrolling starts only a video already in the cache directory, and uncached ones
                // wait for the adapter's request. Example: with row 3 playing, a scroll settling
                // at first visible 5 with a cached file stops row 3, records 5 in both positions
                // and plays inside row 5's views.
                if (isVideoCached()) {
                    stopPlayback();
                    adapter.playingPosition = firstVisibleItem;
                    playingPosition = firstVisibleItem;
                    adapter.isVideoPlaying = true;
                    // The row's views are fetched after stopPlayback, so the reset acts on the old
                    // row's fields before they are replaced.
                    View itemView = getItemView(firstVisibleItem, mPlvMyNear);
                    noPermissionImage = (ImageView) itemView.findViewById(R.id.img_no_permission);
                    previewLayout = (FrameLayout) itemView.findViewById(R.id.preview_video);
                    progressBar = (RoundProgressBar) itemView.findViewById(R.id.pb_loading);
                    playVideo();
                }
            }

            @Override
            public void onScrolled(int firstVisibleItem, int totalItemCount) {

                // Stops when the playing row has scrolled above the first visible one, or when the
                // list now holds fewer than playingPosition + 1 items. Example: playing 2 and
                // first visible 3 gives 3 > 2, so playback stops, and playingPosition keeps 2.
                if (playingPosition == -1 || videoView == null) {
                    return;
                }


                if (firstVisibleItem > playingPosition || totalItemCount - 1 < playingPosition) {
                    stopPlayback();
                }
            }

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

    /**
     * The adapter hands over the row's views, the path and the position when the user starts a
     * video. Storing them in the shared fields lets stopPlayback and the download callbacks act on
     * that row. No cache check happens here, because playVideo chooses between the cache and a
     * download.
     */
    private void setupAdapterListener() {
        adapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView noPermissionImage, FrameLayout previewLayout, RoundProgressBar progressBar, String videoPath, int fromPosition) {
                LogUtil.log("播放的路径为---" + videoPath + "---" + "播放的position为---" + fromPosition);
                OneToOneWorldFragment.this.previewLayout = previewLayout;
                OneToOneWorldFragment.this.noPermissionImage = noPermissionImage;
                OneToOneWorldFragment.this.progressBar = progressBar;
                OneToOneWorldFragment.this.videoPath = videoPath;

                playingPosition = fromPosition;
                playVideo();
            }

            @Override
            public void stopPlayback() {
                // Does nothing unless the adapter reports a video playing, and it clears that flag
                // after resetting the row.
                if (adapter.isVideoPlaying) {
                    OneToOneWorldFragment.this.stopPlayback();
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });
    }

    /**
     * listView 中指定位置的控件
     *
     * @param position 需要获取的控件位置
     * @return 返回要获得的控件
     */
    public View getItemView(int position, ListView listView) {
        // A row on screen is returned as the live child at position minus the first visible
        // position. An off-screen position gets a fresh view from the adapter, with no
        // convertView, that is not attached to the list. Example: first visible 4 with 3 children
        // covers 4 to 6, so 5 gives child 1 and 8 gives a new view.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * 判断当前可见的视频是否存在 SD 卡
     */
    private boolean isVideoCached() {
        // The text after the last slash becomes the cache name, so two URLs ending in the same
        // name share one cache file. Also sets fileName and localFile as a side effect.
        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        localFile = new File(FileUtil.getVideoCacheDir(getActivity()) + "/" + fileName);
        return localFile.exists();
    }

    /**
     * 预览视频
     */
    private void playVideo() {

        // Nothing happens unless the fragment is added, since the cache directory is resolved
        // through getActivity.
        if (isAdded()) {
            fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
            localFile = new File(FileUtil.getVideoCacheDir(getActivity()) + "/" + fileName);
            if (localFile.exists()) {

                progressBar.setVisibility(View.GONE);
                // The cached file starts after a 300 ms delay on a Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayback(FileUtil.getVideoCacheDir(getActivity()) + "/" + fileName);
                    }
                }, 300);
            } else {
                //通过 OkHttp 下载视频
                OkHttpUtils.get().url(videoPath).tag(this).build().execute(new FileCallBack(FileUtil.getVideoCacheDir(getActivity()), fileName) {

                    @Override
                    public void onResponse(Object response, int id) {
                        // The finished file is passed through the fragment's handler instead of
                        // starting playback here.
                        sendFileMessage((File) response, id);
                    }

                    @Override
                    public void inProgress(float progressValue, long total, int id) {
                        OkHttpUtils.getInstance().cancelTag(this);
                        // progressValue is a fraction, and the decimals are cut off by slicing the
                        // string. Example: 0.375 gives "37.5", then 37.
                        String progress = (progressValue * 100) + "";
                        int p = Integer.parseInt(progress.contains(".") ? progress.substring(0, progress.lastIndexOf(".")) : progress);
                        Log.e("tag", "progress---" + p + "-----total--" + total);
                        if (progressBar != null) {
                            progressBar.setProgress(p);
                        }
                    }

                    // Deleting the partial file keeps a later isVideoCached or playVideo from
                    // treating it as a complete cache entry.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //下载失败可能产生垃圾文件
                        FileUtil.deleteFile(localFile);

                        if (progressBar != null) {
                            progressBar.setProgress(0);
                            progressBar.setVisibility(View.GONE);
                        }

                        if (videoView != null) {
                            videoView.stop();
                            videoView = null;
                        }
                        ToastUtil.show(getActivity(), "网络异常，请检查您的网络后重试");
                    }

                    // Sends the absolute path as what 1001, so startPlayback runs on the looper
                    // the handler was created on.
                    public void sendFileMessage(File response, int id) {
                        Message message = new Message();
                        //下载完成的消息
                        message.what = 1001;
                        message.obj = response.getAbsolutePath();
                        handler.sendMessage(message);
                    }


                });

            }
        }
    }

    private void startPlayback(String path) {
        // A download or delay that ends after the page paused or detached starts nothing.
        if (!isResumed()) {
            return;
        }

        // Because the reference is cleared here, each call builds a new VideoView in the row's
        // preview frame after removeAllViews empties it.
        videoView = null;
        previewLayout.setVisibility(View.VISIBLE);
        previewLayout.removeAllViews();
        noPermissionImage.setVisibility(View.GONE);
        //当切换播放时应该将前一次的 progressBar 置为 0
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        videoPath = path;
        LogUtil.log("播放视频的地址为：" + path);
        videoUri = Uri.parse(path);
        try {
            if (videoView == null && previewLayout != null) {
                videoView = new VideoView(getActivity());
                previewLayout.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                previewLayout.addView(videoView);
            }

            if (videoView != null) {
                videoView.setDataSource(getActivity(), videoUri, videoPath);
                // With looping on, the completion listener below only logs.
                videoView.setLooping(true);
                // The prepared callback reads the fields when it fires, so a stop that cleared
                // videoView before preparation ends keeps playback from starting.
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        if (progressBar != null && videoView != null) {
                            progressBar.setVisibility(View.GONE);
                            videoView.start();
                        }
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        //循环播放
                        LogUtil.log("播放完成");
                    }
                }, new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (videoView != null) {
                            videoView.stop();
                        }
                        if (isAdded() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning false lets MediaPlayer also call the completion listener,
                        // which only logs.
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            // On a setup failure the row is reset and the adapter flag cleared, so the next
            // request starts from an idle row.
            e.printStackTrace();
            stopPlayback();
            adapter.isVideoPlaying = false;
            ToastUtil.show(getActivity(), "视频加载失败");
        }

    }

    /**
     * 停止播放
     */
    private void stopPlayback() {

        // Restores the row to its idle look: placeholder shown, preview frame emptied and hidden,
        // player stopped and dropped. Each field is null-checked, so calling this before any
        // playback changes nothing. playingPosition and adapter.isVideoPlaying are left as they
        // are, and callers that need the flag cleared clear it themselves.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (noPermissionImage != null) {
            noPermissionImage.setVisibility(View.VISIBLE);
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

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Codes other than 1001 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //视频下载完成
                case 1001:
                    startPlayback(msg.obj.toString());
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 首次调用时自动下拉刷新
     */
    public void autoRefreshIfNeeded() {
        // If the views are not bound yet, firstLoad stays true so a later call can still trigger
        // the one automatic refresh.
        if (firstLoad && mRvMyNear != null) {
            LogUtil.log("获取最近的帖子数据");
            mRvMyNear.autoRefresh();
            firstLoad = false;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        invitationFragment.collapseContent();
        //在刷新数据的后加载第一页(内部实现了下拉刷新和自动刷新)
        loadFirstPage(pullToRefreshLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the row here, and startPlayback's isResumed guard covers a download that
        // finishes afterwards.
        stopPlayback();
    }


    /**
     * 加载第一页
     *
     */
    private void loadFirstPage(PullToRefreshLayout pullToRefreshLayout) {

        // A null layout, as passed from the empty-layout tap, makes the callbacks skip
        // refreshFinish.
        refreshLayout = pullToRefreshLayout;

        // Both counters return to 1, so the next load-more starts again from the first page.
        pageIndex = 1;

        //重置上一次分页的最大值
        lastPageIndex = pageIndex;

        Map<String, String> params = new HashMap<>();
        params.put("type", "8");
        params.put("postType", "1");
        params.put("pageIndex", "1");

        LogUtil.log("经度为：" + MainActivity.longitude + "。。。纬度为：" + MainActivity.latitude);

        // When both coordinates are exactly 0, no request is sent. The refresh ends with code 1
        // and the empty layout shows the no-feed text and image.
        if (MainActivity.longitude == 0 && MainActivity.latitude == 0) {

            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.refreshFinish(1);
            }

            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(3);
                mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
            }
        } else {
            params.put("longitude", MainActivity.longitude + "");
            params.put("latitude", MainActivity.latitude + "");

            params.put("pageItemCount", pageSize + "");
            repository.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                @Override
                public void onSuccess(BaseUrlBean<List<PostingBean>> bean) {

                    // Success replaces the list instead of appending to it, so a refresh drops any
                    // pages loaded earlier.
                    postList.clear();
                    postList.addAll(bean.data);
                    adapter.setPostList(postList);

                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }

                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }

                }

                @Override
                public void onFailed(String errCode, String msg) {
                    // Code 10002 shows the no-feed message and ends the refresh with 2. Any other
                    // code shows error type 1 if the list is empty, or otherwise a toast that
                    // leaves the old items visible, and ends with 1.
                    if (errCode.equals("10002")) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(3);
                            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        }

                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(2);
                        }

                    } else {
                        if (postList == null || postList.size() == 0) {
                            if (mEmptyLayout != null) {
                                mEmptyLayout.setErrorType(1);
                            }
                        } else {

                            ToastUtil.show(getActivity(), getResources().getString(R.string.toast_net_error_txt));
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
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        //如果数据小于页面的大小（没达到最大值） 不改变分页参数，加载第一页的时候置为一
        if (postList.size() == pageSize) {
            // This compares the whole list, not the last page, so only a list of exactly 5 items
            // moves pageIndex here.
            pageIndex++;
        }

        // Example: after a full first page, pageIndex and lastPageIndex are 1, the size check
        // makes pageIndex 2, and 2 > 1 sets lastPageIndex to 2 and requests page 2. If that page
        // returned only 2 items, the next call takes the else branch and requests page 3.
        if (pageIndex > lastPageIndex) {

            lastPageIndex = pageIndex;
        } else {

            pageIndex++;
        }

        loadNextPage(pullToRefreshLayout);

    }

    /**
     * Unlike loadFirstPage, this sends the coordinates without checking for 0, 0.
     */
    private void loadNextPage(PullToRefreshLayout pullToRefreshLayout) {

        refreshLayout = pullToRefreshLayout;

        Map<String, String> params = new HashMap<>();
        params.put("type", "8");
        params.put("postType", "1");
        params.put("pageIndex", pageIndex + "");
        params.put("longitude", MainActivity.longitude + "");
        params.put("latitude", MainActivity.latitude + "");



        params.put("pageItemCount", pageSize + "");

        repository.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> response) {

                // A full page advances pageIndex again, so the next onLoadMore finds it above
                // lastPageIndex and requests that page.
                if (response.data.size() == pageSize) {
                    pageIndex++;
                }

                // contains compares with PostingBean's equals, so an item counts as already listed
                // only as that equality defines.
                for (int i = 0; i < response.data.size(); i++) {
                    if (!postList.contains(response.data.get(i))){
                        postList.add(response.data.get(i));
                    }
                }
                adapter.setPostList(postList);

                if (refreshLayout != null) {

                    refreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(String errCode, String msg) {

                //加载失败时回退页码
                pageIndex--;
                // Keeping lastPageIndex equal to the rolled-back page makes the failed page be
                // requested again. Example: page 3 fails, leaving both counters at 2, and the next
                // onLoadMore moves pageIndex to 3 through either branch and requests it.
                lastPageIndex = pageIndex;
                if (errCode.equals("10002")) {
                    if (refreshLayout != null) {
                        // Here code 10002 ends the load-more with 2, and its toast shows only when
                        // a layout was passed.
                        refreshLayout.refreshFinish(2);
                        ToastUtil.showMessage("没有更多数据了", context);
                    }
                } else {

                    ToastUtil.showMessage(getResources().getString(R.string.toast_net_error_txt), context);

                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.log("当前fragment是否可见" + isVisibleToUser);

        // adapter is null until initData runs, hence the check. The row is reset only while the
        // adapter reports a video playing, and the adapter flag itself stays set.
        if (!isVisibleToUser) {
            if (adapter!= null && adapter.isVideoPlaying) {
                stopPlayback();
            }
        }

    }
}
