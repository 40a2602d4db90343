/*
 * Runs the launch flow on Robolectric against a local FolkServer started per test. The tests steer
 * the splash screen through saved preferences and simulated connectivity, and advance the main
 * looper's clock to release delayed steps. Each started screen is read from the shadow's queue of
 * started intents and built with that intent. Later tests seed a saved session or a newer app
 * build on the server, then poll the looper until the asynchronous results show.
 */
package com.selrora.comm.folkcamjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.SplashActivity;
import com.selrora.comm.folkcamjy.activities.guide.GuideActivity;
import com.selrora.comm.folkcamjy.activities.guide.GuideView;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.MissMsgDialogFragment;
import com.selrora.comm.folkcamjy.update.server.DownloadingService;
import com.selrora.comm.folkcamjy.update.view.UpdateDialogActivity;

import com.google.gson.Gson;

import folkserver.FolkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The app's start: splash, first-run guide, main screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunShowsGuideThenMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Moves the looper clock 2.5 s ahead, so posts delayed within that span run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        // The guide is built with the intent the splash sent, as the system would deliver it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        GuideView pages = (GuideView) guide.findViewById(R.id.guide_view);
        // Jumps straight to the last page without animation; the idle lets the page change take
        // effect before the button is tapped.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_guide).performClick();

        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default is true, so reading false proves the guide itself saved the flag.
        assertFalse(PrefsUtil.getBoolean(guide, "key_is_first_run", true));
    }

    @Test
    public void laterRunGoesToMainAfterDelay() {
        // Marks the first run as done and records the current version code, so this launch takes
        // the later-run path.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "key_is_first_run", false);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "key_vertion_code",
                HttpUtil.getVersionCode(RuntimeEnvironment.getApplication()));

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Nothing starts before the clock moves, which shows that the navigation is delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithoutNetworkStillGoesToMain() {
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "key_is_first_run", false);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "key_vertion_code",
                HttpUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    @Test
    public void mainTabsSwitch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // On launch, the first tab is selected and its fragment is shown.
        assertTrue(main.findViewById(R.id.rbtn_one_to_one).isSelected());
        assertTrue(fragment(main, "OtOAllInvitationFragment").isVisible());

        // The tap goes to the layout around each tab; the checks confirm that the radio button's
        // selection and the shown fragment follow it, and that the previous tab is cleared.
        main.findViewById(R.id.rlayout_trinidad_eye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rbtn_trinidad_eye).isSelected());
        assertFalse(main.findViewById(R.id.rbtn_one_to_one).isSelected());
        assertTrue(fragment(main, "EyeAllRequestFragment").isVisible());
        assertFalse(fragment(main, "OtOAllInvitationFragment").isVisible());

        main.findViewById(R.id.rlayout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rbtn_mine).isSelected());
        assertTrue(fragment(main, "MineFragment").isVisible());
        assertFalse(fragment(main, "EyeAllRequestFragment").isVisible());
        // logged out: the Mine tab offers the login entry
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_mine_login).getVisibility());

        main.findViewById(R.id.rlayout_one_to_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rbtn_one_to_one).isSelected());
        assertTrue(fragment(main, "OtOAllInvitationFragment").isVisible());
        assertFalse(fragment(main, "MineFragment").isVisible());
    }

    @Test
    public void loggedInStartShowsUnreadBadgeAndMissedCalls() throws Exception {
        FolkServer.User user = server.addUser("13800000001", "pwd");
        user.token = "token-1";
        // One unread message for this user, which should show as a count of 1 on the badge.
        server.messages.get("Post").add(new FolkServer.Rec().with("msgId", "m1", "toCustomerId", user.customerId, "isRead", "0"));
        server.missedCalls.add(new FolkServer.Rec().with("customerId", user.customerId, "opCustomerId", "100", "postId", "201",
                "tradeId", "301", "postTitle", "title", "callTime", "1717200000000"));
        // a session kept from an earlier login
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "key_user_info",
                "{\"code\":0,\"message\":\"\",\"data\":" + new Gson().toJson(user) + "}");
        FolkApplication.restoreUserInfo();
        // The restore step must also store the customer id under its own key.
        assertEquals(user.customerId, PrefsUtil.getString(RuntimeEnvironment.getApplication(), "key_customerid", ""));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView badge = (TextView) main.findViewById(R.id.img_mine_tip);
        boolean missedCallsShown = false;
        // Polls for up to about 10 s (200 rounds of 50 ms) and stops once the dialog has been seen
        // and the badge is visible.
        for (int i = 0; i < 200 && !(missedCallsShown && badge.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The missed-call dialog lives in the platform fragment manager, not the support one
            // that holds the tabs.
            for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
                missedCallsShown |= f instanceof MissMsgDialogFragment;
            }
            Thread.sleep(50);
        }
        assertTrue(missedCallsShown);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void startUpCheckOffersNewerVersionAndDownloadsIt() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // Starting the main screen alone triggers the version check against the server.
        Intent offer = waitForStartedActivity(UpdateDialogActivity.class.getName());
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        dialog.findViewById(R.id.btn_update_confirm).performClick();

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadingService.class.getName(), download.getComponent().getClassName());
        // Drives the service through create and one start command with flags 0 and start id 1, as
        // the system would.
        Robolectric.buildService(DownloadingService.class, download).create().startCommand(0, 1);
        // The install intent is implicit, so it has no component and is matched by null.
        Intent install = waitForStartedActivity(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The shared download flag must be cleared once the download ends.
        assertFalse(DownloadState.downloadInProgress);

        File apk = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download"), "update_21.apk");
        // The saved file must be exactly as long as the one the server serves.
        assertEquals(server.files.get("folk-1.4.3.apk").length, apk.length());
    }

    /** Waits for the next started activity of that class (null: one without a component). */
    private static Intent waitForStartedActivity(String className) throws InterruptedException {
        // Up to about 10 s in 50 ms rounds; each round drains every queued intent, and
        // non-matching ones are dropped for good.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String started = next.getComponent() == null ? null : next.getComponent().getClassName();
                if (className == null ? started == null : className.equals(started)) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        // An AssertionError makes the test fail with the class name that never started.
        throw new AssertionError("not started: " + className);
    }

    private static Fragment fragment(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as the message if no fragment was added under it.
        assertNotNull(tag, fragment);
        return fragment;
    }
}
