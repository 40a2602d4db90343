/*
 * Searches postings of one of two kinds, chosen by the "searchType" extra ("2" or "3"), and plays
 * cached videos in the invitation results. A keyword that is typed or tapped in the history list
 * is sent with paging fields to the posting service. Typed keywords are also stored, newest first
 * and at most ten, as JSON under a preference key for that kind. Results refill one postings list
 * that both adapters share. Playback state is split between this activity's row-view fields and
 * flags on the invitation adapter. Taps, scrolling and a main-thread handler drive it.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.HistoryAdapter;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;
import com.selrora.comm.folkcamjy.widgets.RoundProgressBar;
import com.selrora.comm.folkcamjy.widgets.VideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The pull-to-refresh callbacks at the end only close each pull at once, so pulling never fetches
 * more results.
 */
public class SearchActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.plv_search)
    PullableListView mPlvSearch;
    @Bind(R.id.ll_history_search)
    LinearLayout mLlHistorySearch;
    @Bind(R.id.lv_history_search)
    ListView mLvHistorySearch;
    @Bind(R.id.et_search)
    AutoCompleteTextView mEtSearch;
    @Bind(R.id.txt_titlebar_clear)
    ImageView mImgClear;
    @Bind(R.id.prl_search)
    PullToRefreshLayout mPrlSearch;
    @Bind(R.id.ll_no_search_result)
    LinearLayout mLlNoSearchResult;
    @Bind(R.id.txt_titlebar_cancel)
    TextView mTxtTitleBarCancel;


    /**
     * "2" selects the invitation adapter and history and "3" the request ones. Any other value
     * leaves the result list without an adapter and the history unloaded.
     */
    private String searchType;

    private PostingListAdapter requestAdapter;

    private InvitationFeedAdapter invitationAdapter;

    /**
     * Both adapters wrap this one list. requestSearch clears and refills it in place, so the
     * adapters keep seeing the same object.
     */
    private List<PostingBean> postings;

    /**
     * Newest first, capped at ten by saveKeywordAndSearch. loadSearchHistory replaces it with the
     * parsed stored list.
     */
    private List<String> invitationHistory = null;

    private List<String> requestHistory = null;

    /**
     * The last row of the history list. A click whose position equals the history size lands here
     * and opens the clear-history dialog.
     */
    private TextView historyFooter;

    private HistoryAdapter historyAdapter;

    private LoadingDialogFragment loadingDialog;

    private CommonDialogFragment clearHistoryDialog = null;

    /**
     * currentPosition is the row index estimated from the scroll offset. lastPosition is its value
     * at the previous idle. playingPosition is -1 until a row has been given a video.
     */
    private int scrollState;
    private int scrollOffset;
    private int currentPosition = 0;
    private int lastPosition = 0;
    private int playingPosition = -1;

    // 视频播放布局
    private FrameLayout previewContainer;
    /**
     * These views belong to the row whose video is playing. startPlayback or the idle-scroll path
     * swaps them whenever playback moves to another row.
     */
    private ImageView noPermissionImage;
    private RoundProgressBar loadingProgressBar;
    /**
     * Holds the remote URL until playVideo overwrites it with the path it plays.
     */
    private String videoPath;
    private VideoView videoView;
    private File videoFile;
    private String videoFileName;
    private Uri videoUri;

    private PostService postingService;
    /**
     * The page size sent with every search; both search paths only ask for page 1.
     */
    private int pageItemCount = 10;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        super.initView();
        // Built once and reused for both history kinds. Its listener is set again on each footer
        // click.
        clearHistoryDialog = CommonDialogFragment.newInstance("确定清空历史数据", "2", "");
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        // Inflated without a parent so it can be passed to addFooterView.
        historyFooter = (TextView) inflater.inflate(R.layout.txt_history_footer, null);
        invitationHistory = new ArrayList<>();
        requestHistory = new ArrayList<>();
        postingService = new PostServiceImpl();
        // The launching intent must carry extras with "searchType". If it has none, getExtras()
        // returns null and this line throws.
        searchType = getIntent().getExtras().getString("searchType");
        postings = new ArrayList<>();
        // Both adapters are built over the same list view and postings, but only the one that
        // matches searchType is attached.
        invitationAdapter = new InvitationFeedAdapter(mPlvSearch, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        requestAdapter = new PostingListAdapter(mPlvSearch, postings, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        if (searchType.equals("2")) {
            mPlvSearch.setAdapter(invitationAdapter);
        } else if (searchType.equals("3")) {
            mPlvSearch.setAdapter(requestAdapter);
        }
        loadSearchHistory();

        // Clearing the text fires the TextWatcher set in initListener, which hides this icon
        // again.
        mImgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
    }

    /**
     * 从本地读取搜索历史并显示
     */
    private void loadSearchHistory() {
        // If nothing is stored under the key, no adapter or footer is set and the history list
        // stays empty.
        if (searchType.equals("2")) {
            /* 一对一邀约Post的搜索历史 */
            if (PrefsUtil.getString(this, "HistoryInvitationData") != null) {
                String result = PrefsUtil.getString(this, "HistoryInvitationData");
                Type type = new TypeToken<List<String>>() {}.getType();
                Gson gson = new Gson();
                invitationHistory = gson.fromJson(result, type);
                // A null parse result falls back to an empty list, so later size(), add() and
                // remove() calls have a list to work on.
                if (invitationHistory == null) {
                    invitationHistory = new ArrayList<>();
                }
                historyAdapter = new HistoryAdapter(mLvHistorySearch, invitationHistory, R.layout.lv_item_feeds_search_history_layout);
                mLvHistorySearch.setAdapter(historyAdapter);
                if (invitationHistory.size() > 0) {
                    // The footer is added only when there are entries, so an empty history shows
                    // no clear row.
                    mLvHistorySearch.addFooterView(historyFooter);
                }
            }
        } else if (searchType.equals("3")) {
            /* 寻人Post的搜索历史 */
            if (PrefsUtil.getString(this, "HistoryRequestData") != null) {
                String result = PrefsUtil.getString(this, "HistoryRequestData");
                Type type = new TypeToken<List<String>>() {}.getType();
                Gson gson = new Gson();
                // Same flow as the invitation branch, using the request key and list.
                requestHistory = gson.fromJson(result, type);
                if (requestHistory == null) {
                    requestHistory = new ArrayList<>();
                }
                historyAdapter = new HistoryAdapter(mLvHistorySearch, requestHistory, R.layout.lv_item_feeds_search_history_layout);
                mLvHistorySearch.setAdapter(historyAdapter);
                if (requestHistory.size() > 0) {
                    mLvHistorySearch.addFooterView(historyFooter);
                }
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // 历史数据的查询
        mLvHistorySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map params = new HashMap();
                // type is "0" for every search. postType follows searchType: "2" sends "1" and "3"
                // sends "2".
                params.put("type", "0");
                if (searchType.equals("2")) {
                    // 点击的是底部的清空历史
                    if (position == invitationHistory.size()) {
                        // Removing any fragment already under the tag before show keeps a second
                        // copy of the dialog from being added.
                        FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
                        clearHistoryDialog.show(getFragmentManager(), "commonDialogFragment");
                        clearHistoryDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Confirming empties the list, refreshes the adapter, blanks the
                                // stored string and hides the whole history panel.
                                invitationHistory.clear();
                                historyAdapter.setData(invitationHistory);
                                PrefsUtil.putString(currentActivity, "HistoryInvitationData", "");
                                mLlHistorySearch.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel(String feedsLabelValues, String feedsText) {

                            }
                        });
                        // Returns before the paging fields are added, so a footer click never
                        // sends a search.
                        return;
                    }
                    params.put("postType", "1");
                    // A tapped keyword is searched as it is; unlike a typed search, it is not
                    // moved to the front of the history or saved again.
                    params.put("searchKeywords", invitationHistory.get(position));
                } else if (searchType.equals("3")) {
                    if (position == requestHistory.size()) {
                        FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
                        clearHistoryDialog.show(getFragmentManager(), "commonDialogFragment");
                        clearHistoryDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                            @Override
                            public void onConfirm() {
                                requestHistory.clear();
                                historyAdapter.setData(requestHistory);
                                PrefsUtil.putString(currentActivity, "HistoryRequestData", "");
                                mLlHistorySearch.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel(String feedsLabelValues, String feedsText) {

                            }
                        });
                        return;
                    }
                    params.put("postType", "2");
                    params.put("searchKeywords", requestHistory.get(position));
                }
                params.put("pageIndex", "1");               // 设置第一页
                params.put("pageItemCount", pageItemCount + ""); // 每页多少条数据
                // Any loading dialog already under the tag is removed before the new one is shown,
                // so only one is added.
                FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
                loadingDialog = LoadingDialogFragment.newInstance("正在搜索中...");
                loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
                // requestSearch dismisses loadingDialog in both callbacks, so it has to be
                // assigned before this call.
                requestSearch(params);
            }
        });

        // The adapter calls startPlayback with the tapped row's views and URL. These replace the
        // fields that playVideo and stopPlayback work on.
        invitationAdapter.setListener(new InvitationFeedAdapter.PlaybackController() {
            @Override
            public void startPlayback(ImageView imageView, FrameLayout frameLayout, RoundProgressBar
                    progressBar, String videoPath, int position) {
                LogUtil.log("播放的路径为---" + videoPath + "---播放的position为---" + position);
                previewContainer = frameLayout;
                noPermissionImage = imageView;
                loadingProgressBar = progressBar;
                SearchActivity.this.videoPath = videoPath;
                playingPosition = position;
                downloadAndPlayVideo();
            }

            @Override
            public void stopPlayback() {
                // Does nothing unless the adapter reports that a video is playing.
                if (invitationAdapter.isVideoPlaying) {
                    SearchActivity.this.stopPlayback();
                    invitationAdapter.isVideoPlaying = false;
                    if (videoView != null) {
                        videoView.stop();
                    }
                }
            }

        });
        mPlvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SearchActivity.this.scrollState = scrollState;
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // A zero offset means the list is at the very top, so the first row is
                        // used whatever onScroll estimated.
                        if (scrollOffset == 0) {
                            currentPosition = 0;
                        }
                        // Takes the video URL of the posting at the estimated row from the
                        // invitation adapter. isVideoDownloaded then checks this URL.
                        PostingBean postingBean = (PostingBean) invitationAdapter.getItem(currentPosition);
                        videoPath = postingBean.videoPath;
                        // 停止滚动后自动播放已下载到本地的视频
                        if (!invitationAdapter.isVideoPlaying || lastPosition != currentPosition
                                && currentPosition != 0) {
                            // Only files already cached start on their own. Uncached ones wait for
                            // a tap, so scrolling never starts a download.
                            if (isVideoDownloaded()) {
                                // Stops the old row before the view fields are pointed at the new
                                // row, because stopPlayback acts on the current field values.
                                stopPlayback();
                                invitationAdapter.playingPosition = currentPosition;
                                playingPosition = currentPosition;
                                invitationAdapter.isVideoPlaying = true;
                                // For an off-screen position, getViewAtPosition returns a newly
                                // built view, so the views found here may not be on screen.
                                View viewAtPosition = getViewAtPosition(currentPosition, mPlvSearch);
                                noPermissionImage = (ImageView) viewAtPosition.findViewById(R.id.img_no_permission);
                                previewContainer = (FrameLayout) viewAtPosition.findViewById(R.id
                                        .preview_video);
                                loadingProgressBar = (RoundProgressBar) viewAtPosition.findViewById(R.id
                                        .pb_loading);
                                downloadAndPlayVideo();
                            }
                        }
                        // Remembered so the next idle can tell whether the estimated row changed.
                        lastPosition = currentPosition;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The offset is the top row's height times firstVisibleItem, plus how far that row
                // is scrolled past the top; see getScrollOffset.
                scrollOffset = getScrollOffset(view, firstVisibleItem);
                // The estimated row height is 56% of the screen width plus 44 dp. Example: width
                // 1080 gives 604; if 44 dp converts to 132 px, the height is 736. An offset of
                // 1500 then gives 1500 / 736 = 2 in integer division, plus 1, so row 3.
                int mItemHeight = (int) (ScreenUtil.getScreenWidth(currentActivity) * 0.56) + ScreenUtil.dp2px(currentActivity, 44.0F);
                currentPosition = (int) Math.ceil(scrollOffset / mItemHeight) + 1;
                // 正在播放的条目滚出可见区域时停止播放
                if (playingPosition != -1 && videoView != null) {
                    int startPlaying = firstVisibleItem;
                    // The visible range is firstVisibleItem to firstVisibleItem + visibleItemCount
                    // - 1. Example: first 3 and 4 visible covers rows 3–6, so a video at row 8 is
                    // stopped.
                    int stopPlaying = startPlaying + visibleItemCount - 1;
                    if (startPlaying > playingPosition || stopPlaying < playingPosition) {
                        // Only stops the player and swaps the row views back. The container's
                        // children and videoView are kept until the next stopPlayback or
                        // playVideo.
                        if (invitationAdapter.isVideoPlaying) {
                            invitationAdapter.isVideoPlaying = false;
                            videoView.stop();
                            if (noPermissionImage != null) {
                                noPermissionImage.setVisibility(View.VISIBLE);
                            }
                            if (previewContainer != null) {
                                previewContainer.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the on-screen child when the position is visible, otherwise a view newly built by
     * the adapter. Example: first visible 4 with 3 children covers 4–6; position 5 maps to child
     * 1.
     */
    public View getViewAtPosition(int position, ListView listView) {
        final int firstPosition = listView.getFirstVisiblePosition();
        final int wantedChild = position - firstPosition;
        final int lastPosition = firstPosition + listView.getChildCount() - 1;
        if (position < firstPosition || position > lastPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            return listView.getChildAt(wantedChild);
        }
    }

    /**
     * Assumes every row above has the same height as the first visible child. Example:
     * firstVisibleItem 2, height 300 and top -100 give 2 * 300 + 100 = 700. An empty list gives 0.
     */
    public int getScrollOffset(AbsListView view, int mItemPosition) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        return mItemPosition * c.getHeight() - top;
    }

    /**
     * 检查当前的视频是否已下载到本地
     */
    private boolean isVideoDownloaded() {
        // The file name is the URL's last path segment; ".../v/abc.mp4" becomes "abc.mp4". The
        // file is looked for in the app's video directory.
        videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        videoFile = new File(FileUtil.getVideoDir(currentActivity) + "/" + videoFileName);
        return videoFile.exists();
    }

    private void downloadAndPlayVideo() {
        // Uses the same naming as isVideoDownloaded, so the cache check and the download agree on
        // the file.
        videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        videoFile = new File(FileUtil.getVideoDir(currentActivity) + "/" + videoFileName);
        // 判断视频是否已下载到本地
        if (videoFile.exists()) {
            loadingProgressBar.setVisibility(View.GONE);
            // Posted on the handler so that onDestroy's removeCallbacksAndMessages drops a pending
            // start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(FileUtil.getVideoDir(currentActivity) + "/" +
                            videoFileName);
                }
            }, 300);
        } else {
            // A final copy, so onError deletes the file this download was writing even if a later
            // call has reassigned videoFile.
            final File downloadFile = videoFile;
            OkHttpUtils.get()
                    .tag(this)
                    .url(videoPath)
                    .build()
                    .execute(new FileCallBack(FileUtil.getVideoDir(currentActivity), videoFileName) {
                        @Override
                        public void onResponse(Object formerFileBeanResponse, int id) {
                            File file = (File) formerFileBeanResponse;
                            handleFile(file, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            OkHttpUtils.getInstance().cancelTag(this);
                            // The fraction is scaled to a percent and cut at the decimal point.
                            // Example: 0.4567 gives "45.67", which becomes 45.
                            String loadingProgress = 100 * progress + "";
                            int progressBarValue;
                            if (loadingProgress.contains(".")) {
                                progressBarValue = Integer.parseInt(loadingProgress.substring(0, (loadingProgress.lastIndexOf("."))));
                            } else {
                                progressBarValue = Integer.parseInt(loadingProgress);
                            }
                            if (loadingProgressBar != null) {
                                loadingProgressBar.setProgress(progressBarValue);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The partial file is deleted so isVideoDownloaded does not treat it
                            // as cached.
                            FileUtil.deleteFile(downloadFile);
                            if (loadingProgressBar != null) {
                                loadingProgressBar.setProgress(0);
                                loadingProgressBar.setVisibility(View.GONE);
                            }
                            if (videoView != null) {
                                videoView.stop();
                                videoView = null;
                            }
                            ToastUtil.show(currentActivity, "网络异常，请检查您的网络后重试");
                        }

                        // Hands the saved path to the handler as message 1001, so playback starts
                        // on the thread the handler was created on.
                        public void handleFile(File file, int id) {
                            Message message = new Message();
                            message.what = 1001;
                            message.obj = file.getAbsolutePath();
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    // 下载完成后在主线程播放视频
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    playVideo(msg.obj.toString());
                    break;
            }
        }
    };

    private void playVideo(String videoUrl) {
        LogUtil.log("播放视频的地址为：" + videoUrl);
        // Cleared first so each call builds a new VideoView; removeAllViews drops the old one.
        // previewContainer and noPermissionImage must already be set, because they are used
        // without null checks.
        videoView = null;
        previewContainer.setVisibility(View.VISIBLE);
        previewContainer.removeAllViews();
        noPermissionImage.setVisibility(View.GONE);
        if (loadingProgressBar != null) {
            loadingProgressBar.setProgress(0);
        }
        videoPath = videoUrl;
        videoUri = Uri.parse(videoUrl);

        try {
            if (videoView == null && previewContainer != null) {
                videoView = new VideoView(currentActivity);
                previewContainer.addView(videoView);
            } else {
                if (videoView != null && videoView.getParent() == null) {
                    previewContainer.addView(videoView);
                }
            }
            if (videoView != null) {
                videoView.setDataSource(currentActivity, videoUri, videoUrl);
                // The video loops with zero volume on both channels, so the list plays it silently
                // over and over.
                videoView.setLooping(true);
                videoView.setVolume(0f, 0f);
                videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // stopPlayback can clear videoView, and it does not touch
                        // loadingProgressBar, before preparing ends. These checks keep a late
                        // callback from starting anything.
                        if (loadingProgressBar == null || videoView == null) {
                            return;
                        }
                        loadingProgressBar.setVisibility(View.GONE);
                        videoView.start();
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
                        if (loadingProgressBar != null) {
                            loadingProgressBar.setVisibility(View.GONE);
                        }
                        // Returning false lets MediaPlayer go on to call the completion listener,
                        // which only logs.
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the data source cannot be set, the row's placeholder is shown again and a toast
            // tells the user.
            stopPlayback();
            ToastUtil.show(currentActivity, "视频播放失败");
        }
    }

    /**
     * Every view is null-checked, so this can run before any playback has started, as it does from
     * onDestroy.
     */
    private void stopPlayback() {
        invitationAdapter.isVideoPlaying = false;
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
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

    private void requestSearch(Map<String, String> params) {
        // Any failure while hiding the keyboard is ignored, so it cannot block the search.
        try {
            DeviceInfo.hideKeyboard(currentActivity);
        } catch (Exception e) {

        }
        mLlHistorySearch.setVisibility(View.GONE);
        // Both callbacks dismiss loadingDialog, so every caller sets it first.
        postingService.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                mPrlSearch.setVisibility(View.VISIBLE);
                mLlNoSearchResult.setVisibility(View.GONE);
                postings.clear();
                // The result replaces the old list; refreshAdapter then pushes it to whichever
                // adapter searchType selects.
                postings.addAll(data.data);
                refreshAdapter();
                loadingDialog.dismiss();
                mPrlSearch.refreshFinish(0);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                loadingDialog.dismiss();
                mPrlSearch.setVisibility(View.VISIBLE);
                // The failure path passes a different finish code from success, empties the
                // results and shows the no-result panel in place of the list.
                mPrlSearch.refreshFinish(2);
                postings.clear();
                refreshAdapter();
                mLlNoSearchResult.setVisibility(View.VISIBLE);
                mPrlSearch.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull gestures route to onRefresh and onLoadMore below.
        mPrlSearch.setOnRefreshListener(this);
        mEtSearch.setVisibility(View.VISIBLE);
        mTxtTitleBarCancel.setVisibility(View.VISIBLE);
        /* 在软键盘中点击搜索之后 */
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Returning false for
                // other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An input that is only spaces counts as empty, so a blank keyword is never
                    // saved or searched.
                    if (StringUtils.isEmpty((CharSequence) mEtSearch.getText().toString().trim())) {
                        ToastUtil.show(currentActivity, "请输入您要搜索的关键字");
                    } else {
                        mLlHistorySearch.setVisibility(View.GONE);
                        saveKeywordAndSearch();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the trimmed text is not blank.
                if (!"".equals(s.toString().trim())) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    // 搜索关键字的保存
    private void saveKeywordAndSearch() {
        try {
            DeviceInfo.hideKeyboard(currentActivity);
        } catch (Exception e) {

        }
        mImgClear.setVisibility(View.VISIBLE);
        Map params = new HashMap();
        params.put("type", "0");
        if (searchType.equals("2")) {
            params.put("postType", "1");
            // The last entry is dropped at ten before the new one goes in front, so the list never
            // goes past ten. If the keyword was already there, it is moved to the front, and a
            // full list ends at nine.
            if (invitationHistory.size() == 10) {
                invitationHistory.remove(9);
            }
            if (!invitationHistory.contains(mEtSearch.getText().toString().trim())) {
                invitationHistory.add(0, mEtSearch.getText().toString().trim());
            } else {
                invitationHistory.remove(mEtSearch.getText().toString().trim());
                invitationHistory.add(0, mEtSearch.getText().toString().trim());
            }
            Gson gson = new Gson();
            String searchString = gson.toJson(invitationHistory);
            // The whole list is written back as JSON, and loadSearchHistory reads it on the next
            // launch.
            PrefsUtil.putString(currentActivity, "HistoryInvitationData", searchString);
        } else if (searchType.equals("3")) {
            params.put("postType", "2");
            if (requestHistory.size() == 10) {
                requestHistory.remove(9);
            }
            if (!requestHistory.contains(mEtSearch.getText().toString().trim())) {
                requestHistory.add(0, mEtSearch.getText().toString().trim());
            } else {
                requestHistory.remove(mEtSearch.getText().toString().trim());
                requestHistory.add(0, mEtSearch.getText().toString().trim());
            }
            Gson gson = new Gson();
            String searchString = gson.toJson(requestHistory);
            PrefsUtil.putString(currentActivity, "HistoryRequestData", searchString);
        }
        params.put("pageIndex", "1");               // 设置第一页
        params.put("pageItemCount", pageItemCount + ""); // 每页多少条数据
        // The same trimmed text that went into the history is sent as the keyword.
        params.put("searchKeywords", mEtSearch.getText().toString().trim());
        loadingDialog = LoadingDialogFragment.newInstance("正在搜索中...");
        // This loading dialog cannot be dismissed by the user; only requestSearch's callbacks
        // close it.
        loadingDialog.setCancelable(false);
        FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        requestSearch(params);
    }


    /**
     * 更新适配器
     */
    private void refreshAdapter() {
        // Nothing is refreshed for any other searchType, which matches initView attaching no
        // adapter in that case.
        if (searchType.equals("2")) {
            invitationAdapter.setData(postings);
        } else if (searchType.equals("3")) {
            requestAdapter.setData(postings);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed start and any undelivered download message, so playVideo
        // cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        stopPlayback();
        super.onDestroy();
    }

    /**
     * 取消搜索
     */
    @OnClick(R.id.txt_titlebar_cancel)
    public void cancelBtnClick() {
        // Closes the screen without saving the current text.
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Closes the pull at once with no request, because searches only load one page.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more also closes at once; there is no call that asks for a second page.
        pullToRefreshLayout.refreshFinish(0);
    }
}
