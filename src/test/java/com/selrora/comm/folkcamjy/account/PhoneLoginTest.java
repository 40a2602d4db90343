/*
 * Exercises phone-and-password login, each test reaching the phone form through openPhoneLogin. A
 * correct login must start the main screen and leave both the user info and the MD5 of the
 * password in preferences. A wrong password must reveal the captcha row; after that, a wrong
 * captcha is refused with no user set and the right one gets through. A protected account is sent
 * to SMS re-verification, and an empty password is refused without the captcha row ever appearing.
 */
package com.selrora.comm.folkcamjy.account;

import android.Manifest;
import android.view.View;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.AgainVerifyActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginInfoActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.widgets.Code;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password (captcha after a failure, SMS re-verify on -6). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        // Granted before any screen is built, so the permission is already held when the login
        // screens run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the login entry screen, taps its phone icon and returns the screen that starts, so
     * each test begins from the same form.
     */
    private LoginInfoActivity openPhoneLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.img_login_tel);
        return follow(LoginInfoActivity.class);
    }

    @Test
    public void loginKeepsTheUserAndOpensMain() {
        // The server record holds the MD5 of abc123, the same hash later expected under
        // key_user_MD5.
        FolkServer.User u = server.addUser("13800000011", HttpUtil.md5("abc123"));
        LoginInfoActivity screen = openPhoneLogin();
        type(screen, R.id.edit_login_tel, "13800000011");
        type(screen, R.id.edit_login_pwd, "abc123");
        click(screen, R.id.btn_login);

        waitForStart(MainActivity.class);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
        assertTrue(PrefsUtil.getString(screen, "key_user_info", "").contains(u.customerId));
        assertEquals(HttpUtil.md5("abc123"), PrefsUtil.getString(screen, "key_user_MD5", ""));
    }

    @Test
    public void wrongPasswordAsksForTheCaptchaNextTime() {
        server.addUser("13800000012", HttpUtil.md5("abc123"));
        LoginInfoActivity screen = openPhoneLogin();
        type(screen, R.id.edit_login_tel, "13800000012");
        type(screen, R.id.edit_login_pwd, "wrong1");
        click(screen, R.id.btn_login);
        // The captcha row turning visible marks the failed attempt as answered; only then is the
        // latest toast checked.
        waitUntil(() -> screen.findViewById(R.id.rlayout_ver_phone).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // right password, wrong captcha: refused on the device
        type(screen, R.id.edit_login_pwd, "abc123");
        // Picks a captcha sure to differ from the current one, ignoring case: if the current code
        // is zzzz, yyyy is typed instead.
        type(screen, R.id.edit_phone_code, "zzzz".equalsIgnoreCase(Code.getInstance().getCode()) ? "yyyy" : "zzzz");
        click(screen, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(FolkApplication.currentUser);

        // The test takes the shared Code instance to hold the captcha the screen currently
        // expects.
        type(screen, R.id.edit_phone_code, Code.getInstance().getCode());
        click(screen, R.id.btn_login);
        waitForStart(MainActivity.class);
    }

    @Test
    public void protectedAccountOnANewDeviceLogsInWithAnSmsCode() {
        FolkServer.User u = server.addUser("13800000013", HttpUtil.md5("abc123"));
        // acctProtect 1 on the server record sends this login to AgainVerifyActivity instead of
        // the main screen.
        u.acctProtect = 1;
        LoginInfoActivity screen = openPhoneLogin();
        type(screen, R.id.edit_login_tel, "13800000013");
        type(screen, R.id.edit_login_pwd, "abc123");
        click(screen, R.id.btn_login);

        AgainVerifyActivity again = follow(AgainVerifyActivity.class);
        // The code is read only after the server records one for this number; reading sooner could
        // give null.
        waitForCode(server, "13800000013");
        type(again, R.id.edit_phone, server.lastCode("13800000013"));
        click(again, R.id.btn_next);
        waitForStart(MainActivity.class);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
    }

    @Test
    public void emptyFieldIsRefusedWithoutAsking() {
        LoginInfoActivity screen = openPhoneLogin();
        type(screen, R.id.edit_login_tel, "13800000014");
        click(screen, R.id.btn_login);
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // The captcha row stays GONE, so an empty field never counts as a failed attempt.
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_ver_phone).getVisibility());
    }
}
