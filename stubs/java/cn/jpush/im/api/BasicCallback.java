// Stand-in for JMessage (cn.jpush.im, no registry serves it): the result callback of the in-memory IM.
// responseCode 0 means success; it is always called on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
