/*
 * Shows a pull-to-refresh list of posts fetched through PostService five at a time, with the
 * location held in MainActivity.longitude and latitude. Unlike the follow list it has no login
 * check, and its first automatic refresh comes only from autoRefreshOnce. A refresh or
 * empty-layout tap reloads page one unless both coordinates are 0.0, in which case the no-data
 * state is shown without a request. Pulling up appends the next page without duplicates. Page
 * counters and the latest refresh layout are fields shared by the request callbacks, and the
 * sibling EyeAllRequestFragment found in initData receives content lower and raise calls.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EyeMyNearFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private static final String TAG = EyeRecommendFragment.class.getName();
    /**
     * Layout of the latest request, read by the callbacks. It is null after an empty-layout tap,
     * which skips every refreshFinish.
     */
    private PullToRefreshLayout refreshLayout;
    @Bind(R.id.prl_eye_my_near)
    PullToRefreshLayout mRvNewPublish;

    @Bind(R.id.plv_eye_my_near)
    PullableListView mPlvNewPublish;

    @Bind(R.id.my_near_empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Cleared by autoRefreshOnce once it has started a refresh; nothing else reads it.
     */
    private boolean firstLoad = true;
    private EyeAllRequestFragment allRequestFragment;
    private ScrollToggleListener scrollHelper;

    private PostingListAdapter adapter;

    private List<PostingBean> posts = null;
    private PostService requester = null;
    private int pageIndex = 1;
    /**
     * Five items per page. With 5 posts after page one, onLoadMore sees 5 == 5*1, moves pageIndex
     * to 2 and maxPageIndex to 2, and asks for page 2.
     */
    private int pageSize = 5;
    private int maxPageIndex = 1;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_my_near, container, false);
    }

    public static EyeMyNearFragment newInstance(String targetCustomerId) {

        EyeMyNearFragment fragment = new EyeMyNearFragment();

        Bundle args = new Bundle();

        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        // Must find the sibling by this tag before any refresh or scroll event, since those events
        // call it directly.
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");

        requester = new PostServiceImpl();
        posts = new ArrayList<PostingBean>();
        adapter = new PostingListAdapter(mPlvNewPublish, posts,
                R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        mPlvNewPublish.setAdapter(adapter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets error type 2, then reloads with no refresh layout because no pull gesture
                // started this load.
                mEmptyLayout.setErrorType(2);
                loadFirstPage((PullToRefreshLayout) null);
            }
        });
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Forwards the showing and hiding of controls from the list's scrolling to the sibling.
        // The idle and offset callbacks do nothing.
        scrollHelper = new ScrollToggleListener(getActivity());
        mPlvNewPublish.setOnScrollListener(scrollHelper);
        scrollHelper.setScrollCallback(new ScrollToggleListener.ScrollCallback() {
            @Override
            public void onScrollIdle(int left, int top) {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onShowControls() {
                allRequestFragment.lowerContentIfNeeded();
            }

            @Override
            public void onHideControls() {
                allRequestFragment.raiseContentIfNeeded();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the pull layout's refresh only on the first call made while views are bound. Before
     * binding, firstLoad stays true, so a later call still refreshes.
     */
    public void autoRefreshOnce() {
        if (firstLoad) {
            if (mRvNewPublish != null) {
                mRvNewPublish.autoRefresh();
                firstLoad = false;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Lowers the sibling's content before reloading page one.
        allRequestFragment.lowerContentIfNeeded();
        loadFirstPage(pullToRefreshLayout);
    }

    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        // Resetting maxPageIndex together with pageIndex restarts the page arithmetic of
        // onLoadMore.
        pageIndex = 1;
        maxPageIndex = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("postType", "2");
        params.put("pageIndex", "1");
        params.put("pageItemCount", "" + this.pageSize);
        LogUtil.log("经度为：" + MainActivity.longitude + "。。。纬度为：" + MainActivity.latitude);
        // Both coordinates being exactly 0.0 counts as no location. The pull indicator closes with
        // status 1, the empty layout shows the no-data message, no request is sent, and posts
        // keeps whatever it held.
        if (MainActivity.longitude == 0.0 && MainActivity.latitude == 0.0) {
            //没有定位信息时，直接显示暂无数据
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.refreshFinish(1);
            }
            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(3);
                mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
            }
            return;
        }
        // Coordinates are sent in Java's default double-to-string form.
        params.put("longitude", "" + MainActivity.longitude);
        params.put("latitude", "" + MainActivity.latitude);
        // The fragment itself is passed as the second argument, where the follow list passes a
        // string.
        this.requester.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            /**
             * 获取相关数据成功
             */
            public void onSuccess(BaseUrlBean<List<PostingBean>> t) {
                // Replaces the contents of the list the adapter was built over, keeping the same
                // instance.
                EyeMyNearFragment.this.posts.clear();
                EyeMyNearFragment.this.posts.addAll(t.data);
                EyeMyNearFragment.this.adapter.updateData(EyeMyNearFragment.this.posts);
                if (refreshLayout != null)
                    refreshLayout.refreshFinish(0);
                if (mEmptyLayout != null)
                    mEmptyLayout.dismiss();
            }

            /**
             * 获取相关数据失败
             */
            public void onFailed(String code, String msg) {
                // Code "10002" shows the no-data state and closes the indicator with status 2;
                // other codes close it with 1.
                if (code.equals("10002")) {
                    //没有数据
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (refreshLayout != null)
                        refreshLayout.refreshFinish(2);
                } else {
                    // An empty list gets error type 1 on the empty layout. A non-empty list keeps
                    // its posts and shows a toast instead.
                    if (posts == null || posts.size() == 0) {
                        if (mEmptyLayout != null)
                            mEmptyLayout.setErrorType(1);
                    } else {
                        ToastUtil.showShort(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    }
                    if (refreshLayout != null)
                        refreshLayout.refreshFinish(1);
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // If the first page returned 3 posts, 3 != 5, and pageIndex 1 is not above maxPageIndex 1.
        // The else branch then moves pageIndex to 2 while maxPageIndex stays 1.
        if (posts.size() == (pageSize * pageIndex)) {
            pageIndex++;
        }
        if (pageIndex > maxPageIndex) {
            maxPageIndex = pageIndex;
        } else {
            pageIndex++;
        }
        loadNextPage(pullToRefreshLayout);
    }

    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("postType", "2");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageItemCount", "" + this.pageSize);
        // The coordinates are sent here without the zero check made on the first page.
        params.put("longitude", "" + MainActivity.longitude);
        params.put("latitude", "" + MainActivity.latitude);
        this.requester.searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    /**
                     * 获取相关数据成功
                     */
                    public void onSuccess(BaseUrlBean<List<PostingBean>> t) {

                        // A full page of 5 moves pageIndex past it, so the next onLoadMore takes
                        // the maxPageIndex branch without a further bump.
                        if (t.data.size() == pageSize) {
                            pageIndex = pageIndex + 1;
                        }
                        for (int i = 0; i < t.data.size(); i++) {
                            // Items already present by List.contains are skipped, so repeated
                            // pages add nothing.
                            if (!posts.contains(t.data.get(i))) {
                                posts.add(t.data.get(i));
                            }
                        }
                        adapter.updateData(posts);
                        if (refreshLayout != null)
                            refreshLayout.refreshFinish(0);


                    }

                    /**
                     * 获取相关数据失败
                     */
                    public void onFailed(String code, String msg) {
                        // Rolls pageIndex back one step and maxPageIndex with it.
                        pageIndex--;
                        maxPageIndex = pageIndex;
                        // For code "10002" the indicator closes with 2, and a toast appears only
                        // if a refresh layout exists. Other failures always toast and close the
                        // indicator with 1.
                        if (code.equals("10002")) {
                            if (refreshLayout != null) {
                                refreshLayout.refreshFinish(2);
                                ToastUtil.show("没有更多数据了", context);
                            }
                        } else {
                            ToastUtil.show(getResources().getString(R.string.toast_net_error_txt), context);
                            if (refreshLayout != null)
                                refreshLayout.refreshFinish(1);
                        }
                    }
                }
        );


    }
}
