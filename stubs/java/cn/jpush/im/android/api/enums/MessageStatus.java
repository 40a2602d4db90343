// Stand-in for JMessage (cn.jpush.im, no registry serves it): message states of the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_success
}
