/*
 * Seeds two Account messages, with amounts 5 and 8, for the logged-in user, then checks that the
 * account message screen lists them, marks them read and deletes one. The test object also
 * subscribes to EventBus and collects each Tips4EventMessage value in tips. It registers after
 * seeding and unregisters before the server stops, so events from other tests do not reach it.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.message.MessageAccountActivity;
import com.selrora.comm.folkcamjy.bean.EventMessage.Tips4EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class MessageAccountTest {
    private FolkServer server;
    private FolkServer.User user;
    private final List<Integer> tips = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = TestSupport.loggedIn(server, "13800000001", "123456");
        for (String amt : new String[]{"5", "8"}) {
            // The billId is "b" plus the amount, giving "b5" and "b8".
            server.message("Account", user.customerId, new FolkServer.Rec().with("amt", amt, "billId", "b" + amt,
                    "billType", "1", "endTime", String.valueOf(System.currentTimeMillis())));
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onTips(Tips4EventMessage event) {
        tips.add(event.getWitchMessage());
    }

    @Test
    public void listsMarksReadAndDeletesOne() throws Exception {
        MessageAccountActivity activity = Robolectric.setupActivity(MessageAccountActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.plv_new_publish);
        // Two messages give an adapter count of 3 because of one extra row, which is why the
        // checks below subtract 1. The wait also covers the tip value 5 being posted.
        TestSupport.await(() -> list.getAdapter().getCount() == 3 && tips.contains(5));
        assertEquals(2, list.getAdapter().getCount() - 1);
        // Loading the screen sets isRead to "1" on the second entry of the server's Account list.
        assertEquals("1", server.messages.get("Account").get(1).get("isRead"));
        assertTrue(tips.contains(5));

        // A long click on row 0, a click on the same row, then the delete button: this is the
        // sequence that deletes one message.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.findViewById(R.id.tv_delete).performClick();
        // Waits until the server and the list have both dropped to one message, since the delete
        // goes through the server asynchronously.
        TestSupport.await(() -> server.messages.get("Account").size() == 1 && list.getAdapter().getCount() - 1 == 1);

        assertEquals(1, server.messages.get("Account").size());
        assertEquals(1, list.getAdapter().getCount() - 1);
    }
}
