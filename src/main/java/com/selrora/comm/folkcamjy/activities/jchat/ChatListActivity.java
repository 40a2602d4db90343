/*
 * Shows the signed-in IM user's conversations in a list ordered by ConversationComparator, with a
 * loading view for the not-signed-in and empty cases. initView fills the list and builds the
 * adapter, and onResume re-sorts it. JMessageClient message events move the sender's conversation
 * to the top. A tap opens ConversationActivity for that peer, and a long press opens a popup that
 * deletes the conversation. The activity registers for JMessageClient events in onCreate and
 * unregisters in onDestroy.
 */
package com.selrora.comm.folkcamjy.activities.jchat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ChatListAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.ConversationComparator;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadingStateView.OnErrorListener {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.chat_lv)
    ListView mChatLv;
    @Bind(R.id.net_load_view)
    LoadingStateView mLoadingStateView;
    /**
     * Starts as an empty list so the adapter has data when no user is signed in; the SDK's list
     * later replaces it and may be null.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private ChatListAdapter adapter;
    private int selectedPosition;
    private View copyPopupView;
    private PopupWindow popupWindow;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JMessageClient.registerEventReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTxtTitlebarTitle.setText("私信");
        mChatLv.setOnItemClickListener(this);
        mChatLv.setOnItemLongClickListener(this);
        mLoadingStateView.setOnErrorListener(this);
        // With no signed-in IM user the view shows the network-error state, whose retry calls
        // errorClick, and conversations stays the initial empty list.
        if (JMessageClient.getMyInfo() == null) {
            mLoadingStateView.setNetError();
        } else {
            mLoadingStateView.dismiss();
            // A non-empty result is sorted in place; a null or empty one shows the "暂无私信"
            // placeholder instead.
            conversations = JMessageClient.getConversationList();
            if (conversations != null && conversations.size() > 0) {
                ConversationComparator comparator = new ConversationComparator();
                Collections.sort(conversations, comparator);
            } else
                mLoadingStateView.setEmptyData("暂无私信");
        }

        // The adapter is built in every branch, which onResume, onEventMainThread and the
        // long-press handler rely on when they use it without a null check.
        adapter = new ChatListAdapter(conversations, this);
        mChatLv.setAdapter(adapter);
    }

    private void refreshConversations() {
        conversations = JMessageClient.getConversationList();
        if (conversations != null && conversations.size() > 0) {
            ConversationComparator comparator = new ConversationComparator();
            Collections.sort(conversations, comparator);
        } else
            mLoadingStateView.setEmptyData("暂无私信");

        adapter.setConversations(conversations);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @OnClick({R.id.titlebar_imgBtn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-sorts on each return, for example after leaving ConversationActivity, so changed
        // conversations take their place before the list redraws.
        if (conversations != null && conversations.size() > 0) {
            ConversationComparator comparator = new ConversationComparator();
            Collections.sort(conversations, comparator);
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // The position indexes this activity's list. The cast means only one-to-one conversations
        // are expected, and the user name and app key sent as "target_id" and "app_key" identify
        // the peer.
        Conversation c = conversations.get(position);
        String targetId = ((UserInfo) c.getTargetInfo()).getUserName();
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("app_key", c.getTargetAppKey());
        startActivity(intent);
    }

    /**
     * Runs on the main thread for each incoming message through the receiver registered in
     * onCreate. It looks up the sender's single conversation by user name and app key, then lets
     * the adapter move it to the top.
     */
    public void onEventMainThread(MessageEvent event) {
        UserInfo userInfo = (UserInfo) event.getMessage().getTargetInfo();
        Conversation conv = JMessageClient.getSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
        adapter.moveToTop(conv);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // The popup is inflated once and reused for every later long press.
        if (copyPopupView == null) {
            copyPopupView = View.inflate(ChatListActivity.this, R.layout.ppw_copy_layout, null);
            popupWindow = new PopupWindow(copyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Returning false lets each touch go on to the popup's own handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // The alpha 0 colour makes the popup's background fully transparent, so only its
            // layout shows.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
        }

        // The copy entry is hidden, which leaves delete as the only action.
        View copyTxt = copyPopupView.findViewById(R.id.tv_copy);
        copyTxt.setVisibility(View.GONE);
        // The delete listener is replaced on each long press so it captures the current position.
        // It deletes the conversation in the SDK, removes it from the adapter, then closes the
        // popup.
        copyPopupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Conversation conversation = conversations.get(position);
                String userName = ((UserInfo) conversation.getTargetInfo()).getUserName();
                JMessageClient.deleteSingleConversation(userName, conversation.getTargetAppKey());
                adapter.removeConversation(conversation);
                popupWindow.dismiss();
            }
        });
        // Screen coordinates of the pressed row. For a row at (0, 400), the popup's top sits at y
        // 400, centred horizontally and shifted by x 0.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1]);
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void errorClick() {
        // A retry from the error state starts an IM relogin.
        ImLoginUtil.relogin();
    }
}
