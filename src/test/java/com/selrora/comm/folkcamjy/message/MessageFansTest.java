/*
 * Seeds two fans, each a new server user with a Fans message naming them. It then opens the fans
 * message screen, expects two data rows, and deletes one with a long click, a row click and the
 * delete button, checking both the server and the list afterwards.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.message.MessageFansActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFansTest {
    private FolkServer server;
    private FolkServer.User me;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        me = TestSupport.loggedIn(server, "13800000031", "123456");
        for (String name : new String[]{"小红", "小明"}) {
            // The fans are created without a phone or password; only their customer ids are used.
            FolkServer.User fan = server.addUser(null, null);
            server.message("Fans", me.customerId, new FolkServer.Rec().with("fansId", fan.customerId, "customerId", fan.customerId,
                    "nickName", name, "photo", "", "sex", 1, "relationType", 0, "time", String.valueOf(System.currentTimeMillis())));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheFansMessagesAndDeletesOne() throws Exception {
        MessageFansActivity activity = Robolectric.setupActivity(MessageFansActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.plv_new_publish);
        // Two messages show as an adapter count of 3, one more than the data, hence the
        // subtraction below.
        TestSupport.await(() -> list.getAdapter().getCount() == 3);
        assertEquals(2, list.getAdapter().getCount() - 1);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.findViewById(R.id.tv_delete).performClick();
        // The delete reaches the server asynchronously, so the wait covers both the server list
        // and the screen list.
        TestSupport.await(() -> server.messages.get("Fans").size() == 1 && list.getAdapter().getCount() - 1 == 1);

        assertEquals(1, server.messages.get("Fans").size());
        assertEquals(1, list.getAdapter().getCount() - 1);
    }
}
