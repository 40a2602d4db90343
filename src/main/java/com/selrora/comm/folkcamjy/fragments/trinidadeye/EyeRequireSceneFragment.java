/*
 * Lists postings from PostService.searchPosting in a pull-to-refresh list inflated from
 * fragment_sex_require_female, sending its own fixed "type" and "sex" values, under the
 * EyeAllRequestFragment found by tag. Setup runs through initData (service, shared postings list,
 * adapter), initViews (pull and empty-layout click listeners) and initListeners (scroll
 * callbacks). Pulls and empty-layout taps call refreshData, which replaces the list with page 1;
 * onLoadMore moves pageIndex on, and loadMoreData appends new postings. Both requests finish the
 * layout stored in pendingRefreshLayout and report failures through the empty layout or toasts.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EyeRequireSceneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EyeRequireSceneFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Found by tag in initData and dereferenced without a null check by the adapter anchor, the
     * scroll callbacks and onRefresh.
     */
    private EyeAllRequestFragment allRequestFragment;

    @Bind(R.id.prl_eye_sex_require)
    PullToRefreshLayout mRvSexRequire;
    @Bind(R.id.plv_eye_sex_require)
    PullableListView mPlvSexRequire;
    @Bind(R.id.eye_sex_require_empty_layout)
    EmptyLayout emptyLayout;
    /**
     * 是否第一次加载,true-是
     */
    private boolean isFirstRefresh = true;

    private ScrollToggleListener scrollListener;

    /**
     * Created once in initData and passed to the adapter; a refresh clears and refills this same
     * list, load-more appends to it, and setItems follows each.
     */
    private List<PostingBean> postings = null;
    private PostingListAdapter adapter;
    /**
     * 1-based page last requested; a list holding pageSize * pageIndex items means every page so
     * far was full.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private PostService api = null;
    /**
     * Highest page reached since the last refresh; onLoadMore bumps pageIndex a second time when
     * pageIndex is not above it.
     */
    private int maxPageIndex = 1;

    /**
     * Overwritten by each request; the callback finishes whichever layout is stored when its
     * response arrives, and null skips refreshFinish.
     */
    private PullToRefreshLayout pendingRefreshLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EyeRequireSceneFragment.
     */
    public static EyeRequireSceneFragment newInstance(String param1, String param2) {
        EyeRequireSceneFragment fragment = new EyeRequireSceneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sex_require_female, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the fragment tagged "EyeAllRequestFragment" exists and is of that type;
        // otherwise the anchor call below fails.
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
        api = new PostServiceImpl();
        postings = new ArrayList<>();
        adapter = new PostingListAdapter(mPlvSexRequire, postings, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        adapter.setAnchorView(allRequestFragment.mViewBg);
        mPlvSexRequire.setAdapter(adapter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvSexRequire.setOnRefreshListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets error type 2 on tap, then reloads page 1 without a pull layout.
                emptyLayout.setErrorType(2);
                refreshData(null);
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        scrollListener = new ScrollToggleListener(getActivity());
        mPlvSexRequire.setOnScrollListener(scrollListener);
        // Only show and hide act: showing the controls lowers the parent's content and hiding them
        // raises it.
        scrollListener.setScrollCallback(new ScrollToggleListener.ScrollCallback() {
            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onScrollIdle(int visibleItemCount, int totalItemCount) {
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


    /**
     * The flag flips only when mRvSexRequire is bound, so an early call leaves a later one able to
     * auto-refresh.
     */
    public void autoRefreshOnce() {
        if (isFirstRefresh) {
            if (mRvSexRequire != null) {
                mRvSexRequire.autoRefresh();
                isFirstRefresh = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Lowers the parent's content first, the same call the scroll callback makes when the
        // controls show.
        allRequestFragment.lowerContentIfNeeded();
        refreshData(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Example: with 10 items after a refresh, pageIndex and maxPageIndex are 1; 10 equals
        // 10*1, so pageIndex becomes 2, which exceeds 1, so maxPageIndex becomes 2 and page 2 is
        // requested.
        if (postings.size() == pageSize * pageIndex)
            pageIndex = pageIndex + 1;
        if (pageIndex > maxPageIndex) {
            //第一页数据内容 maxPageIndex = 1, pageIndex = 2
            maxPageIndex = pageIndex;  // 2
        } else {
            //恢复自增
            pageIndex = pageIndex + 1; // 3 4 5 6..
        }
        //加载更多操作
        loadMoreData(pullToRefreshLayout);
    }

    public void refreshData(final PullToRefreshLayout pullToRefreshLayout) {
        pendingRefreshLayout = pullToRefreshLayout;
        // Paging restarts at page 1 for the next onLoadMore.
        pageIndex = 1;
        maxPageIndex = pageIndex;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "7");
        paramsMap.put("postType", "2");
        paramsMap.put("pageIndex", "" + 1);
        paramsMap.put("pageItemCount", "" + pageSize);
        paramsMap.put("sex", "0");

        api.searchPosting(paramsMap, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
                // Replaces the whole list rather than merging, unlike loadMoreData.
                postings.clear();
                postings.addAll(postingBeanBaseUrlBean.data);
                adapter.setItems(postings);
                if (pendingRefreshLayout != null)
                    pendingRefreshLayout.refreshFinish(0);
                if (emptyLayout != null)
                    emptyLayout.dismiss();
            }

            @Override
            public void onFailed(String errorCode, String errorTxt) {
                // "10002" is the no-data case noted in the code: the empty layout gets the no-feed
                // text and image, and the pull layout finishes with 2 instead of the 1 used for
                // other failures.
                if (errorCode.equals("10002")) {//没有数据
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_order_data_txt));
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (pendingRefreshLayout != null)
                        pendingRefreshLayout.refreshFinish(2);
                } else {
                    // An empty list shows error type 1; an existing list stays and only a toast
                    // reports the failure.
                    if (postings == null || postings.size() == 0) {
                        if (emptyLayout != null)
                            emptyLayout.setErrorType(1);
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    }
                    if (pendingRefreshLayout != null)
                        pendingRefreshLayout.refreshFinish(1);
                }
            }
        });
    }

    private void loadMoreData(final PullToRefreshLayout pullToRefreshLayout) {
        pendingRefreshLayout = pullToRefreshLayout;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "7");
        paramsMap.put("postType", "2");
        paramsMap.put("pageIndex", "" + pageIndex);
        paramsMap.put("pageItemCount", "" + pageSize);
        paramsMap.put("sex", "0");

        api.searchPosting(paramsMap, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
                // Example: page 2 returning 10 items moves pageIndex from 2 to 3 while
                // maxPageIndex stays 2, so the next onLoadMore (20 items, not 30) only lifts
                // maxPageIndex to 3 and requests page 3.
                if (postingBeanBaseUrlBean.data.size() == pageSize) {
                    pageIndex = pageIndex + 1;
                }
                // Adds only items postings.contains does not find, by PostingBean's equality, so
                // repeated items are not listed twice.
                for (int i = 0; i < postingBeanBaseUrlBean.data.size(); i++) {
                    if (!postings.contains(postingBeanBaseUrlBean.data.get(i)))
                        postings.add(postingBeanBaseUrlBean.data.get(i));
                }
                adapter.setItems(postings);
                if (pendingRefreshLayout != null)
                    pendingRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailed(String errorCode, String errorTxt) {
                // Steps back one page and keeps maxPageIndex from rising: pageIndex 3 and
                // maxPageIndex 3 become 2 and 2, so the next onLoadMore with 20 items lifts
                // pageIndex to 3 and retries page 3.
                pageIndex = pageIndex - 1;
                maxPageIndex = Math.min(maxPageIndex, pageIndex);
                if (errorCode.equals("10002")) {//没有数据
                    if (pendingRefreshLayout != null) {
                        pendingRefreshLayout.refreshFinish(2);
                        ToastUtil.showMessage("没有更多数据了", context);
                    }
                } else {
                    ToastUtil.showMessage(getResources().getString(R.string.toast_net_error_txt), context);
                    if (pendingRefreshLayout != null)
                        pendingRefreshLayout.refreshFinish(1);
                }
            }
        });
    }
}
