/*
 * Shows the logged-in customer's postings with postType 2 and type 1 in a pull-to-refresh list,
 * and a login panel in its place when no user is logged in. initData creates the service, the
 * backing list and the adapter. requestData and the EventBus handler onRequestEvent both send the
 * same query and refill that list in place. onResume and onVisibilityChanged switch between the
 * login panel and the list, and call autoRefresh on the layout, whose listener is this fragment's
 * onRefresh. The fragment registers with the default EventBus in onCreate, and in createView when
 * not yet registered, and unregisters in onDestroyView.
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
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.bean.EventMessage.RequestEventMsg;
import com.selrora.comm.folkcamjy.common.TrinidadEyeType;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EyeMySendRequestFragment extends BaseFragment
        implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Used as the request tag by onRequestEvent, while requestData passes the fragment itself as
     * the tag.
     */
    private static final String TAG = EyeMySendRequestFragment.class.getName();
    @Bind(R.id.plv_my_send_request)
    PullableListView mLvMySendRequest;
    @Bind(R.id.prl_my_send_request)
    PullToRefreshLayout pullToRefreshLayout;
    @Bind(R.id.llayout_login_or_register)
    LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.emptyLayout_my_send_request)
    EmptyLayout emptyLayout;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;

    /**
     * Null until initData runs; both request paths skip the network call while it is null, which
     * drops early events and refreshes.
     */
    private PostService mApi = null;
    private PostingListAdapter mAdapter;
    /**
     * The same list instance is given to the adapter in initData, so results are written into it
     * with clear and addAll instead of being replaced.
     */
    private List<PostingBean> mPostings = null;

    /**
     * True until the first automatic refresh for a logged-in user; onResume and
     * onVisibilityChanged both consume it.
     */
    private boolean mNeedAutoRefresh = true;

    /**
     * Last layout passed to requestData, null for retries from the adapter or the empty layout;
     * the callbacks below use their captured parameter, not this field.
     */
    private PullToRefreshLayout mRefreshLayout;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already registered on first creation, and EventBus throws when the same
        // subscriber registers twice, so this only registers again after onDestroyView has
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_eye_my_send_request, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroyView; createView registers again when the view is
        // recreated. Events that arrive before initData sets mApi
        // are dropped by the null check in onRequestEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the id in the arguments bundle so it survives fragment recreation; the requests here
     * build their parameters from FolkApplication.customerId.
     */
    public static EyeMySendRequestFragment newInstance(String targetCustomerId) {
        EyeMySendRequestFragment fragment = new EyeMySendRequestFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dereferences the bound list and refresh layout, so it must run after view binding.
     */
    @Override
    protected void initData() {
        super.initData();
        pullToRefreshLayout.setOnRefreshListener(this);
        mApi = new PostServiceImpl();
        mPostings = new ArrayList<PostingBean>();
        mAdapter = new PostingListAdapter(mLvMySendRequest, mPostings, R.layout.item_list_trinidad_eye, TrinidadEyeType.HISTORY_MY_SEND_REQUEST);
        mLvMySendRequest.setAdapter(mAdapter);
        // Adapter-driven reloads pass null, so they replace the data and dismiss the empty layout
        // but finish no refresh indicator.
        mAdapter.setRefreshCallback(new ActionCallback() {
            @Override
            public void execute() {
                requestData(null);
            }
        });
        // Assumes the host is ActivitiesHistoryActivity; any other host makes this cast throw
        // ClassCastException. The adapter anchors to that activity's mViewBg view.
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
        // Tapping the empty layout retries without a refresh layout and switches it to error type
        // 2 right after starting the request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(null);
                emptyLayout.setErrorType(2);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; when the user comes back, onResume re-reads
                // FolkApplication.currentUser and swaps the login panel for the list.
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });
    }


    /**
     * Reloads on RequestEventMsg with the same parameters as requestData. It only replaces the
     * data and never changes the empty layout or a refresh indicator. Any failure becomes a toast
     * while the fragment is attached.
     */
    @Subscribe
    public void onRequestEvent(RequestEventMsg msg) {
        LogUtil.log("refreshData--------");
        // Logged-out users get no request, and the list keeps whatever it held.
        if (FolkApplication.currentUser != null) {
            Map<String, String> params = new HashMap<String, String>();
            String customerId = FolkApplication.customerId;
            params.put("customerId", customerId);
            params.put("postType", "2");
            params.put("type", "1");
            EndTopicDao dao = new EndTopicDao(context);
            // The orderId parameter is the tradeId of the stored EndTopicDao record for this
            // customer.
            String orderId = dao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", orderId);
            if (mApi != null) {
                mApi.findPostingsByCustomer(params, TAG, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<List<PostingBean>> urlBean) {
                        // Refills the list in place so the adapter keeps the same instance; a null
                        // data field would make addAll throw NullPointerException.
                        mPostings.clear();
                        mPostings.addAll(urlBean.data);
                        mAdapter.setPostings(mPostings);

                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        if (isAdded()) {
                            ToastUtil.show(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                        }
                    }
                });
            }
        }

    }

    /**
     * Loads the logged-in customer's postings with postType 2, type 1 and the EndTopicDao orderId,
     * then updates the list, the empty layout and the given refresh layout. Success finishes the
     * refresh with 0. Error code 10002 shows the no-feed state and finishes with 2. Any other
     * failure finishes with 1 and shows error type 1 only when the list is empty. For example, a
     * pull with five postings already shown that fails with another code keeps the five, toasts
     * and calls refreshFinish(1).
     */
    public void requestData(final PullToRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        // When logged out nothing is sent and the refresh layout is never finished.
        if (FolkApplication.currentUser != null) {
            Map<String, String> params = new HashMap<String, String>();
            String customerId = FolkApplication.customerId;
            params.put("customerId", customerId);
            params.put("postType", "2");
            params.put("type", "1");
            EndTopicDao dao = new EndTopicDao(context);
            String orderId = dao.queryByCustomerId(customerId).tradeId;
            params.put("orderId", orderId);
            if (mApi != null) {
                mApi.findPostingsByCustomer(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<List<PostingBean>> urlBean) {
                        mPostings.clear();
                        mPostings.addAll(urlBean.data);
                        mAdapter.setPostings(mPostings);
                        if (emptyLayout != null) {
                            emptyLayout.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.refreshFinish(0);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        // Code 10002 is handled as an empty result: the empty layout shows the
                        // no-feed text and image instead of an error.
                        if (errorCode.equals("10002")) {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.refreshFinish(2);
                            }
                        } else {

                            // A failure with nothing loaded yet puts the screen into the error
                            // state. With data already shown, the list stays and only a toast
                            // appears, guarded by isAdded because getResources needs an attached
                            // fragment.
                            if ((mPostings == null || mPostings.size() == 0)) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(1);
                                }
                            } else if (isAdded()) {
                                ToastUtil.show(getActivity()
                                        , getResources().getString(R.string.toast_net_error_txt));
                            }
                            if (refreshLayout != null) {
                                refreshLayout.refreshFinish(1);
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
        // Re-applies the login panel on every resume, then auto-refreshes once for a logged-in
        // user. The flag is cleared before the null check, so a missing refresh layout uses up
        // that one refresh.
        updateLoginState();
        if (mNeedAutoRefresh && FolkApplication.currentUser != null) {
            mNeedAutoRefresh = false;
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * When logged out, this hides the empty layout and the list and shows the login panel. Views
     * that are not bound yet are skipped.
     */
    private void updateLoginState(){
        if (FolkApplication.currentUser == null) {
            if (emptyLayout != null) {
                emptyLayout.dismiss();
            }
            if (mLlaoutLoginOrRegister != null) {
                mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            }
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLlaoutLoginOrRegister != null) {
                mLlaoutLoginOrRegister.setVisibility(View.GONE);
            }
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reports a visibility change. For a logged-in user the first call refreshes regardless of
     * visible, and later calls refresh each time visible is true. A call with visible false after
     * the first refresh only updates the login panel. Unlike onResume, this clears the flag only
     * when the refresh layout exists.
     */
    public void onVisibilityChanged(boolean visible) {
        updateLoginState();
        if (FolkApplication.currentUser != null){
            if (mNeedAutoRefresh) {
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.autoRefresh();
                    mNeedAutoRefresh = false;
                }
            } else if (visible) {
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
     * Paging is not used: a load-more gesture is finished at once with result 0 and loads nothing.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }

    /**
     * Unregisters before super tears the view down, so no onRequestEvent runs until createView
     * registers again.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
