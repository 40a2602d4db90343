/*
 * Simulates a forced-logout push for a logged-in user by delivering a notification bundle through
 * the push library's receive action while the main screen is on top. It checks that the current
 * user is cleared at once and that the notice screen starts with isFreeze false and shows the
 * pushed text. Tapping the notice's login button must then bring the same customer back on the
 * main screen.
 */
package com.selrora.comm.folkcamjy.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.jpush.ForceLogoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.jpush.android.api.JPushInterface;
import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A forced-logout push opens the notice, which logs in again with the kept account. */
@RunWith(RobolectricTestRunner.class)
public class ForceLogoutTest {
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
    public void forcedLogoutPushOpensTheNoticeThenLogsInAgain() {
        FolkServer.User u = loggedIn(server, "13400000061", "abc123");
        Context app = RuntimeEnvironment.getApplication();
        mainScreenOnTop();

        Bundle push = new Bundle();
        // The extra is a JSON string whose targetCustomerId matches the logged-in user, with
        // specifier 2; the assertions below expect this payload to lead to the notice screen.
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"specifier\":\"2\",\"targetCustomerId\":\"" + u.customerId
                + "\",\"noticeContent\":\"您的账号已在另一台设备登录\"}");
        push.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, push);

        Intent notice = waitForStart(ForceLogoutActivity.class);
        // The user is already null before the notice screen is built, so the logout happens when
        // the push arrives, not inside the notice.
        assertNull(FolkApplication.currentUser);
        // The default passed is true, so this passes only when the extra is present and false.
        assertFalse(notice.getBooleanExtra("isFreeze", true));
        ForceLogoutActivity screen = open(ForceLogoutActivity.class, notice);
        assertEquals("您的账号已在另一台设备登录",
                ((android.widget.TextView) screen.findViewById(R.id.force_log_content)).getText().toString());

        click(screen, R.id.force_log_login);
        waitForStart(MainActivity.class);
        // currentUser was null before the click, so a matching customerId shows the login used the
        // kept account.
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
    }
}
