/*
 * Lists the user's post-activity messages page by page, and lets the user multi-select and delete
 * them or clear them all. initView reads the current user's id, adds a blank footer, wires the
 * adapter and item listeners, marks the messages read and requests page 1. Results come back
 * through this activity's own onSuccess/onFailed, which append to messages, move the page counters
 * and switch between list, empty and error views. A long press enters select mode, taps toggle ids
 * in selectedIds, and delete sends the joined ids to the server before removing the selected items
 * locally. Pull-down is disabled, and pulling up calls onLoadMore, which requests only while
 * requestPage is ahead of currentPage.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.TopicAdapter;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.MessageBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.request.PostMessageService;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子动态消息的Activity
 */
public class MessageTopicActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ApiCallback<List<MessageBean>>,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 标题文字
     */
    private TextView titleView;
    /**
     * 清空按钮
     */
    private TextView clearView;
    /**
     * Taken from FolkApplication.currentUser in initView; its customerId becomes userId for every
     * request.
     */
    private UserBean user;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private LoadingStateView loadingView;
    /**
     * Built in initView and refreshed through setData after each load, clear and delete.
     */
    private TopicAdapter adapter;
    /*消息的集合*/
    private List<MessageBean> messages;
    /**
     * Stays null if no user is logged in, and is then passed unchanged to each request.
     */
    private String userId;
    /**
     * Shared by every page load; delete, clear and mark-read each create their own service
     * instead.
     */
    private PostMessageService messageRequest;
    /**
     * 当前页，请求到数据之后该值 +1
     */
    private int currentPage = 1;
    /**
     * 请求数据的页码
     */
    private int requestPage = currentPage;
    /**
     * 当前是否是重新加载
     */
    private boolean isReloading = true;

    /**
     * 用于刷新和加载更多
     */
    private PullToRefreshLayout loadMoreLayout;

    /**
     * 用于选择模式
     */
    private boolean selectMode;

    /**
     * Normal title bar (back, title, clear), shown only while not in select mode.
     */
    private RelativeLayout unselectContainer;
    /**
     * Select-mode title bar (cancel, count, select all), shown only in select mode.
     */
    private RelativeLayout selectContainer;
    /**
     * 取消的按钮
     */
    private TextView cancelView;
    /**
     * Shows "选择消息" when nothing is selected, otherwise the message_title string formatted with the
     * count.
     */
    private TextView countView;
    /**
     * 全选的按钮
     */
    private TextView selectAllView;

    /**
     * 删除的按钮
     */
    private TextView deleteView;
    /**
     * 用于存储用户选择的 帖子消息
     */
    private List<String> selectedIds;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_topic);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * 初始化控件
     */
    protected void findViews() {
        // Binds every title-bar, list and select-mode view; the click listeners below all route to
        // widgetClick.
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleView = (TextView) findViewById(R.id.txt_titlebar_title);
        clearView = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (PullableListView) findViewById(R.id.plv_new_publish);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_new_publish);
        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        cancelView = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countView = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllView = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteView = (TextView) findViewById(R.id.tv_delete);

        titleView.setText("帖子动态消息");
        clearView.setVisibility(View.VISIBLE);
        clearView.setText("清空");
        clearView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // Only pull-up reaches this listener in practice, because initView disables pull-down.
        refreshLayout.setOnRefreshListener(this);
        // 加载出错时点击重新加载第一页
        loadingView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                // Retrying always starts again from page 1, which turns isReloading back on and
                // shows the loading state.
                loadPage(1);
            }
        });
    }

    @Override
    protected void initView() {
        findViews();
        // The id must be read before the mark-read and page requests below, which send userId.
        user = FolkApplication.currentUser;
        if (user != null) {
            userId = user.customerId;
        }

        // 在ListView中 添加尾部View
        View footerView = View.inflate(this, R.layout.item_foot, null);
        TextView tvFootview = (TextView) footerView.findViewById(R.id.lv_tv_footview);
        tvFootview.setText(" ");
        tvFootview.setBackgroundColor(Color.TRANSPARENT);
        listView.addFooterView(footerView);
        // 设置Adapter
        adapter = new TopicAdapter(listView, messages, R.layout.item_message_topic, this);
        listView.setAdapter(adapter);

        // 设置点击和长按事件
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // messages and messageRequest must exist before loadPage runs, since its callbacks and
        // catch block use both.
        messages = new ArrayList<>();
        messageRequest = new PostMessageService();
        // 标记消息已读
        requestUnreadTips();
        loadPage(currentPage);

        // 只能向上拉
        refreshLayout.setPullDownDisable();
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            // Cancel clears every item's flag and leaves select mode; selectedIds is emptied on
            // the next long press.
            case R.id.titlebar_tv_cancel:
                selectMode = false;
                for (MessageBean message : messages) {
                    message.isSelected = false;
                }
                updateSelectMode();
                break;
            case R.id.titlebar_tv_selectall:
                selectAll();
                break;
            case R.id.tv_delete:
                // Nothing is sent when the selection is empty.
                if (selectedIds.size() != 0) {
                    deleteMessages(selectedIds);
                    LogUtil.log("删除" + selectedIds);
                }
                break;
            // 点击 清空 是 show 一个 CommonDialogFragment
            case R.id.titlebar_tv_save:
                final CommonDialogFragment cdf = CommonDialogFragment.newInstance("确定要清空消息?", "2", "");
                // Removes any dialog left under the same tag so two confirm dialogs never stack.
                FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");

                if (!cdf.isAdded()) {
                    cdf.show(getFragmentManager(), "commonDialogFragment");
                }
                // The listener is attached after show; only confirm acts, and cancel does nothing.
                cdf.setListener(new CommonDialogFragment.CommonDialogCallback() {
                    @Override
                    public void onConfirm() {
                        //用户点击了”确定“要 清空 消息
                        clearMessages();
                    }

                    @Override
                    public void onCancel(String oldRef, String oldDes) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 全选所有消息
     */
    private void selectAll() {
        // Clearing first means pressing select all twice does not add ids twice.
        selectedIds.clear();
        for (MessageBean message : messages) {
            // 如果用户点击了全选，那么会将所有消息都置为选中状态
            message.isSelected = true;
            // 将其放置到 选中集合中，以便后续的操作
            selectedIds.add(message.msgId);
        }
        int count = selectedIds.size();
        if (count > 0) {
            countView.setText(StringUtils.formatString(this, R.string.message_title, count+""));
        } else {
            countView.setText("选择消息");
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 用户点击删除按钮，删除选中的 帖子消息
     *
     * @param selectedIds
     */
    private void deleteMessages(List<String> selectedIds) {
        // The ids are joined into one string, so a single request deletes the whole selection.
        PostMessageService request = new PostMessageService();
        try {
            request.deletePostById(StringUtils.joinList(selectedIds), this, new ApiCallback<String>() {
                // Local removal relies on each item's isSelected flag rather than selectedIds, and
                // happens only after the server confirms.
                @Override
                public void onSuccess(String result) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isSelected) {
                            messages.remove(i);
                            // Stepping i back re-checks the item that shifted into the removed
                            // slot; for [A✓, B✓], removing A at i=0 moves B to index 0, which the
                            // next pass checks.
                            i--;
                        }
                    }
                    selectMode = false;
                    updateSelectMode();
                    ToastUtil.showToast(MessageTopicActivity.this, R.string.toast_delete_success);
                    // Deleting the last item switches to the empty state and hides the clear
                    // button and the list.
                    if (messages.size() == 0) {
                        loadingView.setEmptyData(true, "无帖子消息", false, "", true, R.drawable.ic_no_feed);
                        clearView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showErrorToast(MessageTopicActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(this, R.string.toast_net_error_txt);
        }
    }

    /*
    * 清空消息
    * */
    private void clearMessages() {
        try {
            // The server clears by user id, not by the loaded ids, so unloaded pages are cleared
            // as well.
            new PostMessageService().deletePostRead(userId, this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    messages.clear();
                    // Passing the now-empty list makes the adapter drop every row.
                    adapter.setData(messages);// 此时应该传递一个空的消息集合
                    loadingView.setEmptyData(true, "无帖子消息", false, "", true, R.drawable.ic_no_feed);
                    clearView.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showErrorToast(MessageTopicActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(this, "网络异常");
        }
    }

    @Override
    public void onSuccess(List<MessageBean> result) {
        onDataLoaded(result);
    }

    /**
     * 标记消息为已读
     */
    private void requestUnreadTips() {
        // On success, a Tips4EventMessage is posted on the default EventBus for other screens; a
        // failure is ignored silently.
        try {
            new PostMessageService().markPostRead(userId, this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // 利用 EventBus,发布一个 Tips4EventMessage
                    EventBus.getDefault().post(new Tips4EventMessage(1));
                }

                @Override
                public void onFailed(String code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据页码数来获取其对应的 帖子消息集合 数据
     *
     * @param page
     */
    private void loadPage(int page) {
        // Only page 1 counts as a reload: it flags isReloading and hides the list behind the
        // loading view.
        if (page == 1) {
            isReloading = true;
            loadingView.setLoading();
            refreshLayout.setVisibility(View.GONE);
        }
        try {
            messageRequest.getPostList(userId, page + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(this, "网络异常");
            // loadMoreLayout is set only once a pull-up has happened, so the first load skips
            // this.
            if (loadMoreLayout != null) {
                loadMoreLayout.refreshFinish(1);
            }
            // The error view appears only when there is nothing loaded to keep showing.
            if (messages.size() == 0) {
                loadingView.setNetError();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Finishes at once with 0, since pull-down is disabled and there is nothing to refresh.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Kept so the load callbacks can end this pull-up's animation later.
        loadMoreLayout = pullToRefreshLayout;
        // requestPage gets ahead of currentPage only after a full page of 20; e.g. 20 items on
        // page 1 gives requestPage 2, so 2 > 1 and page 2 is loaded.
        if (requestPage > currentPage) {
            loadPage(requestPage);
        } else {
            ToastUtil.showErrorToast(this, "没有更多数据");
            // Finishes with 1, the same value as the exception path in loadPage; completed loads
            // finish with 0.
            pullToRefreshLayout.refreshFinish(1);
        }
    }

    /**
     * 数据请求，此方法在 onSuccess 中被调用
     *
     * @param data
     */
    public void onDataLoaded(List<MessageBean> data) {
        //帖子加载完毕
        loadingView.dismiss();
        // First load: a full page of 20 advances only requestPage (1→2), so the next pull-up
        // fetches page 2 while currentPage stays 1.
        if (isReloading && data != null) {
            messages.addAll(data);
            if (data.size() == 20) {
                requestPage++;
            }
        } else if (!isReloading && data != null) {
            messages.addAll(data);
            // Full later page: currentPage catches up to requestPage, and requestPage moves one
            // ahead, e.g. 2 and 3 after page 2 returns 20 items.
            if (data.size() == 20) {
                currentPage = requestPage;
                requestPage++;
            } else {
                // A short page makes currentPage equal requestPage, e.g. page 2 with 5 items gives
                // 2 and 2, so onLoadMore then reports no more data.
                currentPage++;
            }
        } else {
            // A null result, or a null first page, also advances currentPage without appending
            // anything.
            currentPage++;
        }
        // After the first response, every later load is treated as load-more until loadPage(1)
        // runs again.
        isReloading = false;
        adapter.setData(messages);
        // Visibility follows the whole accumulated list, not just this page.
        if (messages.size() == 0) {
            loadingView.setEmptyData(true, "无帖子消息", false, "", true, R.drawable.ic_no_feed);
            clearView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.VISIBLE);
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.refreshFinish(0);
        }
    }

    /**
     * 请求失败 调用
     * @param code
     * @param msg
     */
    @Override
    public void onFailed(String code, String msg) {
        // Shows the toast only if the views are bound; the list is kept if items are already
        // loaded.
        if (refreshLayout != null) {
            ToastUtil.showErrorToast(this, "网路连接错误");
            if (messages.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                clearView.setVisibility(View.GONE);
                loadingView.setNetError();
            }
            if (loadMoreLayout != null) {
                // Also finishes with 0, like a successful load.
                loadMoreLayout.refreshFinish(0);
            }
        }
    }

    /**
     * 点击条目的响应
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 是选择模式且点击的不是底部
        if (position != messages.size() && selectMode) {
            // Toggling the flag and selectedIds together keeps the count and the delete request in
            // step.
            MessageBean msg = messages.get(position);
            // 该条目是否是选中的条目，通过改变其 isSelected  状态来标记选中与否
            msg.isSelected = !msg.isSelected;
            if (msg.isSelected) {
                selectedIds.add(msg.msgId);
            } else {
                // Removes by value, so the matching msgId string is dropped.
                selectedIds.remove(msg.msgId);
            }
            // 在页面上显示
            int count = selectedIds.size();
            if (count > 0) {
                countView.setText(StringUtils.formatString(this, R.string.message_title, count + ""));
            } else {
                countView.setText("选择消息");
            }
            // 刷新，更新ListView
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 长按条目时
     * 用户长按某一条消息条目时，进入选择模式（可多选），点击非底部区域的条目 选中，再次点击，则取消选中
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the footer or while already selecting does nothing, but it is still
        // consumed.
        if (position != messages.size() && !selectMode) {
            // 进入选择模式
            selectMode = true;
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                // Entering select mode always starts with an empty selection.
                selectedIds.clear();
            }
            updateSelectMode();
        }
        // Returning true consumes the long press, so the list does not also fire an item click for
        // it.
        return true;
    }

    /**
     * 更改状态
     */
    private void updateSelectMode() {
        // Resets the count text on every switch, which matches the empty selection on entry and on
        // cancel.
        countView.setText("选择消息");
        // The adapter receives the mode so its rows can show selection state.
        adapter.setSelectable(selectMode);
        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
