/*
 * Shows nearby one-to-one postings as a paged pull-to-refresh list built from MainActivity's
 * coordinates, and plays a posting's video inline when its cover is tapped. Pull-down and the
 * empty layout's click go to loadFirstPage, which skips the request when both coordinates are 0
 * and otherwise replaces postings. Pull-up goes through onLoadMore, which snapshots and advances
 * the page counters so that loadNextPage can append or restore. Playback uses shared fields set by
 * the adapter's callbacks, filled by playVideo, and undone by resetVideoView, scrolling and hiding
 * the fragment.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.XResultBean;
import com.selrora.comm.folkcamjy.data.api.PostingApi;
import com.selrora.comm.folkcamjy.data.api.StringCallback;
import com.selrora.comm.folkcamjy.data.api.impl.PostingApiClient;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FileUtils;
import com.selrora.comm.folkcamjy.util.LogUtils;
import com.selrora.comm.folkcamjy.util.XJson;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.selrora.comm.folkcamjy.widgets.VideoView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约一场  附近的帖子页面
 */
public class OneToOneMyNearFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by the generated binder and nulled by its unbind. The empty-layout
     * click and refreshOnShow check mRvMyNear for null for that reason.
     */
    @Bind(R.id.prl_my_near)
    PullToRefreshLayout mRvMyNear;
    @Bind(R.id.plv_my_near)
    PullableListView mPlvMyNear;
    @Bind(R.id.my_near_empty_layout)
    EmptyLayout mEmptyLayout;

    PostingListAdapter adapter;
    /**
     * Besides being recorded here, the no-location branch of loadFirstPage uses this field to end
     * the refresh animation.
     */
    PullToRefreshLayout refreshLayout;//刷新后需要停止特效


    Context context;//上下文
    File file;
    /**
     * Shared playback state: coverImage and videoContainer point at the item whose video was last
     * started or finished, and videoView is the player inside that container.
     */
    VideoView videoView;
    FrameLayout videoContainer;//显示视频的容器
    ImageView coverImage;//显示封面的图片
    Uri videoUri;//视频Uri
    String videoUrl;
    ProgressBar progressBar;
    private String fileName;

    /**
     * Looked up by tag in initData. The cast throws ClassCastException if the tagged fragment has
     * another type.
     */
    private OtOAllInvitationFragment allInvitationFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_near, container, false);
    }

    /**
     * Stores targetCustomerId in the arguments Bundle under the key "targetCustomerId". Arguments
     * are kept when the system recreates the fragment.
     */
    public static OneToOneMyNearFragment newInstance(String targetCustomerId) {
        OneToOneMyNearFragment frggment = new OneToOneMyNearFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", targetCustomerId);
        frggment.setArguments(bundle);
        return frggment;
    }

    @Override
    protected void initData() {
        super.initData();
        // The lookup returns null when no fragment in the activity's support fragment manager has
        // this tag.
        allInvitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        context = getActivity();
        //初始化数据适配器
        dataManager = new PostingApiClient();
        postings = new ArrayList<>();
        // The adapter shares the postings list that onLoadMore measures. setListeners dereferences
        // adapter, so initData has to run before it.
        adapter = new PostingListAdapter(mPlvMyNear, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        mPlvMyNear.setAdapter(adapter);

        //EmptyLayout的监听
        mEmptyLayout.setOnLayoutListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onClick() {
                if (mRvMyNear != null) {
                    loadFirstPage(mRvMyNear);
                }
            }
        });

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        //下拉刷新监听
        mRvMyNear.setOnRefreshListener(this);


    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //点击视频的封面播放视频时的回调
        adapter.setOnVideoFinishListener(new PostingListAdapter.onVideoFinishListener() {
            @Override
            public void onVideoFinish(ImageView coverImg, FrameLayout parentContainer) {
                //状态还原
                coverImage = coverImg;
                videoContainer = parentContainer;
                // playState goes to -1 when a video starts or finishes, and to 1 once a player
                // reports it is prepared.
                playState = -1;
                // The fields now point at the item that finished, so the reset restores that
                // item's cover and empties and hides its container.
                resetVideoView();
            }

            // resetVideoView runs before the fields are reassigned, so the reset acts on the
            // previous item's cover and container. playVideo then hides the tapped item's cover
            // and shows its container.
            @Override
            public void onVideoStart(String url, ImageView coverImg, FrameLayout parentContainer) {
                //状态还原
                resetVideoView();
                coverImage = coverImg;
                videoContainer = parentContainer;
                playState = -1;
                //播放视频
                playVideo(url);
            }
        });

        mPlvMyNear.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果在滚动listview时就停止播放视频
                if (adapter != null && adapter.isPlaying) {
                    // Runs on every scroll-state change, including the return to idle, but only
                    // while adapter.isPlaying is set. It undoes playVideo's changes to the current
                    // item and stops the player.
                    if (coverImage != null) {
                        coverImage.setVisibility(View.VISIBLE);
                    }
                    if (videoContainer != null) {
                        // The VideoView is detached from the row before stop is called, leaving
                        // only the cover visible.
                        videoContainer.removeAllViews();
                        videoContainer.setVisibility(View.GONE);
                    }
                    adapter.isPlaying = false;
                    if (videoView != null)
                        videoView.stop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //下载过程的回调
    final void downloadVideo() {
        // Everything after the last '/' becomes the file name: "media/v/clip.mp4" gives
        // "clip.mp4". Without a '/', lastIndexOf gives -1 and the whole of videoUrl is used.
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());

        file = new File(FileUtils.getDownloadDir(context) + "/" + fileName);

        if (file.exists()) {
            FileUtils.deleteFile(file);
        }

        downloading = true;
        dataManager.download(videoUrl, FileUtils.getDownloadDir(context), fileName, new StringCallback() {
            @Override
            public void onSuccess(String s) {

                // The local path is s joined directly to fileName, with no separator added. The
                // resulting file URI is what the player receives.
                File file1 = new File(s + fileName);
                videoUri = Uri.fromFile(file1);
                try {
                    // Puts videoView into videoContainer in one of three ways: a new player when
                    // none exists, a move from its FrameLayout parent when attached elsewhere, or
                    // a plain add when detached.
                    if (videoView == null && videoContainer != null) {
                        videoView = new VideoView(context);
                        videoContainer.addView(videoView);
                    } else if (videoContainer != null && ((videoView != null && videoView.getParent() != null))) {
                        ((FrameLayout) videoView.getParent()).removeView(videoView);
                        videoContainer.addView(videoView);
                    } else if (videoView != null && videoView.getParent() == null) {
                        videoContainer.addView(videoView);
                    }
                    if (videoView != null) {
                        videoView.setDataSource(context, videoUri, videoUrl);
                        videoView.setLooping(false);
                        // In this path an error does nothing, while completion returns the item to
                        // idle through resetVideoView.
                        videoView.prepareAsync(new VideoView.OnPreparedListener() {
                            @Override
                            public void onPrepared() {
                                // The cover is hidden by sending HIDEN_COVER to handler, so the
                                // change runs on the handler's looper.
                                playState = 1;
                                //封面按钮设置为不可见
                                handler.sendEmptyMessage(HIDEN_COVER);
                            }
                        }, new VideoView.OnCompletionListener() {
                            @Override
                            public void onCompletion() {
                                resetVideoView();
                            }
                        }, new VideoView.OnErrorListener() {
                            @Override
                            public void onError() {
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });


    }

    /**
     * Returns the current item to idle: progress hidden, cover shown, container emptied and
     * hidden. Null fields are skipped. It neither stops videoView nor clears adapter.isPlaying.
     */
    final void resetVideoView() {
        //进度条设置为不可见
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        //封面按钮设置为可见
        if (coverImage != null)
            coverImage.setVisibility(View.VISIBLE);
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            //重置
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Needs videoContainer and coverImage to be set, as onVideoStart does first. The previous
     * player is stopped and dropped, so every play builds a new VideoView.
     */
    private void playVideo(String url) {
        if (videoView != null)
            videoView.stop();
        videoView = null;
        videoContainer.setVisibility(View.VISIBLE);

        coverImage.setVisibility(View.GONE);//点击的同时隐藏封面按钮

        videoUrl = url;
        LogUtils.info("播放视频的地址为：" + videoUrl);
        // The network URL is parsed directly, so playback streams from videoUrl rather than from a
        // downloaded file.
        videoUri = Uri.parse(videoUrl);
        try {
            // With videoView cleared above, the first branch creates the player in the tapped
            // item's container. The other branches move an existing player from its FrameLayout
            // parent or attach a detached one.
            if (videoView == null && videoContainer != null) {
                videoView = new VideoView(context);
                videoContainer.addView(videoView);
            } else if (videoContainer != null && ((videoView != null && videoView.getParent() != null))) {
                ((FrameLayout) videoView.getParent()).removeView(videoView);
                videoContainer.addView(videoView);
            } else if (videoView != null && videoView.getParent() == null) {
                videoContainer.addView(videoView);
            }

            if (videoView != null) {
                videoView.setDataSource(context, videoUri, videoUrl);
                videoView.setLooping(false);
                // Once prepared, playState becomes 1 and the cover is hidden through handler.
                // Completion resets the item, and the error listener here does nothing.
                videoView.prepareAsync(new VideoView.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        playState = 1;

                        //封面按钮设置为不可见
                        handler.sendEmptyMessage(HIDEN_COVER);
                    }
                }, new VideoView.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        resetVideoView();
                    }
                }, new VideoView.OnErrorListener() {
                    @Override
                    public void onError() {
                    }
                });
            }
        } catch (IOException e) {
            // When setDataSource or prepareAsync throws IOException, the item is returned to idle.
            // isPlaying is cleared so that the scroll and visibility teardowns do not act on this
            // play.
            e.printStackTrace();
            resetVideoView();
            adapter.isPlaying = false;
        }

    }

    //是否正在下载
    boolean downloading = false;
    //记录上次的播放状态
    int playState = -2;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Each code toggles one view's visibility and skips null fields, and
     * unknown codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //反馈到UI的处理
            switch (msg.what) {
                case SHOW_PROGRESS:
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;

                case SHOW_COVER:
                    if (coverImage != null)
                        coverImage.setVisibility(View.VISIBLE);
                    break;

                case HIDEN_PROGRESS:
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    break;

                case HIDEN_COVER:
                    if (coverImage != null)
                        coverImage.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Non-null only after initData. onLoadMore compares its size with pageSize to choose the next
     * page.
     */
    List<PostingBean> postings = null;

    private PostingApi dataManager = null;
    int pageIndex = 1;//当前加载的页数
    /**
     * pageSize is sent as pageItemCount, and onLoadMore compares it with postings.size().
     */
    int pageSize = 5;//每页的条目数量
    /**
     * pageIndex is the page last requested, or its earlier value when a next-page request fails
     * or comes back empty. maxPageIndex is the highest page requested since the last first-page
     * load, rolled back the same way.
     */
    private int maxPageIndex = 1;
    // Values of pageIndex and maxPageIndex before the last onLoadMore.
    private int lastPageIndex = 1;
    private int lastMaxPageIndex = 1;

    int playingPosition = -1;//正在播放的位置


    //第一次加载的标志
    private boolean firstLoad = true;


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike a login-gated load, this only needs mRvMyNear to be bound. firstLoad is cleared only
     * when autoRefresh has been called, so an unbound view leaves the next call free to try again.
     */
    public void refreshOnShow() {
        if (firstLoad && mRvMyNear != null) {
            LogUtils.info("获取最近的帖子数据");
            mRvMyNear.autoRefresh();
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //添加数据
        loadFirstPage(pullToRefreshLayout);
    }

    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        // Both counters return to page one before anything else, so a pull-down restarts paging.
        pageIndex = 1;
        maxPageIndex = pageIndex;

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "4");
        params.put("postType", "1");
        params.put("pageIndex", "1");
        LogUtils.info("经度为：" + MainActivity.longitude + "。。。纬度为：" + MainActivity.latitude);
        // When both coordinates are 0, no request is sent: the refresh is ended on refreshLayout
        // and the empty layout shows the no-feed text and image, while postings is left as it was.
        if (MainActivity.longitude == 0 && MainActivity.latitude == 0) {
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(1);
            }

            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(3);
                mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
            }
        } else {
            params.put("longitude", "" + MainActivity.longitude);
            params.put("latitude", "" + MainActivity.latitude);
            // pageItemCount is only added in this branch, together with the coordinates.
            params.put("pageItemCount", "" + pageSize);

            // The fragment itself is passed as the second argument here, where the follow page
            // passes a string.
            dataManager.getPostingList(params, this, new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    // The refresh animation ends before the body is checked. An empty body then
                    // returns without touching postings or the empty layout.
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    if (s.equals("")) {
                        return;
                    }

                    XResultBean<List<PostingBean>> xResultBean = XJson.fromJson(s, new TypeToken<XResultBean<List<PostingBean>>>() {
                    }.getType());
                    List<PostingBean> requestDatas = xResultBean.data;
                    // A non-empty page replaces postings wholesale. An empty or null list shows
                    // the no-feed message and clears postings, so the next onLoadMore counts from
                    // zero rows.
                    if (requestDatas != null && requestDatas.size() > 0) {
                        postings.clear();
                        postings.addAll(requestDatas);
                        adapter.refreshData(requestDatas);
                    } else {
                        //第一次的容错式显示，没有1-1的帖子的界面
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(EmptyLayout.DATA_FAILED);
                            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        }
                        postings.clear();
                        adapter.refreshData(requestDatas);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failure ends the refresh as SUCCEED, switches the empty layout to its
                    // no-network state and shows a network toast. postings keeps its rows.
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    mEmptyLayout.setErrorType(EmptyLayout.NO_NET);
                    toast(getResources().getString(R.string.ERROR_CHECK_NET));
                }
            });
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // The snapshot is taken before any change, so restorePageIndex can undo this whole step
        // whichever branch below runs.
        lastPageIndex = pageIndex;
        lastMaxPageIndex = maxPageIndex;
        //根据已加载的条目数计算下一页
        int len = postings.size();
        // Compares the row count with one page only. For example, 5 rows after page one make
        // pageIndex 2, which passes maxPageIndex 1, becomes the maximum and is requested. With 10
        // rows the test fails, 2 is not above 2, and pageIndex becomes 3.
        if (len == pageSize) {
            pageIndex++;
        }

        // For example, after a first page of 3 rows the first test fails and 1 is not above 1, so
        // page 2 is requested while maxPageIndex stays 1.
        if (pageIndex > maxPageIndex) {
            maxPageIndex = pageIndex;
        } else {
            pageIndex++;
        }

        loadNextPage(pullToRefreshLayout);

    }

    /**
     * Returns both counters to their values from before the last onLoadMore. For example, a failed
     * request for page 3 from 2/2 puts them back to 2/2.
     */
    private void restorePageIndex() {
        pageIndex = lastPageIndex;
        maxPageIndex = lastMaxPageIndex;
    }

    /**
     * Sends type, postType, pageIndex, pageItemCount, longitude and latitude. A non-empty reply
     * is appended to postings.
     */
    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        // The coordinates are read again at call time, so a later page may be requested for a
        // different location than page one.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "4");
        params.put("postType", "1");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("longitude", "" + MainActivity.longitude);
        params.put("latitude", "" + MainActivity.latitude);
        params.put("pageItemCount", "" + pageSize);

        dataManager.getPostingList(params, this, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // loadMoreFinish runs before any check, so the pull-up indicator always ends. An
                // empty body restores the counters and returns.
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                if (s.equals("")) {
                    restorePageIndex();
                    return;
                }
                XResultBean<List<PostingBean>> xResultBean = XJson.fromJson(s, new TypeToken<XResultBean<List<PostingBean>>>() {
                }.getType());
                List<PostingBean> requestDatas = xResultBean.data;

                if (requestDatas != null && requestDatas.size() > 0) {
                    postings.addAll(requestDatas);

                    // Only the new page goes to refreshData, while postings keeps the running
                    // total that onLoadMore measures.
                    adapter.refreshData(requestDatas);
                } else {
                    restorePageIndex();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure also ends with SUCCEED and shows a toast. pageIndex goes back to its
                // value before onLoadMore.
                restorePageIndex();
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                toast(getResources().getString(R.string.app_no_net_data_hint));
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to hidden while adapter.isPlaying is set triggers the same teardown as the
        // scroll listener. Becoming visible does nothing beyond the superclass call.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.info("当前fragment是否可见" + isVisibleToUser);
        //Fragment页面变换的时候，关闭播放停止视频播放
        if (!isVisibleToUser && adapter != null && adapter.isPlaying) {
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }
            adapter.isPlaying = false;
            if (videoView != null)
                videoView.stop();
        }
    }

}
