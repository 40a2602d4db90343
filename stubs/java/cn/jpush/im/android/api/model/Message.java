// Stand-in for JMessage (cn.jpush.im, no registry serves it): one message in one user's single
// conversation of the in-memory IM (a sent message and its received copy are two Messages).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private final int id;
    final String owner;
    final String target;
    private final MessageDirect direct;
    private final MessageContent content;
    private final long createTime;
    volatile MessageStatus status;
    volatile BasicCallback sendCompleteCallback;

    Message(int id, String owner, String target, MessageDirect direct, MessageContent content, long createTime,
            MessageStatus status) {
        this.id = id;
        this.owner = owner;
        this.target = target;
        this.direct = direct;
        this.content = content;
        this.createTime = createTime;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    /** The other user of the conversation (a UserInfo). */
    public Object getTargetInfo() {
        return ImStore.userInfo(target);
    }

    public String getTargetID() {
        return target;
    }

    public String getFromAppKey() {
        return ImStore.appKey();
    }

    /** Called on the main thread once sending has finished (0 = sent). */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }
}
