// Stand-in for JMessage (cn.jpush.im, no registry serves it): conversation kinds of the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
