/*
 * Robolectric tests for the history screen listing the logged-in user's own invitations or
 * requests, and for another user's activities screen, each against a fresh FolkServer. setUp adds
 * a posting by a second user that no list should include. Each test adds owner postings, opens the
 * screen with extras choosing what to show, finds the list fragment by type with Home.find, and
 * waits for rows before comparing titles.
 */
package com.selrora.comm.folkcamjy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.TheActivitiesActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.fragments.common.TheInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneMySendInvitationFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeMySendRequestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import folkserver.FolkServer;
import folkserver.FolkServer.User;

/** My own posts in the activity history, and another user's activities. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private FolkServer server;
    private User owner;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        owner = TestSupport.user(server, "小雨", "0");
        User other = TestSupport.user(server, "阿杰", "1");
        // A posting by someone else; every list below should leave it out.
        Home.posting(server, other, "1", "别人的帖子");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void historyListsTheUsersOwnPosts() {
        Home.posting(server, owner, "1", "西湖夜景");
        // A posting with status "1" still appears in the owner's own history.
        Home.posting(server, owner, "1", "待上线的帖子").put("status", "1");
        TestSupport.logIn(owner);
        // type "1" opens the invitation list, held by OneToOneMySendInvitationFragment.
        Intent intent = new Intent().putExtra("type", "1");
        ActivitiesHistoryActivity history = Robolectric.buildActivity(ActivitiesHistoryActivity.class, intent).setup().get();

        TestSupport.waitUntil(() -> Home.find(history, OneToOneMySendInvitationFragment.class, null) != null);
        ListView list = (ListView) Home.find(history, OneToOneMySendInvitationFragment.class, null).getView()
                .findViewById(R.id.plv_my_send_invitation);
        // Two rows: both owner postings, and not the other user's.
        TestSupport.waitUntil(() -> Home.shown(list).size() == 2);
        assertEquals(2, Home.shown(list).size());
        assertEquals(true, Home.titles(list).containsAll(Arrays.asList("西湖夜景", "待上线的帖子")));
    }

    @Test
    public void myRequestsAreListedAfterLoggingInFromTheHistory() {
        Home.posting(server, owner, "2", "帮我看看排队");
        // type "2" opens the request list, and no one is logged in when the screen opens.
        Intent intent = new Intent().putExtra("type", "2");
        ActivityController<ActivitiesHistoryActivity> controller =
                Robolectric.buildActivity(ActivitiesHistoryActivity.class, intent).setup();
        ActivitiesHistoryActivity history = controller.get();
        TestSupport.waitUntil(() -> Home.find(history, EyeMySendRequestFragment.class, null) != null);

        TestSupport.logIn(owner);
        // Pausing and resuming after login makes the list load the owner's requests.
        controller.pause().resume();

        ListView list = (ListView) Home.find(history, EyeMySendRequestFragment.class, null).getView()
                .findViewById(R.id.plv_my_send_request);
        TestSupport.waitUntil(() -> !Home.shown(list).isEmpty());
        assertEquals(Collections.singletonList("帮我看看排队"), Home.titles(list));
    }

    @Test
    public void anotherUsersActivitiesShowTheirOnlineInvitations() {
        Home.posting(server, owner, "1", "西湖夜景");
        Home.posting(server, owner, "1", "已撤下的帖子").put("status", "6");
        // targetCustomerId picks whose activities are shown.
        Intent intent = new Intent().putExtra("targetCustomerId", owner.customerId).putExtra("sendSex", "0");
        TheActivitiesActivity activities = Robolectric.buildActivity(TheActivitiesActivity.class, intent).setup().get();

        // Found right after setup, without waiting.
        TheInvitationFragment invitations = Home.find(activities, TheInvitationFragment.class, null);
        assertNotNull(invitations);
        ListView list = (ListView) invitations.getView().findViewById(R.id.plv_the_invitation);
        TestSupport.waitUntil(() -> !Home.shown(list).isEmpty());
        // The posting set to status "6" is left out.
        assertEquals(Collections.singletonList("西湖夜景"), Home.titles(list));
    }
}
