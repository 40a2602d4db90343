/*
 * Shows a paged list of newly published posts, loaded through searchPosting with type 0 and
 * postType 2. loadFirstPage resets the page counters and uses NewPublishFirstPageCallback, while
 * onLoadMore adjusts pageIndex and lastPageIndex before loadNextPage sends that page with
 * NewPublishNextPageCallback. Both callbacks receive this fragment. The first automatic refresh
 * happens once, from onResume or refreshOnce, guarded by needRefresh; after that, loads come from
 * pulls or a tap on the empty layout.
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
 * 特立尼达之眼-新发布-fragment
 */
public class EyeNewPublishFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private final static String TAG = EyeNewPublishFragment.class.getName();


    @Bind(R.id.prl_eye_new_publish)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_eye_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.eye_new_publish_empty_layout)
    EmptyLayout mEmptyLayout;

    TrinidadEyeListAdapter adapter;
    PullToRefreshLayout refreshLayout;

    EyeAllRequestFragment allRequestFragment;

    private PostService api = null;//接口api
    /**
     * Starts true, so the first of onResume or refreshOnce to run calls autoRefresh; that call
     * clears it, and the other then does nothing.
     */
    private boolean needRefresh = true;//是否需要自动刷新
    List<PostingBean> postings = null;//列表帖子数据集合
    int pageIndex = 1;//页码(第一页为1)
    int pageSize = 10;//每页的数量
    private int lastPageIndex = 1;//上一次的页码

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_new_publish, container, false);
    }

    public static EyeNewPublishFragment newInstance(String targetCustomerId) {
        EyeNewPublishFragment fragment = new EyeNewPublishFragment();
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
        adapter = new TrinidadEyeListAdapter(mPlvNewPublish, postings, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        mPlvNewPublish.setAdapter(adapter);

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvNewPublish.setOnRefreshListener(this);
        //空布局点击重新加载
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout reruns the first-page request through mRvNewPublish,
                // like a pull-to-refresh.
                loadFirstPage(mRvNewPublish);
            }
        });
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        //列表滚动监听
        mPlvNewPublish.setOnScrollListener(new NewPublishScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume refreshes automatically; later resumes keep the loaded list until
        // the user pulls.
        if (needRefresh) {
            mRvNewPublish.autoRefresh();
            needRefresh = false;
        }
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
        pageIndex = 1;
        // Both counters return to 1, so paging in onLoadMore starts again from the first page.
        lastPageIndex = pageIndex;
        Map params = new HashMap<>();
        params.put("type", "0");
        params.put("postType", "2");
        params.put("pageIndex", "1");//刷新时为1
        params.put("pageItemCount", pageSize + "");
        api.searchPosting(params, "EyeNewPublishFragment", new NewPublishFirstPageCallback(this));
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With pageSize 10 and pageIndex 2, 20 posts move pageIndex to 3, which is above
        // lastPageIndex 2, so lastPageIndex becomes 3. With 15 posts, pageIndex stays 2 and is not
        // above lastPageIndex 2, and the else branch still raises it to 3 while lastPageIndex
        // stays 2.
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

    public void refreshOnce() {
        // mRvNewPublish is checked because this can run before the views are bound; needRefresh
        // then stays true, and onResume refreshes later.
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
        params.put("type", "0");
        params.put("postType", "2");
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        // Sends the pageIndex left by onLoadMore, with pageItemCount equal to pageSize ("10"), and
        // results go to NewPublishNextPageCallback.
        api.searchPosting(params, "EyeNewPublishFragment", new NewPublishNextPageCallback(this));
    }
}
