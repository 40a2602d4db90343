/*
 * Drives QQ login from LoginActivity, with the social-login answer set in advance through
 * UMShareAPI.setNextAnswer. An unknown openid leads to registration, where the woman choice
 * confirmed in the sex dialog must create a server user with the QQ nickname and sex 0 and make
 * that user current. A known openid goes straight to the main screen. There it must save the gift
 * flag locally and send the device's Android release to the server.
 */
package com.selrora.comm.folkcamjy.account;

import android.os.Build;
import android.view.View;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.Mine.RegisterActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Log in with QQ through the sign-in stand-in; an unknown account registers with a sex. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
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
    public void newQqUserRegistersWithSexThenIsIn() {
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "QQOPENID0123456789");
        qq.put("screen_name", "小青");
        qq.put("profile_image_url", "");
        // The answer is set before the login screen is built and its QQ button is clicked, so it
        // is in place when the click asks for it.
        UMShareAPI.setNextAnswer(qq);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_login_qq);
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, R.id.rbtn_choose_woman);
        click(register, R.id.btn_next);
        View sexDialog = dialog(register, "sexDialogFragment");
        click(sexDialog, R.id.btn_common_dialog_confirm);

        waitForStart(MainActivity.class);
        // The server starts with no users in this test, so the first value is the user just
        // registered.
        FolkServer.User u = server.users.values().iterator().next();
        assertEquals("小青", u.nickName);
        // The woman button is stored as the string 0.
        assertEquals("0", u.sex);
        assertNotNull(FolkApplication.currentUser);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
    }

    @Test
    public void knownQqUserLogsInAndKeepsTheGiftToClaim() {
        FolkServer.User u = server.addUser(null, null);
        // The server record holds the openid with a 2: prefix while the answer gives it bare; the
        // login must still find this user.
        u.openid = "2:QQOPENID9876543210";
        u.isGift = 1;
        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "QQOPENID9876543210");
        qq.put("screen_name", "老友");
        UMShareAPI.setNextAnswer(qq);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_login_qq);
        waitForStart(MainActivity.class);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
        // isGift 1 on the server record shows up locally as the string 1 under key_gift_info.
        assertEquals("1", PrefsUtil.getString(login, "key_gift_info", ""));
        // the device fields reach the server in their own places
        assertEquals(Build.VERSION.RELEASE, u.phoneVersion);
    }
}
