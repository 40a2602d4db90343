/*
 * Robolectric tests drive the person detail screen against a FolkServer started fresh for each
 * test, with one logged-in user and one other user created in setUp. Each test opens the screen
 * with the other user's customerId, waits until that id is shown, then clicks views and waits
 * until the server's in-memory state (following, remarks, blacklist, postings) and the screen
 * agree. Some tests then open a second screen, the contact list or the blacklist, to check that
 * the change shows there too. tearDown waits once more before stopping the server.
 */
package com.selrora.comm.folkcamjy.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.contact.BlackListActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactListActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.fragments.contact.ContactAttentionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailTest {
    /**
     * A new server for each test, stopped in tearDown, so no follow, remark or blacklist entry
     * carries over between tests.
     */
    private FolkServer server;
    /**
     * The logged-in user; tests read its following, remarks and blacklist collections to see what
     * the screen sent to the server.
     */
    private FolkServer.User me;
    /**
     * The person whose detail screen every test opens.
     */
    private FolkServer.User other;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        // Each test class logs in with its own phone number.
        me = TestSupport.loggedIn(server, "13800000101", "123456");
        other = TestSupport.user(server, "Zhang", "0");
    }

    @After
    public void tearDown() throws Exception {
        // lets ButterKnife's click debounce re-enable itself (a static flag) before the next test
        TestSupport.await(() -> true);
        server.stop();
    }

    /**
     * Returns an empty string instead of throwing when the view is absent, so it can be polled
     * inside await conditions before the layout holds the view; an id whose view is not a TextView
     * throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The person screen as the lists open it, once the person is shown. */
    private ContactPresonalActivity openDetail(FolkServer.User person) throws Exception {
        // The screen is keyed by the customerId extra, the same key the blacklist list puts in the
        // intent it starts, as blacklistFriendThenRemoveInBlackList checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactPresonalActivity.class)
                .putExtra("customerId", person.customerId);
        // setup() only brings the activity to the resumed state; the person's data arrives later
        // from the server, hence the wait below.
        final ContactPresonalActivity detail = Robolectric.buildActivity(ContactPresonalActivity.class, intent).setup().get();
        // The customer-id view holds the id only once the person's data has been handled, so it
        // marks the screen as loaded; contains allows other text around the id.
        TestSupport.await(() -> text(detail, R.id.detail_tv_customerid).contains(person.customerId));
        return detail;
    }

    private static View popup() {
        // The title-bar menu is a PopupWindow, and the application shadow reports the latest one
        // shown, so after a click that opens a second popup the same call returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void followFromDetailThenListedAsFollowed() throws Exception {
        // A second followed user gives the followed list another entry to sort against.
        me.following.add(TestSupport.user(server, "李四", "1").customerId);
        final ContactPresonalActivity detail = openDetail(other);
        assertEquals("Zhang", text(detail, R.id.detail_tv_name));

        // The same view toggles following: this first click follows, and the later click
        // unfollows.
        detail.findViewById(R.id.detial_change_follow).performClick();
        // Follow state shows as which of detial_tv_follow and detial_tv_unfollow is visible;
        // waiting on the view means the server reply was handled before me.following is checked.
        TestSupport.await(() -> detail.findViewById(R.id.detial_tv_follow).getVisibility() == View.VISIBLE);
        assertTrue(me.following.contains(other.customerId));
        assertEquals(View.GONE, detail.findViewById(R.id.detial_tv_unfollow).getVisibility());

        ContactListActivity contacts = Robolectric.setupActivity(ContactListActivity.class);
        ((TabLayout) contacts.findViewById(R.id.contact_table)).getTabAt(1).select();
        ListView list = null;
        // The fragment is found by type; if none matches, list stays null and the await below
        // throws NullPointerException.
        for (android.support.v4.app.Fragment f : contacts.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactAttentionFragment) {
                list = ((PullToRefreshListView) f.getView().findViewById(R.id.plv_new_publish)).getRefreshableView();
            }
        }
        final ListView followed = list;
        // Waits for more than 2 rows although only two users are followed, so the adapter holds at
        // least one row beyond them; only items 0 and 1 are checked.
        TestSupport.await(() -> followed.getAdapter().getCount() > 2);
        // sorted A-Z by the first letter of the name's pinyin: Li before Zhang
        assertEquals("李四", ((FriendBean) followed.getAdapter().getItem(0)).nickName);
        assertEquals("L", ((FriendBean) followed.getAdapter().getItem(0)).sortLetters);
        assertEquals("Zhang", ((FriendBean) followed.getAdapter().getItem(1)).nickName);

        detail.findViewById(R.id.detial_change_follow).performClick();
        // Waits on both the server state and the unfollow view, since either may change first.
        TestSupport.await(() -> !me.following.contains(other.customerId)
                && detail.findViewById(R.id.detial_tv_unfollow).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detial_tv_unfollow).getVisibility());
    }

    @Test
    public void followAfterCancelledBlacklistStaysOnTheScreen() throws Exception {
        final ContactPresonalActivity detail = openDetail(other);
        detail.findViewById(R.id.titlebar_imgBtn_more).performClick();
        // This first click opens a confirmation popup rather than blacklisting, so the next lookup
        // finds that popup and cancels it.
        popup().findViewById(R.id.share_tv_allfriend).performClick();
        popup().findViewById(R.id.share_tv_cancle).performClick();

        TestSupport.tap(detail.findViewById(R.id.detial_change_follow));
        TestSupport.await(() -> me.following.contains(other.customerId)
                && detail.findViewById(R.id.detial_tv_follow).getVisibility() == View.VISIBLE);
        // The screen must still be open; the confirmed blacklist path finishes it.
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detial_tv_follow).getVisibility());
    }

    @Test
    public void remarkNameThroughDialog() throws Exception {
        me.following.add(other.customerId);
        final ContactPresonalActivity detail = openDetail(other);
        detail.findViewById(R.id.titlebar_imgBtn_more).performClick();
        // share_tv_friend opens the remark dialog, an android.app Fragment tagged
        // nameDialogFragment in getFragmentManager, not the support manager.
        popup().findViewById(R.id.share_tv_friend).performClick();
        TestSupport.await(() -> detail.getFragmentManager().findFragmentByTag("nameDialogFragment") != null);

        View dialog = detail.getFragmentManager().findFragmentByTag("nameDialogFragment").getView();
        // The edit box starts out filled with the current display name.
        assertEquals("Zhang", ((EditText) dialog.findViewById(R.id.edit_remark_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_remark_name)).setText("Old friend");
        dialog.findViewById(R.id.txt_remark_confirm).performClick();
        // The header shows the remark only after the save is handled, and by then the server holds
        // it in me.remarks under the other user's id.
        TestSupport.await(() -> text(detail, R.id.detail_tv_name).equals("Old friend"));

        assertEquals("Old friend", me.remarks.get(other.customerId));
        assertEquals("Old friend", text(detail, R.id.detail_tv_name));
    }

    @Test
    public void requestToFriendAsksWhichOfTwoPosts() throws Exception {
        // Mutual following and a recharge balance of 50 are set up before asking; each post below
        // is priced 5.
        me.following.add(other.customerId);
        other.following.add(me.customerId);
        me.rechargeBal = new BigDecimal("50");
        List<FolkServer.Rec> posts = new ArrayList<>();
        // Two posts by me, p1 and p2, each with an empty sendCustomerId list; the records are kept
        // in posts so their lists can be read after the server adds a recipient.
        for (String id : new String[]{"p1", "p2"}) {
            FolkServer.Rec p = new FolkServer.Rec().with("postId", id, "customerId", me.customerId, "postType", "2",
                    "status", "2", "postTitle", "Look " + id, "postPrice", "5", "sendCustomerId", new ArrayList<>());
            // Stored under its postId so the server finds it by id.
            server.postings.put(id, p);
            posts.add(p);
        }
        final ContactPresonalActivity detail = openDetail(other);
        detail.findViewById(R.id.detail_tv_request).performClick();
        // The choice dialog is looked up by an empty tag.
        TestSupport.await(() -> detail.getFragmentManager().findFragmentByTag("") != null);

        Fragment choose = detail.getFragmentManager().findFragmentByTag("");
        // rl_container2 selects the second post, so the request should reach p2 only.
        choose.getView().findViewById(R.id.rl_container2).performClick();
        TestSupport.await(() -> true);
        choose.getView().findViewById(R.id.post_tv_send).performClick();
        // Waits for the server to add a recipient to the second post.
        TestSupport.await(() -> !((List<?>) posts.get(1).get("sendCustomerId")).isEmpty());

        // Exactly one recipient on p2 and none on p1.
        assertEquals(1, ((List<?>) posts.get(1).get("sendCustomerId")).size());
        assertTrue(((List<?>) posts.get(0).get("sendCustomerId")).isEmpty());
    }

    @Test
    public void messageOpensTheConversation() throws Exception {
        final ContactPresonalActivity detail = openDetail(other);
        detail.findViewById(R.id.detail_btn_redpkg).performClick();
        // Waiting until getMyInfo is non-null means the messaging login has finished.
        TestSupport.await(() -> JMessageClient.getMyInfo() != null);
        // getNextStartedActivity removes the intent it returns, so null here means the first tap
        // started nothing.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        if (chat == null) {
            // the first tap only logs the IM in
            detail.findViewById(R.id.detail_btn_redpkg).performClick();
            chat = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The conversation is opened with the other user's customerId as target_id.
        assertEquals(other.customerId, chat.getStringExtra("target_id"));
    }

    @Test
    public void blacklistFriendThenRemoveInBlackList() throws Exception {
        me.following.add(other.customerId);
        other.following.add(me.customerId);
        final ContactPresonalActivity detail = openDetail(other);
        detail.findViewById(R.id.titlebar_imgBtn_more).performClick();
        // The first click only asks for confirmation, so the blacklist is still empty.
        popup().findViewById(R.id.share_tv_allfriend).performClick();
        TestSupport.await(() -> true);
        assertTrue(me.blacklist.isEmpty());
        // The click on the confirmation popup adds the entry and finishes the detail screen.
        popup().findViewById(R.id.share_tv_allfriend).performClick();
        TestSupport.await(detail::isFinishing);
        assertTrue(me.blacklist.contains(other.customerId));

        BlackListActivity black = Robolectric.setupActivity(BlackListActivity.class);
        final ListView list = ((PullToRefreshListView) black.findViewById(R.id.plv_new_publish)).getRefreshableView();
        // The adapter reports two rows for one blacklisted user, and that user sits at position 1.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicks position 1 with a null view and that row's id; the list answers by starting a
        // detail screen with the customerId extra.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent next = shadowOf(black).getNextStartedActivity();
        assertEquals(other.customerId, next.getStringExtra("customerId"));

        // Building the screen from the captured intent opens it the way the blacklist list does.
        final ContactPresonalActivity again = Robolectric.buildActivity(ContactPresonalActivity.class, next).setup().get();
        TestSupport.await(() -> text(again, R.id.detail_tv_customerid).contains(other.customerId));
        // For a blacklisted person the screen shows detail_blackcontainer, whose cancel button
        // removes the entry and finishes the screen.
        assertEquals(View.VISIBLE, again.findViewById(R.id.detail_blackcontainer).getVisibility());
        again.findViewById(R.id.detail_btn_cancelblack).performClick();
        TestSupport.await(again::isFinishing);
        assertTrue(me.blacklist.isEmpty());
    }
}
