/*
 * Receives JMessage SDK events: the constructor registers this object with JMessageClient, which
 * delivers incoming messages to onEvent and notification taps to onEventMainThread on the main
 * thread. For incoming single-chat messages, the sender's user name and the IMphoto and sex extras
 * are recorded through ImPushDao. A tapped notification, handled only while
 * FolkApplication.isInitialized is false, clears that conversation's unread count and opens
 * ConversationActivity.
 */
package com.selrora.comm.folkcamjy.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.repository.order.ImPushDao;

import java.util.Map;

public class MessageEventHandler {

    private static final String LOG_TAG = MessageEventHandler.class.getSimpleName();
    private final ImPushDao notifier;
    private Context context;

    public MessageEventHandler(Context context) {
        this.context = context;
        notifier = new ImPushDao(this.context);
        // The SDK finds onEvent and onEventMainThread on this object by their names and event
        // parameter types.
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();

        // Group messages are ignored; extras missing IMphoto or sex pass null to insertIfAbsent.
        if (message.getTargetType() == ConversationType.single) {
            final UserInfo info = (UserInfo) message.getTargetInfo();

            Map<String, String> extras = message.getContent().getStringExtras();
            String IMphoto = extras.get("IMphoto");
            String sex = extras.get("sex");
            notifier.insertIfAbsent("", info.getUserName(), IMphoto, sex);
        }
    }

    public void onEventMainThread(NotificationClickEvent event) {
        if (!FolkApplication.isInitialized) {
            Log.d(LOG_TAG, "[onEvent] NotificationClickEvent !!!!");
            if (event == null) {
                Log.w(LOG_TAG, "[onNotificationClick] message is null");
                return;
            }
            Message msg = event.getMessage();
            if (msg != null) {
                String targetId = msg.getTargetID();
                String appkey = msg.getFromAppKey();
                ConversationType type = msg.getTargetType();

                Intent notificationIntent = new Intent(context, ConversationActivity.class);
                Conversation conv;
                // Single chats are looked up by user name and app key, which are also handed to
                // ConversationActivity; group chats parse the target ID as a long, so a
                // non-numeric ID throws NumberFormatException.
                if (type == ConversationType.single) {
                    conv = JMessageClient.getSingleConversation(targetId, appkey);
                    notificationIntent.putExtra("target_id", targetId);
                    notificationIntent.putExtra("app_key", appkey);
                    Log.d("Notification","msg.fromAppKey() "+appkey);
                } else {
                    conv = JMessageClient.getGroupConversation(Long.parseLong(targetId));
                }

                // remove unread event indicator

                conv.resetUnreadCount();
                Log.d("Notification","Conversation unread msg reset");

                notificationIntent.putExtra("fromGroup", false);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an earlier
                // matching pending intent; send() starts it at once, and SINGLE_TOP reuses a
                // ConversationActivity already at the top.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send(context, 0, notificationIntent);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}
