/*
 * Resets a password by the phone path and by the email path, each starting from its verify screen
 * with the captcha read from the shared Code instance. The phone path types the SMS code the
 * server recorded for the number, and the email path types the code recorded for the address. Both
 * finish in setNewPassword. The phone test then logs in with the new password, while the email
 * test checks the hash the server stored.
 */
package com.selrora.comm.folkcamjy.account;

import android.Manifest;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ForgetFillEmailActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ForgetFillVerifyActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ForgetNewPwdActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ForgetVerEmailActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ForgetVerPhoneActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginInfoActivity;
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

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reset the password by phone or by email, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared last step of both flows: enters the password twice on the new-password screen and
     * returns only once the login screen has started, so callers can treat the reset as done.
     */
    private void setNewPassword(String password) {
        ForgetNewPwdActivity newPwd = follow(ForgetNewPwdActivity.class);
        type(newPwd, R.id.edit_phone, password);
        type(newPwd, R.id.edit_again_phone, password);
        click(newPwd, R.id.btn_next);
        waitForStart(LoginActivity.class);
    }

    @Test
    public void resetByPhoneThenLogInWithTheNewPassword() {
        FolkServer.User u = server.addUser("13700000031", HttpUtil.md5("old123"));
        ForgetVerPhoneActivity verPhone = Robolectric.buildActivity(ForgetVerPhoneActivity.class).setup().get();
        type(verPhone, R.id.edit_phone, "13700000031");
        // The captcha comes from the shared Code instance, so it matches what the screen checks.
        type(verPhone, R.id.edit_ver_code, Code.getInstance().getCode());
        click(verPhone, R.id.btn_next);

        ForgetFillVerifyActivity fill = follow(ForgetFillVerifyActivity.class);
        // The SMS code exists only after the previous click reaches the server, so it is awaited
        // before lastCode is read.
        waitForCode(server, "13700000031");
        type(fill, R.id.edit_phone, server.lastCode("13700000031"));
        click(fill, R.id.btn_next);
        setNewPassword("new456");

        LoginInfoActivity login = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        type(login, R.id.edit_login_tel, "13700000031");
        type(login, R.id.edit_login_pwd, "new456");
        click(login, R.id.btn_login);
        waitForStart(MainActivity.class);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
    }

    @Test
    public void resetBySafeEmail() {
        FolkServer.User u = server.addUser("13700000032", HttpUtil.md5("old123"));
        // The server record gets an address marked verified (emailVerifyMark 1) before the email
        // screen opens.
        u.email = "me@mail.example";
        u.emailVerifyMark = "1";
        ForgetVerEmailActivity verEmail = Robolectric.buildActivity(ForgetVerEmailActivity.class).setup().get();
        type(verEmail, R.id.edit_phone, "me@mail.example");
        type(verEmail, R.id.edit_ver_code, Code.getInstance().getCode());
        click(verEmail, R.id.btn_next);

        ForgetFillEmailActivity fill = follow(ForgetFillEmailActivity.class);
        // Unlike the phone path, the code for the address is read as soon as the next screen is
        // followed, with no waitForCode.
        type(fill, R.id.edit_phone, server.lastCode("me@mail.example"));
        click(fill, R.id.btn_next);
        setNewPassword("mail789");
        // Compared as an MD5 hash, because the server record holds hashes, as in every addUser
        // call here.
        assertEquals(HttpUtil.md5("mail789"), u.password);
    }
}
