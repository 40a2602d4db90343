// Stand-in for JMessage (cn.jpush.im, no registry serves it): event handed to the registered receivers
// (onEvent / onEventMainThread) when a message arrives for the logged-in user.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
