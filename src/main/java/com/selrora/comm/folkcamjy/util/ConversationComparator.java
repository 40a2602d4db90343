/*
 * Orders conversations by the creation time of their latest message, newest first.
 */
package com.selrora.comm.folkcamjy.util;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import java.util.Comparator;

/**
 * 会话排序：最新消息较新的会话排在前面，没有消息的排在最后
 */
public class ConversationComparator implements Comparator<Conversation> {

    @Override
    public int compare(Conversation lhs, Conversation rhs) {
        // The arguments are swapped to sort in descending order: with times 200 and 100, the 200
        // conversation comes first; a conversation with no message counts as 0.
        return Long.compare(latestTime(rhs), latestTime(lhs));
    }

    private static long latestTime(Conversation conversation) {
        Message message = conversation.getLatestMessage();
        return message == null ? 0 : message.getCreateTime();
    }
}
