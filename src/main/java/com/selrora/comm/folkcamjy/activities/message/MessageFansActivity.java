/*
 * Shows the signed-in customer's new-follower messages as a paged list, where the user can open a
 * follower's profile, delete chosen messages, or clear them all. initView wires the list to the
 * shared friends list, marks these messages read on the server and requests page 1. Results return
 * through this activity's onSuccess and onFailed into showFriends, which also hands the list back
 * to the adapter. A long click starts selection mode, in which row clicks keep each bean's
 * isSelected flag and selectedIds in step for the delete request. currentPage and nextPage are
 * shared by showFriends and onLoadMore to decide whether another page is requested.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FriendAdapter2;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.request.FansMessageService;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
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
 * 新的粉丝
 */
public class MessageFansActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ApiCallback, PullToRefreshLayout.OnRefreshListener {
    private LoadingStateView loadingView;
    private ImageButton backButton;
    private TextView titleText;
    private TextView saveText;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private FriendAdapter2 adapter;
    /**
     * Rows currently shown. The same list object is given to the adapter and passed again through
     * setFriends after loads and clears.
     */
    private List<FriendBean> friends;
    private UserBean user;
    /**
     * Starts empty and stays empty if no user is signed in; every request below sends it as is.
     */
    private String customerId = "";
    /**
     * currentPage records the last page answered. nextPage moves ahead of it only after a full
     * 20-row page, so nextPage > currentPage is the signal that load-more may fetch again.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    private FansMessageService friendApi;
    /**
     * Set while a page-1 request is outstanding, so showFriends applies the first-page counting
     * rule once, then clears it.
     */
    private boolean refreshing;
    /**
     * Remembered from the latest onLoadMore so the load outcome can end that animation; null
     * before any load-more.
     */
    private PullToRefreshLayout pullLayout;
    private boolean selectMode;
    private RelativeLayout unselectContainer;
    private RelativeLayout selectContainer;
    private TextView cancelText;
    private TextView countText;
    private TextView selectAllText;
    private TextView deleteText;
    /**
     * Ids of messages picked in selection mode, built lazily on the first long click and mirrored
     * by each bean's isSelected flag.
     */
    private List<String> selectedIds;

    @Override
    public void onSuccess(Object obj) {
        // Assumes the service delivers a List of FriendBean or null; showFriends accepts either.
        @SuppressWarnings("unchecked") List<FriendBean> list = (List<FriendBean>) obj;
        showFriends(list);
    }

    @Override
    public void initLayout() {
        setContentView(View.inflate(this, R.layout.activity_message_topic, null));
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        findViews();

        user = FolkApplication.currentUser;
        // Unlike a missing-user crash, this guard leaves customerId as the empty string when no
        // user is signed in.
        if (user != null) {
            customerId = user.customerId;
        }

        friends = new ArrayList<>();
        View footerView = View.inflate(this, R.layout.item_foot, null);
        TextView footTextView = (TextView) footerView.findViewById(R.id.lv_tv_footview);
        footTextView.setText("");
        footTextView.setBackgroundColor(Color.TRANSPARENT);
        // The footer adds one extra ListView position at index friends.size(), which both click
        // handlers skip.
        listView.addFooterView(footerView);
        adapter = new FriendAdapter2(listView, friends, R.layout.item_message_fans, this);
        listView.setAdapter(adapter);

        friendApi = new FansMessageService();

        // The mark-read request and the first page load run independently of each other.
        refreshUnreadTips();
        loadPage(currentPage);
    }

    // 绑定视图并设置监听
    public void findViews() {
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleText = (TextView) findViewById(R.id.txt_titlebar_title);
        saveText = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (PullableListView) findViewById(R.id.plv_new_publish);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_new_publish);
        titleText.setText("新的粉丝");
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("清空");
        saveText.setOnClickListener(this);

        backButton.setOnClickListener(this);


        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        cancelText = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countText = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllText = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        cancelText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        listView.setOnItemLongClickListener(this);

