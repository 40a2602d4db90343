/*
 * Shows the signed-in customer's bill notification messages as a paged list, where the user can
 * open a message, delete a chosen set, or clear them all. initView builds the list around the
 * shared accounts list, asks the server to mark these messages read, and requests page 1. The
 * service replies through this activity's own onSuccess and onFailed, which feed showAccounts. A
 * long click switches to selection mode, where row clicks toggle both a bean's isSelected flag and
 * its msgId in selectedIds, and the delete button sends those ids. currentPage and nextPage carry
 * the paging state between showAccounts and onLoadMore.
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
import com.selrora.comm.folkcamjy.adapter.AccountAdapter;
import com.selrora.comm.folkcamjy.activities.Mine.AccountDetailActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.request.AccountMessageService;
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
 * 通知消息
 */
public class MessageAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ApiCallback, PullToRefreshLayout.OnRefreshListener {

    private LoadingStateView loadingView;
    private ImageButton backButton;
    private TextView titleText;
    private TextView saveText;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private AccountAdapter adapter;
    /**
     * Backing list owned here and handed to the adapter, so the view updates by changing this list
     * and then notifying the adapter.
     */
    private List<AccountBean> accounts;
    private UserBean user;
    /**
     * Read once from the application's current user in initView, then sent with the list, clear
     * and mark-read requests.
     */
    private String customerId;
    /**
     * currentPage is the last page the server answered. nextPage moves past it only when that page
     * came back full (20 rows), so nextPage > currentPage means another page may exist.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    private AccountMessageService accountApi;
    /**
     * True while a page-1 load is pending; showAccounts uses it to choose the first-page counting
     * rule and then resets it.
     */
    private boolean refreshing;
    /**
     * Layout from the most recent onLoadMore. It stays null until the first load-more; after that,
     * every load outcome finishes its animation.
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
     * msgIds of the rows picked in selection mode. The list is created on the first long click and
     * kept in step with each bean's isSelected flag.
     */
    private List<String> selectedIds;

    @Override
    public void onSuccess(Object obj) {
        // The list service hands the page back as an untyped object. This cast assumes it is a
        // List of AccountBean or null, and showAccounts handles both.
        @SuppressWarnings("unchecked") List<AccountBean> list = (List<AccountBean>) obj;
        showAccounts(list);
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

        accounts = new ArrayList<>();
        adapter = new AccountAdapter(accounts);
        // The footer row gives the ListView one more position than accounts has items, which is
        // why the click handlers skip position == accounts.size().
        View footerView = View.inflate(this, R.layout.item_foot, null);
        TextView footTextView = (TextView) footerView.findViewById(R.id.lv_tv_footview);
        footTextView.setText(" ");
        footTextView.setBackgroundColor(Color.TRANSPARENT);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);

        // Assumes a signed-in user exists when this screen opens; customerId is taken from it
        // without a null check.
        user = FolkApplication.currentUser;
        customerId = user.customerId;
        accountApi = new AccountMessageService();

