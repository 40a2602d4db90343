// Stand-in for JMessage (cn.jpush.im.android.api.JMessageClient, no registry serves it): a small working
// in-memory IM in this process (state in model.ImStore): register/login, single conversations, text and
// image messages, unread counts, events to the registered receivers. Callbacks and events come on the main
// thread. For tests: reset(), sendAs(from, to, content) to act as another user, postEvent(event).
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMessageClient {

    private static final int ERR_NOT_LOGGED_IN = 871300;

    public static void init(Context context) {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback, ImStore.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, ImStore.login(userName, password));
    }

    public static void logout() {
        ImStore.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImStore.userInfo(ImStore.me());
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        String me = ImStore.me();
        if (me == null || info == null || !me.equals(info.getUserName())) {
            answer(callback, ERR_NOT_LOGGED_IN);
            return;
        }
        if (field == UserInfo.Field.nickname) {
            ImStore.setNickname(me, info.getNickname());
        }
        answer(callback, 0);
    }

    public static void registerEventReceiver(Object receiver) {
        ImStore.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.removeReceiver(receiver);
    }

    /** The logged-in user's conversations, newest first (a new list); null when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        String me = ImStore.me();
        return me == null ? null : ImStore.conversations(me);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        String me = ImStore.me();
        return me == null || userName == null ? null : ImStore.conversation(me, userName, false);
    }

    /** This IM has no groups. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static void enterSingleConversation(String userName, String appKey) {
        ImStore.enter(userName);
    }

    public static void exitConversation() {
        ImStore.enter(null);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        String me = ImStore.me();
        return me != null && ImStore.deleteConversation(me, userName);
    }

    public static void sendMessage(Message message) {
        String me = ImStore.me();
        if (me == null || ImStore.conversation(me, message.getTargetID(), false) == null
                || ImStore.conversation(me, message.getTargetID(), false).getMessage(message.getId()) != message) {
            ImStore.fail(message, ERR_NOT_LOGGED_IN, "not logged in as the sender");
            return;
        }
        ImStore.send(message);
    }

    /** For tests and runs: user from (made if absent) sends content to user to. */
    public static Message sendAs(String from, String to, MessageContent content) {
        return ImStore.sendAs(from, to, content);
    }

    /** For tests and runs: hands an event (e.g. a NotificationClickEvent) to the receivers on the main thread. */
    public static void postEvent(final Object event) {
        ImStore.runOnMain(new Runnable() {
            @Override
            public void run() {
                ImStore.dispatch(event);
            }
        });
    }

    /** For tests: forgets every user, conversation, login and receiver. */
    public static void reset() {
        ImStore.reset();
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        ImStore.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == 0 ? "Success" : "error " + code);
            }
        });
    }
}
