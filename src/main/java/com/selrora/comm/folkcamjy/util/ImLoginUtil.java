/*
 * Every IM result arrives in an asynchronous callback, and login, register and nickname update are
 * chained inside those callbacks. Failures other than 801003 are only logged. ensureLogin and
 * relogin both end in login, which does nothing without a current user.
 */
package com.selrora.comm.folkcamjy.util;

import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;

/**
 * IM 登录：IM 用户名为当前用户的 customerId（聊天的 target_id 也是 customerId），
 * 用户不存在时先注册再登录，登录后把昵称同步给 IM
 */
public class ImLoginUtil {

    /** IM 返回：用户不存在 */
    private static final int USER_NOT_EXIST = 801003;

    /**
     * 已用当前用户登录 IM 时不做任何事，否则登录
     */
    public static void ensureLogin() {
        UserInfo myInfo = JMessageClient.getMyInfo();
        // This compares with FolkApplication.customerId, whereas login takes the name from
        // currentUser.customerId.
        if (myInfo == null || !TextUtils.equals(myInfo.getUserName(), FolkApplication.customerId)) {
            login();
        }
    }

    /**
     * 退出后重新登录
     */
    public static void relogin() {
        // Logging out first drops the current session before login is tried again.
        JMessageClient.logout();
        login();
    }

    public static void login() {
        final UserBean user = FolkApplication.currentUser;
        // Without a user or a customerId, nothing happens and no callback runs.
        if (user == null || TextUtils.isEmpty(user.customerId)) {
            return;
        }
        final String userName = user.customerId;
        JMessageClient.login(userName, userName, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                if (code == 0) {
                    updateNickName(user);
                } else if (code == USER_NOT_EXIST) {
                    JMessageClient.register(userName, userName, new BasicCallback() {
                        @Override
                        public void gotResult(int code, String desc) {
                            if (code == 0) {
                                // login reads currentUser again, so if the user changed between
                                // calls, the new user is logged in.
                                login();
                            } else {
                                LogUtil.log("im register failed: " + code + " " + desc);
                            }
                        }
                    });
                } else {
                    LogUtil.log("im login failed: " + code + " " + desc);
                }
            }
        });
    }

    private static void updateNickName(UserBean user) {
        UserInfo myInfo = JMessageClient.getMyInfo();
        // Skips when there is no profile, no nickname, or the nickname already matches, which
        // avoids an update call; the update is sent with no callback.
        if (myInfo == null || TextUtils.isEmpty(user.nickName) || user.nickName.equals(myInfo.getNickname())) {
            return;
        }
        myInfo.setNickname(user.nickName);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, null);
    }
}