        // Marking read runs alongside the first page load, and neither waits for the other.
        refreshUnreadTips();
        // currentPage is still 1 here, so this is the first-page load that shows the loading view.
        loadPage(currentPage);
    }

    // 绑定视图并设置监听
    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleText = (TextView) findViewById(R.id.txt_titlebar_title);
        saveText = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (PullableListView) findViewById(R.id.plv_new_publish);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_new_publish);
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        titleText.setText("账单通知");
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

        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Retry from the error view always restarts at page 1, which appends to accounts. In this
        // code the error view is only shown while accounts is empty.
        loadingView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadPage(1);
            }
        });

        // Pull-down is turned off, so only pull-up load-more drives paging.
        refreshLayout.setPullDownDisable();

        cancelText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_delete:
                // selectedIds exists only after a long click has entered selection mode. An empty
                // selection sends no request.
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
                        // Nothing is cleared until the user confirms; cancelling the dialog does
                        // nothing.
                        clearMessages();
                    }

                    @Override
                    public void onCancel(String feedBackIn, String content) {

                    }
                });
                break;
            case R.id.titlebar_tv_cancel:
                // Cancel clears every row's flag but leaves selectedIds as it is; the next long
                // click empties it before reuse.
                selectMode = false;
                for (AccountBean bean : accounts) {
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
        // Cleared first, so tapping select-all again does not add each msgId twice.
        selectedIds.clear();
        for (AccountBean bean : accounts) {
            bean.isSelected = true;
            selectedIds.add(bean.msgId);
        }
        int count = selectedIds.size();
        // With no rows, the count text falls back to the plain prompt instead of showing a count
        // of 0.
        if (count > 0){
            countText.setText(StringUtils.format(this, R.string.message_title, "" + count));
        }else{
            countText.setText("选择消息");
        }
        adapter.notifyDataSetChanged();

    }

    private void deleteMessages(List<String> selectedIds) {
        AccountMessageService msgApi = new AccountMessageService();
        try {
            // The ids are joined into one string and sent in a single request. The local list
            // changes only once the server reports success.
            msgApi.deleteAccountMessage(StringUtils.join(selectedIds), MessageAccountActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleDeleteSuccess(result);

                }

                public void handleDeleteSuccess(String result) {
                    // Rows are removed by their isSelected flag rather than by the id list, and
                    // i-- rechecks the slot the next row shifted into. Example: [A*, B*, C]
                    // removes A at 0, steps back, removes B at 0, then keeps C.
                    for (int i = 0; i < accounts.size(); i++) {
                        if (accounts.get(i).isSelected) {
                            accounts.remove(i);
                            i--;
                        }
                    }

                    // Leaving selection mode after a delete passes the new mode to the adapter
                    // through updateSelectState.
                    selectMode = false;
                    updateSelectState();
                    ToastUtil.show(MessageAccountActivity.this, R.string.toast_delete_success);

                    // If everything was deleted, the empty state replaces the list and the clear
                    // button is hidden, matching what showAccounts does for an empty result.
                    if (accounts.size() == 0) {
                        loadingView.setEmptyData(
                                true,
                                "无账单消息",
                                false,
                                "",
                                true,
                                R.drawable.ic_no_wallet);
                        saveText.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String message, String errCode) {
                    ToastUtil.showError(MessageAccountActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(MessageAccountActivity.this, R.string.toast_net_error_txt);
        }
    }

    // 清空全部账单消息
    private void clearMessages() {

        try {
            AccountMessageService msgApi = new AccountMessageService();
            // The request is for the whole customer, not a set of ids, so on success every loaded
            // row is dropped locally.
            msgApi.clearAccountReadState(customerId, MessageAccountActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleClearSuccess(result);

                }

                public void handleClearSuccess(String result) {
                    accounts.clear();
                    adapter.notifyDataSetChanged();
                    loadingView.setEmptyData(
                            true,
                            "无账单消息",
                            false,
                            "",
                            true,
                            R.drawable.ic_no_wallet);
                    saveText.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String message, String errCode) {
                    ToastUtil.showError(MessageAccountActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(MessageAccountActivity.this, "网络异常");
        }
    }

    private void refreshUnreadTips() {
        try {
            AccountMessageService msgApi = new AccountMessageService();
            // Failures are ignored here, and the unread tip is left as it was.
            msgApi.markAccountRead(customerId, MessageAccountActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    String result = (String) obj;
                    handleTipsSuccess(result);

                }

                public void handleTipsSuccess(String result) {
                    // Tells listeners on the default EventBus that these messages were read. This
                    // screen posts 5, and the fans screen posts 4.
                    EventBus.getDefault().post(new Tips4EventMessage(5));
                }

                @Override
                public void onFailed(String message, String errCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPage(int page) {
        // Only the first page takes over the screen with the loading view; later pages load under
        // the existing list.
        if (page == 1) {
            refreshing = true;
            loadingView.setLoading();
            refreshLayout.setVisibility(View.GONE);
        }

        try {
            // The result comes back to this activity's onSuccess or onFailed, not as a return
            // value.
            accountApi.loadAccountList(customerId, "" + page, MessageAccountActivity.this, this);
        } catch (Exception e) {
            // If the call throws before sending, the pending load-more is ended, and the retry
            // view is shown when nothing has loaded yet.
            e.printStackTrace();
            ToastUtil.showError(this, getResources().getString(R.string.toast_net_error_txt));
            if (pullLayout != null) {
                pullLayout.refreshFinish(1);
            }
            if (accounts.size() == 0) {
                loadingView.setNetError();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down is disabled in findViews, so a refresh ends straight away without loading
        // anything.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullLayout = pullToRefreshLayout;
        // Trace: if page 1 returns 20 rows, nextPage becomes 2 while currentPage stays 1, so
        // load-more asks for page 2. If page 1 returned fewer, both stay 1 and the user is told
        // there is no more.
        if (nextPage > currentPage) {
            loadPage(nextPage);
        } else {
            ToastUtil.showError(MessageAccountActivity.this, "没有更多数据");
            pullToRefreshLayout.refreshFinish(1);
        }
    }

    public void showAccounts(List<AccountBean> list) {
        loadingView.dismiss();
        // First-page rule: currentPage stays 1, and only nextPage moves, and only on a full page.
        if (refreshing && list != null) {
            accounts.addAll(list);
            if (list.size() == 20) {
                nextPage++;
            }
        } else if (!refreshing && list != null) {
            accounts.addAll(list);
            if (list.size() == 20) {
                currentPage = nextPage;
                nextPage++;
            } else {
                currentPage++;
            }
        } else {
            // A null list also bumps currentPage. After a null first page, currentPage is 2
            // against nextPage 1, which still ends load-more.
            currentPage++;
        }

        refreshing = false;

        // Visibility is decided by the whole accumulated list, not by the page just received.
        if (accounts.size() == 0) {
            loadingView.setEmptyData(
                    true,
                    "无账单消息",
                    false,
                    "",
                    true,
                    R.drawable.ic_no_wallet);
            refreshLayout.setVisibility(View.GONE);
            saveText.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
        // Finishes the load-more animation whenever one has been started, whatever the page
        // outcome.
        if (pullLayout != null) {
            pullLayout.refreshFinish(0);
        }
    }

    @Override
    public void onFailed(String message, String errCode) {
        ToastUtil.showError(MessageAccountActivity.this, "网路连接错误");
        // Rows already loaded stay on screen after a failed later page; the error view only
        // replaces an empty list.
        if (accounts.size() == 0) {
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
        // Position accounts.size() is the footer row added in initView.
        if (position == accounts.size()) return;

        if (selectMode) {
            AccountBean bean = accounts.get(position);
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectedIds.add(bean.msgId);
            } else {
                // remove(Object) takes out the first equal msgId string, not an index.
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
            // Outside selection mode, the row opens the bill detail screen using the bean's billId
            // and billType.
            AccountBean bean = accounts.get(position);
            Intent intent = new Intent(this, AccountDetailActivity.class);
            intent.putExtra("billId",bean.billId);
            intent.putExtra("billType",bean.billType);
            startActivity(intent);
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the footer is consumed but otherwise ignored.
        if (position == accounts.size()) return true;
        // Entering selection mode does not select the pressed row; selection starts empty.
        if (!selectMode) {
            selectMode = true;
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }

            updateSelectState();
        }

        // Returning true consumes the long press, so the ListView does not also deliver an item
        // click for it.
        return true;
    }

    private void updateSelectState() {
        // Runs both on entering and on leaving selection mode, so the adapter mode, title bar
        // containers and delete button always switch together. The count text is reset to the
        // plain prompt each time.
        countText.setText("选择消息");
        adapter.setSelectMode(selectMode);
        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
