// Stand-in for JMessage (cn.jpush.im, no registry serves it): the process-wide state of the in-memory IM
// behind JMessageClient (users, each user's single conversations, the logged-in user, event receivers).
// Not a vendor class: the stand-in's own machinery, used by JMessageClient and the model classes.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImStore {

    static final Object LOCK = new Object();
    private static final String APP_KEY = "local_im";

    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static String me;
    private static String entered;
    private static int messageIds;
    private static int conversationIds;
    private static Handler main;

    private ImStore() {
    }

    public static String appKey() {
        return APP_KEY;
    }

    /** The logged-in user name, or null. */
    public static String me() {
        synchronized (LOCK) {
            return me;
        }
    }

    static int nextMessageId() {
        synchronized (LOCK) {
            return ++messageIds;
        }
    }

    private static UserInfo record(String userName) {
        UserInfo u = users.get(userName);
        if (u == null) {
            u = new UserInfo(userName, APP_KEY, "");
            users.put(userName, u);
        }
        return u;
    }

    /** A copy of the user's info (a user first named as a chat target is made then), null for null. */
    public static UserInfo userInfo(String userName) {
        if (userName == null) {
            return null;
        }
        synchronized (LOCK) {
            return record(userName).copy();
        }
    }

    public static Conversation conversation(String owner, String target, boolean create) {
        synchronized (LOCK) {
            LinkedHashMap<String, Conversation> map = conversations.get(owner);
            if (map == null) {
                if (!create) {
                    return null;
                }
                map = new LinkedHashMap<>();
                conversations.put(owner, map);
            }
            Conversation c = map.get(target);
            if (c == null && create) {
                record(owner);
                record(target);
                c = new Conversation("single_" + (++conversationIds), owner, target);
                map.put(target, c);
            }
            return c;
        }
    }

    /** The owner's conversations, the one with the newest message first. */
    public static List<Conversation> conversations(String owner) {
        synchronized (LOCK) {
            List<Conversation> list = new ArrayList<>();
            LinkedHashMap<String, Conversation> map = conversations.get(owner);
            if (map != null) {
                list.addAll(map.values());
            }
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    return Long.compare(latestTime(b), latestTime(a));
                }
            });
            return list;
        }
    }

    private static long latestTime(Conversation c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).getCreateTime();
    }

    public static boolean deleteConversation(String owner, String target) {
        synchronized (LOCK) {
            LinkedHashMap<String, Conversation> map = conversations.get(owner);
            return map != null && map.remove(target) != null;
        }
    }

    /** 0, or an error code. */
    public static int register(String userName, String password) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            return 871301;
        }
        synchronized (LOCK) {
            if (passwords.containsKey(userName)) {
                return 898001;
            }
            passwords.put(userName, password);
            record(userName);
            return 0;
        }
    }

    /** 0, or an error code. */
    public static int login(String userName, String password) {
        synchronized (LOCK) {
            if (userName == null || !passwords.containsKey(userName)) {
                return 801003;
            }
            if (!passwords.get(userName).equals(password)) {
                return 801004;
            }
            me = userName;
            entered = null;
            return 0;
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            me = null;
            entered = null;
        }
    }

    public static void setNickname(String userName, String nickname) {
        synchronized (LOCK) {
            record(userName).setNickname(nickname);
        }
    }

    public static void enter(String target) {
        synchronized (LOCK) {
            entered = target;
        }
    }

    public static void addReceiver(Object receiver) {
        synchronized (LOCK) {
            if (receiver != null && !receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void removeReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    public static void runOnMain(Runnable task) {
        synchronized (LOCK) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(task);
    }

    /** A message from one user to another, created and sent for the sender (who need not be logged in). */
    public static Message sendAs(String from, String to, MessageContent content) {
        Message m = conversation(from, to, true).createSendMessage(content);
        send(m);
        return m;
    }

    /**
     * Sends a message created in its owner's conversation: on the main thread it is copied into the
     * target's conversation with the owner (unread +1 unless the target is logged in here and has that
     * conversation entered), marked sent, and a MessageEvent reaches the receivers if the target is the
     * logged-in user.
     */
    public static void send(final Message m) {
        m.status = MessageStatus.send_going;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Message copy;
                boolean toMe;
                synchronized (LOCK) {
                    Conversation theirs = conversation(m.target, m.owner, true);
                    copy = new Message(++messageIds, m.target, m.owner, MessageDirect.receive, m.getContent(),
                            m.getCreateTime(), MessageStatus.receive_success);
                    theirs.messages.add(copy);
                    toMe = m.target.equals(me);
                    if (!(toMe && m.owner.equals(entered))) {
                        theirs.unreadCount++;
                    }
                    m.status = MessageStatus.send_success;
                }
                if (m.sendCompleteCallback != null) {
                    m.sendCompleteCallback.gotResult(0, "Success");
                }
                if (toMe) {
                    dispatch(new MessageEvent(copy));
                }
            }
        });
    }

    /** Marks the message failed and tells its callback, on the main thread. */
    public static void fail(final Message m, final int code, final String desc) {
        m.status = MessageStatus.send_fail;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (m.sendCompleteCallback != null) {
                    m.sendCompleteCallback.gotResult(code, desc);
                }
            }
        });
    }

    /** Hands the event to each registered receiver's onEvent / onEventMainThread that takes its type. */
    public static void dispatch(Object event) {
        List<Object> targets;
        synchronized (LOCK) {
            targets = new ArrayList<>(receivers);
        }
        for (Object r : targets) {
            for (Method method : r.getClass().getMethods()) {
                String name = method.getName();
                if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(r, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /** Forgets all users, conversations, the login and the receivers. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            passwords.clear();
            conversations.clear();
            receivers.clear();
            me = null;
            entered = null;
            messageIds = 0;
            conversationIds = 0;
        }
    }
}
