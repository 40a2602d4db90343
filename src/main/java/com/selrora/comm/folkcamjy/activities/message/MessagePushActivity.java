/*
 * Shows the current user's push notifications in a swipeable list and lets the user mark entries
 * read, delete them or clear them all. The entries are loaded from the local PushListDao store by
 * customer id. Each row has two swipe actions that act on that one entry. A long press starts a
 * selection mode in which taps fill selectedIds and the bottom bar marks read or deletes all
 * chosen entries at once. Each change is written to the DAO first and then applied to the
 * in-memory pushList, followed by notifyDataSetChanged, so store and list must stay in step.
 * Opened, read or deleted entries also have their status-bar notification cleared through JPush by
 * message id.
 */
package com.selrora.comm.folkcamjy.activities.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.PushAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;
import com.selrora.comm.folkcamjy.bean.PushInfoBean;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.SwipeMenu;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.SwipeMenuCreator;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.SwipeMenuItem;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagePushActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    // 标题栏
    private ImageButton backButton;
    private TextView titleText;
    private TextView saveText;

    // 列表
    private SwipeMenuListView listView;

    // 列表适配器
    private PushAdapter adapter;

    // 推送消息列表
    private List<PushInfoBean> pushList;

    // 当前用户
    private UserBean user;
    /**
     * Copied from the current user in initView and used as the key for loading and clearing this
     * user's stored pushes.
     */
    private String customerId;

    // 数据库操作Dao
    private PushListDao dao;

    // 页面加载动画
    private LoadingStateView loadingView;

    /**
     * True while long-press selection is active. Taps then toggle checkmarks instead of opening
     * the post, and updateSelectMode swaps the title bars and bottom bar to match.
     */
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
     * Together with deleteText, lives in bottomContainer, which updateSelectMode shows only in
     * selection mode.
     */
    private TextView readText;

    private LinearLayout bottomContainer;

    // 选中的的id列表
    private List<String> selectedIds;

    @Override
    public void initLayout() {
        setContentView(View.inflate(this, R.layout.activity_message_push, null));
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleText = (TextView) findViewById(R.id.txt_titlebar_title);
        saveText = (TextView) findViewById(R.id.titlebar_tv_save);
        listView = (SwipeMenuListView) findViewById(R.id.plv_new_publish);
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);

        titleText.setText("推送通知");
        saveText.setVisibility(View.VISIBLE);
        // The right title-bar button becomes the clear-all action; every path that empties the
        // list hides it again.
        saveText.setText("清空");
        saveText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 未选中时的标题栏
        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        // 选中时的标题栏
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);

        cancelText = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countText = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllText = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        readText = (TextView) findViewById(R.id.tv_read);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);

        cancelText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        readText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        findViews();

        user = FolkApplication.currentUser;
        customerId = user.customerId;
        dao = new PushListDao(this);
        // The result's size is read straight away, and the same list object is passed to
        // PushAdapter and then changed in place by every handler here. An empty result shows the
        // empty-state view and hides the clear button.
        pushList = dao.queryByCustomerId(customerId);
        if (pushList.size() == 0) {
            // 没有数据
            loadingView.setEmptyData(true, "无推送消息", false, "", true, R.drawable.ic_no_judge);
            saveText.setVisibility(View.GONE);
        } else {
            loadingView.dismiss();
            saveText.setVisibility(View.VISIBLE);
        }

        // One blank, transparent footer row is added, so the position just past the last message
        // is the footer; the click handlers check for it by comparing with pushList.size().
        View footer = View.inflate(this, R.layout.item_foot, null);
        TextView tvInfo = (TextView) footer.findViewById(R.id.lv_tv_footview);
        tvInfo.setText("");
        tvInfo.setBackgroundColor(Color.TRANSPARENT);
        listView.addFooterView(footer);

        adapter = new PushAdapter(this, pushList);
        listView.setAdapter(adapter);

        // The order of items built in initSwipeMenu fixes the indices the listener switches on: 0
        // is mark read, 1 is delete.
        initSwipeMenu();

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        initSwipeMenuListener();

        listView.setSwipeDirection(1);
    }

    // 侧滑菜单点击处理
    private void initSwipeMenuListener() {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                PushInfoBean bean = pushList.get(position);
                switch (index) {
                    case 0:
                        // 标记已读
                        int num = dao.markReadByMsgId(bean.msgId + "");

                        if (num > 0) {
                            // 1 is the type value this class writes for a read entry, so the
                            // adapter redraws the row accordingly.
                            bean.type = 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showWarning(MessagePushActivity.this, "已标记");
                        }
                        break;
                    case 1:
                        // The row leaves memory only if the DAO deleted at least one record.
                        // Removing the last row switches to the empty state and hides the clear
                        // button.
                        int delNum = dao.deleteByMsgId(bean.msgId + "");

                        if (delNum > 0) {
                            pushList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (pushList.size() == 0) {
                                // 没有数据
                                loadingView.setEmptyData(true, "无推送消息", false, "", true, R.drawable.ic_no_judge);
                                saveText.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Runs after either action, whatever the DAO returned, so the notification for
                // this message is dismissed in both cases.
                JPushInterface.clearNotificationById(MessagePushActivity.this, bean.msgId);
                return false;
            }
        });
    }

    /**
     * Builds the same two-item menu for every row: a grey mark-read item, then a red delete item.
     * Each is 90 dp wide, converted to pixels for the current screen.
     */
    private void initSwipeMenu() {
        // 通过滑动出现菜单
        // step 1. 创建菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        MessagePushActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                openItem.setWidth(ScreenUtil.dip2px(MessagePushActivity.this, 90.0F));
                // set item title
                openItem.setTitle("标记已读");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MessagePushActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                deleteItem.setWidth(ScreenUtil.dip2px(MessagePushActivity.this, 90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_read:
                // Selection mode is switched off and all checkmarks cleared before markRead.
                // markRead then writes the selected ids to the store and calls updateSelectMode to
                // restore the normal title bar.
                selectMode = false;
                // 取消所有勾选
                for (PushInfoBean bean : pushList) {
                    bean.isSelected = false;
                }
                markRead(selectedIds);
                break;
            case R.id.tv_delete:
                // Deletes the selected ids from the store, then drops the rows whose isSelected
                // flag is set. selectedIds and those flags therefore need to describe the same
                // rows.
                deleteMessages(selectedIds);
                LogUtil.log("删除" + selectedIds);
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_save:
                // Any fragment already under this tag is removed before showing, so repeated taps
                // leave a single dialog. Only confirm clears the messages.
                CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance("确定要清空消息?", "2", "");
                FragmentUtil.removeFragment(currentActivity, "commonDialogFragment");
                dialogFragment.show(getFragmentManager(), "commonDialogFragment");
                dialogFragment.setListener(new CommonDialogFragment.CommonDialogCallback() {
                    @Override
                    public void onConfirm() {
                        clearAllMessages();
                    }

                    @Override
                    public void onCancel(String str1, String str2) {
                    }
                });
                break;
            case R.id.titlebar_tv_cancel:
                // Leaving selection clears the checkmarks on the beans. selectedIds itself is
                // emptied the next time a long press enters selection mode.
                selectMode = false;
                // 取消所有勾选
                for (PushInfoBean bean : pushList) {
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
        // Rebuilds selectedIds from scratch, so ids picked earlier by hand are not added twice.
        // With an empty list the count is 0 and the title falls back to the plain prompt.
        selectedIds.clear();
        for (PushInfoBean bean : pushList) {
            bean.isSelected = true;
            selectedIds.add(bean.msgId + "");
        }
        int selectCount = selectedIds.size();

        if (selectCount > 0) {
            // message_title is a format string filled with the count; for example, three rows pass
            // "3".
            countText.setText(StringUtils.getFormatString(this, R.string.message_title, selectCount + ""));
        } else {
            countText.setText("选择消息");
        }
        adapter.notifyDataSetChanged();
    }

    // 删除消息
    private void deleteMessages(List<String> selectedIds) {
        dao.deleteByMsgIds(selectedIds);
        // Rows are removed during a forward walk, and i-- re-checks the slot the next row shifts
        // into. Example: rows 1 and 2 are selected. Removing row 1 moves the old row 2 to index 1;
        // i drops to 0 and then rises to 1, so that row is removed too.
        for (int i = 0; i < pushList.size(); i++) {
            if (pushList.get(i).isSelected) {
                JPushInterface.clearNotificationById(this, pushList.get(i).msgId);
                pushList.remove(i);
                i--;
            }
        }
        // 删除完毕切换状态
        selectMode = false;
        updateSelectMode();
        ToastUtil.showSuccess(this, R.string.toast_delete_success);
        if (pushList.size() == 0) {
            // 没有数据
            loadingView.setEmptyData(true, "无推送消息", false, "", true, R.drawable.ic_no_judge);
            saveText.setVisibility(View.GONE);
        }
    }

    // 标记已读
    private void markRead(List<String> idList) {
        dao.markReadByMsgIds(idList);

        for (PushInfoBean bean : pushList) {
            bean.isSelected = false;
            // idList holds msgIds as strings, so each bean's id is converted the same way before
            // the lookup. All checkmarks are cleared along the way.
            if (idList.contains(bean.msgId + "")) {
                JPushInterface.clearNotificationById(this, bean.msgId);
                bean.type = 1;
            }
        }
        ToastUtil.showSuccess(this, "标记成功");

        // 切换状态
        selectMode = false;
        updateSelectMode();
    }

    // 清空所有消息
    private void clearAllMessages() {
        // Posts Tips4EventMessage(6) to EventBus subscribers before every stored row for this
        // customer is deleted.
        EventBus.getDefault().post(new Tips4EventMessage(6));

        dao.deleteByCustomerId(user.customerId);

        loadingView.setEmptyData(true, "无推送消息", false, "", true, R.drawable.ic_no_judge);
        saveText.setVisibility(View.GONE);
        // The in-memory list is emptied and the adapter is told to redraw, matching the empty
        // store.
        pushList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 3 messages, positions 0 to 2 are rows and position 3 is the blank footer,
        // which is ignored.
        if (position == pushList.size()) {
            // 底部占位行
            return ;
        }

        if (selectMode) {
            // 选择模式
            PushInfoBean bean = pushList.get(position);
            bean.isSelected = !bean.isSelected;

            if (bean.isSelected) {
                // Ids are kept as strings, formatted as in selectAll and markRead, so remove finds
                // the same value that add stored.
                selectedIds.add(bean.msgId + "");
            } else {
                selectedIds.remove(bean.msgId + "");
            }
            int selectCount = selectedIds.size();
            if (selectCount > 0) {
                countText.setText(StringUtils.getFormatString(this, R.string.message_title, selectCount + ""));
            } else {
                countText.setText("选择消息");
            }
            adapter.notifyDataSetChanged();
        } else {
            // In normal mode a tap marks the row read in memory, clears its notification and
            // writes the read flag to the store. It then opens PostDisplayActivity with the bean's
            // postid.
            EventBus.getDefault().post(new Tips4EventMessage(6));

            // 正常模式
            PushInfoBean bean = pushList.get(position);
            bean.type = 1;
            JPushInterface.clearNotificationById(this, bean.msgId);

            dao.markReadByMsgId(bean.msgId + "");
            adapter.notifyDataSetChanged();

            Intent intent = new Intent(this, PostDisplayActivity.class);
            intent.putExtra("postId", bean.postid);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it. A press on the
        // footer never enters selection mode.
        if (position == pushList.size()) {
            return true;
        }

        if (!selectMode) {
            selectMode = true;
            // Created on the first long press; later entries reuse the list after clearing it, so
            // each selection starts at zero.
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
     * The one place that switches the screen between modes. The adapter's checkbox flag, both
     * title bars and the bottom action bar follow selectMode, and the count title resets to the
     * prompt.
     */
    private void updateSelectMode() {
        countText.setText("选择消息");
        adapter.setShowCheckbox(selectMode);

        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        bottomContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
