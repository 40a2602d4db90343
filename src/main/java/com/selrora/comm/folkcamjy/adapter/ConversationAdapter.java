package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.repository.order.ImPushDao;
import com.selrora.comm.folkcamjy.util.TimeFormatter;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation rows built on BaseListAdapter. A conversation with no latest message keeps its row
 * but is hidden.
 */
public class ConversationAdapter extends BaseListAdapter<Conversation> {

    private Map<String, String> aliasMap = new HashMap<String, String>();
    private static final int MSG_REFRESH = 0x3001;
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    /**
     * Holds the adapter weakly, so a pending refresh message does not keep it alive after the list
     * is gone.
     */
    static class RefreshHandler extends Handler {

        private final WeakReference<ConversationAdapter> adapterRef;

        public RefreshHandler(ConversationAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            ConversationAdapter adapter = adapterRef.get();
            if(adapter != null) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        adapter.notifyDataSetChanged();
                        break;
                    default: break;
                }
            }
        }
    }

    private final ImPushDao avatarService;
    private final Context context;

    public ConversationAdapter(AbsListView absListView, List<Conversation> list, int i, Context context) {
        super(absListView, list, i);
        this.context = context;
        avatarService = new ImPushDao(context);
    }

    @Override
    public void convert(ViewHolder holder, Conversation data, boolean openSelector, int position) {
        super.convert(holder, data, openSelector, position);
        Message message = data.getLatestMessage();
        View view = holder.getView(R.id.item_root_container);
        // The row is hidden rather than removed, so positions in items stay unchanged.
        if(message == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            TextView typeTips = (TextView) holder.getView(R.id.chat_tv_type);
            TextView name = (TextView) holder.getView(R.id.chat_tv_name);
            TextView time = (TextView) holder.getView(R.id.chat_tv_time);
            TextView notice = (TextView) holder.getView(R.id.chat_notice_tip);
            ImageView head = (ImageView) holder.getView(R.id.chat_iv_head);
            if (message != null && !TextUtils.isEmpty(message.getCreateTime() + "")) {
                long chatTime = message.getCreateTime();
                TimeFormatter timeFormatter = new TimeFormatter(context, chatTime);
                time.setText(timeFormatter.format());
            }
            // The target is cast to UserInfo, so this binding expects conversations whose target
            // info is a user.
            UserInfo userInfo = (UserInfo) data.getTargetInfo();
            String userKey = userInfo.getUserName();
            String avatar = avatarService.queryPhoto(userKey);
            // "0" and "1" stand for the default female and male avatars
            if (TextUtils.equals("0", avatar) || TextUtils.equals("1", avatar)) {
                com.bumptech.glide.Glide.with(context)
                    .load(Integer.valueOf(TextUtils.equals("0", avatar) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideCircleTransform(context))
                    .into(head);
            } else {
                com.bumptech.glide.Glide.with(context).load(avatar)
                    .transform(new GlideCircleTransform(context))
                    .into(head);
            }

            if (message != null) {
                // Content types other than image, voice and text leave typeTips unchanged on this
                // row.
                switch (message.getContentType()) {
                    case image:
                        typeTips.setText("[图片]");
                        break;
                    case voice:
                        typeTips.setText("[语音]");
                        break;
                    case text:
                        typeTips.setText(data.getLatestText());
                        break;
                }
                name.setText(userInfo.getNickname());
            }

            int unReadCount = data.getUnReadMsgCnt();
            // Counts of 100 or more collapse to a fixed label: 42 shows as 42, while 150 shows as
            // 99+.
            if (unReadCount > 0) {
                notice.setVisibility(View.VISIBLE);
                if (data.getUnReadMsgCnt() < 100) {
                    notice.setText(String.valueOf(data.getUnReadMsgCnt()));
                } else {
                    notice.setText("99+");
                }

            } else {
                notice.setVisibility(View.GONE);
            }
        }

    }

    /**
     * New conversations always go to the top and redraw immediately.
     */
    public void addConversation (Conversation conversation) {
        items.add(0, conversation);
        notifyDataSetChanged();
    }

    /**
     * 删除群聊会话
     * @param groupId 群组id
     */
    public void removeGroupConversation (long groupId) {
        // The loop stops right after the removal, so the for-each iterator never advances over the
        // modified list. Group target ids must parse as long values.
        for (Conversation c : items) {
            if (c.getType() == ConversationType.group &&
                    Long.parseLong(c.getTargetId()) == groupId) {
                items.remove(c);
                break;
            }
        }
    }

    //设置单聊对方昵称备注名
    public void putAlias(String userName, String alias) {
        aliasMap.put(userName, alias);
    }

    //删除单聊对方昵称备注名
    public void removeAlias(String userName) {
        aliasMap.remove(userName);
        notifyDataSetChanged();
    }

    //获取单聊对方昵称备注名
    public String getAlias(String userName) {
        return aliasMap.get(userName);
    }

    /**
     * Moves the conversation with the same id to the top, or inserts it if no match exists. The
     * refresh is debounced: each call cancels any pending refresh and schedules one 200 ms later,
     * so a burst of moves redraws once.
     */
    public void moveToTop(Conversation conversation) {
        for (Conversation con : items) {
            if (conversation.getId().equals(con.getId())) {
                // Returning straight after this removal is what keeps the for-each loop from
                // continuing over a changed list.
                items.remove(con);
                // The passed object is inserted instead of the old entry, so its newer state is
                // the one shown.
                items.add(0, conversation);
                refreshHandler.removeMessages(MSG_REFRESH);
                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
                return;
            }
        }
        items.add(0, conversation);
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
    }
}
