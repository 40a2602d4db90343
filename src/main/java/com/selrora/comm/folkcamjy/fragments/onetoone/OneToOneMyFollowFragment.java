/*
 * Shows the logged-in user's followed one-to-one postings as a paged pull-to-refresh list, and
 * plays a posting's video inline when its cover is tapped. Pull-down and the empty layout's click
 * go to loadFirstPage, which replaces postings. Pull-up goes through onLoadMore, which picks the
 * next page from postings.size(), pageIndex and maxPageIndex before loadNextPage appends the
 * reply. Playback state lives in shared fields that the adapter's callbacks set, playVideo fills,
 * and resetVideoView, scrolling and hiding the fragment undo. onResume and refreshOnShow switch
 * between the login prompt and the list depending on FolkApplication.currentUser.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.XResultBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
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
 * 约一场  我关注的帖子页面
 */

public class OneToOneMyFollowFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = OneToOneMyFollowFragment.class.getName();

    /**
     * These fields are filled by the generated view binder and nulled by its unbind, so they are
     * null whenever the views are not bound. That is why the empty-layout click, loadFirstPage and
     * refreshOnShow check mRvMyFollow or mEmptyLayout for null.
     */
    @Bind(R.id.prl_my_follow)
    PullToRefreshLayout mRvMyFollow;
    @Bind(R.id.plv_my_follow)
    PullableListView mPlvMyFollow;
    @Bind(R.id.my_follow_empty_layout)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.rlayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;


    PostingListAdapter adapter;
    /**
     * Set by loadFirstPage and loadNextPage to the layout they were given. The callbacks
     * themselves end the animation through their captured parameter.
     */
    PullToRefreshLayout refreshLayout;//刷新后需要停止特效


    Context context;//上下文
    File file;
    /**
     * Shared playback state: coverImage and videoContainer point at the item whose video was last
     * started or finished, and videoView is the player placed inside that container.
     */
    VideoView videoView;
    FrameLayout videoContainer;//显示视频的容器
    ImageView coverImage;//显示封面的图片
    Uri videoUri;//视频Uri
    String videoUrl;
    ProgressBar progressBar;
    private String fileName;


    /**
     * Looked up by tag in initData. The cast throws ClassCastException if a fragment with that tag
     * exists but has another type.
     */
    private OtOAllInvitationFragment allInvitationFragment;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_follow, container, false);
    }

    /**
     * Stores targetCustomerId in the arguments Bundle under the key "targetCustomerId". Fragment
     * arguments are kept when the system recreates the fragment.
     */
    public static OneToOneMyFollowFragment newInstance(String targetCustomerId){
        OneToOneMyFollowFragment frggment = new OneToOneMyFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId",targetCustomerId);
        frggment.setArguments(bundle);
        return frggment;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取父容器
        allInvitationFragment = (OtOAllInvitationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("OtOAllInvitationFragment");
        context = getActivity();
        //初始化数据适配器
        dataManager = new PostingApiClient();
        postings = new ArrayList<>();
        // The adapter is built on the same postings list that onLoadMore measures. setListeners
        // dereferences adapter, so initData has to run before setListeners.
        adapter = new PostingListAdapter(mPlvMyFollow,postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        mPlvMyFollow.setAdapter(adapter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        //下拉刷新监听
        mRvMyFollow.setOnRefreshListener(this);
        //EmptyLayout的监听
        mEmptyLayout.setOnLayoutClickListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onClick() {
                // The null check covers a click that arrives after unbind has cleared mRvMyFollow.
                // Otherwise the click reloads page one exactly as a pull-down does.
                if (mRvMyFollow != null) {
                    loadFirstPage(mRvMyFollow);
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //点击视频的封面播放视频时的回调
        adapter.setOnVideoFinishListener(new PostingListAdapter.onVideoFinishListener() {
            @Override
            public void onVideoFinish(ImageView coverImg,FrameLayout parentContainer) {
                //状态还原
                coverImage = coverImg;
                videoContainer = parentContainer;
                // playState goes to -1 whenever a video is started or finished, and to 1 once a
                // player reports it is prepared.
                playState = -1;
                // The fields now point at the item that finished, so the reset shows that item's
                // cover again and empties and hides its container.
                resetVideoView();
            }

            @Override
            public void onVideoStart(String url,ImageView coverImg,FrameLayout parentContainer) {
                //状态还原
                coverImage = coverImg;
                // The fields are reassigned before resetVideoView, so the reset acts on the tapped
                // item itself. playVideo then reopens that container and hides its cover.
                videoContainer = parentContainer;
                playState = -1;
                resetVideoView();
                //播放视频
                playVideo(url);
            }
        });

        mPlvMyFollow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果在滚动listview时就停止播放视频
                if (adapter != null && adapter.isPlaying) {
                    // Runs on every scroll-state change, including the return to idle, but acts
                    // only while adapter.isPlaying is set. It then undoes on the current item what
                    // playVideo did, and stops the player.
                    if (coverImage != null) {
                        coverImage.setVisibility(View.VISIBLE);
                    }
                    if (videoContainer != null) {
                        // removeAllViews detaches the VideoView from the row before stop is
                        // called, leaving the row with only its cover.
                        videoContainer.removeAllViews();
                        videoContainer.setVisibility(View.GONE);
                    }
                    // After this, further scroll-state changes do nothing until isPlaying is set
                    // again.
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
        // Takes everything after the last '/' in videoUrl as the file name: "media/v/clip.mp4"
        // gives "clip.mp4". With no '/', lastIndexOf returns -1 and the whole string is used.
        // videoUrl must already be set, as playVideo does.
        fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());

        file = new File(FileUtils.getDownloadDir(context) + "/" + fileName);

        // Any earlier file with this name in the download directory is deleted before the download
        // starts.
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }

        downloading = true;
        dataManager.download(videoUrl, FileUtils.getDownloadDir(context), fileName,new StringCallback() {
            @Override
            public void onSuccess(String s) {

                // The local path is s followed directly by fileName, with no separator added. The
                // player then gets this file URI, while videoUrl is still passed to setDataSource.
                File file1 = new File(s + fileName);
                videoUri = Uri.fromFile(file1);
                try {
                    // Places videoView in videoContainer in one of three ways: a new player when
                    // none exists, a move out of its current FrameLayout parent when it is
                    // attached elsewhere, or a plain add when it is detached.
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
                        videoView.setDataSource(context, videoUri,videoUrl);
                        videoView.setLooping(false);
                        // prepareAsync takes the prepared, completion and error listeners
                        // together. Here an error does nothing, while completion restores the
                        // cover and container.
                        videoView.prepareAsync(new VideoView.OnPreparedListener() {
                            @Override
                            public void onPrepared() {
                                // The cover is hidden by sending HIDEN_COVER to handler rather
                                // than by touching coverImage here, so the change runs on the
                                // handler's looper.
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
     * Returns the current item to its idle look: progress hidden, cover shown, container emptied
     * and hidden. Each field is null-checked, so fields that are not yet set are skipped. It
     * neither stops videoView nor clears adapter.isPlaying.
     */
    final void resetVideoView(){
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
     * Needs videoContainer and coverImage to be set, as onVideoStart does before calling it. The
     * previous player is stopped and dropped, so each play builds a new VideoView.
     */
    private void playVideo(String url) {
        if (videoView != null)
            videoView.stop();
        videoView = null;
        videoContainer.setVisibility(View.VISIBLE);

        coverImage.setVisibility(View.GONE);//点击的同时隐藏封面按钮

        videoUrl = url;
        LogUtils.info("播放视频的地址为：" + videoUrl);
        // The network URL is parsed directly, so this path streams from videoUrl and does not go
        // through downloadVideo.
        videoUri = Uri.parse(videoUrl);
        try {
            // With videoView cleared above, the first branch creates the player and adds it to the
            // tapped item's container. The other two branches handle a player that still exists,
            // moving it out of its FrameLayout parent or attaching it when it is detached.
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
                videoView.setDataSource(context, videoUri,videoUrl);
                videoView.setLooping(false);
                // Once prepared, playState becomes 1 and the cover is hidden through handler.
                // Completion and error both return the item to idle through resetVideoView.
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
                        resetVideoView();
                    }
                });
            }
        } catch (IOException e) {
            // An IOException from setDataSource or prepareAsync is only printed here.
            e.printStackTrace();
        }

    }

    //是否正在下载
    boolean downloading = false;
    //记录上次的播放状态
    int playState = -2;


    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructs the fragment. Each message code toggles one view's visibility and skips it
     * when that field is null. Other codes are ignored.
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
     * Non-null only after initData. onLoadMore reads its size, so it holds the rows loaded since
     * the last first-page load.
     */
    List<PostingBean> postings = null;

    private PostingApi dataManager = null;
    int pageIndex = 1;//当前加载的页数
    /**
     * pageSize is sent as pageItemCount. It is also the multiplier onLoadMore uses to tell whether
     * every loaded page came back full.
     */
    int pageSize = 5;//每页的条目数量
    /**
     * pageIndex is the page last requested. maxPageIndex is the highest page requested since the
     * last first-page load, less any page whose request failed or came back empty.
     */
    private int maxPageIndex = 1;

    /**
     * Steps back one page and pins maxPageIndex to it. For example, after requesting page 3 with
     * maxPageIndex 3, an empty reply leaves both at 2.
     */
    private void rollBackPage() {
        pageIndex--;
        maxPageIndex = pageIndex;
    }

    int playingPosition = -1;//正在播放的位置

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //添加数据
        loadFirstPage(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        //根据已加载的条目数计算下一页
        int len = postings.size();
        // When every loaded page was full, pageIndex moves up one. For example, 10 rows at
        // pageIndex 2 with pageSize 5 make pageIndex 3, which passes maxPageIndex 2, becomes the
        // new maximum and is requested.
        if (len == pageSize * pageIndex) {
            pageIndex++;
        }

        // When pageIndex does not pass maxPageIndex, it is bumped once more. With 8 rows at
        // pageIndex 2 and maxPageIndex 2, the first test fails, 2 is not above 2, and page 3 is
        // requested.
        if (pageIndex > maxPageIndex) {
            maxPageIndex = pageIndex;
        } else {
            pageIndex++;
        }

        loadNextPage(pullToRefreshLayout);

    }

    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        // Both counters are reset to page one before the request, so a pull-down restarts paging
        // however far onLoadMore had gone.
        refreshLayout = pullToRefreshLayout;
        pageIndex = 1;
        maxPageIndex = pageIndex;

        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("postType", "1");
        params.put("pageIndex", "1");
        // customerId is read from FolkApplication.currentUser, so this request expects a logged-in
        // user.
        params.put("customerId", FolkApplication.currentUser.customerId);
        params.put("pageItemCount", "" + pageSize);
        dataManager.getPostingList(params, "OneToOneNewPublishFragment", new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The refresh animation ends before the body is checked, so it stops on every
                // reply. An empty body is only logged and leaves postings untouched.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (s.equals("")) {
                    LogUtils.error(TAG, "加载失败了");
                    return;
                }

                // Parses the reply as an XResultBean whose data is a list of PostingBean. The
                // anonymous TypeToken subclass carries that generic type to the parser.
                XResultBean<List<PostingBean>> xResultBean = XJson.fromJson(s, new TypeToken<XResultBean<List<PostingBean>>>() {
                }.getType());
                List<PostingBean> requestDatas = xResultBean.data;
                // A non-empty page replaces postings wholesale. An empty or null list instead
                // shows the no-data text and image in the empty layout and clears postings, so the
                // next onLoadMore counts from zero rows.
                if (requestDatas != null && requestDatas.size() > 0) {
                    postings.clear();
                    postings.addAll(requestDatas);
                    adapter.refreshData(requestDatas);
                } else {
                    //第一次的容错式显示，没有1-1的帖子的界面
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(EmptyLayout.DATA_FAILED);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_one_to_one_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_notice);
                    }
                    postings.clear();
                    adapter.refreshData(requestDatas);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also ends the refresh as SUCCEED. The empty layout switches to
                // its no-network state, and postings keeps its previous rows.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (mEmptyLayout != null)
                    mEmptyLayout.setErrorType(EmptyLayout.NO_NET);
            }
        });

    }

    /**
     * Requests pageIndex as advanced by onLoadMore. A non-empty reply is appended to postings; an
     * empty one only steps pageIndex back.
     */
    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        // Builds the same query as loadFirstPage, but with the advanced pageIndex. The map
        // replaces the params field on every call.
        params = new HashMap<String, String>();
        params.put("type", "3");
        params.put("postType", "1");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageItemCount", "" + pageSize);
        params.put("customerId", FolkApplication.currentUser.customerId);

        dataManager.getPostingList(params, "OneToOneNewPublishFragment", new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // loadMoreFinish runs before any check, so the pull-up indicator always ends. An
                // empty body is logged and steps the page back through rollBackPage.
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                if (s.equals("")) {
                    LogUtils.error(TAG, "加载失败了");
                    rollBackPage();
                    return;
                }
                XResultBean<List<PostingBean>> xResultBean = XJson.fromJson(s, new TypeToken<XResultBean<List<PostingBean>>>() {
                }.getType());
                List<PostingBean> requestDatas = xResultBean.data;

                if (requestDatas != null && requestDatas.size() > 0) {
                    postings.addAll(requestDatas);

                    // Only the new page is handed to refreshData, while postings keeps the running
                    // total that onLoadMore measures.
                    adapter.refreshData(requestDatas);
                } else {
                    rollBackPage();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure also ends with SUCCEED and shows a toast. pageIndex steps back to the
                // page before the one onLoadMore gave it.
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                toast("请检查您的网络");
                rollBackPage();
            }
        });
    }




    @Override
    public void onResume() {
        super.onResume();
        //加载监听,控件显示和事件
        updateLoginState();
    }

    //判断是否登录，是否显示LoginOrRegister
    private void updateLoginState(){
        // With no user, the list is hidden, the login panel is shown and the empty layout is
        // dismissed. The login button forwards only when the hosting context is a MainActivity.
        // With a user, the panel is hidden and the list is shown.
        if (FolkApplication.currentUser == null) {
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            mRvMyFollow.setVisibility(View.GONE);
            mEmptyLayout.dismiss();
            // A new click listener is set on each call made with no user. setOnClickListener
            // replaces the previous listener rather than adding another.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).skipRegLogAvatarSubmit();
                    }
                }
            });
        } else {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            mRvMyFollow.setVisibility(View.VISIBLE);
        }
    }


    //第一次加载的标志
    private boolean firstLoad = true;
    /**
     * Refreshes the login state, then starts the list's automatic refresh once: the first time a
     * user is logged in and mRvMyFollow is bound. firstLoad stays true when either condition
     * fails, so a later call tries again.
     */
    public void refreshOnShow() {
        updateLoginState();
        if (firstLoad && FolkApplication.currentUser != null) {
            if (mRvMyFollow != null) {
                mRvMyFollow.autoRefresh();
                firstLoad = false;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to hidden while adapter.isPlaying is set stops playback, using the same
        // teardown as the scroll listener. Becoming visible does nothing here.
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


    /**
     * Only loadNextPage writes this field. loadFirstPage builds a local map of the same name
     * instead.
     */
    private Map<String, String> params;
}
