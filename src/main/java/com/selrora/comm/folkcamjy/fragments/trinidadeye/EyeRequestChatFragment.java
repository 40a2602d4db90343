/*
 * Shows a paged, pull-to-refresh list of posts with the fixed type "6" and postType 2, paged the
 * same way as the recommend list but with no banner header. initData builds the service, the
 * shared posts list and the adapter, anchored on the parent EyeAllRequestFragment's mViewBg.
 * initViews wires pull-to-refresh and the empty-layout retry to loadFirstPage, and onLoadMore
 * leads to loadNextPage. Refreshes and scroll show/hide events call the parent's
 * lowerContentIfNeeded and raiseContentIfNeeded. onResume starts no refresh, so only
 * autoRefreshIfNeeded starts the one-time auto-refresh.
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
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.listener.ListScrollListener;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EyeRequestChatFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = EyeRequestChatFragment.class.getName();
    @Bind(R.id.prl_eye_high_price)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_eye_high_price)
    PullableListView mPlvHighPrice;
    @Bind(R.id.eye_high_price_empty_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Found by tag in initData and dereferenced there at once, so a fragment must already be
     * registered under that tag when initData runs.
     */
    private EyeAllRequestFragment allRequestFragment;
    private ListScrollListener scrollListener;

    private PostService api = null;
    private PostingListAdapter adapter;
    /**
     * One-shot flag, cleared only by autoRefreshIfNeeded.
     */
    private boolean autoRefreshPending = true;
    /**
     * Set by every load call. The callbacks read this field rather than their own argument, so
     * they finish whichever layout the most recent call stored, or none if that call passed null.
     */
    private PullToRefreshLayout refreshLayout;
    private List<PostingBean> posts = null;

    /**
     * pageIndex is the page the next request asks for; loadFirstPage resets it and lastPageIndex
     * to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int lastPageIndex = 1;//第一页，最后获取的也是第一页
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_high_price, container, false);
    }

    public static EyeRequestChatFragment newInstance(String content) {
        EyeRequestChatFragment fragment = new EyeRequestChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
        api = new PostServiceImpl();
        posts = new ArrayList<>();
        adapter = new PostingListAdapter(mPlvHighPrice, posts, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        adapter.setAnchorView(allRequestFragment.mViewBg);
        mPlvHighPrice.setAdapter(adapter);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty layout: sets error type 2 and reloads with a null layout,
                // so the callbacks skip refreshFinish.
                mEmptyLayout.setErrorType(2);
                loadFirstPage(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Show and hide events from the list's scrolling are passed on to the parent fragment.
        scrollListener = new ListScrollListener(getActivity());
        mPlvHighPrice.setOnScrollListener(scrollListener);
        scrollListener.setScrollCallback(new ListScrollListener.ScrollCallback() {

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollIdle(int direction, int distance) {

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
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Makes the same parent call as a show-controls scroll event before reloading page one.
        allRequestFragment.lowerContentIfNeeded();
        loadFirstPage(pullToRefreshLayout);
    }


    //加载第一页
    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        // Paging is reset before the request goes out, so both indexes are 1 and page 1 is asked
        // for.
        pageIndex = 1;
        lastPageIndex = pageIndex;
        Map<String,String> map=new HashMap<>();
        map.put("type","6");
        map.put("postType","2");
        map.put("pageIndex","1");
        map.put("pageItemCount",pageSize+"");
        api.searchPosting(map,"EyeRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                // The list is replaced in place, dropping earlier pages, and the empty layout is
                // dismissed on success.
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
                // Code 10002 shows the empty layout in state 3 with the no-data text and image and
                // finishes the pull with 2. Other codes show state 1 when the list is empty, or a
                // toast when it is not, and finish the pull with 1.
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
                    if (posts == null || posts.size() == 0) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                    } else {
                        ToastUtil.showMessage(getActivity(), getResources().getString(R.string.toast_net_error_txt));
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
        // Example: right after a refresh that returned 10 posts, 10 == 10 * 1 moves pageIndex to
        // 2, and 2 > 1 sets lastPageIndex to 2, so page 2 is requested. If pageIndex is not above
        // lastPageIndex, the else branch still moves pageIndex on by one.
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

    public void autoRefreshIfNeeded() {
        // Does nothing, and keeps the flag set, until the views are bound.
        if (autoRefreshPending && mRvNewPublish != null) {
            mRvNewPublish.autoRefresh();
            autoRefreshPending = false;
        }
    }
    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        Map<String,String> map=new HashMap<>();
        map.put("type","6");
        map.put("postType","2");
        // Sends the pageIndex chosen by onLoadMore, with the fixed type "6".
        map.put("pageIndex",pageIndex+"");
        map.put("pageItemCount",pageSize+"");
        api.searchPosting(map,"EyeRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                // A full page moves pageIndex on once more, so after page 2 returns 10 items,
                // pageIndex is 3 while lastPageIndex is 2.
                if (data.data.size() == pageSize) {
                    pageIndex++;//保存最近一次的页数
                }
                // Appends only items that PostingBean's equals finds not already listed.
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
                // Both failure paths step back the page advanced in onLoadMore, whether or not a
                // pull layout is set. lastPageIndex steps back with it.
                lastPageIndex = pageIndex - 1;
                // Example: after a failed request for page 3, lastPageIndex and pageIndex both
                // become 2. Code 10002 finishes the pull with 2 and shows a toast only when a
                // layout is set, then returns. Any other code always shows the network-error toast
                // and finishes the pull with 1 when a layout is set.
                if (code.equals("10002")) {
                    pageIndex--;
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.show("没有更多数据了", context);
                    }
                    return;
                }
                pageIndex--;
                ToastUtil.show(getResources().getString(R.string.toast_net_error_txt), context);
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(1);
                }
            }
        });
    }


}
