/*
 * Shows the invitations the current user has sent one to one as a pull-to-refresh list, or a
 * login/register panel when nobody is logged in. FolkApplication.currentUser drives both:
 * updateLoginState swaps the panel and the list, and refreshOnVisible starts an automatic refresh
 * only for a logged-in user. onResume runs both, so the panel matches the login state each time
 * the fragment resumes. The firstLoad flag makes the first successful pass refresh
 * unconditionally, and later passes refresh only when the caller reports the page as visible. Rows
 * come from InvitationAdapter, which reuses row views through a view holder.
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
 * 我发出的邀请   1对1
 */
public class DirectRequestListFragment extends BaseFragment
        implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.plv_my_send_invitation) PullableListView mPlvMySendInvitation;
    @Bind(R.id.prl_my_send_invitation) PullToRefreshLayout mPrlMySendIvtation;
    @Bind(R.id.llayout_login_or_register) LinearLayout mLlaoutLoginOrRegister;
    @Bind(R.id.emptyLayout_my_send_invitation) EmptyLayout emptyLayout;
    @Bind(R.id.btn_login_reg) Button btnLogin;
    private List<PostingBean> postings = null;
    private InvitationAdapter adapter;
    /**
     * Stays true until the first automatic refresh actually starts; a call made while logged out
     * or before the layout is bound leaves it true.
     */
    private boolean firstLoad = true;
    private PullToRefreshLayout refreshLayout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_one_to_one_my_send_invitation, container, false);
    }

    /**
     * Stores the customer id in the arguments bundle under "targetCustomerId"; Android restores
     * arguments when it recreates the fragment, which constructor parameters would not survive.
     */
    public static DirectRequestListFragment newInstance(String customerId) {
        DirectRequestListFragment fragment = new DirectRequestListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetCustomerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void initData() {
        super.initData();
        postings = new ArrayList<>();
        adapter = new InvitationAdapter();
        mPlvMySendInvitation.setAdapter(adapter);
        mPrlMySendIvtation.setOnRefreshListener(this);
    }

    @Override protected void initListeners() {
        super.initListeners();
        mPrlMySendIvtation.setLoadMoreDisable();
        emptyLayout.dismiss();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                rememberRefreshLayout(null);
                emptyLayout.setErrorType(2);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
            }
        });
    }

    private void rememberRefreshLayout(final PullToRefreshLayout layout) {
        this.refreshLayout = layout;
        if (FolkApplication.currentUser == null){
        }
    }

    /**
     * 当本页卡从不显示到显示时刷新数据
     *
     * @param isVisibleToUser 对用户是否可见
     */
    public void refreshOnVisible(boolean isVisibleToUser) {
        updateLoginState();

        // Trace: the first call with a logged-in user and a bound layout refreshes and clears
        // firstLoad. A later onResume passes false and so no longer refreshes, while a caller
        // passing true refreshes every time.
        if (firstLoad) {
            // Both the user and the layout are checked because this can run while logged out or
            // before views are bound; in that case firstLoad stays true and the next call tries
            // again.
            if (FolkApplication.currentUser != null && mPrlMySendIvtation != null) {
                mPrlMySendIvtation.autoRefresh();
                firstLoad = false;
            }
        } else if (isVisibleToUser && FolkApplication.currentUser != null && mPrlMySendIvtation != null) {
            mPrlMySendIvtation.autoRefresh();
            firstLoad = false;
        }
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
    }

    /**
     * Opens LoginActivity for the login/register button; any other view id is ignored.
     */
    @OnClick(R.id.btn_login_reg) public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_login_reg:
                UiUtils.startActivityWithExtras(context, LoginActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // 检查用户登录状态
        updateLoginState();
        // 刷新数据
        refreshOnVisible(false);
    }

    // 更新登录状态显示信息
    private void updateLoginState() {
        // The logged-out branch also hides the empty layout, so only the login panel shows. The
        // logged-in branch does nothing while the panel field is null, as before binding or after
        // unbind.
        if (FolkApplication.currentUser == null) {
            emptyLayout.dismiss();
            mLlaoutLoginOrRegister.setVisibility(View.VISIBLE);
            mPrlMySendIvtation.setVisibility(View.GONE);
        } else {
            if (mLlaoutLoginOrRegister != null) {
                mLlaoutLoginOrRegister.setVisibility(View.GONE);
                mPrlMySendIvtation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        rememberRefreshLayout(pullToRefreshLayout);
    }

    @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.refreshFinish(0);
    }
    class InvitationAdapter extends BaseAdapter {
        @Override public int getCount() {
            return 5;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            InvitationViewHolder holder = null;
            // A new row gets a fresh holder stored as its tag; a recycled row gives back the
            // holder that was set when it was first inflated.
            if(convertView == null){
                holder = new InvitationViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_direct_invitation, null);
                convertView.setTag(holder);
            }else{
                holder = (InvitationViewHolder) convertView.getTag();
            }
            // The child lookups run on every call, for new and recycled rows alike, so the holder
            // always points at this row's views.
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_direct_head);
            holder.inviteText = (TextView) convertView.findViewById(R.id.txt_recharge_yaoq);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_recharge_time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.txt_recharge_money);
            return convertView;
        }
    }

    /**
     * Per-row cache of the head image and the three text views, kept in the row view's tag.
     */
    public static class InvitationViewHolder{
        ImageView headImage;
        TextView inviteText, timeText, moneyText;
    }
}
