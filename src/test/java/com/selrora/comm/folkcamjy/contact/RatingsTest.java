/*
 * Robolectric tests for ratings and reports, each against a fresh FolkServer with one logged-in
 * user and one other user. A rating is seeded into server.judgements and followed through the
 * summary screen, the detail tab and a reply; the evaluate screen is filled in and its submit
 * checked against the stored record; a report with one picture is sent and then looked for in the
 * report messages list. Each test clicks views directly, then waits until server lists and screen
 * state agree before asserting. tearDown waits once more and stops the server.
 */
package com.selrora.comm.folkcamjy.contact;

import static com.selrora.comm.folkcamjy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity;
import com.selrora.comm.folkcamjy.activities.Common.EvaluateActivity;
import com.selrora.comm.folkcamjy.activities.Common.PhotoAlbumActivity;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CommentsActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageReportActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.fragments.common.PushViewCommentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class RatingsTest {
    private FolkServer server;
    private FolkServer.User me;
    private FolkServer.User other;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        // A phone number different from the one the person-detail tests log in with.
        me = TestSupport.loggedIn(server, "13800000301", "123456");
        other = TestSupport.user(server, "Zhang", "1");
    }

    @After
    public void tearDown() throws Exception {
        // lets ButterKnife's click debounce re-enable itself (a static flag) before the next test
        TestSupport.await(() -> true);
        server.stop();
    }

    @Test
    public void ratingShowsInSummaryAndWatchTabAndGetsAReply() throws Exception {
        // A rating received by me (customerId) from other (judgerCustomerId), with an empty reply
        // that the reply step fills in later.
        server.judgements.add(new FolkServer.Rec().with("judgeId", "j1", "tradeId", "t1", "postId", "p1", "judgeType", "2",
                "judgeLevel", "1", "description", "Clear picture", "isAnonymous", "0", "customerId", me.customerId,
                "name", me.nickName, "photo", "", "judgerCustomerId", other.customerId, "judgerId", other.customerId,
                "judgerName", other.nickName, "judgerPhoto", "", "judgeTime", String.valueOf(System.currentTimeMillis()), "reply", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("type", 1001);
        final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // Checks that the view exists before reading it, then waits for the good count to read 1.
        TestSupport.await(() -> comments.findViewById(R.id.comment_good_num) != null && text(comments, R.id.comment_good_num).equals("1"));
        // One good rating out of one: 1/1 shows as 100%.
        assertEquals("100%", text(comments, R.id.comment_good_ratio));

        comments.findViewById(R.id.comment_btn_detail).performClick();
        // The detail button starts the detail screen for me's own customerId.
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(me.customerId, next.getStringExtra("customerId"));
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        TestSupport.await(() -> true);
        // comment_rbtn_watch switches to the tab held by PushViewCommentFragment, found by type;
        // if none matches, tab stays null and the lookup below throws NullPointerException.
        detail.findViewById(R.id.comment_rbtn_watch).performClick();
        View tab = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PushViewCommentFragment) tab = f.getView();
        }
        final View watch = tab;
        final ListView list = (ListView) watch.findViewById(R.id.plv_comments_detail);
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        // The all-filter label carries the rating count in brackets, 1 here.
        assertEquals("全部(1)", ((RadioButton) watch.findViewById(R.id.comment_title_all)).getText().toString());

        // Builds the first row by calling getView with no recycled view, so its reply button can
        // be clicked without the list laying out.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.txt_btn_reply).performClick();
        // The reply box is an android.app Fragment in getFragmentManager, unlike the tab fragments
        // in the support manager.
        TestSupport.await(() -> detail.getFragmentManager().findFragmentByTag("replyDialogFragment") != null);
        View reply = detail.getFragmentManager().findFragmentByTag("replyDialogFragment").getView();
        ((EditText) reply.findViewById(R.id.edit_reply_content)).setText("Thanks");
        reply.findViewById(R.id.txt_reply_send).performClick();
        // The reply is written onto the seeded record at index 0.
        TestSupport.await(() -> "Thanks".equals(server.judgements.get(0).get("reply")));
        assertEquals("Thanks", server.judgements.get(0).get("reply"));
    }

    private EvaluateActivity openEvaluate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class)
                .putExtra("type", 0).putExtra("postId", "p7").putExtra("customerId", other.customerId).putExtra("tradeId", "t7");
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void evaluateAFinishedOrder() throws Exception {
        EvaluateActivity evaluate = openEvaluate();
        ((RadioButton) evaluate.findViewById(R.id.rBtn_goods_evaluate)).setChecked(true);
        ((RadioButton) evaluate.findViewById(R.id.cb_evaluate_hide_name)).setChecked(true);
        ((EditText) evaluate.findViewById(R.id.edit_evaluate_content)).setText("Fine view");
        evaluate.findViewById(R.id.btn_evaluate_submit).performClick();
        // Submit both stores a judgement and finishes the screen; waiting on both keeps the
        // assertions from running before either has happened.
        TestSupport.await(() -> !server.judgements.isEmpty() && evaluate.isFinishing());

        FolkServer.Rec judge = server.judgements.get(0);
        assertEquals("1", judge.get("judgeType"));
        assertEquals("1", judge.get("judgeLevel"));
        assertEquals("1", judge.get("isAnonymous"));
        assertEquals(other.customerId, judge.get("customerId"));
        // The rated user comes from the customerId extra and the rater is the logged-in me.
        assertEquals(me.customerId, judge.get("judgerCustomerId"));
    }

    @Test
    public void evaluateWithoutLevelSendsNothing() throws Exception {
        EvaluateActivity evaluate = openEvaluate();
        ((RadioButton) evaluate.findViewById(R.id.cb_evaluate_hide_name)).setChecked(true);
        evaluate.findViewById(R.id.btn_evaluate_submit).performClick();
        TestSupport.await(() -> true);
        // The latest toast carries the screen's prompt for a missing level, and nothing reached
        // the server.
        assertEquals("请选择评价级别", ShadowToast.getTextOfLatestToast());
        assertTrue(server.judgements.isEmpty());
    }

    @Test
    public void reportWithPictureReachesServer() throws Exception {
        // A four-byte file at a real path in the cache dir, used as the chosen picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        PostingBean post = new PostingBean();
        post.customerId = other.customerId;
        post.postId = "p9";
        post.postType = "1";
        post.postTitle = "Lake view";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("postInfo", post);
        // selectedImages is static, so it is replaced rather than appended to, which keeps images
        // from earlier tests out; the one path added here is the one picture the server receives.
        BitmapLoader.selectedImages = new ArrayList<>();
        BitmapLoader.selectedImages.add(new ImageItemBean(picture.getPath()));
        final ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_report_title_desc)).setText("Not what was offered");
        screen.findViewById(R.id.btn_report_pic_submit).performClick();
        TestSupport.await(() -> !server.reports.isEmpty() && screen.isFinishing());

        FolkServer.Rec sent = server.reports.get(0);
        assertEquals("Not what was offered", sent.get("description"));
        // opCustomerId is the post owner's id, taken from the postInfo extra.
        assertEquals(other.customerId, sent.get("opCustomerId"));
        assertEquals(1, ((List<?>) sent.get("pictures")).size());

        // the report messages list it
        MessageReportActivity messages = Robolectric.setupActivity(MessageReportActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.plv_new_publish);
        // The list reports two rows for one sent report, and the report itself is at position 0.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // The row shows the post title from the postInfo extra.
        assertEquals("Lake view", text(list.getAdapter().getView(0, null, list), R.id.report_title));
    }

    @Test
    public void reportOpensTheAlbumSoThatItReturnsHere() throws Exception {
        PostingBean post = new PostingBean();
        post.customerId = other.customerId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("postInfo", post);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        android.widget.GridView pics = (android.widget.GridView) report.findViewById(R.id.gv_report_pic);
        // Clicks the last grid cell, the one after any chosen images.
        pics.performItemClick(null, pics.getAdapter().getCount() - 1, 0);
        Intent album = shadowOf(report).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Only the presence of extras is checked, not their keys.
        assertNotNull(album.getExtras());
    }
}
