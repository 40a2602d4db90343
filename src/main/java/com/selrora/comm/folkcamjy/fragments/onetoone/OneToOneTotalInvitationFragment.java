/*
 * Shows a paged list of postings from the posting service. The list is refreshed by
 * pull-to-refresh or a tap on the empty layout, and extended by load-more. loadFirstPage replaces
 * the shared postings list with page 1. loadNextPage appends the page chosen from currentPage and
 * maxLoadedPage. Both keep the list the adapter was built with, pass it back through setData, and
 * report the outcome to whichever refresh layout started the request. initData must run before any
 * load, since it creates the service, list and adapter.
 */
package com.selrora.comm.folkcamjy.fragments.onetoone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.InvitationFeedAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.common.OneToOneType;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneToOneTotalInvitationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.prl_total_invitation)
    PullToRefreshLayout mRvTotalInvitation;
    @Bind(R.id.plv_total_invitation)
    PullableListView mPlvTotalInvitation;
    @Bind(R.id.total_invitation_empty_layout)
    EmptyLayout mEmptyLayout;

    private InvitationFeedAdapter invitationAdapter;
    private boolean isFirstLoad = true;
    /**
     * Created once in initData; loads mutate this one list, so the adapter and the size check in
     * onLoadMore see the same items.
     */
    private List<PostingBean> postings = null;
    private PostService postingService = null;
    private PullToRefreshLayout refreshLayout;
    /**
     * currentPage is the page last requested or next to request; maxLoadedPage is reset to 1 by a
     * first-page load and lowered by a failed next-page load.
     */
    private int currentPage = 1;
    private int pageItemCount = 5;
    private int maxLoadedPage = 1;

    public OneToOneTotalInvitationFragment() {
    }
    public static OneToOneTotalInvitationFragment newInstance(String targetCustomerId){
        OneToOneTotalInvitationFragment totalInvitationFragment = new OneToOneTotalInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", targetCustomerId);
        totalInvitationFragment.setArguments(bundle);
        return totalInvitationFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_total_invitation, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        postingService = new PostServiceImpl();
        postings = new ArrayList<>();
        // The adapter gets the postings list created above; the load callbacks fill that list and
        // then hand it back through setData.
        invitationAdapter = new InvitationFeedAdapter(mPlvTotalInvitation, postings, R.layout.item_list_one_to_one, OneToOneType.ALL_INVITATION);
        mPlvTotalInvitation.setAdapter(invitationAdapter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvTotalInvitation.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap switches the empty layout to error type 2 and reloads page 1 with a null
                // layout, so the callbacks skip refreshFinish.
                mEmptyLayout.setErrorType(2);
                loadFirstPage(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fires at most once, and only after the refresh layout is bound; an earlier call leaves
     * isFirstLoad true so a later call can still fire.
     */
    public void refreshIfNeeded() {
        if (isFirstLoad && mRvTotalInvitation != null) {
            mRvTotalInvitation.autoRefresh();
            isFirstLoad = false;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadFirstPage(pullToRefreshLayout);
    }

    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        // Kept in a field so the callback finishes the layout that started this request.
        refreshLayout = pullToRefreshLayout;
        Map queryMap = new HashMap();
        queryMap.put("type", "2");
        queryMap.put("postType", "1");
        queryMap.put("pageIndex", "1");
        queryMap.put("pageItemCount", pageItemCount + "");
        postingService.searchPosting(queryMap, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
                // Success replaces the list with page 1 and resets both page counters to 1, so
                // paging restarts from the top.
                postings.clear();
                postings.addAll(postingBeanBaseUrlBean.data);
                currentPage = 1;
                maxLoadedPage = currentPage;
                invitationAdapter.setData(postings);
                if(refreshLayout != null)
                    refreshLayout.refreshFinish(0);
                if(mEmptyLayout != null)
                    mEmptyLayout.dismiss();
            }

            @Override
            public void onFailed(String code, String message) {
                // Code 10002 shows the no-feed text and image and finishes with state 2; other
                // codes finish with state 1.
                if (code.equals("10002")) {
                    if(mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if(refreshLayout != null)
                        refreshLayout.refreshFinish(2);
                } else {
                    // If items are already shown, the error is only toasted; with an empty list
                    // the empty layout switches to error type 1 instead.
                    if (postings != null && postings.size() != 0) {
                        ToastUtil.showMessage(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                    } else if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(1);
                    }
                    if(refreshLayout != null)
                        refreshLayout.refreshFinish(1);
                }
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A full list means the current page is complete, so move on to the next one
        if(postings.size() == currentPage * pageItemCount) {
            currentPage++;
        }
        // With 5 items per page: after page 1 returns 5 items, currentPage goes from 1 to 2. That
        // exceeds maxLoadedPage 1, so maxLoadedPage becomes 2 and page 2 is requested. Had page 1
        // returned 3 items, currentPage would stay 1, and the else branch would move it to 2
        // without raising maxLoadedPage.
        if(currentPage > maxLoadedPage) {
            maxLoadedPage = currentPage;
        } else {
            currentPage++;
        }
        loadNextPage(pullToRefreshLayout);
    }

    private void loadNextPage(final PullToRefreshLayout pullToRefreshLayout) {
        refreshLayout = pullToRefreshLayout;
        Map queryMap = new HashMap();
        queryMap.put("type", "2");
        queryMap.put("postType", "1");
        queryMap.put("pageIndex", currentPage + "");
        queryMap.put("pageItemCount", pageItemCount + "");
        postingService.searchPosting(queryMap, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> postingBeanBaseUrlBean) {
                // Items already present by PostingBean's equals are skipped, so re-requesting a
                // page adds no duplicates.
                for (int i = 0; i < postingBeanBaseUrlBean.data.size(); i++) {
                    if(!postings.contains(postingBeanBaseUrlBean.data.get(i))) {
                        postings.add(postingBeanBaseUrlBean.data.get(i));
                    }
                }
                invitationAdapter.setData(postings);
                // A full page moves currentPage past the page just loaded; a short page leaves it
                // unchanged.
                if(postingBeanBaseUrlBean.data.size() == pageItemCount)
                    currentPage++;
                if(refreshLayout != null)
                    refreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailed(String code, String message) {
                // Steps currentPage back one and lowers maxLoadedPage to match, so the next
                // load-more recomputes from the previous page.
                currentPage--;
                maxLoadedPage = currentPage;
                // Code 10002 finishes with state 2 and a no-more-data toast, only when a layout
                // was passed; other codes always toast the network error.
                if (code.equals("10002")) {
                    if(refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.showText("没有更多数据了", context);
                    }

                } else {
                    ToastUtil.showText(getResources().getString(R.string.toast_net_error_txt), context);
                    if(refreshLayout != null)
                        refreshLayout.refreshFinish(1);
                }
            }
        });
    }

}