        // With pull-down disabled, only pull-up load-more triggers paging.
        refreshLayout.setPullDownDisable();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        // Retrying from the error view reloads page 1, which appends to friends; the error view is
        // only reached in this code while friends is empty.
        loadingView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadPage(1);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_delete:
                // selectedIds is created by the first long click. Nothing is sent when no row is
                // selected.
                if (selectedIds.size() == 0) return;
                deleteMessages(selectedIds);
                LogUtil.log("删除" + selectedIds);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_save:
                CommonDialogFragment dialog = CommonDialogFragment.newInstance("确定要清空消息?", "2", "");
                FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
                dialog.show(getFragmentManager(), "commonDialogFragment");
                dialog.setListener(new CommonDialogFragment.CommonDialogCallback() {

                    @Override
                    public void onConfirm() {
                        // Clearing happens only after confirmation; the cancel callback is empty.
                        clearMessages();
                    }

                    @Override
                    public void onCancel(String feedBackIn, String content) {

                    }
                });
                break;
            case R.id.titlebar_tv_cancel:
                // Cancel resets every row's flag but not selectedIds; the next long click clears
                // that list before use.
                selectMode = false;
                for (FriendBean bean : friends) {
                    bean.isSelected = false;
                }

                updateSelectState();
                break;
            case R.id.titlebar_tv_selectall:
                selectAll();
                break;
            default:
                break;
        }
    }

    // 全选当前列表中的消息
    private void selectAll() {
        // Emptied before refilling, so repeated select-all taps never duplicate ids.
        selectedIds.clear();
        for (FriendBean bean : friends) {
            bean.isSelected = true;
            selectedIds.add(bean.msgId);
        }
        int count = selectedIds.size();
        // An empty list shows the plain prompt rather than a count of 0.
        if (count > 0){
            countText.setText(StringUtils.format(this, R.string.message_title, "" + count));
        }else{
            countText.setText("选择消息");
        }
        adapter.notifyDataSetChanged();

    }


    private void deleteMessages(List<String> selectedIds) {
        FansMessageService msgApi = new FansMessageService();
        try {
            // All selected ids go out joined in one request. Local rows are removed only on
            // success, and a failure just shows a toast.
            msgApi.deleteFansMessage(StringUtils.join(selectedIds), MessageFansActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleDeleteSuccess(result);

                }

                public void handleDeleteSuccess(String result) {
                    // Removal follows the isSelected flags, not selectedIds, and i-- revisits the
                    // index a later row slid into. Example: [X*, Y, Z*] keeps Y at 0, then removes
                    // Z at 1 and steps back to recheck index 1.
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i).isSelected) {
                            friends.remove(i);
                            i--;
                        }
                    }

                    selectMode = false;
                    updateSelectState();
                    ToastUtil.show(MessageFansActivity.this, R.string.toast_delete_success);

                    // When nothing is left, the empty view takes the list's place and the clear
                    // button is hidden, as showFriends does for an empty result.
                    if (friends.size() == 0) {
                        loadingView.setEmptyData(
                                true,
                                "无粉丝消息",
                                false,
                                "",
                                true,
                                R.drawable.ic_no_friend);
                        saveText.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String message, String errCode) {
                    ToastUtil.showError(MessageFansActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(MessageFansActivity.this, R.string.toast_net_error_txt);
        }
    }

    // 清空全部粉丝消息
    private void clearMessages() {

        try {
            FansMessageService msgApi = new FansMessageService();
            // Clears by customer rather than by message id, so a success empties the whole local
            // list.
            msgApi.clearFansReadState(customerId, MessageFansActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleClearSuccess(result);

                }

                public void handleClearSuccess(String result) {
                    friends.clear();
                    // The emptied list is handed back to the adapter instead of a plain notify.
                    adapter.setFriends(friends);
                    loadingView.setEmptyData(
                            true,
                            "无粉丝消息",
                            false,
                            "",
                            true,
                            R.drawable.ic_no_friend);
                    saveText.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String message, String errCode) {
                    ToastUtil.showError(MessageFansActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(MessageFansActivity.this, "网络异常");
        }
    }

    private void refreshUnreadTips() {
        try {
            FansMessageService msgApi = new FansMessageService();
            msgApi.markFansRead(customerId, MessageFansActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleTipsSuccess(result);

                }

                public void handleTipsSuccess(String result) {
                    // Posts on the default EventBus so other screens learn these messages were
                    // read. This screen sends 4, and the bill screen sends 5.
                    EventBus.getDefault().post(new Tips4EventMessage(4));
                }

                // Errors are swallowed, and the unread tip is left unchanged.
                @Override
                public void onFailed(String message, String errCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPage(int page) {
        // Only page 1 hides the list behind the loading view; later pages load beneath the rows
        // already shown.
        if (page == 1) {
            refreshing = true;
            loadingView.setLoading();
            refreshLayout.setVisibility(View.GONE);
        }

        try {
            // The outcome is delivered to this activity's onSuccess or onFailed.
            friendApi.loadFriendList(customerId, "" + page, MessageFansActivity.this, this);
        } catch (Exception e) {
            // If the call itself throws, the pending load-more is ended, and the retry view
            // appears when no rows are loaded.
            e.printStackTrace();
            ToastUtil.showError(this, "网络异常");
            if (pullLayout != null) {
                pullLayout.refreshFinish(1);
            }
            if (friends.size() == 0) {
                loadingView.setNetError();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Ends any refresh immediately, since pull-down is disabled.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullLayout = pullToRefreshLayout;
        // Trace: a full first page leaves current 1 and next 2, so this requests page 2. A short
        // first page leaves both at 1, so the toast says there is no more.
        if (nextPage > currentPage) {
            loadPage(nextPage);
        } else {
            ToastUtil.showError(MessageFansActivity.this, "没有更多数据");
            pullToRefreshLayout.refreshFinish(1);
        }
    }

    public void showFriends(List<FriendBean> list) {
        loadingView.dismiss();
        // On a first page, currentPage stays 1 and nextPage advances only if the page is full.
        if (refreshing && list != null) {
            friends.addAll(list);
            if (list.size() == 20) {
                nextPage++;
            }
        } else if (!refreshing && list != null) {
            friends.addAll(list);
            if (list.size() == 20) {
                currentPage = nextPage;
                nextPage++;
            } else {
                currentPage++;
            }
        } else {
            // A null result bumps currentPage too, which always leaves nextPage not greater than
            // currentPage and so ends paging.
            currentPage++;
        }

        refreshing = false;

        // The decision uses all accumulated rows, not just the latest page.
        if (friends.size() == 0) {
            loadingView.setEmptyData(
                    true,
                    "无粉丝消息",
                    false,
                    "",
                    true,
                    R.drawable.ic_no_friend);
            refreshLayout.setVisibility(View.GONE);
            saveText.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.VISIBLE);
        }
        // The adapter is updated through setFriends after every successful load, including an
        // empty one.
        adapter.setFriends(friends);

        // Ends the load-more animation once any load-more has been started.
        if (pullLayout != null) {
            pullLayout.refreshFinish(0);
        }
    }

    @Override
    public void onFailed(String message, String errCode) {
        ToastUtil.showError(MessageFansActivity.this, "网路连接错误");
        // Rows already shown stay after a failed later page; the error view only replaces an empty
        // list.
        if (friends.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            saveText.setVisibility(View.GONE);
            loadingView.setNetError();
        }

        if (pullLayout != null) {
            pullLayout.refreshFinish(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // friends.size() is the footer row's position.
        if (position == friends.size()) return;

        if (selectMode) {
            FriendBean bean = friends.get(position);
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectedIds.add(bean.msgId);
            } else {
                // remove(Object) drops the first equal msgId string rather than removing by index.
                selectedIds.remove(bean.msgId);
            }
            int count = selectedIds.size();
            if (count > 0){
                countText.setText(StringUtils.format(this, R.string.message_title, "" + count));
            }else{
                countText.setText("选择消息");
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside selection mode, the row opens the profile screen, passing the bean's fansId
            // under the customerId extra.
            FriendBean bean = friends.get(position);
            Intent intent = new Intent(this, ContactPresonalActivity.class);
            intent.putExtra("customerId", bean.fansId);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the footer is consumed and ignored.
        if (position == friends.size()) return true;
        // Only the first long press enters selection mode, and it does not select the pressed row.
        if (!selectMode) {
            selectMode = true;
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }

            updateSelectState();
        }

        // Consuming the long press stops the ListView from also firing an item click for it.
        return true;
    }

    private void updateSelectState(){
        // Called on every mode change, so the checkbox display, title bar containers and delete
        // button switch together. The count text returns to the plain prompt each time.
        countText.setText("选择消息");
        adapter.setShowCheckbox(selectMode);
        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
