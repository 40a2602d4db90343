package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.EvaluateActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.DirectSeedingActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.InvitationFeedDetailActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.RenderRequestActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;

/**
 * An invitation grabbed on its detail screen; the server's offer push opens the
 * owner's capture side (DirectSeeding), the one who took it watches (RenderRequest), chats and reports;
 * after the end the owner's order detail shows the income, rates and resends.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationSessionTest {
    private FolkServer server;
    private final List<ActivityController<?>> liveScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Posting.ringtone();
    }

    @After
    public void tearDown() {
        Posting.destroy(liveScreens);
        server.stop();
    }

    @Test
    public void offerIsTakenWatchedReportedAndRated() throws Exception {
        FolkServer.User owner = Posting.user(server, "13800000531", "Owner", 0);
        FolkServer.User viewer = Posting.user(server, "13800000532", "Viewer", 1000);
        PostingBean posting = Posting.publish(owner, "1", "陪你聊天", "10");
        String postId = posting.postId;

        // the viewer grabs on the invitation's detail screen, which starts the live screen
        TestSupport.logIn(viewer);
        InvitationFeedDetailActivity detail = TestSupport.open(InvitationFeedDetailActivity.class, new Intent().putExtra("PostBean", posting));
        TestSupport.tap(detail.findViewById(R.id.txt_feed_detail_view));
        Intent watch = TestSupport.waitForStart(RenderRequestActivity.class);
        String orderId = watch.getStringExtra("orderId");

        // the owner's device: the server's offer push opens the capture side, online under the order id
        TestSupport.logIn(owner);
        Posting.deliverOffer(server, owner);
        DirectSeedingActivity capturer = Posting.live(liveScreens, Robolectric.buildActivity(DirectSeedingActivity.class,
                TestSupport.waitForStart(DirectSeedingActivity.class)));
        TestSupport.waitUntil(() -> "Viewer".equals(((TextView) capturer.findViewById(R.id.txt_invited_name)).getText().toString()));

        // the viewer's live screen, as the detail started it
        TestSupport.logIn(viewer);
        RenderRequestActivity render = Posting.live(liveScreens, Robolectric.buildActivity(RenderRequestActivity.class, watch));

        // the request rings on the capture side, the owner accepts
        View accept = capturer.findViewById(R.id.circle_btn_invited_start);
        TestSupport.waitUntil(accept::isEnabled);
        TestSupport.tap(accept);
        TestSupport.waitUntil(() -> render.findViewById(R.id.flayout_direct_seeding_root).getVisibility() == View.VISIBLE
                && capturer.findViewById(R.id.flayout_direct_seeding_root).getVisibility() == View.VISIBLE);

        // chat
        ((EditText) render.findViewById(R.id.c_edit_txt_msg)).setText("你好");
        render.findViewById(R.id.txt_btn_send_info).performClick();
        ListView chat = (ListView) capturer.findViewById(R.id.lv_video_chat_info);
        TestSupport.waitUntil(() -> "你好".equals(((ChatMessageBean) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getOrdinaryMsg()));

        // report with a picture of the video
        render.findViewById(R.id.imgBtn_online_report).performClick();
        RequestOrderSessionTest.confirm(render, "mReportDialogFra");
        TestSupport.waitUntil(() -> !server.reports.isEmpty());
        FolkServer.Rec report = server.reports.get(0);
        assertEquals(viewer.customerId, report.s("customerId"));
        assertEquals(postId, report.s("postId"));
        assertEquals(1, ((List<?>) report.get("pictures")).size());

        // the viewer ends after a little more than a second
        Thread.sleep(1100);
        render.findViewById(R.id.imgBtn_online_close).performClick();
        RequestOrderSessionTest.confirm(render, "commonDialogFragment");
        TestSupport.waitUntil(() -> "1".equals(server.orders.get(orderId).s("finished")));
        assertEquals("10", server.orders.get(orderId).s("tradeAmt"));

        // the owner's detail: income, fee, what is left
        TestSupport.logIn(owner);
        ServiceInfoActivity info = RequestOrderSessionTest.detail(0);
        TestSupport.waitUntil(() -> ((TextView) info.findViewById(R.id.txt_actual_income)).getText().toString().endsWith("玩豆"));
        assertEquals("10玩豆", ((TextView) info.findViewById(R.id.txt_service_consumption)).getText().toString());
        assertEquals("1玩豆", ((TextView) info.findViewById(R.id.txt_consumption_money)).getText().toString());
        assertEquals("9.0玩豆", ((TextView) info.findViewById(R.id.txt_actual_income)).getText().toString());

        // rate: not rated yet, so the rating screen opens for this order
        TestSupport.tap(info.findViewById(R.id.btn_service_to_evaluate));
        Intent rate = TestSupport.waitForStart(EvaluateActivity.class);
        assertEquals(orderId, rate.getStringExtra("tradeId"));
        assertEquals(viewer.customerId, rate.getStringExtra("customerId"));

        // resend: the invitation goes online again
        server.postings.get(postId).put("status", "6");
        TestSupport.tap(info.findViewById(R.id.btn_service_to_reonline));
        TestSupport.waitUntil(() -> "重发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.postings.get(postId).s("status"));
        assertFalse(info.isFinishing());
        assertTrue(render.isFinishing() && capturer.isFinishing());
    }
}
