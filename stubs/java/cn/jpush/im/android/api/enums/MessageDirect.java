// Stand-in for JMessage (cn.jpush.im, no registry serves it): whether a message was sent or received of the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
