/*
 * Covers the push notice list and the system notice screen. A JPush notification-received
 * broadcast is delivered with a JSON extra aimed at the logged-in user. After the main looper is
 * idled, MessagePushActivity shows the notice, and a swipe menu click removes it from both the
 * list and PushListDao. The system screen opens with nothing seeded and must show its empty-page
 * text.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.message.MessagePushActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageSystemActivity;
import com.selrora.comm.folkcamjy.repository.order.PushListDao;
import com.selrora.comm.folkcamjy.widgets.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
    private Application app;
    private FolkServer server;
    private FolkServer.User me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = FolkServer.start();
        me = TestSupport.loggedIn(server, "13800000041", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postNoticeLandsInThePushListAndSwipesAway() {
        Bundle bundle = new Bundle();
        // targetCustomerId is the logged-in user's id, and PushListDao is later queried by that
        // same id. The extra also carries specifier "3", a postId and a title.
        bundle.putString(JPushInterface.EXTRA_EXTRA, "{\"specifier\":\"3\",\"targetCustomerId\":\"" + me.customerId
                + "\",\"postId\":\"556\",\"postTime\":\"" + System.currentTimeMillis() + "\",\"title\":\"新帖\"}");
        bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 11);
        bundle.putString(JPushInterface.EXTRA_ALERT, "有新的帖子");
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, bundle);
        // Idling lets the receiver's work finish before the list screen reads the stored notices.
        shadowOf(Looper.getMainLooper()).idle();

        MessagePushActivity activity = Robolectric.setupActivity(MessagePushActivity.class);
        SwipeMenuListView list = (SwipeMenuListView) activity.findViewById(R.id.plv_new_publish);
        // The list has one extra row beyond the data, so a count of 1 after subtracting means one
        // notice.
        assertEquals(1, list.getAdapter().getCount() - 1);

        // Clicks swipe menu item 1 on row 0. The notice then disappears from the adapter and from
        // local storage.
        list.performMenuItemClick(0, 1);
        assertEquals(0, list.getAdapter().getCount() - 1);
        assertEquals(0, new PushListDao(app).queryByCustomerId(me.customerId).size());
    }

    @Test
    public void systemNoticesShowTheEmptyPage() {
        MessageSystemActivity activity = Robolectric.setupActivity(MessageSystemActivity.class);
        assertEquals("官方消息", ((TextView) activity.findViewById(R.id.txt_titlebar_title)).getText().toString());
        // Nothing is seeded for this screen, so its empty view shows the no-message text.
        assertEquals("无新消息", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
    }
}
