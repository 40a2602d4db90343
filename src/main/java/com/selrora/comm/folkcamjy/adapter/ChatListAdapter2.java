/*
 * Backs a one-to-one chat ListView with messages from a JMessage conversation, which is fetched or
 * created for the target user and app key. init loads the newest page, loadMoreMessages inserts
 * older pages at the front, and addMessage and addMessagesById append new messages at the end, the
 * latter also sending them. Each row uses a send or receive layout chosen by message direction and
 * shows text, an image from a local file, or a tappable voice duration. One MediaPlayer field
 * plays voice clips, and pause and release stop or free it.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideCircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单聊的消息列表：先显示最新一页，下拉再往前取一页。图片消息由会话先创建，
 * addMessagesById 把它们加进列表并发送。语音消息点击播放。
 */
public class ChatListAdapter2 extends BaseAdapter {

    /**
     * Messages per fetch, for both the first page and each older page.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * With getViewTypeCount returning 2, ListView only hands back convertViews of the same type,
     * so a send row never reuses a receive layout.
     */
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;

    public interface MessageLongClickListener {
        void onItemLongClick(int position, View view);
    }

    private final Activity context;
    private final String targetPhoto;
    private final MessageLongClickListener longClickListener;
    private final Conversation conversation;
    /**
     * Older pages go to the front and new messages to the end, so getLastMessage reads the tail.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * 上一次下拉取到的条数
     */
    private int offset;
    /**
     * True when the last loadMoreMessages call fetched at least one message; it stays as set until
     * the next call.
     */
    private boolean loadedMore;
    private MediaPlayer player;

    public ChatListAdapter2(Activity context, String targetId, String appKey, MessageLongClickListener longClickListener, String targetPhoto) {
        this.context = context;
        this.targetPhoto = targetPhoto;
        this.longClickListener = longClickListener;
        Conversation conv = JMessageClient.getSingleConversation(targetId, appKey);
        // Creates a single conversation when none exists yet, so the conversation field is set
        // even for a first chat.
        this.conversation = conv != null ? conv : Conversation.createSingleConversation(targetId, appKey);
    }

    public void init() {
        messages.clear();
        // Replaces the whole list with up to 18 messages starting at offset 0, which drops
        // anything appended or loaded earlier.
        messages.addAll(conversation.getMessagesFromNewest(0, PAGE_SIZE));
        notifyDataSetChanged();
    }

    public void addMessage(Message message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * 把会话中已创建的（图片）消息加进列表并发送，-1 为创建失败的
     */
    public void addMessagesById(int[] msgIds) {
        for (int msgId : msgIds) {
            // An id of -1 is skipped without a lookup, and ids the conversation cannot resolve are
            // skipped too; each message found is appended and sent in array order.
            Message message = msgId == -1 ? null : conversation.getMessage(msgId);
            if (message != null) {
                messages.add(message);
                JMessageClient.sendMessage(message);
            }
        }
        // One notify after the loop redraws all appended messages at once.
        notifyDataSetChanged();
    }

    public Message getLastMessage() {
        // Returns null for an empty list instead of failing on index -1.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public Message getMessage(int position) {
        return messages.get(position);
    }

    /**
     * Removes the message from this adapter's list only; nothing here deletes it from the
     * conversation.
     */
    public void removeMessage(int position) {
        messages.remove(position);
        notifyDataSetChanged();
    }

    public void loadMoreMessages() {
        // The start offset is the number of messages already held, so with 18 loaded the next call
        // asks for up to 18 messages from index 18 onward.
        List<Message> older = conversation.getMessagesFromNewest(messages.size(), PAGE_SIZE);
        // Records how many messages were prepended, e.g. 7 on a last partial page; getOffset
        // exposes it and resetOffset sets it back to 0.
        offset = older.size();
        // Once a fetch returns nothing, loadedMore becomes false.
        loadedMore = offset > 0;
        messages.addAll(0, older);
        notifyDataSetChanged();
    }

    public boolean hasLoadedMore() {
        return loadedMore;
    }

    public int getOffset() {
        return offset;
    }

    public void resetOffset() {
        offset = 0;
    }

    /**
     * 耳机插入（1）时从听筒放，拔出（0）时外放
     */
    public void onHeadsetStateChanged(int state) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone is on only when state is 0; any other value, including 1, turns it off
        // and routes audio to the earpiece.
        audioManager.setSpeakerphoneOn(state == 0);
    }

