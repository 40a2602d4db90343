/*
 * Drives the invitation detail and post detail screens under Robolectric against a FolkServer
 * started fresh for each test, with postings seeded through Home.posting. Each test opens an
 * activity, clicks a view, waits with TestSupport.waitUntil for the asynchronous server round
 * trip, and then checks either the next started activity or the server's own posting record.
 * Because Home.posting returns the same Rec the server stores, the tests read status and orderId
 * changes straight from it. The invitation tests log in the viewer, and the take-down test logs in
 * the owner who created the posting.
 */
package com.selrora.comm.folkcamjy.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.InvitationFeedDetailActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.RenderRequestActivity;
import com.selrora.comm.folkcamjy.activities.message.PostDisplayActivity;
import com.selrora.comm.folkcamjy.activities.message.PostDisplaySelfActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import folkserver.FolkServer;
import folkserver.FolkServer.Rec;
import folkserver.FolkServer.User;

/** An invitation's detail (report check, grab) and a post's detail (mine: take down). */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    private FolkServer server;
    private User owner;
    private User viewer;

    @Before
    public void setUp() throws Exception {
        // A new server and two new users for every test, so postings, statuses and balances never
        // carry over between tests.
        server = FolkServer.start();
        owner = TestSupport.user(server, "小雨", "0");
        viewer = TestSupport.user(server, "阿杰", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The invitation detail as the feed row opens it: the posting under "PostBean". */
    private InvitationFeedDetailActivity openInvitation(Rec posting) {
        // The server Rec is round-tripped through Gson, so the bean gets the field values the
        // server holds. nickName and sex are not among the fields Home.posting writes, so they are
        // copied from the owner afterwards.
        PostingBean bean = new Gson().fromJson(new Gson().toJson(posting), PostingBean.class);
        bean.nickName = owner.nickName;
        bean.sex = owner.sex;
        Intent intent = new Intent().putExtra("PostBean", bean);
        // setup() takes the activity through create, start and resume, so its views are inflated
        // before the test looks them up.
        return Robolectric.buildActivity(InvitationFeedDetailActivity.class, intent).setup().get();
    }

    @Test
    public void reportOnAnInvitationIsCheckedWithTheServerFirst() {
        // A type "1" posting starts online with status "2" and postTags "10", as built by
        // Home.posting.
        Rec posting = Home.posting(server, owner, "1", "西湖夜景");
        TestSupport.logIn(viewer);
        InvitationFeedDetailActivity detail = openInvitation(posting);
        assertEquals("西湖夜景", ((TextView) detail.findViewById(R.id.txt_feed_title)).getText().toString());

        // The more button opens a popup window, so the report entry is looked up in the
        // application's latest popup content view, not in the activity.
        detail.findViewById(R.id.rl_feed_detail_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_more_report).performClick();

        // The start of ReportActivity is only seen after the server check answers.
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ReportActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grabbingAnInvitationOpensTheSession() {
        Rec posting = Home.posting(server, owner, "1", "西湖夜景");
        // Only this test gives the viewer a balance, set on the server-side user before logging
        // in.
        viewer.rechargeBal = new BigDecimal("100");
        TestSupport.logIn(viewer);
        InvitationFeedDetailActivity detail = openInvitation(posting);

        detail.findViewById(R.id.txt_feed_detail_view).performClick();

        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent session = shadowOf(detail).getNextStartedActivity();
        assertEquals(RenderRequestActivity.class.getName(), session.getComponent().getClassName());
        // posting is the record the server itself changed during the grab. The order id it now
        // holds must reach the session intent, and its status must have moved from "2" to "3".
        assertEquals(posting.get("orderId"), session.getStringExtra("orderId"));
        assertEquals("3", posting.get("status"));
    }

    @Test
    public void postDetailShowsThePost() {
        Rec posting = Home.posting(server, owner, "2", "帮我看看排队");
        Intent intent = new Intent().putExtra("postId", posting.s("postId"));
        PostDisplayActivity display = Robolectric.buildActivity(PostDisplayActivity.class, intent).setup().get();

        TextView title = (TextView) display.findViewById(R.id.txt_eye_feed_title);
        // The screen gets only the postId and loads the posting from the server, so the title is
        // empty until that response arrives.
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("帮我看看排队", title.getText().toString());
    }

    @Test
    public void ownPostCanBeTakenDown() {
        Rec posting = Home.posting(server, owner, "1", "西湖夜景");
        TestSupport.logIn(owner);
        // postType is passed here as an int, while Home.posting stores it as the string "1".
        Intent intent = new Intent().putExtra("postId", posting.s("postId")).putExtra("postType", 1);
        PostDisplaySelfActivity self = Robolectric.buildActivity(PostDisplaySelfActivity.class, intent).setup().get();
        TextView action = (TextView) self.findViewById(R.id.oto_txt_pay_view);
        // The action button gets its first label only after the online posting has loaded.
        TestSupport.waitUntil(() -> "撤下".contentEquals(action.getText()));

        action.performClick();

        // Taking the post down shows on the server as status "6", and only after that does the
        // button switch to its second label.
        TestSupport.waitUntil(() -> "6".equals(posting.get("status")));
        TestSupport.waitUntil(() -> "激活上线".contentEquals(action.getText()));
    }
}
