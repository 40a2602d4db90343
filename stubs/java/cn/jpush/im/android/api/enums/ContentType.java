// Stand-in for JMessage (cn.jpush.im, no registry serves it): message content kinds of the in-memory IM.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice
}
