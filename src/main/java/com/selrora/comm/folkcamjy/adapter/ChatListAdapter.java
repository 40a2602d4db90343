package com.selrora.comm.folkcamjy.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.repository.order.ImPushDao;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain BaseAdapter over the conversation list. The list is held by reference, so removals and
 * moves here change the caller's list too.
 */
public class ChatListAdapter extends BaseAdapter {

    private List<Conversation> cons;
    private Map<String, String> aliasMap = new HashMap<String, String>();
    private static final int MSG_REFRESH = 0x3001;
    private RefreshHandler refreshHandler = new RefreshHandler(this);


    static class RefreshHandler extends Handler {

        private final WeakReference<ChatListAdapter> adapterRef;

        public RefreshHandler(ChatListAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            ChatListAdapter adapter = adapterRef.get();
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

    public ChatListAdapter(List<Conversation> cons, Context context) {
        this.cons = cons;
        avatarService = new ImPushDao(context);
        this.context = context;
    }

    /**
     * Swaps the list reference and redraws at once, without the debounce used by moveToTop.
     */
    public void setConversations(List<Conversation> conversationList) {
        this.cons = conversationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and the other methods still expect a list.
        if(cons == null) {
            return 0;
        } else {
            return cons.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return  cons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder;
        // Inflates and caches the views only for a new row. Recycled rows reuse the holder stored
        // in the tag.
        if(null == convertView) {
            convertView = View.inflate(context, R.layout.item_chat_list,null);
            holder = new ChatItemHolder();

            holder.rootContainer = convertView.findViewById(R.id.item_root_container);
            holder.typeView = (TextView) convertView.findViewById(R.id.chat_tv_type);
            holder.nameView = (TextView) convertView.findViewById(R.id.chat_tv_name);
            holder.timeView = ((TextView) convertView.findViewById(R.id.chat_tv_time));
            holder.noticeView = (TextView) convertView.findViewById(R.id.chat_notice_tip);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.chat_iv_head);

            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }


        Conversation con = cons.get(position);
        Message message = con.getLatestMessage();

        UserInfo userInfo = (UserInfo) con.getTargetInfo();

        String userKey = userInfo.getUserName();
        String avatar = avatarService.queryPhoto(userKey);
        // "0" and "1" stand for the default female and male avatars
        if (TextUtils.equals("0", avatar)  || TextUtils.equals("1", avatar)) {
            com.bumptech.glide.Glide.with(context)
                .load(Integer.valueOf(TextUtils.equals("0", avatar) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                .transform(new GlideCircleTransform(context))
                .into(holder.avatarView);
        } else {
            com.bumptech.glide.Glide.with(context).load(avatar)
                .transform(new GlideCircleTransform(context))
                .into(holder.avatarView);
        }

        holder.nameView.setText(userInfo.getNickname());
        //检查最新消息的类型：文字、图片、语音
        if(null != message) {
            switch (message.getContentType()){
                case text:
                    String text = ((TextContent) message.getContent()).getText();
                    holder.typeView.setText(text);
                    LogUtil.log(((UserInfo)con.getTargetInfo()).getNickname() + "聊天的消息---" + con.getLatestText());
                    break;
                case image:
                    holder.typeView.setText("[图片]");
                    break;
                case voice:
                    holder.typeView.setText("[语音]");
                    break;
            }
            long chatTime = message.getCreateTime();
            holder.timeView.setText(StringUtils.formatChatTime(TimeUtil.formatTimestamp(chatTime)));
        }else {
            holder.timeView.setText("");
            holder.typeView.setText("");
        }

        int unReadCount = con.getUnReadMsgCnt();
        // Counts of 100 or more show as 99+, so 7 shows as 7 and 250 shows as 99+.
        if(unReadCount > 0) {
            holder.noticeView.setVisibility(View.VISIBLE);
            if(con.getUnReadMsgCnt() < 100) {
                holder.noticeView.setText(String.valueOf(con.getUnReadMsgCnt()));
            } else {
                holder.noticeView.setText("99+");
            }

        }else {
            holder.noticeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ChatItemHolder {
        View rootContainer;
        TextView typeView;
        TextView nameView;
        TextView timeView;
        TextView noticeView;
        ImageView avatarView;

    }

    public void removeConversation(Conversation con) {
        // Matches by id rather than by object, and stops after the first removal so the index
        // never skips past a shifted element.
        for(int i = 0; i < cons.size(); i ++) {
            if (cons.get(i).getId().equals(con.getId())) {
                cons.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same move-or-insert as in ConversationAdapter. Each call cancels the pending refresh and
     * schedules one 200 ms later, so rapid moves produce a single redraw.
     */
    public void moveToTop(Conversation conversation) {
        for (Conversation con : cons) {
            if (conversation.getId().equals(con.getId())) {
                // Returning right after this removal keeps the for-each loop from continuing over
                // the changed list.
                cons.remove(con);
                cons.add(0, conversation);
                refreshHandler.removeMessages(MSG_REFRESH);
                refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
                return;
            }
        }
        cons.add(0, conversation);
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
    }
}
