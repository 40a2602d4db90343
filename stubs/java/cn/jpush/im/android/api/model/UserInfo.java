// Stand-in for JMessage (cn.jpush.im, no registry serves it): a user of the in-memory IM. Objects handed
// out are copies; JMessageClient.updateMyInfo writes a changed nickname back.
package cn.jpush.im.android.api.model;

public class UserInfo {

    public enum Field {
        nickname
    }

    private final String userName;
    private final String appKey;
    private String nickname;

    UserInfo(String userName, String appKey, String nickname) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
    }

    UserInfo copy() {
        return new UserInfo(userName, appKey, nickname);
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
