/*
 * Shows the current user's report messages, fetched page by page from the server through
 * ReportMessageService, and lets the user delete selected reports or clear them all. On open it
 * asks the server to mark every report read, posting Tips4EventMessage(2) if that succeeds, and
 * then requests page 1. The activity is itself the ApiCallback for list pages, so results arrive
 * in onSuccess or onFailed, and onReportsLoaded merges them into reports. loadReports, onLoadMore
 * and onReportsLoaded share the paging state currentPage, lastPage and isRefreshing. A long press
 * starts a selection mode, and the chosen ids are deleted on the server before the rows are
 * removed locally.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ReportAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.ReportBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.request.ReportMessageService;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageReportActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ApiCallback, PullToRefreshLayout.OnRefreshListener {

    // 标题栏
    private ImageButton backButton;
    private TextView titleText;
    private TextView saveText;

    // 列表
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    // 列表适配器
    private ReportAdapter adapter;
    // 举报消息列表
    private List<ReportBean> reports;

    // 页面加载动画
    private LoadingStateView loadingView;

    // 当前用户
    private UserBean user;
    private String customerId;

    // API操作类
    private ReportMessageService api;

    /**
     * Both start at 1. onLoadMore fetches only while currentPage is ahead of lastPage, which
     * onReportsLoaded arranges whenever a page returns exactly 20 rows.
     */
    private int lastPage = 1;
    private int currentPage = 1;
    /**
     * Set only for a page-1 request, so onReportsLoaded can tell the first load apart from a
     * load-more.
     */
    private boolean isRefreshing;
    /**
     * The layout passed to the latest onLoadMore, kept so the later result or failure can end its
     * loading indicator; null until the first pull up.
     */
    private PullToRefreshLayout pendingRefreshLayout;

    private boolean selectMode;

    // 没有选中任何一项时的标题栏
    private RelativeLayout unselectContainer;

    // 选中时的标题栏
    private RelativeLayout selectContainer;

    private TextView cancelText;
    private TextView countText;
    private TextView selectAllText;
    private TextView deleteText;

    /**
     * Created on the first long press and cleared on each later entry into selection mode. It
     * holds report msgIds as strings.
     */
    private List<String> selectedIds;

    @Override
    public void onSuccess(Object object) {
        // The list-page result is cast to a list of reports and handed to onReportsLoaded; the
        // delete, clear and mark-read calls use their own callbacks instead.
        List<ReportBean> reportList = (List<ReportBean>) object;
        onReportsLoaded(reportList);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_topic);
    }

    @Override
    protected void initView() {
        findViews();

        // Starts empty and is passed to the adapter; rows are added only through onReportsLoaded.
        reports = new ArrayList<>();

        View footer = View.inflate(this, R.layout.item_foot, null);
        TextView tvInfo = (TextView) footer.findViewById(R.id.lv_tv_footview);
        tvInfo.setText("");
        tvInfo.setBackgroundColor(Color.TRANSPARENT);
        listView.addFooterView(footer);

        adapter = new ReportAdapter(listView, reports, R.layout.item_message_report, this);
        listView.setAdapter(adapter);

        user = FolkApplication.currentUser;
        customerId = user.customerId;

        api = new ReportMessageService();

        // 标记所有已读
        markAllRead();
        // The mark-read request and the first page are sent one after the other, each with its own
        // callback. Pull-down is then disabled, so pull-up is the only gesture.
        loadReports(lastPage);
        refreshLayout.setPullDownDisable();
    }

    protected void findViews() {
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleText = (TextView) findViewById(R.id.txt_titlebar_title);
        saveText = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (PullableListView) findViewById(R.id.plv_new_publish);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.prl_new_publish);

        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        // 选中时的标题栏
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);

        cancelText = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countText = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllText = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        cancelText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        titleText.setText("举报动态消息");
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("清空");
        saveText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // Retrying from the error view reloads page 1, which shows the loading view and hides the
        // list again.
        loadingView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadReports(1);
            }
        });
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_delete:
                // An empty selection sends no request.
                if (selectedIds.size() != 0) {
                    deleteReports(selectedIds);
                    LogUtil.log("删除" + selectedIds);
                }
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_save:
                CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance("确定要清空消息?", "2", "");
                // Any fragment already under this tag is removed before showing, so repeated taps
                // leave one dialog. Only confirm calls clearMessages.
                FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
                dialogFragment.show(getFragmentManager(), "commonDialogFragment");
                dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                    @Override
                    public void onConfirm() {
                        clearMessages();
                    }

                    @Override
                    public void onCancel(String str1, String str2) {
                    }
                });
                break;
            case R.id.titlebar_tv_cancel:
                // Clears the checkmarks on the beans. selectedIds is emptied on the next long
                // press into selection mode.
                selectMode = false;
                // 取消所有勾选
                for (ReportBean bean : reports) {
                    bean.isSelected = false;
                }
                updateSelectMode();
                break;
            case R.id.titlebar_tv_selectall:
                selectAll();
                break;
            default:
                break;
        }
    }

    // 全选
    private void selectAll() {
        // Rebuilds selectedIds from scratch, so ids picked by hand are not added twice. With no
        // reports the count is 0 and the title shows the plain prompt.
        selectedIds.clear();
        for (ReportBean bean : reports) {
            bean.isSelected = true;
            selectedIds.add(bean.msgId);
        }
        int selectCount = selectedIds.size();

        if (selectCount > 0) {
            countText.setText(StringUtils.getFormatString(this, R.string.message_title, selectCount + ""));
        } else {
            countText.setText("选择消息");
        }
        adapter.notifyDataSetChanged();
    }

    // 删除消息
    private void deleteReports(List<String> reportIds) {
        // Uses its own service instance and callback, and sends all selected ids as one joined
        // string in a single request.
        ReportMessageService messageService = new ReportMessageService();
        try {
            String ids = StringUtils.join(reportIds);
            messageService.deleteReportById(ids, MessageReportActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    String flag = (String) object;
                    onDeleteSuccess(flag);
                }

                public void onDeleteSuccess(String flag) {
                    // Rows are removed only after the server answers with success, chosen by their
                    // isSelected flag; i-- re-checks the index the next row shifts into.
                    for (int i = 0; i < reports.size(); i++) {
                        if (reports.get(i).isSelected) {
                            reports.remove(i);
                            i--;
                        }
                    }
                    // 删除完毕切换状态
                    selectMode = false;
                    updateSelectMode();

                    ToastUtil.showSuccess(MessageReportActivity.this, R.string.toast_delete_success);

                    // When the last row goes, the list layout and the clear button are hidden so
                    // the empty-state view is shown.
                    if (reports.size() == 0) {
                        // 没有数据
                        loadingView.setEmptyData(true, "无举报消息", false, "", true, R.drawable.ic_no_report);
                        saveText.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showWarning(MessageReportActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while sending the request land here; errors reported by the
            // server come through onFailed.
            e.printStackTrace();
            ToastUtil.showWarning(MessageReportActivity.this, R.string.toast_net_error_txt);
        }
    }

    // 清空所有消息
    private void clearMessages() {
        try {
            ReportMessageService reportMessageService = new ReportMessageService();
            // Deletes this customer's reports on the server. Local rows are cleared and the empty
            // state shown only in the success callback.
            reportMessageService.deleteReportRead(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    String flag = (String) object;
                    onClearSuccess(flag);
                }

                public void onClearSuccess(String flag) {
                    reports.clear();
                    adapter.setData(reports);

                    loadingView.setEmptyData(true, "无举报消息", false, "", true, R.drawable.ic_no_report);
                    saveText.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastUtil.showWarning(MessageReportActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showWarning(MessageReportActivity.this, "网络异常");
        }
    }

    /**
     * A failure is not reported to the user; success posts Tips4EventMessage(2) on EventBus.
     */
    private void markAllRead() {
        try {
            ReportMessageService service = new ReportMessageService();
            service.markReportRead(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    String flag = (String) object;
                    onMarkReadSuccess(flag);
                }

                public void onMarkReadSuccess(String flag) {
                    EventBus.getDefault().post(new Tips4EventMessage(2));
                }

                @Override
                public void onFailed(String code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadReports(int page) {
        // Page 1 shows the loading view, hides the list and sets isRefreshing, so onReportsLoaded
        // treats the result as the first load.
        if (page == 1) {
            isRefreshing = true;
            loadingView.setLoading();
            refreshLayout.setVisibility(View.GONE);
        }

        try {
            api.getReportList(customerId, page + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showWarning(this, "网络异常");
            // A failure thrown while sending still ends a pending load-more indicator. The network
            // error view appears only when no reports are shown yet.
            if (pendingRefreshLayout != null) {
                pendingRefreshLayout.refreshFinish(1);
            }
            if (reports.size() == 0) {
                loadingView.setNetError();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down is disabled in initView; if it fires anyway, it ends at once without
        // reloading.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pendingRefreshLayout = pullToRefreshLayout;
        // Example: page 1 returned 20 rows, so currentPage is 2 and lastPage 1, and page 2 is
        // fetched. Had page 1 returned fewer than 20, both would stay 1 and the no-more-data toast
        // would show.
        if (currentPage > lastPage) {
            loadReports(currentPage);
        } else {
            ToastUtil.showWarning(this, "没有更多数据");
            pullToRefreshLayout.refreshFinish(1);
        }
    }

    public void onReportsLoaded(List<ReportBean> list) {
        loadingView.dismiss();

        // First load: a full page of 20 moves currentPage one ahead of lastPage, which stays at 1.
        if (isRefreshing && list != null) {
            reports.addAll(list);
            if (list.size() == 20) {
                currentPage++;
            }
        } else if (!isRefreshing && list != null) {
            // Load-more trace: page 2 with 20 rows sets lastPage to 2 and currentPage to 3, so
            // page 3 can load. Page 3 with 5 rows raises lastPage to 3, equal to currentPage, so
            // further pulls stop.
            reports.addAll(list);
            if (list.size() == 20) {
                lastPage = currentPage;
                currentPage++;
            } else {
                lastPage++;
            }
        } else {
            // A null list on either kind of load also bumps lastPage. currentPage is then no
            // longer ahead, so the next onLoadMore reports no more data.
            lastPage++;
        }


        // Cleared after every result, so the next request counts as load-more unless
        // loadReports(1) sets the flag again.
        isRefreshing = false;

        if (reports.size() == 0) {
            loadingView.setEmptyData(true, "无举报消息", false, "", true, R.drawable.ic_no_report);
            saveText.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.VISIBLE);
        }

        // Appends have already changed reports in place; setData hands the full list to the
        // adapter after each page.
        adapter.setData(reports);

        // Ends the load-more indicator if one was used; the field keeps its value afterwards.
        if (pendingRefreshLayout != null) {
            pendingRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        // refreshLayout is null until findViews has run. After that, a failure shows a toast,
        // falls back to the error view when no reports are shown, and ends any pending load-more.
        if (refreshLayout != null) {
            ToastUtil.showWarning(this, "网路连接错误");

            if (reports.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                loadingView.setNetError();
            }

            if (pendingRefreshLayout != null) {
                pendingRefreshLayout.refreshFinish(0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The blank footer added in initView sits at the position equal to reports.size(); with 3
        // reports, position 3 is ignored.
        if (position == reports.size()) {
            // 底部占位行
            return ;
        }

        // Only selection mode reacts to taps; outside it, tapping a report does nothing.
        if (selectMode) {
            // 选择模式
            ReportBean reportBean = reports.get(position);
            reportBean.isSelected = !reportBean.isSelected;

            if (reportBean.isSelected) {
                selectedIds.add(reportBean.msgId);
            } else {
                selectedIds.remove(reportBean.msgId);
            }
            int selectCount = selectedIds.size();
            if (selectCount > 0) {
                countText.setText(StringUtils.getFormatString(this, R.string.message_title, selectCount + ""));
            } else {
                countText.setText("选择消息");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows. The footer never
        // starts selection mode.
        if (position == reports.size()) {
            return true;
        }

        if (!selectMode) {
            selectMode = true;
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }
            updateSelectMode();
        }
        return true;
    }

    /**
     * Switches the screen between modes. Here the delete button itself is shown or hidden along
     * with the title bars, and the count title resets to the prompt.
     */
    private void updateSelectMode() {
        countText.setText("选择消息");
        adapter.setShowCheckbox(selectMode);

        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
