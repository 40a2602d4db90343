/*
 * Shows a paged list of one-to-one posts with pull-to-refresh, load-more and inline video
 * playback. Refresh and load-more both send searchPosting with the same type and postType; they
 * differ only in the pageIndex sent and in the callback object, which receives this fragment.
 * pageIndex and lastPageIndex carry paging state between calls, and needRefresh makes the first
 * automatic refresh happen once, from onResume or refreshOnce. playVideo, resetVideoView and
 * setUserVisibleHint share videoView, videoContainer, coverImage and progressBar. downloadVideo
 * saves the file at videoUrl, which playVideo sets.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FileUtils;
import com.selrora.comm.folkcamjy.util.LogUtils;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.selrora.comm.folkcamjy.widgets.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一对一-新发布-fragment
 */
public class OneToOneNewPublishFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private final static String TAG = OneToOneNewPublishFragment.class.getName();


    @Bind(R.id.prl_new_publish)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.new_publish_empty_layout)
    EmptyLayout mEmptyLayout;

    Handler mHandler = new PreviewHandler(this);
    PostingListAdapter adapter;
    PullToRefreshLayout refreshLayout;

    Context context;
    int noPosition = -1;
    int errorPosition = -2;
    OtOAllInvitationFragment invitationFragment;//全部邀请fragment
    boolean isDownloading = false;//是否正在下载视频

    /**
     * Starts true, so the first of onResume or refreshOnce to run triggers an automatic refresh;
     * that call clears it, and the other then does nothing.
     */
    private boolean needRefresh = true;//是否需要自动刷新
    List<PostingBean> postings = null;//列表帖子数据集合
    private PostService api = null;//接口api

    /**
     * pageIndex is the page sent by loadNextPage, and lastPageIndex is the highest page requested
     * since the last refresh; onLoadMore compares the two to choose the next page.
     */
    int pageIndex = 1;//页码(第一页为1)
    int pageSize = 5;//每页的数量
    private int lastPageIndex = 1;//上一次的页码

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_new_publish, container, false);
    }

    /**
     * Stores targetCustomerId through setArguments, so the value is kept in the arguments Bundle
     * when the system recreates the fragment.
     */
    public static OneToOneNewPublishFragment newInstance(String targetCustomerId) {
        OneToOneNewPublishFragment fragment = new OneToOneNewPublishFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        // findFragmentByTag returns null when no fragment with this tag is in the manager, so
        // invitationFragment may be null.
        invitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        context = getActivity();
        api = new PostServiceImpl();
        // Created before the adapter, so the adapter constructor receives a real list and not the
        // field's initial null.
        postings = new ArrayList<>();

        //适配器
        adapter = new PostingListAdapter(mPlvNewPublish, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        mPlvNewPublish.setAdapter(adapter);

        //空布局点击重新加载
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout reruns the first-page request through mRvNewPublish,
                // the same path a pull-to-refresh takes.
                loadFirstPage(mRvNewPublish);
            }
        });

    }

    @Override
    protected void setListeners() {
        //帖子项点击
        adapter.setOnItemClickListener(new PostingItemClickListener(this));

        //列表滚动监听
        mPlvNewPublish.setOnScrollListener(new PostingScrollListener(this));
    }

    File downloadFile;
    private String fileName;

    /**
     * 开始下载视频
     */
    final void downloadVideo() {
        // Takes the text after the last slash as the file name, e.g. ".../clips/a.mp4" gives
        // "a.mp4". With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole
        // videoUrl is used. videoUrl must be non-null here.
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl
                .length());
        LogUtils.debug("下载url为：" + videoUrl + "下载保存的文件内容为："
                + FileUtils.getDownloadDir(context) + "/" + fileName);
        downloadFile = new File(FileUtils.getDownloadDir(context) + "/"
                + fileName);
        // A file that already has this name is deleted before the download request is sent.
        if (downloadFile.exists()) {
            FileUtils.deleteFile(downloadFile);
        }

        isDownloading = true;
        api.downloadFile(videoUrl, FileUtils.getDownloadDir(context), fileName, new DownloadCallback(this));
    }

    /**
     * 视频暂停或者停止后显示视频封面，底下的菊花隐藏，同时视频容器变成gone;
     */
    final void resetVideoView() {
        // Each view is null-checked, so this can run before any video has been played.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }

        if (videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String url) {
        // Any earlier player is stopped and dropped first, so each call builds a new VideoView
        // whenever videoContainer is set.
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }

        // coverImage and videoContainer are used without a null check, so both must be set before
        // this method is called.
        coverImage.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        this.videoUrl = url;
        LogUtils.debug("播放视频的地址为：" + url);
        videoUri = Uri.parse(url);
        try {
            if (videoView == null && videoContainer != null) {
                videoView = new VideoView(context);
                videoContainer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                videoContainer.addView(videoView);
            }

            if (videoView != null) {
                videoView.setDataSource(context, videoUri, url);
                videoView.setLooping(false);
                // Preparation is asynchronous; the ready, fail and stop listeners each receive
                // this fragment and handle the outcome.
                videoView.prepareAsync(new VideoReadyListener(this), new VideoFailListener(this), new VideoStopListener(this));
            }

        } catch (IOException e) {
            e.printStackTrace();
            resetVideoView();
            videoView = null;
            if (adapter != null) {
                adapter.isPlaying = false;
            }
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Registers this fragment for both onRefresh and onLoadMore from the pull-to-refresh
        // layout.
        mRvNewPublish.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
    }

    /**
     * 只自动刷新一次
     */
    public void refreshOnce() {
        // mRvNewPublish is checked because this can be called before the views are bound;
        // needRefresh then stays true and onResume does the refresh later.
        if (needRefresh && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadFirstPage(pullToRefreshLayout);
    }

    /**
     * 刷新重新加载第一页数据
     *
     * @param pullToRefreshLayout
     */
    private void loadFirstPage(PullToRefreshLayout pullToRefreshLayout) {
        // The calling layout is kept in refreshLayout, and both counters return to 1, so the next
        // onLoadMore counts pages from the first page again.
        refreshLayout = pullToRefreshLayout;
        pageIndex = 1;
        lastPageIndex = pageIndex;
        Map params = new HashMap<>();
        params.put("type", "0");
        params.put("postType", "1");//1：一对一类型
        params.put("pageIndex", "1");//刷新时为1
        params.put("pageItemCount", pageSize + "");
        api.searchPosting(params, OneToOneNewPublishFragment.this,new RefreshRequestCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With pageSize 5 on page 1 and 5 posts loaded, pageIndex becomes 2 and lastPageIndex
        // follows it. With only 3 posts, both stay at 1 and page 1 is requested again.
        if (postings.size() == pageSize * (pageIndex)) {//说明极有可能还会有数据
            pageIndex++;//页码要累加
        }
        // lastPageIndex only moves up: a higher pageIndex raises it, and otherwise pageIndex is
        // pulled back to it, so load-more never asks for a page below the highest one already
        // requested.
        if (pageIndex > lastPageIndex) {
            lastPageIndex = pageIndex;
        } else {
            pageIndex = lastPageIndex;
        }
        loadNextPage(pullToRefreshLayout);
    }

    /**
     * 加载下一页的列表数据
     *
     * @param pullToRefreshLayout
     */
    private void loadNextPage(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;

        Map params = new HashMap<>();
        params.put("type", "0");
        params.put("postType", "1");//1：一对一类型
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        // Sends the pageIndex chosen by onLoadMore, with results going to LoadMoreRequestCallback
        // instead of the refresh callback.
        api.searchPosting(params, OneToOneNewPublishFragment.this,new LoadMoreRequestCallback(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Playback state shared by playVideo, resetVideoView, downloadVideo and setUserVisibleHint.
     */
    String videoUrl;
    VideoView videoView;

    FrameLayout videoContainer;
    ImageView coverImage;
    ProgressBar progressBar;

    Uri videoUri;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.debug("当前fragment是否可见" + isVisibleToUser);
        // When the fragment is hidden while the adapter reports a video playing, the cover is
        // shown, the container is emptied and hidden, the flag is cleared and the player is
        // stopped. Unlike resetVideoView, this leaves progressBar as it is and keeps the videoView
        // reference.
        if (!isVisibleToUser && adapter != null && adapter.isPlaying) {
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }

            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }
            adapter.isPlaying = false;
            if (videoView != null) {
                videoView.stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(OneToOneNewPublishFragment.class.getName() + "onPause");
    }
}
