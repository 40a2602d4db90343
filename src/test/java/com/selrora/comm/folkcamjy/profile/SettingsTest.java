/*
 * Exercises the settings screens against a local FolkServer and a logged-in user: logout, the help
 * page, notification sound and quiet hours, the price limit, and the cache size shown and cleared.
 * Each save is checked on the server's User record, on FolkApplication's in-memory user or in
 * PrefsUtil preferences, whichever the setting uses. Robolectric does not launch the next
 * activity, so navigation is followed by reading the recorded Intent and building that activity
 * from it.
 */
package com.selrora.comm.folkcamjy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Mine.HelpActivity;
import com.selrora.comm.folkcamjy.activities.Mine.NewMsgActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SettingActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SettingEyeActivity;
import com.selrora.comm.folkcamjy.activities.Mine.UndisturbActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = TestSupport.loggedIn(server, "13800000023", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        final SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        TestSupport.await(setting::isFinishing);
        // Logout clears state in three places: the server token, the in-memory user and id, and
        // the saved user info preference.
        assertNull(user.token);
        assertNull(FolkApplication.currentUser);
        assertEquals("", FolkApplication.customerId);
        assertEquals("", PrefsUtil.getString(setting, "key_user_info", ""));
    }

    @Test
    public void helpPageOpensInWebView() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.rlayout_setting_help).performClick();
        Intent help = shadowOf(setting).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpActivity.findViewById(R.id.rlayout_help_cash).performClick();
        Intent web = shadowOf(helpActivity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The cash row of the help screen leads to a WebActivity whose WebView last loaded this
        // help URL.
        assertEquals("http://www.help-center.example/app/Androidtixian.html",
                shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void soundSwitchAndNightOnlyUndisturb() throws Exception {
        ActivityController<NewMsgActivity> controller = Robolectric.buildActivity(NewMsgActivity.class).setup();
        NewMsgActivity newMsg = controller.get();
        newMsg.findViewById(R.id.switch_msg_music).performClick();
        // The default passed is true, so reading false proves the click stored the switch as off.
        assertFalse(PrefsUtil.getBoolean(newMsg, "key_music_switch", true));

        newMsg.findViewById(R.id.rlayout_msg_undisturb).performClick();
        Intent next = shadowOf(newMsg).getNextStartedActivity();
        assertEquals(UndisturbActivity.class.getName(), next.getComponent().getClassName());
        UndisturbActivity undisturb = Robolectric.buildActivity(UndisturbActivity.class, next).setup().get();
        undisturb.findViewById(R.id.rbtn_choose_night).performClick();
        // The night-only choice is stored as sendTime 2, both in the app's user and on the server.
        TestSupport.await(() -> FolkApplication.currentUser.sendTime == 2);
        assertEquals(2, user.sendTime);

        // The status label is checked after the sound screen pauses and resumes, as when it
        // returns from the quiet-hours screen.
        controller.pause().resume();
        assertEquals("只在夜间开启", ((TextView) newMsg.findViewById(R.id.txt_msg_status)).getText().toString());
    }

    @Test
    public void priceLimitOutOfRangeRefusedInRangeSaved() throws Exception {
        SettingEyeActivity eye = Robolectric.setupActivity(SettingEyeActivity.class);
        EditText price = (EditText) eye.findViewById(R.id.edit_eye_time);
        // 1001 is just above the 1 to 1000 range named in the expected toast.
        price.setText("1001");
        eye.findViewById(R.id.rlayout_eye_time).performClick();
        // The condition never holds, so the wait cannot end on app state; the toast and the
        // unchanged limit are checked after it.
        TestSupport.await(() -> false);
        assertEquals("价格必须在1到1000玩豆之间", ShadowToast.getTextOfLatestToast());
        // The server value is still 0, so the refused price was not saved.
        assertEquals(0, user.limitPrice);

        price.setText("500");
        eye.findViewById(R.id.rlayout_eye_time).performClick();
        TestSupport.await(() -> FolkApplication.currentUser.limitPrice == 500);
        assertEquals(500, user.limitPrice);
    }

    @Test
    public void cacheSizeCountsEachByteOnceAndCleanEmptiesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(FileUtil.getImageCachePath(app), "a.jpg");
        File glide = new File(Glide.getPhotoCacheDir(app), "b.0");
        // Two files of 1024*1024 bytes each, one in the image cache and one in Glide's photo
        // cache, total 2 MiB, so the label should read 2.00M; counting any byte twice would show a
        // larger figure.
        Files.write(image.toPath(), new byte[1024 * 1024]);
        Files.write(glide.toPath(), new byte[1024 * 1024]);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        TestSupport.waitUntil(() -> "2.00M".equals(TestSupport.text(setting, R.id.txt_setting_cache)));

        // Cleaning empties both caches, so the label drops to 0.00M and both files are gone.
        TestSupport.click(setting, R.id.rlayout_setting_clean);
        TestSupport.waitUntil(() -> "0.00M".equals(TestSupport.text(setting, R.id.txt_setting_cache)));
        assertFalse(image.exists());
        assertFalse(glide.exists());
    }
}
