/*
 * Shows a paged, pull-to-refresh list of posts for the feed type given in its arguments, with a
 * share banner above the list that the user can close. initData builds the service, the shared
 * posts list and the adapter over that list, then starts the banner request. initViews wires
 * pull-to-refresh and the empty-layout retry to loadFirstPage, and onLoadMore leads to
 * loadNextPage. Both loaders call searchPosting with type, postType 2, pageIndex and
 * pageItemCount, and their callbacks update posts, the adapter, the pull layout and the empty
 * layout. Refreshes and scroll show/hide events are passed on to the parent EyeAllRequestFragment,
 * which is found by tag.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.activities.web.ShareGiftActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ShareInfoBean;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.listener.ListScrollListener;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.PictureShareService;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EyeRecommendFragment  extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = EyeRecommendFragment.class.getName();
    @Bind(R.id.prl_eye_new_publish)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_eye_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.eye_new_publish_empty_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Found by tag in initData, whose next lines dereference it and use its mViewBg as the
     * adapter's anchor, so a fragment must already be registered under that tag when initData
     * runs. It also receives the raise and lower calls made on scroll and refresh.
     */
    private EyeAllRequestFragment allRequestFragment;
    private ListScrollListener scrollListener;
    private View headerView;
    private ImageView closeButton;

    private PostService api = null;
    private PostingListAdapter adapter;
    /**
     * One-shot flag: whichever of onResume or autoRefreshIfNeeded starts an auto-refresh first
     * clears it, so this fragment instance auto-refreshes at most once.
     */
    private boolean autoRefreshPending = true;
    /**
     * Set by every load call. The callbacks read this field rather than their own argument, so
     * they finish whichever layout the most recent call stored, or none if that call passed null.
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list instance; the loaders change it in place and then call
     * setItems.
     */
    private List<PostingBean> posts = null;

    /**
     * pageIndex is the page the next request asks for; lastPageIndex is the highest page
     * onLoadMore has moved to. loadFirstPage resets both to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int lastPageIndex = 1;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_new_publish, container, false);
    }
    /**
     * Stays empty when the fragment has no arguments. It is sent as the type of every request and
     * compared with "5" in onResume.
     */
    private String feedType="";
    public static EyeRecommendFragment newInstance(String mFeedType) {
        EyeRecommendFragment fragment = new EyeRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FeedType", mFeedType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
        api = new PostServiceImpl();
        posts = new ArrayList<>();
        // The header is inflated before loadBanner so that the banner callback can size it and
        // fill its image. It is added before setAdapter is called.
        headerView = View.inflate(context,R.layout.lv_header_banner,null);
        closeButton =(ImageView) headerView.findViewById(R.id.head_iv_close);
        loadBanner();
        // The fragment itself is the listener here; onViewClicked removes the header for this
        // button's id.
        closeButton.setOnClickListener(this);
        mPlvNewPublish.addHeaderView(headerView);
        adapter = new PostingListAdapter(mPlvNewPublish, posts, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        adapter.setAnchorView(allRequestFragment.mViewBg);
        mPlvNewPublish.setAdapter(adapter);

        if (getArguments() != null) {
            feedType = getArguments().getString("FeedType");
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty layout: sets error type 2 and reloads page one with a null
                // layout, so the callbacks skip refreshFinish and only the empty layout shows the
                // result.
                mEmptyLayout.setErrorType(2);
                loadFirstPage(null);
            }
        });
    }
    /**
     * Asks for share info and, on success, makes the list header a tappable banner. onFailed does
     * nothing, and an exception thrown by getShareInfo itself is only printed.
     */
    private void loadBanner() {
        PictureShareService sharedService = new PictureShareService();
        try {
            sharedService.getShareInfo(this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    final ShareInfoBean shareInfo = (ShareInfoBean) data;
                    final int n;
                    // The header and the image are both 24% of the screen width, truncated: a
                    // screen 1080 pixels wide gives (int) 259.2 = 259 pixels.
                    n = FolkApplication.screenWidth;
                    // A list header row takes AbsListView.LayoutParams; the image inside it gets
                    // RelativeLayout params of the same height.
                    AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            (int) (n * 0.24));
                    headerView.setLayoutParams(layoutParams1);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            (int) (n * 0.24));
                    ImageView imageView=(ImageView)headerView.findViewById(R.id.header_iv_banner);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(layoutParams);
                    // The close button is made visible only after the banner data arrives.
                    closeButton.setVisibility(View.VISIBLE);
                    Glide.with(context).load(shareInfo.smallPicture).into(imageView);
                    // The header shows the small picture. Tapping it opens ShareGiftActivity with
                    // the jump URL, title, word and big picture from the same share info.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShareGiftActivity.class);
                            intent.putExtra("url", shareInfo.jumpUrl);
                            intent.putExtra("title", shareInfo.title);
                            intent.putExtra("content", shareInfo.word);
                            intent.putExtra("picUrl", shareInfo.bigPicture);
                            context.startActivity(intent);

                        }
                    });
                }

                @Override
                public void onFailed(String code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.head_iv_close:
                // Only initData adds the header, so once closed it stays gone until initData runs
                // again.
                mPlvNewPublish.removeHeaderView(headerView);
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener reports when controls are shown or hidden; the callback passes these on to
        // the parent as lowerContentIfNeeded and raiseContentIfNeeded.
        scrollListener = new ListScrollListener(getActivity());
        mPlvNewPublish.setOnScrollListener(scrollListener);
        scrollListener.setScrollCallback(new ListScrollListener.ScrollCallback() {

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollIdle(int direction, int distance) {

            }

            @Override
            public void onShowControls() {
                LogUtil.log("显示tabBar");
                allRequestFragment.lowerContentIfNeeded();
            }

            @Override
            public void onHideControls() {
                LogUtil.log("隐藏tabBar");
                allRequestFragment.raiseContentIfNeeded();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refreshes on resume only for feed type "5". Other feed types wait for
        // autoRefreshIfNeeded.
        if (autoRefreshPending && feedType.equals("5")) {
            mRvNewPublish.autoRefresh();
            autoRefreshPending = false;
        }
    }

    public void autoRefreshIfNeeded() {
        // Works for any feed type, but only once the views are bound. Before that it does nothing
        // and leaves the flag set, so a later call or onResume can still fire the refresh.
        if (autoRefreshPending && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            autoRefreshPending = false;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Makes the same parent call as a show-controls scroll event before reloading page one.
        allRequestFragment.lowerContentIfNeeded();
        loadFirstPage(pullToRefreshLayout);
    }


    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        // Paging is reset before the request goes out: pageIndex and lastPageIndex become 1, and
        // page 1 is asked for with pageSize items.
        pageIndex = 1;
        lastPageIndex = pageIndex;
        Map<String,String> map=new HashMap<>();
        map.put("type",feedType);
        map.put("postType","2");
        map.put("pageIndex","1");
        map.put("pageItemCount",pageSize+"");
        api.searchPosting(map,"EyeRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                // The list is replaced in place rather than appended to, so a refresh drops every
                // earlier page.
                posts.clear();
                posts.addAll(data.data);
                adapter.setItems(posts);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
                // mEmptyLayout is null after unbind, so a reply that arrives after the view is
                // gone skips it.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Code 10002 shows the empty layout in state 3, with the no-data text and image,
                // and finishes the pull with 2. Any other code shows a toast if posts are already
                // listed, or otherwise the empty layout in state 1, and finishes the pull with 1.
                if (code.equals("10002")) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_order_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    if (posts != null && posts.size() != 0) {
                        // isAdded is checked first because getResources and getActivity need the
                        // fragment attached to an activity.
                        if (isAdded()) ToastUtil.showMessage(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    } else if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(1);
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
        // Chooses the page to request. Example: 10 posts after page one (pageIndex 1,
        // lastPageIndex 1) gives 10 == 10 * 1, so pageIndex becomes 2; then 2 > 1 sets
        // lastPageIndex to 2, and page 2 is requested. With 7 posts the first test fails and 1 is
        // not above 1, so the else branch still moves pageIndex to 2.
        if (posts.size() == pageSize * pageIndex) {
            pageIndex++;//说明还有下一页的数据
        }
        if (pageIndex > lastPageIndex) {
            lastPageIndex = pageIndex;//成功
        } else {
            pageIndex++;//尝试获取下一页的数据
        }
        loadNextPage(pullToRefreshLayout);
    }

    private void loadNextPage(PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        Map<String,String> map=new HashMap<>();
        map.put("type",feedType);
        map.put("postType","2");
        // Sends the pageIndex chosen by onLoadMore, with the same type, postType and page size as
        // the first-page request.
        map.put("pageIndex",pageIndex+"");
        map.put("pageItemCount",pageSize+"");
        //发起请求
        api.searchPosting(map,"EyeRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                // A full page moves pageIndex on once more here. If page 2 returns 10 items,
                // pageIndex becomes 3 while lastPageIndex stays 2. On the next onLoadMore, 20
                // posts is not 10 * 3, but 3 > 2 sets lastPageIndex to 3, and page 3 is requested.
                if (data.data.size() == pageSize) {
                    pageIndex++;//保存最近一次的页数
                }
                // Appends only items not already listed. contains uses PostingBean's equals, so an
                // item returned again on a later page is not listed twice.
                for (int i = 0; i < data.data.size(); i++) {
                    if (!posts.contains(data.data.get(i))) {
                        posts.add(data.data.get(i));
                    }
                }
                adapter.setItems(posts);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            }
            @Override
            public void onFailed(String code, String msg) {
                if (refreshLayout != null) {
                    // Failure handling runs only when a pull layout is set. pageIndex-- steps back
                    // the page advanced in onLoadMore, and lastPageIndex follows it.
                    pageIndex--;
                    lastPageIndex = pageIndex;
                    // Example: after a failed request for page 3, both indexes become 2. Code
                    // 10002 then finishes the pull with 2 and shows a toast; any other code shows
                    // the network-error toast if the fragment is attached and finishes the pull
                    // with 1.
                    if (code.equals("10002")) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(2);
                            ToastUtil.show("没有更多数据了", context);
                        }
                    } else {
                        if (isAdded()) {
                            ToastUtil.show(getResources().getString(R.string.toast_net_error_txt), context);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(1);
                        }
                    }
                }
            }
        });
    }

}
