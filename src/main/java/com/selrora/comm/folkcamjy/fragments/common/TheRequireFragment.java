/*
 * Shows a pull-to-refresh list of one customer's postings, with an empty-state layout for no data
 * and for errors. The customer id arrives through the arguments set by newInstance; initData reads
 * it, creates the service, the backing list and the adapter, and wires the empty-layout retry. A
 * pull refresh or autoRefreshOnce runs loadPostings, which always asks for the first page, filters
 * the reply by status, and then either fills the adapter or switches the empty layout, finishing
 * the refresh with a result code. Load-more sends no request and ends at once.
 */
package com.selrora.comm.folkcamjy.fragments.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheRequireFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.prl_the_request)
    PullToRefreshLayout mPrlTheRequest;
    @Bind(R.id.plv_the_request)
    PullableListView mPlvTheRequest;
    @Bind(R.id.the_request_empty_layout)
    EmptyLayout emptyLayout;
    //请求贴子接口的id
    private String customerId;
    //列表适配器
    private PostingListAdapter adapter;
    //是否还需要自动刷新一次
    private boolean needsRefresh = true;
    /**
     * The same list is passed to the adapter at creation and again to setData after each load;
     * loadPostings clears and refills this one instance.
     */
    private List<PostingBean> postings = null;

    private PostService api = null;
    /**
     * The refresh in progress, saved by loadPostings so the callback can finish it; it is null
     * when the load came from the empty-layout retry, and then no refresh is finished.
     */
    private PullToRefreshLayout refreshLayout;
    private int pageIndex = 1;
    /**
     * Sent as pageItemCount, so each request asks for at most 5 postings.
     */
    private int pageSize = 5;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_the_require, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        api = new PostServiceImpl();

        // getArguments must hold the bundle set by newInstance; "targetCustomerId" is the key
        // written there.
        customerId = getArguments().getString("targetCustomerId");
        LogUtil.debug("TheRequestFragment------", customerId);

        postings = new ArrayList<>();
        adapter = new PostingListAdapter(mPlvTheRequest, postings, R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);
        mPlvTheRequest.setAdapter(adapter);
        emptyLayout.setOnLayoutListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                // Tapping the empty layout switches it to error type 2 and reloads with no refresh
                // layout to finish.
                emptyLayout.setErrorType(2);
                loadPostings(null);
            }
        });
    }
    /**
     * Stores customerId in the arguments under the key initData reads, so the id is kept when the
     * framework re-creates the fragment.
     */
    public static TheRequireFragment newInstance(String customerId) {
        TheRequireFragment theRequireFragment = new TheRequireFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", customerId);
        theRequireFragment.setArguments(bundle);
        return theRequireFragment;
    }
    private void loadPostings(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        // Every load requests page 1, since pageIndex is reset and the map sends "1", so results
        // replace the list rather than append to it.
        pageIndex = 1;
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("postType", "2");
        map.put("pageIndex", "1");
        // A null or empty id leaves customerId out of the request.
        if (!TextUtils.isEmpty(customerId))
            map.put("customerId", customerId);
        map.put("pageItemCount", "" + pageSize);
        // orderId comes from the locally stored record for the logged-in user
        // (FolkApplication.customerId), not from the customer being viewed.
        map.put("orderId", new EndTopicDao(context).queryByCustomerId(FolkApplication.customerId).tradeId);
        api.findPostingsByCustomer(map, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> beans) {
                postings.clear();
                for (PostingBean bean : beans.data) {
                    // Only postings with status "2" through "5" are kept; for example, a reply
                    // with statuses "1", "3" and "6" leaves one posting in the list.
                    if (!bean.status.equals("2") && !bean.status.equals("3") && !bean.status.equals("4") && !bean.status.equals("5")) {
                        continue;
                    }
                    postings.add(bean);
                }
                // When filtering leaves nothing, the adapter still gets the empty list so old rows
                // disappear, and the empty layout shows the no-posts image and text.
                if (postings.size() == 0) {
                    adapter.setData(postings);
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setNotifyInfo("暂无帖子");
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }
                } else {
                    adapter.setData(postings);
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }
                    if (emptyLayout != null) {
                        emptyLayout.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {

                // Error code "10002" is handled like an empty result: the list is cleared, the
                // no-posts message is shown and the refresh finishes with code 2.
                if (errorCode.equals("10002")) {
                    postings.clear();
                    adapter.setData(postings);
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setNotifyInfo("没有帖子哦");
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                    }

                } else {
                    // For other errors, a list that still has rows keeps them and only shows a
                    // toast, while an empty list shows the network-error text in the empty layout
                    // instead.
                    if (postings != null && postings.size() != 0) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    } else {
                        if (emptyLayout != null) {
                            LogUtil.debug("NETWORK_ERROR-----------");
                            emptyLayout.setErrorType(1);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_net_error_txt));
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                    if (emptyLayout != null && (postings == null || postings.size() == 0)) {
                        LogUtil.debug("NETWORK_ERROR-----------");
                        emptyLayout.setErrorType(1);
                        emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_net_error_txt));
                    }
                }

            }
        });
    }


    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Triggers one refresh the first time it is called; later calls do nothing. The flag is
     * cleared even when mPrlTheRequest is still null, so no refresh happens in that case.
     */
    public void autoRefreshOnce() {
        if(needsRefresh){
            if(mPrlTheRequest != null){
                mPrlTheRequest.autoRefresh();
            }
            needsRefresh = false;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registers this fragment so pull gestures reach onRefresh and onLoadMore.
        mPrlTheRequest.setOnRefreshListener(this);
        // A plain click on the empty layout only switches it to error type 2 and does not itself
        // start a reload.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadPostings(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No further pages are requested; the load-more gesture finishes immediately with code 0.
        pullToRefreshLayout.refreshFinish(0);
    }
}