    public void pause() {
        // Pauses only a clip that is currently playing; a released or idle player is left alone.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulling the field lets playVoice and pause treat the player as gone.
            player = null;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Message direction alone picks the layout type, and getView relies on the same call.
        return messages.get(position).getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message message = messages.get(position);
        boolean send = getItemViewType(position) == TYPE_SEND;
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, send ? R.layout.item_chat_send : R.layout.item_chat_receive, null);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.jmui_avatar_iv);
            holder.contentView = (TextView) convertView.findViewById(R.id.jmui_msg_content);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.jmui_picture_iv);
            holder.timeView = (TextView) convertView.findViewById(R.id.jmui_send_time_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeView.setText(StringUtils.formatChatTime(TimeUtil.formatTimestamp(message.getCreateTime())));
        showAvatar(holder.avatarView, message, send);

        // Clears a voice click listener left over from a recycled row; only voice rows set a new
        // one below.
        holder.contentView.setOnClickListener(null);
        switch (message.getContentType()) {
            case text:
                holder.contentView.setVisibility(View.VISIBLE);
                holder.pictureView.setVisibility(View.GONE);
                holder.contentView.setText(((TextContent) message.getContent()).getText());
                break;
            case image:
                holder.contentView.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);
                ImageContent imageContent = (ImageContent) message.getContent();
                // Prefers the full local file, then the local thumbnail; when both are null, null
                // is passed to load.
                String imagePath = imageContent.getLocalPath() != null ? imageContent.getLocalPath() : imageContent.getLocalThumbnailPath();
                Glide.with(context).load(imagePath == null ? null : new File(imagePath))
                        .placeholder(R.drawable.jmui_picture_not_found).into(holder.pictureView);
                break;
            case voice:
                final VoiceContent voice = (VoiceContent) message.getContent();
                holder.contentView.setVisibility(View.VISIBLE);
                holder.pictureView.setVisibility(View.GONE);
                // The label is followed by the duration and two quote marks, e.g. a duration of 5
                // ends in 5''.
                holder.contentView.setText("[语音] " + voice.getDuration() + "''");
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap goes through playVoice, which frees any previous clip and
                        // starts this one from its local path.
                        playVoice(voice.getLocalPath());
                    }
                });
                break;
        }

        // Returns true even without a listener, so the long press is consumed either way; position
        // is the one captured when this row was bound.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position, v);
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * 自己的头像取当前用户的，对方的取消息里带的头像，都没有时按性别显示默认头像
     */
    private void showAvatar(ImageView avatarView, Message message, boolean send) {
        String photo;
        String sex;
        if (send) {
            // Own messages use the current user's photo and sex; with no current user both are
            // null and the default avatar is chosen.
            UserBean user = FolkApplication.currentUser;
            photo = user == null ? null : user.photo;
            sex = user == null ? null : user.sex;
        } else {
            Map<String, String> extras = message.getContent().getStringExtras();
            // The "IMphoto" extra carried in the message wins, and an empty one falls back to the
            // targetPhoto given to the constructor.
            photo = TextUtils.isEmpty(extras.get("IMphoto")) ? targetPhoto : extras.get("IMphoto");
            sex = extras.get("sex");
        }
        if (TextUtils.isEmpty(photo)) {
            // Sex "0" picks the female default avatar and any other value, including null, the
            // male one; the resource id is boxed so Glide loads it as a drawable resource.
            Glide.with(context).load(Integer.valueOf("0".equals(sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideCircleTransform(context)).into(avatarView);
        } else {
            Glide.with(context).load(photo).transform(new GlideCircleTransform(context)).into(avatarView);
        }
    }

    private void playVoice(String path) {
        // The previous player is freed first, so only one clip plays at a time.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() runs synchronously on the calling thread before playback starts.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.log("play voice failed: " + e.getMessage());
            // Any failure from setDataSource, prepare or start is logged and the half-built player
            // is freed.
            release();
        }
    }

    /**
     * Caches a row's child views in the convertView's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView contentView;
        ImageView pictureView;
        TextView timeView;
    }
}
