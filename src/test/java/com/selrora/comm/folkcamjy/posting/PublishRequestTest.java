/*
 * Publishes watch requests through SendRequestActivity against a local FolkServer. setUp creates a
 * requester with 100 beans and a second user with none, logs in the requester, fixes the location
 * and opens the screen with atyType 0. fillIn fills the form, including a round trip through
 * MapFriendSelectActivity whose result is handed back to the screen with receiveResult. The tests
 * check the stored posting with its push audience and extras, the 3–1000 price bounds, the price
 * field's filter, and a request sent only to a picked friend.
 */
package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.trinidadeye.MapFriendSelectActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SelectFriendActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import folkserver.FolkServer;

/** Publish a watch request at a picked place, next to one online already; its push goes to the people it is sent to. */
@RunWith(RobolectricTestRunner.class)
public class PublishRequestTest {
    private FolkServer server;
    private FolkServer.User me;
    /**
     * Never logged in, but it has a device token, which the tests expect as the push audience.
     */
    private FolkServer.User nearby;
    /**
     * Built once in setUp and shared by fillIn and each test.
     */
    private SendRequestActivity send;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        me = Posting.user(server, "13800000511", "Asker", 100);
        nearby = Posting.user(server, "13800000512", "Nearby", 0);
        TestSupport.logIn(me);
        AMapLocationClient.setTestLocation(Posting.place(39.9, 116.4, "北京市", "东城区"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendRequestActivity.class).putExtra("atyType", "0");
        send = Robolectric.buildActivity(SendRequestActivity.class, open).setup().get();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
        server.stop();
    }

    /** Title, tag, everyone, any sex, the place picked on the location screen, and this price. */
    private void fillIn(String price) {
        ((EditText) send.findViewById(R.id.edit_request_title)).setText("看看外滩夜景");
        // This tag is expected to be stored as postTags "21".
        TestSupport.tap(send.findViewById(R.id.fl_request_scene));
        TestSupport.tap(send.findViewById(R.id.rl_to_all_folk));
        // "No sex" is expected to be stored as sendSex "2".
        TestSupport.tap(send.findViewById(R.id.rlayout_send_to_no_sex));
        ((EditText) send.findViewById(R.id.edit_request_price)).setText(price);

        // The place pick: wait until the map screen fills its address from the test location,
        // confirm, check RESULT_OK, then give that result intent to the request screen.
        TestSupport.tap(send.findViewById(R.id.rl_have_location_request));
        Intent pick = TestSupport.waitForStart(MapFriendSelectActivity.class);
        MapFriendSelectActivity map = Robolectric.buildActivity(MapFriendSelectActivity.class, pick).setup().get();
        TestSupport.waitUntil(() -> ((EditText) map.findViewById(R.id.edit_map_address)).length() > 0);
        TestSupport.tap(map.findViewById(R.id.btn_map_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    @Test
    public void requestIsPublishedAndPushed() {
        // one request of mine is online already: a second may be online with it
        String first = Posting.publish(me, "2", "看看人民广场", "10").postId;
        // The first request stays at status "2" after the second is published, so two requests can
        // be online at once.
        fillIn("10");
        // The picked address is the test location's city, district and "1号".
        assertEquals("北京市东城区1号", ((TextView) send.findViewById(R.id.txt_select_address)).getText().toString());
        TestSupport.tap(send.findViewById(R.id.btn_require_submit_online));

        TestSupport.waitUntil(() -> !server.pushes.isEmpty());
        assertEquals("2", server.postings.get(first).s("status"));
        // Selects the new posting, the one whose postId differs from the first.
        FolkServer.Rec posting = server.postings.values().stream().filter(p -> !first.equals(p.get("postId"))).findFirst().get();
        assertEquals("2", posting.s("postType"));
        assertEquals("看看外滩夜景", posting.s("postTitle"));
        assertEquals("21", posting.s("postTags"));
        assertEquals("北京市东城区1号", posting.s("postPlace"));
        // The latitude comes from the test location set in setUp.
        assertEquals("39.9", posting.s("latitude"));
        assertEquals("2", posting.s("sendSex"));
        assertEquals("2", posting.s("status"));

        // The audience holds only the other user's token, not the requester's. Specifier 3 in the
        // extras is the post notice that PushTest stores and shows as a banner.
        Map<String, Object> push = server.pushes.get(0);
        assertEquals(List.of(nearby.deviceToken), ((Map<?, ?>) push.get("audience")).get("registration_id"));
        Map<?, ?> extras = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) push.get("notification")).get("android")).get("extras");
        assertEquals(posting.s("postId"), extras.get("postId"));
        assertEquals("3", extras.get("specifier"));
        // the app has its reply (the success note is up), which closes the screen 2 s later
        TestSupport.waitUntil(() -> send.getFragmentManager().findFragmentByTag("infoDialog") != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(send.isFinishing());
    }

    @Test
    public void priceOutsideThreeToThousandIsRefused() {
        // A price of 2 is below the lower bound of 3, so a toast is shown and nothing reaches the
        // server.
        fillIn("2");
        TestSupport.tap(send.findViewById(R.id.btn_require_submit_online));
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("单子金额上下限为3玩豆~1000玩豆", ShadowToast.getTextOfLatestToast());
        assertTrue(server.postings.isEmpty());
    }

    @Test
    public void thePriceTakesDigitsAndOneDecimalPointOnly() {
        // Appends are filtered: "a" is dropped, the first "." is kept and the second is dropped,
        // which leaves "10.".
        EditText price = (EditText) send.findViewById(R.id.edit_request_price);
        price.setText("10");
        price.append("a");
        price.append(".");
        price.append(".");
        assertEquals("10.", price.getText().toString());
    }

    @Test
    public void requestToAPickedFriendIsPushedToThatFriendOnly() {
        // Both users follow each other so that the friend appears in the picker.
        FolkServer.User friend = Posting.user(server, "13800000513", "Friend", 0);
        me.following.add(friend.customerId);
        friend.following.add(me.customerId);
        ((EditText) send.findViewById(R.id.edit_request_title)).setText("看看外滩夜景");
        TestSupport.tap(send.findViewById(R.id.fl_request_scene));
        ((EditText) send.findViewById(R.id.edit_request_price)).setText("10");
        TestSupport.tap(send.findViewById(R.id.rlayout_send_to_special_people));
        Intent pick = TestSupport.waitForStart(SelectFriendActivity.class);
        SelectFriendActivity picker = TestSupport.open(SelectFriendActivity.class, pick);
        TestSupport.pickFirstFriend(picker);
        // The picker's result is handed back by hand; the screen then shows the friend's nickname.
        shadowOf(send).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Friend", TestSupport.text(send, R.id.txt_to_special_people_value));

        TestSupport.tap(send.findViewById(R.id.btn_require_submit_online));
        TestSupport.waitUntil(() -> !server.pushes.isEmpty());
        // Only the picked friend's token is in the audience; the other user's token is not.
        assertEquals(List.of(friend.deviceToken), ((Map<?, ?>) server.pushes.get(0).get("audience")).get("registration_id"));
    }
}
