/*
 * Shows a paged list of postings with pull-to-refresh, load-more and inline video playback. A pull
 * or autoRefreshOnce calls loadNewestPostings, which restarts at page 1. onLoadMore, called by the
 * refresh layout, works out the next page number from how many postings are held. Both send a
 * query through PostService with a callback object that receives this fragment, as do the item,
 * scroll, empty-layout and video listeners. setUserVisibleHint stops playback when the page is
 * hidden.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.app.Activity;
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
 * 一对一定价最低fragment
 */
public class OneToOneLowestPriceFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
    @Bind(R.id.prl_lowest_price)PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_lowest_price)PullableListView mPlvLowestPrice;
    @Bind(R.id.low_price_empty_layout) EmptyLayout mEmptyLayout;
    //是否是第一次加载数据
    private boolean firstLoad = true;
    //帖子数据
    List<PostingBean> postings = null;
    private PostService postingService = null;
    Context context;
    //数据默认从第1页加载，每页加载5条数据
    int pageIndex = 1;
    /**
     * pageIndex is the page about to be requested, and currentIndex is the highest page requested
     * since the last refresh.
     */
    int pageSize = 5;
    //标记当前加载到第几页
    private  int currentIndex = 1;

    //视频播放相关的变量
    int currentPosition = -1;

    /**
     * 视频播放的控件
     */
    VideoView videoView;

    /**
     * 视频播放控件的容器
     */
    FrameLayout videoContainer;
    /**
     * 视频播放的占位符图片
     */
    ImageView placeholderImage;
    /**
     * 视频播放时的进度条
     */
    ProgressBar progressBar;
    /**
     * 视频下载后存储的本地文件名
     */
    private String fileName;
    /**
     * 视频下载后的本地视频文件
     */
    File videoFile;
    /**
     * 视频地址的uri
     */
    Uri videoUri;

    /**
     * 存储正在播放视频的链接
     */
    String videoUrl;
    /**
     * 是否正在下载视频
     */
    boolean downloading = false;
    int lastPosition = -2;

    /**
     * 帖子展示的适配器
     */
    PostingListAdapter adapter;

    OtOAllInvitationFragment parentFragment;

    PullToRefreshLayout refreshLayout;

    /**
     * 播放视频时的功能处理的handler
     */
    Handler handler = new PlaybackHandler(this);

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_lowerst_price, container, false);
    }

    /**
     * Puts targetCustomerId into the argument bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static OneToOneLowestPriceFragment newInstance(String targetCustomerId) {
        OneToOneLowestPriceFragment fragment = new OneToOneLowestPriceFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Looks up the tag in the activity's fragment manager, not in a parent's child manager.
        // The cast yields null when no fragment has that tag.
        parentFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        context = getActivity();
        postingService = new PostServiceImpl();
        postings = new ArrayList<>();
        //初始化适配器
        adapter=new PostingListAdapter(mPlvLowestPrice, postings,R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        // The adapter and this fragment share one postings list object.
        mPlvLowestPrice.setAdapter(adapter);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new LowestPriceEmptyClickListener(this));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The adapter is created in initData, so these listeners can be attached only after
        // initData has run.
        adapter.setItemCallback(new LowestPriceItemCallback(this));
        mPlvLowestPrice.setOnScrollListener(new LowestPriceScrollListener(this));
    }

    /**
     * 下载视频
     */
    final void downloadVideo(){
        // Takes the text after the last '/' as the file name: for a url ending in /clips/a.mp4
        // this gives a.mp4. A url with no '/' keeps the whole string, because lastIndexOf returns
        // -1 and the start becomes 0.
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/")+1,videoUrl.length());
        videoFile  =new File(FileUtils.getVideoCacheDir(context)+"/"+fileName);
        if(videoFile.exists()){
            //下载前先把原来存在的视频删除了
            FileUtils.deleteFile(videoFile);
        }
        // The flag is set before the request starts, so anything that checks it during the
        // download sees true.
        downloading = true;
        postingService.downloadFile(videoUrl,FileUtils.getVideoCacheDir(context),fileName, new VideoDownloadCallback(this));
    }

    /**
     * 重置视频的layout，清除videoView的内容
     */
    final void resetVideoView(){
        // These fields start null, and each is checked so the reset does nothing harmful before
        // any video view has been assigned.
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        if(placeholderImage != null){
            placeholderImage.setVisibility(View.VISIBLE);
        }
        if(videoContainer != null){
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 播放视频
     * @param url 视频地址链接
     */
    private void playVideo(String url){
        // With the reference cleared, the first branch below builds a new VideoView for each
        // playback and adds it to the container.
        videoView = null;
        // videoContainer and placeholderImage must already be set before this call, because they
        // are used here without null checks.
        videoContainer.setVisibility(View.VISIBLE);
        //播放视频，占位符图片不见
        placeholderImage.setVisibility(View.GONE);

        videoUrl = url;
        LogUtils.log("播放视频的地址为：" + url);
        videoUri = Uri.parse(url);
        try {
            //每次播放前都要判断videoView的父容器
            if(videoView == null && videoContainer != null){
                videoView = new VideoView(context);
                videoContainer.addView(videoView);
            }else if(videoContainer != null && videoView.getParent() != null){
                ((FrameLayout)videoView.getParent()).removeView(videoView);
                videoContainer.addView(videoView);
            }else if(videoView != null && videoView.getParent() == null){
                videoContainer.addView(videoView);
            }
            if(videoView != null){
                // If setDataSource throws IOException, it is printed and the video layout is
                // reset so the placeholder shows again.
                videoView.setDataSource(context,videoUri,url);
                videoView.setLooping(false);
                // Preparation is asynchronous. The prepared, error and completion listeners each
                // receive this fragment and act when the player reports back.
                videoView.prepareAsync(new VideoPreparedListener(this),new VideoErrorListener(this),
                        new VideoCompletionListener(this));
            }
        } catch (IOException e) {
            e.printStackTrace();
            resetVideoView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void autoRefreshOnce() {
        // Refreshes only on the first call that finds the layout bound; later calls do nothing, so
        // the automatic load happens once.
        if (firstLoad && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.loadNewestPostings(pullToRefreshLayout);
    }

    private void loadNewestPostings(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        // A refresh always restarts at page 1 and resets currentIndex with it, so the next
        // onLoadMore counts up from page 1 again.
        pageIndex = 1;
        //全局变量currentIndex总是保持当前加载到第几页
        currentIndex = pageIndex;
        Map<String,String> data = new HashMap<>();
        data.put("type","1");
        data.put("postType","1");
        data.put("pageIndex","1");
        data.put("pageItemCount",""+pageSize);
        postingService.searchPosting(data,"OneToOneNewPublishFragment",new RefreshCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        LogUtils.log("定价最低:"+pageIndex+",currentIndex:"+currentIndex);
        /**
         * 已加载的数据正好满页时，页码加1
         */
        if(postings.size() == pageSize * pageIndex){
            pageIndex++;
        }
        /*
        页码超过currentIndex时更新currentIndex，否则页码加1
         */
        if(pageIndex>currentIndex){
            currentIndex=pageIndex;
        }else {
            pageIndex++;
        }
        loadMorePostings(pullToRefreshLayout);
    }

    /**
     * 加载更多帖子的实现
     * @param pullToRefreshLayout 触发加载的下拉刷新布局
     */
    private void loadMorePostings(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        Map<String,String> data = new HashMap<>();
        data.put("type","1");
        data.put("postType","1");
        // This is the same query as a refresh except for pageIndex and the callback object.
        data.put("pageIndex",""+pageIndex);
        LogUtils.log("上拉更多："+pageIndex);
        data.put("pageItemCount",""+pageSize);
        postingService.searchPosting(data,"OneToOneNewPublishFragment",new LoadMoreCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("当前fragment是否可见"+isVisibleToUser);
        //不可见时停止正在播放的视频
        if(!isVisibleToUser && adapter != null && adapter.isPlaying){
            if(placeholderImage != null){
                placeholderImage.setVisibility(View.VISIBLE);
            }
            if(videoContainer != null){
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }
            adapter.isPlaying = false;
            if (videoView != null) {
                videoView.stop();
            }
        }
    }
}
