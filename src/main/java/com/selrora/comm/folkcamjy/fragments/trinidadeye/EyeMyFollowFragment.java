/*
 * Shows a pull-to-refresh list of posts fetched through PostService, but only while a current user
 * is set; otherwise a login prompt replaces the list. initData creates the adapter over the posts
 * list and finds the EyeAllRequestFragment by tag, and both must exist before a refresh or scroll
 * reaches this fragment. A refresh or a tap on the empty layout reloads page one and replaces
 * posts, while pulling up asks for the next page and appends only new items. The page counters and
 * the refresh layout of the latest request are fields shared by every request callback.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.listener.ScrollToggleListener;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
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

public class EyeMyFollowFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private static final String TAG = EyeMyFollowFragment.class.getName();
    @Bind(R.id.prl_eye_my_follow)
    PullToRefreshLayout mRvNewPublish;
    @Bind(R.id.plv_eye_my_follow)
    PullableListView mPlvMyFollow;
    @Bind(R.id.eye_my_follow_empty_layout)
    EmptyLayout mEmptyLayout;
    @Bind(R.id.rlayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;
    /**
     * Found by tag in initData. Refreshes and scroll direction changes call its
     * lowerContentIfNeeded and raiseContentIfNeeded.
     */
    private EyeAllRequestFragment allRequestFragment;
    /**
     * Layout of the latest request. The callbacks read this field, so a newer request changes
     * where refreshFinish is reported. It is null after an empty-layout tap, and then no
     * refreshFinish is called.
     */
    private PullToRefreshLayout refreshLayout;
    private ScrollToggleListener scrollHelper;
    private PostingListAdapter adapter;
    /**
     * Lets onResume and refreshOnLogin trigger the automatic refresh only once between them.
     */
    private boolean firstLoad = true;
    /**
     * The same list instance is handed to the adapter and changed in place by both loaders.
     */
    private List<PostingBean> posts = null;
    private PostService requester = null;
    /**
     * pageIndex is the page last requested. maxPageIndex is the highest page requested since the
     * last first-page load, lowered again when a next-page request fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageItemCount, and compared with the returned and held item counts to decide whether
     * a page was full.
     */
    private int pageSize = 10;
    private int maxPageIndex = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_follow, container, false);
    }

    public static EyeMyFollowFragment newInstance(String targetCustomerId) {

        EyeMyFollowFragment fragment = new EyeMyFollowFragment();

        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        allRequestFragment = (EyeAllRequestFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EyeAllRequestFragment");
        requester = new PostServiceImpl();
        posts = new ArrayList<>();
        adapter = new PostingListAdapter(mPlvMyFollow, posts,
                R.layout.item_list_trinidad_eye, TrinidadEyeType.ALL_REQUEST);

        mPlvMyFollow.setAdapter(adapter);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRvNewPublish.setOnRefreshListener(this);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets error type 2, then reloads with a null refresh layout because no pull
                // gesture is in progress.
                mEmptyLayout.setErrorType(2);
               loadFirstPage((PullToRefreshLayout)null);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Asks the sibling fragment to lower its content before the reload.
        allRequestFragment.lowerContentIfNeeded();
        loadFirstPage(pullToRefreshLayout);
    }

    private void loadFirstPage(final PullToRefreshLayout pullToRefreshLayout) {
        this.refreshLayout = pullToRefreshLayout;
        // Restarting at page one also resets maxPageIndex, so onLoadMore counts pages from here.
        pageIndex = 1;
        maxPageIndex = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("postType","2");
        params.put("pageIndex", "1");
        params.put("customerId", FolkApplication.customerId);
        params.put("pageItemCount", "" + this.pageSize);
        this.requester.searchPosting(params, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            /**
             * 获取相关数据成功
             */
            public void onSuccess(BaseUrlBean<List<PostingBean>> t) {
                // Clears and refills the list rather than reassigning posts, since the adapter was
                // built over this list instance.
                EyeMyFollowFragment.this.posts.clear();
                EyeMyFollowFragment.this.posts.addAll(t.data);
                EyeMyFollowFragment.this.adapter.updateData(EyeMyFollowFragment.this.posts);
                // Status 0 closes the pull indicator after success. The failures below close it
                // with 2 for code "10002" and with 1 otherwise.
                if (refreshLayout != null)
                    refreshLayout.refreshFinish(0);
                if (mEmptyLayout != null)
                    mEmptyLayout.dismiss();
            }

            /**
             * 获取相关数据失败
             */
            public void onFailed(String code, String msg) {
                // For code "10002" the empty layout shows the no-posts message and image, and
                // posts is left unchanged.
                if (code.equals("10002")) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setNotifyInfo("您关注的用户暂时没有发帖哦");
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (refreshLayout != null)

                        refreshLayout.refreshFinish(2);
                } else {
                    // With nothing listed, the empty layout shows error type 1. With posts on
                    // screen, they stay and only a toast reports the network error.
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

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Chooses the page to request. Example with pageSize 10: page one returns 10, leaving
        // pageIndex 1 and maxPageIndex 1. Here 10 == 10*1 bumps pageIndex to 2, which exceeds
        // maxPageIndex, so maxPageIndex becomes 2 and page 2 is requested. If page one had
        // returned 7, the first test fails, 1 is not above 1, and the else branch still moves
        // pageIndex to 2.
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
        params.put("type", "3");
        params.put("postType","2");
        params.put("pageIndex", "" + pageIndex);
        params.put("pageItemCount", "" + this.pageSize);
        params.put("customerId",FolkApplication.customerId);
        this.requester.searchPosting(params, "OneToOneRecommendFragment", new Callback2<BaseUrlBean<List<PostingBean>>>() {
            /**
             * 获取相关数据成功
             */
            public void onSuccess(BaseUrlBean<List<PostingBean>> t) {

                // A full page moves pageIndex one past the loaded page. Example: page 2 returns
                // 10, so pageIndex becomes 3 with 20 posts. The next onLoadMore sees 20 != 30 and
                // 3 > maxPageIndex 2, and requests page 3 without another bump.
                if (t.data.size() == pageSize) {
                    pageIndex = pageIndex + 1;
                }
                for (int i = 0; i < t.data.size(); i++) {
                    // Skips items already held, as judged by List.contains on PostingBean, so
                    // overlapping pages do not add duplicate rows.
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
                // Takes back one step of the advance made in onLoadMore. maxPageIndex follows it,
                // so the next onLoadMore asks for the failed page again.
                pageIndex--;
                maxPageIndex = pageIndex;
                // For "10002" the no-more-data toast is shown only when a refresh layout is
                // present.
                if (code.equals("10002")) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.show("没有更多数据了", context);
                    }
                } else {
                    // Other failures always toast the network error, even when posts are already
                    // listed.
                    ToastUtil.show(getResources().getString(R.string.toast_net_error_txt), context);
                    if (refreshLayout != null)
                        refreshLayout.refreshFinish(1);

                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener is attached to the list view, and its callback forwards the showing and
        // hiding of controls to the sibling fragment. Idle and scroll offsets are ignored.
        scrollHelper = new ScrollToggleListener(getActivity());
        mPlvMyFollow.setOnScrollListener(scrollHelper);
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
        // When a user is set, the prompt is hidden and the list is shown again, because
        // showLoginPromptIfNeeded changes no view in that case.
        if (!showLoginPromptIfNeeded()) {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            mRvNewPublish.setVisibility(View.VISIBLE);
            if (firstLoad) {
                mRvNewPublish.autoRefresh();
                firstLoad = false;
            }
        }
    }

    /**
     * Returns true and swaps the list for the login prompt when FolkApplication.currentUser is
     * null. Otherwise it returns false without touching any view. The click listener is set anew
     * each time the prompt is shown.
     */
    private boolean showLoginPromptIfNeeded() {
        boolean return_val = false;
        if (FolkApplication.currentUser == null) {
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            mRvNewPublish.setVisibility(View.GONE);
            mEmptyLayout.dismiss();
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.startActivityWithExtras(EyeMyFollowFragment.this.getActivity(), LoginActivity.class, null);
                }
            });
            return_val = true;
        }

        return return_val;
    }

    /**
     * Rechecks the prompt and, once a user is set and no automatic refresh has run, starts one.
     * The null check on mRvNewPublish leaves firstLoad true when views are not bound, so a later
     * call can still refresh.
     */
    public void refreshOnLogin() {
        showLoginPromptIfNeeded();
        if (FolkApplication.currentUser != null && firstLoad ) {
            if (mRvNewPublish != null) {
                mRvNewPublish.autoRefresh();
                firstLoad = false;
            }
        }
    }
}
