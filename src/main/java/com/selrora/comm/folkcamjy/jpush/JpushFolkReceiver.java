/*
 * Handles JPush broadcasts by branching on the intent action. Registration, rich-push and
 * connection-change actions are only logged. A custom message with specifier 5 posts a
 * RequestCloseEnvent for its orderId on the default EventBus. A received notification is
 * dispatched on its specifier: 1 opens a live request screen, 2 and 4 force a logout or freeze,
 * and 3 records a post notice. Each of these first compares the extras' targetCustomerId with
 * FolkApplication.customerId. An opened notification routes specifiers 3 and 2 by whether a user
 * is logged in. Any JSON or parse error inside a branch is printed and that branch stops.
 */
package com.selrora.comm.folkcamjy.jpush;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.DirectSeedingActivity;
import com.selrora.comm.folkcamjy.activities.message.PostDisplayActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestRenderActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.OnLiveEventMessage;
import com.selrora.comm.folkcamjy.bean.EventMessage.ReceiverMsg;
import com.selrora.comm.folkcamjy.bean.EventMessage.RequestCloseEnvent;
import com.selrora.comm.folkcamjy.bean.TopicBean;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.widgets.NoticeToast;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushFolkReceiver extends BroadcastReceiver {
    private static final String TAG = "debug JpushFolkReceiver";

    /**
     * Holds the latest EXTRA_EXTRA JSON seen by this instance. It is only overwritten when the
     * bundle has that key, so a bundle without extras leaves the previous value in place.
     */
    private String extras = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs for every action, before any branch, so every broadcast's extras are
        // logged.
        LogUtil.d(TAG + "[JpushFolkReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The registration id is only logged here, not stored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            /**
             * 获得注册ID
             */
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.d(TAG + "[JpushFolkReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.d(TAG + "[JpushFolkReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            /**
             * 获得额外字段
             */
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                }
            }
            if (!TextUtils.isEmpty(extras)) {

                try {
                    JSONObject extrasJson = new JSONObject(extras);
                    // getString throws when specifier is missing, so the catch below ends the
                    // branch.
                    String type = extrasJson.getString("specifier");

                    // Only specifier 5 is acted on for custom messages; other values are ignored.
                    if (type.equals("5")) {
                        String orderId = extrasJson.getString("orderId");
                        EventBus.getDefault().post(new RequestCloseEnvent(orderId));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            /**
             * 获得通知的标题
             */
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            /**
             * 获得额外字段
             */
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                }
            }

            if (!TextUtils.isEmpty(extras)) {
                /**
                 * 获得用户ID
                 */
                String customerId = FolkApplication.customerId;
                try {
                    JSONObject extrasJson = new JSONObject(extras);
                    /**
                     * 判断是哪个通知
                     */
                    String type = extrasJson.getString("specifier");
                    // Defaults to empty, so a push without targetCustomerId never matches a
                    // logged-in, non-empty customerId.
                    String targetCustomerId = "";
                    /**
                     * 判断是否有推送目标用户
                     */
                    if (extrasJson.has("targetCustomerId")) {
                        targetCustomerId = extrasJson.getString("targetCustomerId");
                    }

                    // Specifier 1 clears its notification from the tray first, so it disappears
                    // even when the checks below return early.
                    if (type.equals("1")) {
                        /**
                         * 清除极光推送的通知
                         */
                        JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                        /**
                         * 判断是否由当前登录的用户接受
                         */
                        if (!customerId.equals(targetCustomerId)) {
                            return;
                        }
                        /**
                         * 判断用户是否在实时拍摄或者实时采播界面
                         */
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        // Reads the class name of the top activity of the foreground task. The
                        // substring checks below then skip the push while the user is on any of
                        // the four live screens.
                        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                        String cName = cn.getClassName();

                        if (cName.contains("RequestCaptureActivity") || cName.contains("RequestRenderActivity")
                                || cName.contains("DirectSeedingActivity") || cName.contains("RenderRequestActivity")) {
                            return;
                        }

                        TopicBean topicBean = new TopicBean();
                        topicBean.orderId = extrasJson.getString("orderId");
                        topicBean.postId = extrasJson.getString("postId");

                        String pushTime = extrasJson.getString("pushDate");
                        Date date = new Date();
                        // pushDate is read as epoch milliseconds; anything older than 30 * 60 *
                        // 1000 = 1,800,000 ms is dropped. For example, a push 2,000,000 ms old
                        // returns here. A non-numeric value throws and is caught below.
                        if (date.getTime() - Long.parseLong(pushTime) > 30 * 60 * 1000) {
                            return;
                        }
                        String typeNetwork = extrasJson.getString("type");
                        String netType = extrasJson.getString("networkType");
                        topicBean.tarcustomerId = extrasJson.getString("customerId");
                        // The extras' title wins over the notification's own title when both
                        // exist.
                        topicBean.title = extrasJson.has("title") ? extrasJson.getString("title") : title;
                        topicBean.networkType = netType;

                        EndTopicDao endTopicDao = new EndTopicDao(context);
                        endTopicDao.deleteByCustomerId(customerId);
                        endTopicDao.insertEndTopic(customerId, topicBean.orderId, "", "", "", "");
                        // Network type "1" opens DirectSeedingActivity and "2" opens
                        // RequestRenderActivity. Any other value opens nothing, but the
                        // EndTopicDao row above is still written.
                        if ("1".equals(typeNetwork)) {


                            Date date1 = new Date();

                            Intent i = new Intent(context,DirectSeedingActivity.class);
                            // NEW_TASK is required because a receiver's Context is not an
                            // Activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle1 = new Bundle();
                            bundle1.putParcelable("topicInfo",topicBean);
                            i.putExtra("bundle",bundle1);

                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per
                            // target and replaces its extras. send then fires it at once with i as
                            // the fill-in intent.
                            PendingIntent pi = PendingIntent.getActivity(context,0,i,PendingIntent.FLAG_UPDATE_CURRENT);

                            pi.send(context,0,i);
                        } else if ("2".equals(typeNetwork)) {
                            String offerPrice = extrasJson.getString("totalBal");
                            String requestPrice = extrasJson.getString("postPrice");
                            if (offerPrice != null) {
                                topicBean.totalBal = offerPrice;
                            }
                            if (requestPrice != null) {
                                topicBean.postPrice = requestPrice;
                            }

                            Intent i = new Intent(context, RequestRenderActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putParcelable("topicInfo", topicBean);
                            i.putExtra("bundle", bundle1);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            mPendingIntent.send(context, 0, i);
                        }
                    } else if (type.equals("2")//强制下线
                            ) {
                        if (!customerId.equals(targetCustomerId)) {
                            LogUtil.d("tokenCustomerId----------=" + customerId +
                                    "-----targetCustomerId-------------=" + targetCustomerId);
                            JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                            return;
                        }

                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        ComponentName cn1 = am.getRunningTasks(1).get(0).topActivity;
                        String cName1 = cn1.getClassName();

                        // On a live screen an OnLiveEventMessage(true) is posted and currentUser
                        // is kept. Otherwise currentUser is set to null. The logout screen opens
                        // in both cases.
                        if (cName1.contains("RequestCaptureActivity") || cName1.contains("RequestRenderActivity")
                                || cName1.contains("DirectSeedingActivity") || cName1.contains("RenderRequestActivity")) {
                            EventBus.getDefault().post(new OnLiveEventMessage(true));
                        } else {
                            FolkApplication.currentUser = null;
                        }

                        Intent i = new Intent(context,
                                ForceLogoutActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        int msgId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                        if (extrasJson.has("noticeContent")) {
                            i.putExtra("noticeContent", extrasJson.getString("noticeContent"));
                        }
                        // isFreeze false selects the cancel/re-login layout in
                        // ForceLogoutActivity.
                        i.putExtra("isFreeze", false);
                        i.putExtra("msgId", msgId);
                        PendingIntent mPendingIntent = PendingIntent.getActivity(
                                context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        mPendingIntent.send(context, 0, i);
                    } else if (type.equals("3")) {
                        // This notification id is stored with the push row. The opened branch
                        // later marks that row read using the same id as a string.
                        int m = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                        String pid = extrasJson.getString("postId");
                        String photoUrl = extrasJson.has("photoUrl") ? extrasJson.getString("photoUrl") : "";
                        String postTime = extrasJson.getString("postTime");
                        String endTime;
                        if (extrasJson.has("validMinute")) {
                            // endTime is postTime plus validMinute minutes in milliseconds. For
                            // example, postTime 1000 with validMinute 10 gives 1000 + 10 * 60 *
                            // 1000 = 601000. Without validMinute, endTime equals postTime.
                            endTime = (Long.parseLong(postTime) + Long.parseLong(extrasJson.getString("validMinute")) * 60 * 1000) + "";
                        } else {
                            endTime = postTime;
                        }
                        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                        PushListDao pushListDao = new PushListDao(context);
                        // The row is stored under targetCustomerId before the ownership check, so
                        // pushes meant for other users are recorded too.
                        pushListDao.insertPush(targetCustomerId, extrasJson.has("title") ? extrasJson.getString("title") : title,
                                content, pid, postTime, photoUrl, m, endTime);

                        if (!customerId.equals(targetCustomerId)) {
                            JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                            return;
                        }

                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                        String cName = cn.getClassName();
                        // The toast shows only when MainActivity itself is on top. This is an
                        // exact name match, unlike the substring checks used for the live screens.
                        if ("com.selrora.comm.folkcamjy.activities.MainActivity".equals(cName)) {
                            new NoticeToast(context).showLong(title, content, pid, m);
                        }
                    } else if (type.equals("4")) {//冻结账号
                        if (!customerId.equals(targetCustomerId)) {
                            JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                            return;
                        }

                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        ComponentName cn1 = am.getRunningTasks(1).get(0).topActivity;
                        String cName1 = cn1.getClassName();

                        if (cName1.contains("RequestCaptureActivity") || cName1.contains("RequestRenderActivity")
                                || cName1.contains("DirectSeedingActivity") || cName1.contains("RenderRequestActivity")) {
                            EventBus.getDefault().post(new OnLiveEventMessage(true));
                        } else {
                            FolkApplication.currentUser = null;
                        }


                        Intent i = new Intent(context,
                                ForceLogoutActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("isFreeze", true);
                        int msgId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                        if (extrasJson.has("noticeContent")) {
                            i.putExtra("noticeContent", extrasJson.getString("noticeContent"));
                        }
                        i.putExtra("msgId", msgId);
                        PendingIntent mPendingIntent = PendingIntent.getActivity(
                                context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        mPendingIntent.send(context, 0, i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no branch above returned early.
            LogUtil.d(TAG + "[JpushFolkReceiver] 接收到推送下来的通知");
            LogUtil.d(TAG + "[JpushFolkReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            /**
             * 获得扩展字段
             */
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                }
            }

            // Uses the extras field, so when this bundle carries no EXTRA_EXTRA the value left by
            // an earlier broadcast on this instance is parsed.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extrasJson = new JSONObject(extras);
                    String type = extrasJson.getString("specifier");
                    if ("3".equals(type)) {
                        // With no logged-in user, a post notice opens the login screen instead of
                        // the post.
                        if (FolkApplication.currentUser == null) {
                            Intent i = new Intent(context,
                                    LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent mPendingIntent = PendingIntent.getActivity(
                                    context, 23, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            mPendingIntent.send(context, 0, i);
                        } else {
                            PushListDao pushListDao = new PushListDao(context);
                            String postId = extrasJson.getString("postId");
                            // Marks read the row whose message id matches this notification id, as
                            // stored by insertPush in the received branch.
                            pushListDao.markReadByMsgId(notifactionId + "");
                            Intent i = new Intent(context, PostDisplayActivity.class);
                            i.putExtra("postId", postId);
                            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            mPendingIntent.send(context, 0, i);
                            LogUtil.d("debug------------------------open");
                            // Posted after the post screen is launched, carrying false.
                            EventBus.getDefault().post(new ReceiverMsg(false));
                        }
                    } else if ("2".equals(type)) {
                        // Only acts when currentUser is null. The screen opens with no extras, so
                        // isFreeze is false, msgId is 0 and the layout's default text stays.
                        if (FolkApplication.currentUser == null) {
                            Intent i = new Intent(context,
                                    ForceLogoutActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent mPendingIntent = PendingIntent.getActivity(
                                    context, 23, i, PendingIntent.FLAG_UPDATE_CURRENT);
                            mPendingIntent.send(context, 0, i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
                .getAction())) {
            LogUtil.d(TAG + "[JpushFolkReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.d(TAG + "[JpushFolkReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.d(TAG + "[JpushFolkReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds a newline-separated key/value dump for logging. The notification id is read as an int
     * and the connection flag as a boolean. The extras JSON is expanded to one line per JSON key,
     * and all other values use toString. Empty extras are logged and skipped. A JSON parse error
     * is logged, and the remaining bundle keys are still dumped.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtil.d(TAG + "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    LogUtil.d(TAG + json.toString() + "111111111111");
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // For example, extras {"specifier":"3"} adds the line "key:" + EXTRA_EXTRA
                        // + ", value: [specifier - 3]".
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.d(TAG + "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key).toString());
            }
        }
        return sb.toString();
    }
}
