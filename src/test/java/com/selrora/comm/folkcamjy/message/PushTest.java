/*
 * Drives the app's push handling end to end under Robolectric. Each test builds a JPush extras
 * JSON whose specifier picks the kind of push, delivers it through push(), which drains the main
 * looper, and then checks one or more results: rows in the push database, the banner in the window
 * manager, the next started activity, the logged-in user or a close event on EventBus. setUp
 * starts a new FolkServer for each test, logs a user in, puts the main screen on top and registers
 * this instance on the default EventBus. tearDown undoes the registration and stops the server.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.RequestCloseEnvent;
import com.selrora.comm.folkcamjy.bean.PushInfoBean;
import com.selrora.comm.folkcamjy.repository.PushContract;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;

/** Pushes reach the app as JPush broadcasts to its receiver (jpush.JpushFolkReceiver). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Package prefix that is joined to a relative class name so it can be compared with the full
     * class names that started() returns.
     */
    private static final String APP = "com.selrora.comm.folkcamjy.";
    private Application app;
    private FolkServer server;
    private FolkServer.User me;
    /**
     * Order ids taken from RequestCloseEnvent events by onClose; JUnit makes a new test instance
     * per method, so the list starts empty in each test.
     */
    private final List<String> closed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = FolkServer.start();
        // The logged-in user's customerId is put in each notification's targetCustomerId, so every
        // push addresses this user.
        me = TestSupport.loggedIn(server, "13800000021", "123456");
        // Each push below arrives while the main screen is on top, which is the state the offer
        // and notice handling is checked in.
        TestSupport.mainScreenOnTop();
        // Registering makes onClose a subscriber; without it closeOrderMessagePostsTheClose would
        // see no event.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus, which outlives the test, from still delivering
        // events to this finished instance.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onClose(RequestCloseEnvent event) {
        closed.add(event.getOrderId());
    }

    /**
     * Builds the bundle the app's receiver reads: the extras JSON, the notification id (stored as
     * msgId), a title and an alert text. The title is checked on the banner's notice_title and the
     * alert on its notice_content.
     */
    private void push(String action, String extras, int notificationId) {
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, extras);
        bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "镜玩");
        bundle.putString(JPushInterface.EXTRA_ALERT, "有新的帖子");
        JPushInterface.deliver(app, action, bundle);
        // Idling runs everything the receiver posted to the main thread, so the assertions that
        // follow see its results without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity from the shadow application, so each call consumes one start;
     * returns null when nothing was started.
     */
    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void postNoticeIsStoredAndShownAsBanner() {
        // Specifier 3 is a post notice. The test expects one row for this customer, holding postId
        // 555 and msgId 7 copied from the notification id.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"3\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"postId\":\"555\",\"postTime\":\"" + System.currentTimeMillis() + "\",\"title\":\"新帖\"}", 7);

        List<PushInfoBean> pushes = new PushListDao(app).queryByCustomerId(me.customerId);
        assertEquals(1, pushes.size());
        assertEquals("555", pushes.get(0).postid);
        assertEquals(7, pushes.get(0).msgId);
        // The banner is the last view added to the window manager, so the test reads the alert
        // text from that view.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals("有新的帖子", ((TextView) windows.get(windows.size() - 1).findViewById(R.id.notice_content)).getText().toString());
    }

    @Test
    public void postNoticeBannerShowsTheNotificationTitle() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"3\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"postId\":\"558\",\"postTime\":\"" + System.currentTimeMillis() + "\",\"title\":\"新帖\"}", 13);

        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The banner's title view shows EXTRA_NOTIFICATION_TITLE from the bundle, not the title
        // field inside the extras JSON.
        assertEquals("镜玩", ((TextView) windows.get(windows.size() - 1).findViewById(R.id.notice_title)).getText().toString());
    }

    @Test
    public void postNoticeIsStoredAfterAnUpgradeFromVersion2() {
        // Rebuilds the push database as a version-2 file that holds only the two create
        // statements, so storing the notice has to open a database at that version.
        app.deleteDatabase(PushContract.DB_NAME);
        SQLiteDatabase old = app.openOrCreateDatabase(PushContract.DB_NAME, Context.MODE_PRIVATE, null);
        old.execSQL(PushContract.PushTables.CREATE_PUSHLIST_SQL);
        old.execSQL(PushContract.PushTables.CREATE_IM_PUSH_SQL);
        old.setVersion(2);
        old.close();

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"3\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"postId\":\"557\",\"postTime\":\"" + System.currentTimeMillis() + "\",\"title\":\"新帖\"}", 12);

        assertEquals(1, new PushListDao(app).queryByCustomerId(me.customerId).size());
    }

    @Test
    public void orderOfferOpensTheRequestScreen() {
        // Specifier 1 is an order offer. pushDate is now, so the offer is fresh. It should open
        // RequestRenderActivity and save orderId o1 as the tradeId in EndTopicDao.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"1\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"orderId\":\"o1\",\"postId\":\"p1\",\"pushDate\":\"" + System.currentTimeMillis()
                + "\",\"type\":\"2\",\"networkType\":\"1\",\"customerId\":\"100999\",\"totalBal\":\"5\",\"postPrice\":\"3\"}", 8);

        assertEquals(APP + "activities.trinidadeye.RequestRenderActivity", started());
        assertEquals("o1", new EndTopicDao(app).queryByCustomerId(me.customerId).tradeId);
    }

    @Test
    public void offerOlderThanHalfAnHourIsDropped() {
        // pushDate is 31 × 60 × 1000 = 1,860,000 ms in the past, just over half an hour, so no
        // activity start is expected.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"1\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"orderId\":\"o2\",\"postId\":\"p1\",\"pushDate\":\"" + (System.currentTimeMillis() - 31 * 60 * 1000)
                + "\",\"type\":\"2\",\"networkType\":\"1\",\"customerId\":\"100999\",\"totalBal\":\"5\",\"postPrice\":\"3\"}", 9);

        assertNull(started());
    }

    @Test
    public void forcedLogoutOpensTheNoticeAndLogsOut() {
        // Specifier 2 is a forced logout. It should start ForceLogoutActivity and clear
        // FolkApplication.currentUser.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"specifier\":\"2\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"noticeContent\":\"您的账号在另一台设备登录\"}", 10);

        assertEquals(APP + "jpush.ForceLogoutActivity", started());
        assertNull(FolkApplication.currentUser);
    }

    @Test
    public void closeOrderMessagePostsTheClose() {
        // A custom message rather than a notification: specifier 5 with no targetCustomerId and
        // notification id 0. The receiver's RequestCloseEnvent for o9 has already reached onClose,
        // because push() idled the looper.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"specifier\":\"5\",\"orderId\":\"o9\"}", 0);

        assertTrue(closed.contains("o9"));
    }
}
