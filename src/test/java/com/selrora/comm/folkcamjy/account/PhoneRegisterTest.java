/*
 * Walks phone registration screen by screen: the number, the SMS code the server recorded, the
 * password typed twice, then a sex choice confirmed in a dialog. It checks that the server now has
 * a user for the number with sex 1 for the man button, and that this user is current. It then
 * clears the current user and logs in again from a fresh login screen with the same number and
 * password, confirming the new account works.
 */
package com.selrora.comm.folkcamjy.account;

import android.Manifest;
import android.content.Intent;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.activities.Mine.FillVerifyActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginInfoActivity;
import com.selrora.comm.folkcamjy.activities.Mine.RegisterActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SetPwdActivity;
import com.selrora.comm.folkcamjy.activities.Mine.VerifyPhoneActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;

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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Register by phone (number, SMS code, password, sex), then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {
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

    @Test
    public void registerANumberThenLogInWithIt() {
        LoginInfoActivity loginInfo = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        click(loginInfo, R.id.txt_login_reg);

        VerifyPhoneActivity verify = follow(VerifyPhoneActivity.class);
        type(verify, R.id.edit_phone, "13900000021");
        click(verify, R.id.btn_next);

        FillVerifyActivity fill = follow(FillVerifyActivity.class);
        // The server produces the code after the previous click, so lastCode is read only once
        // waitForCode sees it.
        waitForCode(server, "13900000021");
        type(fill, R.id.edit_phone, server.lastCode("13900000021"));
        click(fill, R.id.btn_next);

        SetPwdActivity setPwd = follow(SetPwdActivity.class);
        type(setPwd, R.id.edit_phone, "pass1234");
        type(setPwd, R.id.edit_again_phone, "pass1234");
        click(setPwd, R.id.btn_next);

        RegisterActivity register = follow(RegisterActivity.class);
        click(register, R.id.rbtn_choose_man);
        click(register, R.id.btn_next);
        // The choice takes effect only after the confirm button in the dialog tagged
        // sexDialogFragment; the main screen is expected after that.
        click(dialog(register, "sexDialogFragment"), R.id.btn_common_dialog_confirm);
        waitForStart(MainActivity.class);

        FolkServer.User u = server.userByMobile("13900000021");
        assertNotNull(u);
        // The man button is stored on the server as the string 1.
        assertEquals("1", u.sex);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);

        // the same number and password log in again from the login screen
        FolkApplication.currentUser = null;
        // With currentUser cleared above, the final check can pass only if this login sets it
        // again.
        LoginInfoActivity again = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        type(again, R.id.edit_login_tel, "13900000021");
        type(again, R.id.edit_login_pwd, "pass1234");
        click(again, R.id.btn_login);
        waitForStart(MainActivity.class);
        assertEquals(u.customerId, FolkApplication.currentUser.customerId);
    }
}
