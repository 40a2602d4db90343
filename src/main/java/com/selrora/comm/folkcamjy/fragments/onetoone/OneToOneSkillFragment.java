/*
 * Shows a paged feed of postings in a pull-to-refresh list and plays one item's video in place.
 * Refresh and load-more send the same search parameters and fill the shared postings list that the
 * adapter renders, with pageIndex and maxPage tracking the paging. Playback starts either from the
 * adapter's controller or when scrolling settles on an item whose file is already in the download
 * directory. A missing file is downloaded first and handed back through the handler before
 * startPlayback builds a VideoView in the item's container. stopPlayback tears that view down on
 * pause, when the row scrolls out of range, or when the page is hidden.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.api2.PostService;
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
 * @描述 一对一页面  邀约推荐
 */
public class OneToOneSkillFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String className = OneToOneSkillFragment.class.getName();
    @Bind(R.id.prl_my_follow)
    PullToRefreshLayout mRvMyFollow; //下拉刷新上拉刷新View
    @Bind(R.id.plv_my_follow)
    PullableListView mPlvMyFollow;  //ListView
    @Bind(R.id.my_follow_empty_layout)
    EmptyLayout mEmptyLayout;  //空数据
    private InvitationFeedAdapter adapter;  //邀约列表Adapter
    /**
     * Found by tag in initData. It supplies the adapter's popup background, and its
     * collapseContent/expandContent calls are driven by scrolling and refreshing. It must be
     * registered before initData runs, because its mMyView is read right after the lookup.
     */
    private OtOAllInvitationFragment invitationFragment; //一对一邀约Fragment
    /**
     * Shared with the adapter: refresh replaces its contents in place and load-more only appends
     * items it does not already hold.
     */
    private List<PostingBean> postings = null;  //参与当前页面的数据模型
    private PostService postingApi = null;  //贴子接口Api
    /**
     * One-based page number sent by loadNextPage. onLoadMore and a full page in the load callback
     * raise it, and a failed load lowers it by one.
     */
    private int pageIndex = 1;     //邀约推荐页面的数据页码
    private int pageSize = 5;       //分页的数量
    /**
     * Highest page index onLoadMore has reached. refreshList resets it to 1, and a failed load
     * sets it to the rolled-back index.
     */
    private int maxPage = 1; //记录最大页数
    private Map<String, String> params; //请求的参数
    /**
     * Layout whose refreshFinish is called when the current request returns. It is null when
     * refreshList starts from the empty-layout click, so no finish is reported then.
     */
    private PullToRefreshLayout refreshLayout; //刷新控件
    @Bind(R.id.rlayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;

    /**
     * startPlayback drops the old reference and creates a new view; stopPlayback stops and clears
     * it.
     */
    private VideoView videoView;
    private FrameLayout previewContainer;  //存放VideoView的父容器需要实时的做更改
    /**
     * Text after the last slash of videoUrl, used as the file name inside the download directory.
     */
    private String videoFileName;
    private ImageView noPermissionImage;
    private ScrollToggleListener scrollListener;
    private File videoFile;
    private Uri videoUri;
    /**
     * Holds the remote URL while playVideo checks the cache or downloads, then startPlayback
     * overwrites it with the local file path.
     */
    private String videoUrl;
    private RoundProgressBar progressBar;
    /**
     * Adapter position of the item playing, or -1 before any playback. onScrolled compares it with
     * the visible range, and stopPlayback leaves it unchanged.
     */
    private int playingPosition = -1;
    /**
     * Lets refreshIfNeeded trigger the automatic refresh at most once.
     */
    private boolean needsRefresh = true;

    /**
     * 描述 返回当前fragment实例和传递的参数
     *
     * @param customerId 当前customerId
     * @return 新的fragment实例
     */

    public static OneToOneSkillFragment newInstance(String customerId) {
        OneToOneSkillFragment fragment = new OneToOneSkillFragment();
        Bundle bundle = new Bundle();
        // The customer id is stored in the arguments bundle under the key targetCustomerId.
        bundle.putString("targetCustomerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned to the caller and not added to
        // the container here.
        return inflater.inflate(R.layout.fragment_one_to_one_my_follow, container,
                false);
    }


    @Override
    protected void initData() {
        super.initData();
        invitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        postingApi = new PostServiceImpl();
        postings = new ArrayList<>();
        // The adapter gets the same postings instance, so in-place changes to postings are what it
        // shows after setData.
        adapter = new InvitationFeedAdapter(mPlvMyFollow, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);

        adapter.setPopupBackground(invitationFragment.mMyView);  //设置当前Adapter的Background
        mPlvMyFollow.setAdapter(adapter);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Pull-down gestures call onRefresh and pull-up gestures call onLoadMore on this fragment.
        mRvMyFollow.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the empty layout to error type 2 and reloads page one with a null
                // refresh layout, so no refreshFinish follows.
                mEmptyLayout.setErrorType(2);
                refreshList(null);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both helpers use the adapter created in initData, so they need it to exist before this
        // runs.
        initAdapterListener();
        initScrollListener();

    }

    private void initScrollListener() {
        // The listener reports idle positions, the visible range and show/hide events to the
        // callback below.
        scrollListener = new ScrollToggleListener(getActivity());
        mPlvMyFollow.setOnScrollListener(scrollListener);
        scrollListener.setScrollCallback(new ScrollToggleListener.ScrollCallback() {
            @Override
            public void onScrollIdle(int itemPostion, int preFirstItemPosition) {
                LogUtil.log("开始播放");
                final PostingBean bean = (PostingBean) adapter.getItem(itemPostion);
                videoUrl = bean.videoPath;
                // Starts the idle item when nothing plays, or when the item differs from the
                // previous first item and from the playing one and is not position 0. Example:
                // playing 3, with the previous first item 3 and a scroll that settles on 5, so 5
                // starts. Settling on 0 while a video plays starts nothing.
                if ((!adapter.isVideoPlaying ||
                        (preFirstItemPosition != itemPostion && itemPostion != 0 && playingPosition != itemPostion))) {
                    // Scrolling only autoplays cached files. Downloads start only through the
                    // adapter controller's startPlayback.
                    if (isVideoCached()) {
                        // Tears down the previous row's player before the new row's views replace
                        // the fields.
                        stopPlayback();
                        adapter.playingPosition = itemPostion;
                        playingPosition = itemPostion;
                        adapter.isVideoPlaying = true;
                        // May be a detached view when the position is off screen; see getItemView.
                        View itemView = getItemView(itemPostion, mPlvMyFollow);
                        noPermissionImage = (ImageView) itemView.findViewById(R.id.img_no_permission);
                        previewContainer = (FrameLayout) itemView.findViewById(R.id.preview_video);
                        progressBar = (RoundProgressBar) itemView.findViewById(R.id.pb_loading);
                        playVideo();
                    }
                }
            }

            @Override
            public void onScrolled(int first, int last) {
                // Stops when the playing row leaves the range. Example: playing 4 with first 5
                // stops it. So does last 4, since last-1 = 3 < 4, which means the row at last also
                // counts as out of range.
                if (playingPosition != -1 && videoView != null && (first > playingPosition || last-1 < playingPosition)) {
                    stopPlayback();
                }
            }

            @Override
            public void onShowControls() {
                LogUtil.log("显示tabBar");
                // Showing controls collapses the parent's content and hiding them expands it.
                invitationFragment.collapseContent();
            }

            @Override
            public void onHideControls() {
                LogUtil.log("隐藏tabBar");
                invitationFragment.expandContent();
            }
        });
    }

    private void initAdapterListener() {
        // The adapter passes in the views of the item it wants to play, and asks for teardown
        // through stopPlayback.
        adapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView noPermission, FrameLayout previewContainer, RoundProgressBar progressBar, String videoUrl, int itemPosition) {
                LogUtil.log("播放的路径为---"+videoUrl+"---播放的position为---"+itemPosition);
                // Replaces the current item's views before playVideo reads them. The row that was
                // playing is not stopped here, and adapter.isVideoPlaying is not changed.
                OneToOneSkillFragment.this.previewContainer = previewContainer;
                OneToOneSkillFragment.this.noPermissionImage = noPermission;
                OneToOneSkillFragment.this.progressBar = progressBar;
                OneToOneSkillFragment.this.videoUrl = videoUrl;
                OneToOneSkillFragment.this.playingPosition = itemPosition;

                playVideo();
            }


            @Override
            public void stopPlayback() {
                // Acts only while the adapter reports playing. It tears down through the
                // fragment's stopPlayback and clears the flag; if the flag is already false it
                // does nothing.
                if (adapter.isVideoPlaying) {
                    OneToOneSkillFragment.this.stopPlayback();
                    adapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }
        });
    }

    /**
     * Returns the on-screen row when pos lies between the first and last visible positions,
     * otherwise a new view from the adapter that is not attached to the list. Example: first 4
     * with 3 children gives last 6, so pos 5 returns getChildAt(1) and pos 8 builds a new view.
     */
    public View getItemView(int pos, ListView listView) {
        final int first = listView.getFirstVisiblePosition();
        final int last = first + listView.getChildCount() - 1;
        return (pos < first || pos > last) ? listView.getAdapter().getView(pos, null, listView) : listView.getChildAt(pos - first);
    }


    private boolean isVideoCached() {

        // Takes the text after the last slash, so a URL ending in /clips/a.mp4 maps to a.mp4. A
        // URL with no slash gives lastIndexOf -1, so the whole string is used. This also sets
        // videoFileName and videoFile.
        videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        videoFile = new File(FileUtil.getDownloadDir(getActivity()) + "/" + videoFileName);

        return videoFile.exists();
    }

    private void playVideo() {
        // Returns early when the fragment is detached, because the download directory and the
        // toasts both use getActivity().
        if (!isAdded()) {
            return;
        }

        // Recomputed here because the adapter path reaches playVideo without calling
        // isVideoCached.
        videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        videoFile = new File(FileUtil.getDownloadDir(getActivity()) + "/" + videoFileName);

        // 1.若已经下载过当前视频 播放本地视频
        if (videoFile.exists()) {
            //播放前将progressBar隐藏
            progressBar.setVisibility(View.GONE);
            // Playback of the cached file starts 300 ms later on the looper of the thread that
            // called playVideo.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPlayback(FileUtil.getDownloadDir(getActivity()) + "/" + videoFileName);
                }
            }, 300);
        } else {
            //第一次播放该视频，先下载该视频
            final File downloadFile = videoFile;
            // The request is tagged with the fragment, and FileCallBack saves the body under
            // videoFileName in the download directory.
            OkHttpUtils.get().tag(this).url(videoUrl)
                    .build()
                    .execute(new FileCallBack(FileUtil.getDownloadDir(getActivity()), videoFileName) {
                        @Override
                        public void onResponse(File response, int id) {
                            handleFile(response, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {//更新下载进度
                            OkHttpUtils.getInstance().cancelTag(this);
                            // Turns the progress fraction into a whole percent by cutting the
                            // decimal part of its string. Example: 0.456 gives "45.6", which
                            // becomes 45.
                            String str = 100 * progress + "";
                            if (str.contains(".")) {
                                str = str.substring(0, str.lastIndexOf("."));
                            }
                            int cur = Integer.parseInt(str);
                            Log.e("tag", "progress---" + cur + "-----total--" + total);

                            if (progressBar != null) {
                                progressBar.setProgress(cur);
                            }
                        }


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Deletes the partial file so a later isVideoCached call does not
                            // report it as cached.
                            FileUtil.deleteFile(downloadFile);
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

                        // Sends the saved file's absolute path to the handler as message 1001,
                        // which starts playback from the local file.
                        public void handleFile(File file, int id) {
                            Message msg = new Message();
                            msg.what = 1001;
                            msg.obj = file.getAbsolutePath();
                            handler.sendMessage(msg);
                        }
                    });
        }
    }

    private void startPlayback(String videoUrl) {
        // A download or delay that ends after the page paused or detached starts nothing.
        if (!isResumed()) {
            return;
        }
        // With the reference cleared, the branch below always creates a fresh VideoView in the
        // emptied container. previewContainer and noPermissionImage must already be set by the
        // caller of playVideo, since both are used before any null check.
        videoView = null;
        previewContainer.setVisibility(View.VISIBLE);
        previewContainer.removeAllViews();

        noPermissionImage.setVisibility(View.GONE);

        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        // From here videoUrl holds the local file path, which is both parsed into the Uri and
        // passed as the path to setDataSource.
        this.videoUrl = videoUrl;

        LogUtil.log("播放视频的地址为：" + videoUrl);
        videoUri = Uri.parse(videoUrl);
        try {
            if (videoView == null && previewContainer != null) {
                videoView = new VideoView(getActivity());
                previewContainer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                previewContainer.addView(videoView);
            }

            if (videoView != null) {
                videoView.setDataSource(getActivity(), videoUri, videoUrl);
                videoView.setLooping(true);
                // Preparation is asynchronous. The video starts only in onPrepared, and only while
                // progressBar and videoView are still set, so a stopPlayback that runs in between
                // prevents the start.
                videoView.prepareAsync(
                        new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                    if (progressBar != null && videoView != null) {
                                        progressBar.setVisibility(View.GONE);
                                        videoView.start();
                                    }
                            }
                        },

                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                LogUtil.log("播放完成");
                            }
                        },
                        new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {

                                if (videoView != null) {
                                    videoView.stop();
                                }

                                if (!isAdded()) {
                                }

                                return false;
                            }
                        });
            }

        } catch (IOException e) {
            // After a data-source failure the item is torn down and the adapter flag cleared, so a
            // later scroll-idle can start a video again.
            e.printStackTrace();
            stopPlayback();
            adapter.isVideoPlaying = false;
            ToastUtil.showToast(getActivity(), "视频播放失败");
        }
    }


    /**
     * Restores the row to its not-playing look: spinner hidden, no-permission image shown,
     * container emptied and hidden, player stopped and released. Each step checks for null, so
     * this does nothing harmful before any playback. Neither the adapter flag nor playingPosition
     * is touched.
     */
    private void stopPlayback() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (noPermissionImage != null) {
            noPermissionImage.setVisibility(View.VISIBLE);
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }


    /**
     * Message 1001 carries a file path in obj and starts playback; other codes are ignored.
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


    /**
     * 描述 ：下拉刷新
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Collapses the parent's content before reloading the first page.
        invitationFragment.collapseContent();
        refreshList(pullToRefreshLayout);
    }

    /**
     * 描述 : 加载更多
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advances first if the list holds exactly pageSize × pageIndex items, then either records
        // a new maximum or advances again. Example: after a refresh returning 5 items, pageIndex
        // becomes 2 and 2 > 1 sets maxPage 2, so page 2 is requested. With 3 items the index stays
        // 1, is not above maxPage, and becomes 2.
        if (postings.size() == pageSize * pageIndex) {
            pageIndex++;
        }

        if (pageIndex > maxPage) {
            maxPage = pageIndex;
        } else {
            pageIndex++;
        }
        loadNextPage(pullToRefreshLayout);
    }

    private void refreshList(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        // A refresh always reloads page 1 and resets paging, and its result replaces the whole
        // list.
        pageIndex = 1;
        maxPage = pageIndex;
        // A local map, separate from the params field that loadNextPage fills.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "7");
        params.put("postType", "1");
        params.put("pageIndex", "1");
        params.put("customerId", FolkApplication.customerId);
        params.put("pageItemCount", pageSize + "");

        // The fragment is passed as the request tag, while loadNextPage passes a fixed string.
        postingApi.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> listBaseUrlBean) {
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
                // Cleared and refilled in place so the adapter keeps the same list instance.
                postings.clear();
                postings.addAll(listBaseUrlBean.data);
                adapter.setData(postings);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // Code 10002 shows the no-feed text and image with error type 3 and finish status
                // 2. Any other code sets error type 1 and finishes with status 1, adding a toast
                // only when rows are already listed.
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
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }

            }
        });

    }


    /**
     * 描述 : 加载下页数据
     *
     * @param pullToRefreshLayout 刷新控件
     */
    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        // pageIndex was already moved by onLoadMore before this request is built.
        refreshLayout = pullToRefreshLayout;
        params = new HashMap<String, String>();
        params.put("type", "7");
        params.put("postType", "1");
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        params.put("customerId", FolkApplication.customerId);

        postingApi.searchPosting(params, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> listBaseUrlBean) {
                // A full page raises pageIndex once more. Example: page 2 returns 5 items, so
                // pageIndex becomes 3. The next onLoadMore sees 10 items, not 15, and 3 > 2, so
                // maxPage becomes 3 and page 3 is requested.
                if (listBaseUrlBean.data.size() == pageSize) {
                    pageIndex++;
                }
                // Skips items the list already contains as judged by PostingBean.equals, so pages
                // that overlap add no duplicate rows.
                for (int i = 0; i < listBaseUrlBean.data.size(); i++) {
                    if (!postings.contains(listBaseUrlBean.data.get(i))) {
                        postings.add(listBaseUrlBean.data.get(i));
                    }
                }
                adapter.setData(postings);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // After this pageIndex equals maxPage, so the next onLoadMore raises it by exactly
                // one, back to the page that failed.
                pageIndex--;
                maxPage = pageIndex;
                // With a null refresh layout the 10002 case shows no toast; other codes always
                // toast.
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
        // Pausing stops and removes the player, but the adapter's isVideoPlaying flag is left as
        // it is.
        stopPlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("当前fragment是否可见" + isVisibleToUser);
        // adapter is null until initData runs, so hints delivered earlier stop nothing.
        if (!isVisibleToUser && adapter != null && adapter.isVideoPlaying) {
            stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the login prompt and shows the list.
        showContentView();
    }

    private void showContentView() {
        mLlaoutLoginOrRegister.setVisibility(View.GONE);
        mRvMyFollow.setVisibility(View.VISIBLE);
    }

    /**
     * 描述 : 页面首次进入时自动刷新
     */
    public void refreshIfNeeded() {
        // A call before the views are bound leaves needsRefresh true, so a later call still
        // refreshes.
        if (needsRefresh && mRvMyFollow != null) {
            mRvMyFollow.autoRefresh();
            needsRefresh = false;
        }
    }
}
