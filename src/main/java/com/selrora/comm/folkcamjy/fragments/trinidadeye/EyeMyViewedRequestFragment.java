/*
 * Shows the logged-in customer's postings with postType 2 and type 2 in a pull-to-refresh list,
 * and a login panel in its place when no user is logged in. initData creates the service, the
 * backing list and the adapter. requestData queries and fills the list, and is reached from
 * onRefresh, from the adapter's refresh callback and from a tap on the empty layout. onResume and
 * refreshIfVisible call updateLoginState and, for a logged-in user, trigger autoRefresh once
 * through mNeedAutoRefresh.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PostingListAdapter;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EyeMyViewedRequestFragment extends BaseFragment
        implements PullToRefreshLayout.OnRefreshListener{
    /**
     * Passed as the request tag for every query made here.
     */
    private static final String TAG = EyeMyViewedRequestFragment.class.getName();
    @Bind(R.id.plv_my_viewed_request)
    ListView mLvMyViewedRequest;
    @Bind(R.id.prl_my_viewed_request)
    PullToRefreshLayout pullToRefreshLayout;
    @Bind(R.id.emptyLayout_my_viewed_request)
    EmptyLayout emptyLayout;
    @Bind(R.id.llayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;

    /**
     * Null before initData; requestData sends nothing while it is null.
     */
    private PostService mApi;
    private PostingListAdapter mAdapter;
    /**
     * Handed to the adapter in initData and refilled in place, so the adapter keeps the same list.
     */
    private List<PostingBean> mPostings;
    /**
     * Read by the request callbacks when they complete, so each result finishes whichever layout
     * the most recent requestData call stored, which is null for adapter and empty-layout retries.
     */
    private PullToRefreshLayout mRefreshLayout;

    /**
     * Set to false by the first automatic refresh; afterwards only pulls, retries and adapter
     * callbacks reload the list.
     */
    private boolean mNeedAutoRefresh = true;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eye_my_viewd_request, container, false);
    }

    public static EyeMyViewedRequestFragment newInstance(String targetCustomerId){
        EyeMyViewedRequestFragment fragment = new EyeMyViewedRequestFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs bound views and an ActivitiesHistoryActivity host, since it dereferences the list and
     * refresh layout and casts getActivity().
     */
    @Override
    protected void initData() {
        super.initData();
        pullToRefreshLayout.setOnRefreshListener(this);
        mApi = new PostServiceImpl();
        mPostings = new ArrayList<>();
        mAdapter = new PostingListAdapter(mLvMyViewedRequest, mPostings, R.layout.item_list_trinidad_eye, TrinidadEyeType.HISTORY_MY_VIEWED_REQUEST);
        mLvMyViewedRequest.setAdapter(mAdapter);
        // The adapter reloads with a null refresh layout, so no refresh indicator is finished for
        // it.
        mAdapter.setRefreshCallback(new ActionCallback() {
            @Override
            public void execute() {
                requestData(null);
            }
        });

        ActivitiesHistoryActivity activity = (ActivitiesHistoryActivity) getActivity();
        mAdapter.setAnchorView(activity.mViewBg);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows error type 2 first, then retries without a refresh layout.
                emptyLayout.setErrorType(2);
                requestData(null);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });
    }

    /**
     * Queries with customerId, postType 2, type 2 and the tradeId of the EndTopicDao record as
     * orderId. Success replaces the list and dismisses the empty layout. Code 10002 shows the
     * no-feed state. Other failures show error type 1 on an empty list and a toast otherwise.
     * refreshFinish gets 0, 2 or 1 for these three outcomes. Nothing is sent when logged out.
     */
    public void requestData(final PullToRefreshLayout refreshLayout) {

        mRefreshLayout = refreshLayout;

        if (FolkApplication.currentUser != null) {
            Map<String, String> params = new HashMap<String, String>();
            String customerId = FolkApplication.customerId;
            params.put("customerId", customerId);
            params.put("postType", "2");
            params.put("type", "2");
            EndTopicDao dao = new EndTopicDao(context);
            String orderId = dao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", orderId);
            if (mApi != null) {
                mApi.findPostingsByCustomer(params, TAG, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<List<PostingBean>> urlBean) {
                        mPostings.clear();
                        // A null data field would make addAll throw NullPointerException.
                        mPostings.addAll(urlBean.data);
                        mAdapter.setPostings(mPostings);
                        if (emptyLayout != null) {
                            emptyLayout.dismiss();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.refreshFinish(0);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        if (errorCode.equals("10002")) {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshFinish(2);
                            }
                        } else {

                            if ((mPostings == null || mPostings.size() == 0)) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(1);
                                }
                            } else {
                                ToastUtil.show(getActivity()
                                        , getResources().getString(R.string.toast_net_error_txt));
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.refreshFinish(1);
                            }
                        }
                    }
                });
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // updateLoginState returns true when logged out, so the one-time auto refresh happens only
        // for a logged-in user; the flag is cleared even if the refresh layout is null.
        if (!updateLoginState()){
            if (mNeedAutoRefresh) {
                mNeedAutoRefresh = false;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.autoRefresh();
                }
            }
        }


    }

    /**
     * Returns true when no user is logged in, after hiding the empty layout and the list and
     * showing the login panel; otherwise it shows the list and hides the panel. The views are used
     * without null checks, so it must run only while they are bound.
     */
    private boolean updateLoginState(){
        boolean b = false;
        if (FolkApplication.currentUser == null) {
            emptyLayout.dismiss();
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.GONE);
            b = true;
        } else {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);
        }
        return b;
    }

    /**
     * Re-applies the login state, then auto-refreshes only if no automatic refresh has happened
     * yet; once the flag is cleared, later calls only toggle the login panel.
     */
    public void refreshIfVisible() {
        updateLoginState();
        if (FolkApplication.currentUser != null) {
            if (mNeedAutoRefresh) {
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.autoRefresh();
                    mNeedAutoRefresh = false;
                }
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        requestData(pullToRefreshLayout);
    }

    /**
     * Load-more is finished immediately with 0; the list is never paged.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }



}
