/*
 * Opens the direct-message screen for a freshly logged-in user. It checks that the ViewPager holds
 * three pages and the first list shows five rows, and that the tab button moves the pager to its
 * last page.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Mine.DirectMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class DirectMsgTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        TestSupport.loggedIn(server, "13800000051", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void directMessagesShowThreeListsSwitchedByTabs() {
        DirectMsgActivity activity = Robolectric.setupActivity(DirectMsgActivity.class);
        // Idling the main looper lets posted work finish before anything is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.comment_vpager_content);
        assertEquals(3, pager.getAdapter().getCount());
        ListView list = (ListView) activity.findViewById(R.id.plv_my_send_invitation);
        // This test seeds no data, so the five rows are what the adapter produces for a new user.
        assertEquals(5, list.getAdapter().getCount());

        activity.findViewById(R.id.comment_rbtn_my).performClick();
        // This tab selects index 2, the last of the three pages.
        assertEquals(2, pager.getCurrentItem());
    }
}
