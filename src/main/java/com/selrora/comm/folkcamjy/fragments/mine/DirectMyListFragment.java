/*
 * Shows the third page of DirectFragment using the same page layout, row layout and view ids as
 * DirectInvitationListFragment. With a logged-in user it shows a pull-to-refresh list; when
 * FolkApplication.currentUser is null it shows a login-or-register panel. onResume swaps the
 * panels through updateLoginView, then calls refreshData(false). That call starts an automatic
 * refresh the first time a user is present, and later only when asked with true. onRefresh only
 * stores the layout it receives. The adapter always reports five rows, each inflated from
 * item_direct_invitation with its child views looked up into a ViewHolder.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * DirectFragment的一个子页面
 */
public class DirectMyListFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.plv_my_send_invitation)
    PullableListView mPlvMySendInvitation;
    @Bind(R.id.prl_my_send_invitation)
    PullToRefreshLayout mPrlMySendIvtation;

    @Bind(R.id.llayout_login_or_register) //登录注册重合部分
            LinearLayout mLlaoutLoginOrRegister;

    @Bind(R.id.emptyLayout_my_send_invitation)
    EmptyLayout emptyLayout;
    @Bind(R.id.btn_login_reg)
    Button btnLogin;
    private List<PostingBean> postings = null;
    /**
     * The layout last handed to onRefresh; reset to null when the empty-state layout is tapped.
     */
    private PullToRefreshLayout refreshLayout;

    private MyListAdapter listAdapter;

    /**
     * DirectFragment.initData calls this with an empty string.
     */
    public static DirectMyListFragment newInstance(String targetCustomerId) {
        DirectMyListFragment fragment = new DirectMyListFragment();
        Bundle args = new Bundle();
        args.putString("targetCustomerId", targetCustomerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        postings = new ArrayList<>();
        listAdapter = new MyListAdapter();
        // Both bound views are used here, so binding must be done before initData.
        mPlvMySendInvitation.setAdapter(listAdapter);
        mPrlMySendIvtation.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one_my_send_invitation, container, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // With load-more off, onLoadMore is not expected. If it fires anyway, it finishes the load
        // immediately.
        mPrlMySendIvtation.setLoadMoreDisable();
        emptyLayout.dismiss();
        // A tap on the empty-state layout drops the stored refresh layout and sets error type 2 on
        // the empty layout.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefreshLayout(null);
                emptyLayout.setErrorType(2);
            }
        });
        // Opens LoginActivity just as setClickListener does. The listener set last on the button
        // is the one that runs.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });
    }

    /**
     * Stores the layout and nothing else. The early return with no user has no later step to skip.
     */
    private void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (FolkApplication.currentUser == null)
            return;
    }

    /**
     * Cleared only once an automatic refresh has started. While there is no user or no bound
     * refresh layout it stays true, so a later refreshData call retries.
     */
    private boolean firstLoad = true;

    /**
     * Trace: the first call with a user starts autoRefresh and sets firstLoad to false. Later,
     * refreshData(false) only updates the panels, and refreshData(true) refreshes again. Without a
     * user no refresh starts.
     */
    public void refreshData(boolean refresh) {
        updateLoginView();

        if (firstLoad) {
            if (FolkApplication.currentUser != null && mPrlMySendIvtation != null) {
                mPrlMySendIvtation.autoRefresh();
                firstLoad = false;
            }
        } else {
            if (refresh) {
                if (FolkApplication.currentUser != null && mPrlMySendIvtation != null) {
                    mPrlMySendIvtation.autoRefresh();
                    firstLoad = false;
                }
            }
        }
    }

    @OnClick(R.id.btn_login_reg)
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_login_reg:
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        //通知修改界面
        updateLoginView();
        // Passing false means a refresh happens here only on the first resume that finds a user.
        refreshData(false);
    }

    /**
     * With no user, the list is hidden and the login panel shown, with no null checks, so those
     * views must be bound. For a logged-in user the swap is skipped until the panel is bound.
     */
    private void updateLoginView() {
        if (FolkApplication.currentUser == null) {
            emptyLayout.dismiss();
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            mPrlMySendIvtation.setVisibility(View.GONE);
            return;
        }
        if (mLlaoutLoginOrRegister != null) {
            mLlaoutLoginOrRegister.setVisibility(View.GONE);
            mPrlMySendIvtation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Records which layout started the refresh; nothing is fetched here.
        setRefreshLayout(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Finishes the load-more at once with result 0.
        pullToRefreshLayout.refreshFinish(0);
    }

    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports five rows no matter what postings holds. getItem returns null, and getView
            // fills no data.
            return 5;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses convertView when given one: a new row stores a fresh ViewHolder as its tag,
            // and a recycled row reads its holder back from that tag.
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.item_direct_invitation, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The lookups repeat on every call, even for recycled rows. The holder keeps the four
            // views, but no text or image is set on them.
            holder.avatar = (ImageView) view.findViewById(R.id.img_direct_head);
            holder.nameText = (TextView) view.findViewById(R.id.txt_recharge_yaoq);
            holder.timeText = (TextView) view.findViewById(R.id.txt_recharge_time);
            holder.moneyText = (TextView) view.findViewById(R.id.txt_recharge_money);
            return view;
        }
    }

    /**
     * Holds the four child views of one row inflated from item_direct_invitation.
     */
    public static class ViewHolder {
        ImageView avatar;
        TextView nameText;

        TextView timeText;

        TextView moneyText;

    }
}
