/*
 * Robolectric tests for the two feeds on the main screen and for the send-request button on the
 * request tab, each against a fresh FolkServer whose postings are added through Home.posting
 * before MainActivity is built. Feed tests find the page fragment with Home.find, wait until the
 * list shows rows, and compare Home.titles with the postings expected to appear. Send-request
 * tests open the request tab, drain the activities the main screen started by itself, click the
 * title-bar button, and check which screen or dialog follows.
 */
package com.selrora.comm.folkcamjy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SendRequestActivity;
import com.selrora.comm.folkcamjy.fragments.onetoone.OneToOneRecommendFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeAllRequestFragment;
import com.selrora.comm.folkcamjy.fragments.trinidadeye.EyeRecommendFragment;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import folkserver.FolkServer;
import folkserver.FolkServer.User;

/** The two feeds of the main screen, and the "send a request" rules of tab 1. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private FolkServer server;
    /**
     * Created in setUp without logging in; tests that need a logged-in user create and log in
     * their own.
     */
    private User owner;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        owner = TestSupport.user(server, "小雨", "0");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void invitationFeedShowsTheOnlinePostingsTheServerHolds() {
        Home.posting(server, owner, "1", "西湖夜景");
        Home.posting(server, owner, "2", "帮我看看排队");
        // The posting whose status is changed to "6" is expected to be left out, as is the type-2
        // one, so only the first title appears.
        Home.posting(server, owner, "1", "已撤下的帖子").put("status", "6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        OneToOneRecommendFragment page = Home.find(main, OneToOneRecommendFragment.class, "5");
        assertNotNull(page);
        ListView list = (ListView) page.getView().findViewById(R.id.plv_new_publish);
        TestSupport.waitUntil(() -> !Home.shown(list).isEmpty());
        assertEquals(Collections.singletonList("西湖夜景"), Home.titles(list));
    }

    @Test
    public void aPreviewDownloadedAfterTheFeedPausedDoesNotPlay() {
        // with returns the record, so s("postId") reads its id.
        String id = Home.posting(server, owner, "1", "服务中的邀约").with("status", "3").s("postId");
        // 4096 bytes served under <postId>.mp4, the same name the video is then looked for in the
        // app's directory.
        server.files.put(id + ".mp4", new byte[4096]);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) Home.find(screen.get(), OneToOneRecommendFragment.class, "5").getView()
                .findViewById(R.id.plv_new_publish);
        TestSupport.waitUntil(() -> list.findViewById(R.id.img_oto_video_shot) != null);

        list.findViewById(R.id.img_oto_video_shot).performClick();
        // Tapping starts the preview download, and the activity is paused before the download can
        // finish.
        screen.pause();
        File video = new File(FileUtil.getDirPath(screen.get()), id + ".mp4");
        // Waits until the file holds all 4096 bytes and OkHttp has no call running, so the
        // download callback has run.
        TestSupport.waitUntil(() -> video.length() == 4096
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs pending main-looper work, so any playback the callback posted would already have
        // started.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, list.findViewById(R.id.preview_video).getVisibility());
    }

    @Test
    public void requestFeedShowsRequestsOnTabOne() {
        Home.posting(server, owner, "2", "帮我看看排队");
        Home.posting(server, owner, "1", "西湖夜景");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // rlayout_trinidad_eye switches the main screen to tab 1.
        main.findViewById(R.id.rlayout_trinidad_eye).performClick();
        TestSupport.waitUntil(() -> Home.find(main, EyeRecommendFragment.class, "5") != null);
        ListView list = (ListView) Home.find(main, EyeRecommendFragment.class, "5").getView()
                .findViewById(R.id.plv_eye_new_publish);
        TestSupport.waitUntil(() -> !Home.shown(list).isEmpty());
        // Only the type-2 posting shows on the request feed.
        assertEquals(Arrays.asList("帮我看看排队"), Home.titles(list));
    }

    @Test
    public void sendRequestLoggedOutLeadsToLogin() {
        // No user is logged in here, so the button leads to login.
        MainActivity main = openRequestTab();

        clickSendRequest(main);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sendRequestWithFivePostsShowsTheLimitAlert() {
        User me = TestSupport.user(server, "阿杰", "1");
        // Five request postings, all with status "6", bring up the limit alert, while one posting
        // left at its default status opens the send screen.
        for (int i = 0; i < 5; i++) Home.posting(server, me, "2", "请求" + i).put("status", "6");
        // Logged in after the postings are made and before the screen is built.
        TestSupport.logIn(me);
        MainActivity main = openRequestTab();

        clickSendRequest(main);

        TestSupport.waitUntil(() -> main.getFragmentManager().findFragmentByTag("infoAlertDialogFragment") != null);
        // The alert replaces starting any screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sendRequestWithOneOnlinePostOpensTheSendScreen() {
        User me = TestSupport.user(server, "阿杰", "1");
        Home.posting(server, me, "2", "在线的请求");
        TestSupport.logIn(me);
        MainActivity main = openRequestTab();

        clickSendRequest(main);

        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("atyType"));
        // getIntExtra falls back to 0, so this also passes when TWO_FEED is absent.
        assertEquals(0, next.getIntExtra("TWO_FEED", 0));
    }

    private MainActivity openRequestTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlayout_trinidad_eye).performClick();
        // Waits for the fragment and for its view, which the button lookup needs.
        TestSupport.waitUntil(() -> Home.find(main, EyeAllRequestFragment.class, null) != null
                && Home.find(main, EyeAllRequestFragment.class, null).getView() != null);
        // Each call removes one queued intent, so the loop empties the queue and later calls see
        // only what the click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen itself opened on start
        }
        return main;
    }

    private static void clickSendRequest(MainActivity main) {
        Home.find(main, EyeAllRequestFragment.class, null).getView().findViewById(R.id.titlebar_btn_edit).performClick();
    }
}
