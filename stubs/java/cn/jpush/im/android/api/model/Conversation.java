// Stand-in for JMessage (cn.jpush.im, no registry serves it): a single conversation of one user with
// another in the in-memory IM: its messages (oldest first) and unread count.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final String id;
    final String owner;
    final String target;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(String id, String owner, String target) {
        this.id = id;
        this.owner = owner;
        this.target = target;
    }

    /** The logged-in user's conversation with targetId, made if absent; null when nobody is logged in. */
    public static Conversation createSingleConversation(String targetId, String appKey) {
        String me = ImStore.me();
        if (me == null || targetId == null) {
            return null;
        }
        return ImStore.conversation(me, targetId, true);
    }

    public String getId() {
        return id;
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target;
    }

    public String getTargetAppKey() {
        return ImStore.appKey();
    }

    /** The other user (a UserInfo). */
    public Object getTargetInfo() {
        return ImStore.userInfo(target);
    }

    /** A new outgoing message, stored in this conversation at once; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        synchronized (ImStore.LOCK) {
            Message m = new Message(ImStore.nextMessageId(), owner, target, MessageDirect.send, content,
                    System.currentTimeMillis(), MessageStatus.created);
            messages.add(m);
            return m;
        }
    }

    public Message getLatestMessage() {
        synchronized (ImStore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public String getLatestText() {
        Message m = getLatestMessage();
        if (m != null && m.getContent() instanceof TextContent) {
            return ((TextContent) m.getContent()).getText();
        }
        return "";
    }

    public Message getMessage(int messageId) {
        synchronized (ImStore.LOCK) {
            for (Message m : messages) {
                if (m.getId() == messageId) {
                    return m;
                }
            }
            return null;
        }
    }

    /** Up to limit messages, skipping the offset newest ones; oldest first. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (ImStore.LOCK) {
            int end = Math.max(0, messages.size() - Math.max(0, offset));
            int start = Math.max(0, end - Math.max(0, limit));
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    public boolean deleteMessage(int messageId) {
        synchronized (ImStore.LOCK) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == messageId) {
                    messages.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.LOCK) {
            return unreadCount;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.LOCK) {
            unreadCount = 0;
            return true;
        }
    }
}
