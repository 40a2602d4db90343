/*
 * Shows a paged list of posts for the highest-price tab, loaded through searchPosting with type 1
 * and postType 2. loadFirstPage resets the page counters and hands results to
 * HighPriceFirstPageCallback. onLoadMore adjusts pageIndex and lastPageIndex, and loadNextPage
 * then sends that page with HighPriceNextPageCallback; both callbacks receive this fragment.
 * onResume does not refresh here, so the first load comes from refreshOnce, a pull, or a tap on
 * the empty layout.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.TrinidadEyeListAdapter;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特立尼达之眼-最高报价-fragment
 */
public class EyeHighPriceFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private final static String TAG = EyeHighPriceFragment.class.getName();


    @Bind(R.id.prl_eye_high_price)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_eye_high_price)
    PullableListView mPlvHighPrice;
    @Bind(R.id.eye_high_price_empty_layout)
    EmptyLayout mEmptyLayout;

    TrinidadEyeListAdapter adapter;
    PullToRefreshLayout refreshLayout;

    EyeAllRequestFragment allRequestFragment;

    private PostService api = null;//接口api
    /**
     * Cleared by the first refreshOnce call that finds the views bound, so later calls do nothing.
     */
    private boolean needRefresh = true;//是否需要自动刷新
    List<PostingBean> postings = null;//列表帖子数据集合
    int pageIndex = 1;//页码(第一页为1)
    int pageSize = 10;//每页的数量
    private int lastPageIndex = 1;//上一次的页码

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_high_price, container, false);
    }

    public static EyeHighPriceFragment newInstance(String targetCustomerId) {
        EyeHighPriceFragment fragment = new EyeHighPriceFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        // findFragmentByTag returns null when no fragment with this tag is present, so
        // allRequestFragment may be null.
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
        api = new PostServiceImpl();
        postings = new ArrayList<>();

        //适配器
        adapter = new TrinidadEyeListAdapter(mPlvHighPrice, postings, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        mPlvHighPrice.setAdapter(adapter);

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvNewPublish.setOnRefreshListener(this);
        //空布局点击重新加载
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout reruns the first-page request, the same path a
                // pull-to-refresh takes.
                loadFirstPage(mRvNewPublish);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //列表滚动监听
        mPlvHighPrice.setOnScrollListener(new HighPriceScrollListener(this));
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
        refreshLayout = pullToRefreshLayout;
        // Both counters return to 1, so paging in onLoadMore starts again from the first page.
        pageIndex = 1;
        lastPageIndex = pageIndex;
        Map params = new HashMap<>();
        params.put("type", "1");
        params.put("postType", "2");
        params.put("pageIndex", "1");//刷新时为1
        params.put("pageItemCount", pageSize + "");
        api.searchPosting(params, "EyeNewPublishFragment",new HighPriceFirstPageCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With pageSize 10, a full first page of 10 posts moves pageIndex to 2, which is above
        // lastPageIndex 1, so lastPageIndex becomes 2. With 7 posts, pageIndex stays 1 and is not
        // above lastPageIndex, and the else branch still raises it to 2 while lastPageIndex stays
        // 1. Page 2 is requested either way.
        if (postings.size() == pageSize * (pageIndex)) {//说明极有可能还会有数据
            pageIndex++;//页码要累加
        }
        if (pageIndex > lastPageIndex) {
            lastPageIndex = pageIndex;
        } else {
            pageIndex++;
        }
        loadNextPage(pullToRefreshLayout);
    }

    /**
     * 只自动刷新一次
     */
    public void refreshOnce() {
        // mRvNewPublish is checked because this can run before the views are bound; needRefresh
        // then stays true for a later call.
        if (needRefresh && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
    }

    /**
     * 加载下一页的列表数据
     *
     * @param pullToRefreshLayout
     */
    private void loadNextPage(PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;

        Map params = new HashMap<>();
        params.put("type", "1");
        params.put("postType", "2");
        // Sends the pageIndex left by onLoadMore, with pageItemCount equal to pageSize, here "10".
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        api.searchPosting(params, "EyeNewPublishFragment",new HighPriceNextPageCallback(this));
    }
}
