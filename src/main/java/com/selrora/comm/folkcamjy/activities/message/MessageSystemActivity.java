/*
 * Shows the official-messages screen, which only ever displays an empty state. initLayout reuses
 * the topic-message layout, and initView calls findViews, which sets the title, hides the list,
 * its refresh container and the clear button, and puts the loading view into its "无新消息" empty
 * placeholder. The back and clear buttons both register this activity as their click listener, and
 * widgetClick finishes the activity whatever view reaches it.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.ReportListAdapter;
import com.selrora.comm.folkcamjy.api.bean.ReportBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息的Activity
 */
public class MessageSystemActivity extends BaseActivity {

    private UserBean user;

    /**
     * 加载页
     */
    private LoadingStateView loadingView;
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 标题的TextView
     */
    private TextView titleView, clearView;
    /**
     * MessageSystemActivity 界面用的是 activity_message_topic 的 ListView
     */
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private ReportListAdapter adapter;
    /**
     * 系统消息数据源
     */
    private List<ReportBean> reports;
    /**
     * Reuses the topic-message layout, so findViews resolves the same view ids as the post-message
     * screen.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_topic);
    }

    @Override
    protected void initView() {
        findViews();

        reports = new ArrayList<>();
        reports.add(new ReportBean());

    }

    /**
     * 初始化控件
     */
    protected void findViews() {
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleView = (TextView) findViewById(R.id.txt_titlebar_title);
        clearView = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (PullableListView) findViewById(R.id.plv_new_publish);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_new_publish);

        titleView.setText("官方消息");
        clearView.setVisibility(View.VISIBLE);
        // The list and refresh container stay hidden, so the loading view's empty placeholder is
        // the only content shown.
        listView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        clearView.setVisibility(View.GONE);
        clearView.setText("清空");
        clearView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The empty placeholder uses the "无新消息" text and the no-judge icon.
        loadingView.setEmptyData(true, "无新消息", false, "",true, R.drawable.ic_no_judge);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * No view id is checked here, so any click that arrives finishes the activity after the base
     * handling runs.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        finish();
    }
}
