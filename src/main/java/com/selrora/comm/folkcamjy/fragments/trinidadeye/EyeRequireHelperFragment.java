/*
 * Shows a pull-to-refresh list of postings fetched page by page through PostService.searchPosting
 * with fixed filter values, inside a parent EyeAllRequestFragment found by tag. initData builds
 * the service, the shared postings list and the adapter, and initViews and initListeners wire the
 * pull, empty-layout click and scroll callbacks. refreshData replaces the list with page 1, while
 * onLoadMore advances pageIndex and loadMoreData appends only postings not already present. Both
 * requests report back through pendingRefreshLayout, and scrolling or pulling tells the parent to
 * raise or lower its content.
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
 * Use the {@link EyeRequireHelperFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EyeRequireHelperFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private static final String CLASS_NAME = EyeRequireHelperFragment.class.getName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Looked up by tag in initData and used without a null check by the adapter anchor, the scroll
     * callbacks and onRefresh.
     */
    private EyeAllRequestFragment allRequestFragment;

    @Bind(R.id.prl_eye_sex_require)
    PullToRefreshLayout mRvSexRequire;
    @Bind(R.id.plv_eye_sex_require)
    PullableListView mPlvSexRequire;
    @Bind(R.id.eye_sex_require_empty_layout)
    EmptyLayout emptyLayout;
    private ScrollToggleListener scrollListener;

    /**
     * 是否第一次加载,true-是
     */
    private boolean isFirstRefresh = true;

    /**
     * Single list created in initData and handed to the adapter; refreshData clears and refills it
     * in place, loadMoreData appends to it, and each is followed by adapter.setItems.
     */
    private List<PostingBean> postings = null;
    private PostingListAdapter adapter;
    /**
     * 1-based page last requested; when every loaded page was full, postings.size() equals
     * pageSize * pageIndex.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private PostService api = null;
    /**
     * Highest page reached since the last refresh; onLoadMore increments pageIndex a second time
     * when pageIndex is not above it.
     */
    private int maxPageIndex = 1;

    /**
     * Each request overwrites this, and its callback finishes whichever layout is stored when the
     * response arrives; null, from the empty-layout tap, skips refreshFinish.
     */
    private PullToRefreshLayout pendingRefreshLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EyeRequireHelperFragment.
     */
    public static EyeRequireHelperFragment newInstance(String param1, String param2) {
        EyeRequireHelperFragment fragment = new EyeRequireHelperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sex_require_male, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast assumes the fragment tagged "EyeAllRequestFragment" is an
        // EyeAllRequestFragment; if none is registered, setAnchorView below fails on null.
        allRequestFragment = (EyeAllRequestFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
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
                // The tap sets error type 2, then reloads page 1 with no pull layout to finish.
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
        // Only the show and hide events are acted on: showing the controls lowers the parent's
        // content and hiding them raises it.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        allRequestFragment.lowerContentIfNeeded();
        refreshData(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Example: after a refresh returns 10 items, pageIndex is 1 and maxPageIndex is 1; 10
        // equals 10*1, so pageIndex becomes 2, which is above maxPageIndex, so maxPageIndex
        // becomes 2 and page 2 is requested. If page 2 returns only 4 items, the next call sees 14
        // ≠ 20, and 2 is not above 2, so the else branch moves pageIndex to 3.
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

    /**
     * The flag is cleared only when mRvSexRequire is bound, so a call made before binding leaves a
     * later call free to trigger the auto-refresh.
     */
    public void autoRefreshOnce() {
        if (isFirstRefresh) {
            if (mRvSexRequire != null) {
                mRvSexRequire.autoRefresh();
                isFirstRefresh = false;
            }
        }
    }

    public void refreshData(final PullToRefreshLayout pullToRefreshLayout) {
        // Paging restarts from page 1, so onLoadMore counts again from the refreshed first page.
        pendingRefreshLayout = pullToRefreshLayout;
        pageIndex = 1;
        maxPageIndex = pageIndex;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "8");
        paramsMap.put("postType", "2");
        paramsMap.put("pageIndex", "" + 1);
        paramsMap.put("pageItemCount", "" + pageSize);
        paramsMap.put("sex", "1");

        api.searchPosting(paramsMap, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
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
                // Error code "10002" is the no-data case noted in the code: the empty layout shows
                // the no-feed image and text, and the pull layout finishes with 2; other failures
                // finish with 1.
                if (errorCode.equals("10002")) {//没有数据
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_order_data_txt));
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (pendingRefreshLayout != null)
                        pendingRefreshLayout.refreshFinish(2);
                } else {
                    // With nothing listed, the empty layout shows error type 1; postings that are
                    // already listed stay, and only a network-error toast appears.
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
        paramsMap.put("type", "8");
        paramsMap.put("postType", "2");
        paramsMap.put("pageIndex", "" + pageIndex);
        paramsMap.put("pageItemCount", "" + pageSize);
        paramsMap.put("sex", "1");

        api.searchPosting(paramsMap, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
                // A full page advances pageIndex on top of the increment onLoadMore already made;
                // a shorter page leaves it unchanged.
                if (postingBeanBaseUrlBean.data.size() == pageSize) {
                    pageIndex = pageIndex + 1;
                }
                // Skips items that postings.contains reports present (by PostingBean's equality),
                // so overlapping pages do not list an item twice.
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
                // Steps back so the failed page is requested again: pageIndex 2 becomes 1 and
                // maxPageIndex becomes 1, so the next onLoadMore with 10 items moves both to 2 and
                // retries page 2.
                pageIndex = pageIndex - 1;
                maxPageIndex = pageIndex;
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
