/*
 * Covers the account security screens for a user logged in against a fresh server. Five cases are
 * run: changing the login password, refusing a wrong old password, changing the safe email after a
 * password dialog, listing login devices while turning protection on, and keeping protection on
 * when turning it off fails. Most tests start from the AccountSafeActivity held in safe and follow
 * the screen each row opens; the last test builds AccountProActivity directly. Results are read
 * back from the server's user record and from the client's current user or preferences.
 */
package com.selrora.comm.folkcamjy.account;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.AccountProActivity;
import com.selrora.comm.folkcamjy.activities.Mine.AccountSafeActivity;
import com.selrora.comm.folkcamjy.activities.Mine.EditEmailActivity;
import com.selrora.comm.folkcamjy.activities.Mine.ModifyPwdActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SetSafeEmailActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account security screen: login password, safe email, protection. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private FolkServer server;
    /**
     * JUnit builds a new instance for each test, so this starts null; it is set by
     * loggedInAtSafeScreen or directly in a test.
     */
    private AccountSafeActivity safe;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in with the fixed password abc123 that the password tests type as the old one, then
     * builds the security screen so the caller can click its rows.
     */
    private FolkServer.User loggedInAtSafeScreen(String mobile) {
        FolkServer.User u = loggedIn(server, mobile, "abc123");
        safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        return u;
    }

    @Test
    public void changeLoginPassword() {
        FolkServer.User u = loggedInAtSafeScreen("13600000041");
        click(safe, R.id.rlayout_account_pwd);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        type(modify, R.id.edit_modify_old_pwd, "abc123");
        type(modify, R.id.edit_modify_new_pwd, "xyz789");
        type(modify, R.id.edit_modify_new_pwd2, "xyz789");
        click(modify, R.id.btn_modify_ok);

        waitUntil(modify::isFinishing);
        assertEquals(HttpUtil.md5("xyz789"), u.password);
        // Both the server hash and the saved key_user_MD5 must hold the new password's MD5.
        assertEquals(HttpUtil.md5("xyz789"), PrefsUtil.getString(modify, "key_user_MD5", ""));
    }

    @Test
    public void wrongOldPasswordIsRefusedOnTheDevice() {
        FolkServer.User u = loggedInAtSafeScreen("13600000044");
        click(safe, R.id.rlayout_account_pwd);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        type(modify, R.id.edit_modify_old_pwd, "nope99");
        type(modify, R.id.edit_modify_new_pwd, "xyz789");
        type(modify, R.id.edit_modify_new_pwd2, "xyz789");
        click(modify, R.id.btn_modify_ok);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The server hash is still that of abc123, so the refused change never reached the server.
        assertEquals(HttpUtil.md5("abc123"), u.password);
    }

    @Test
    public void changeSafeEmailAfterThePasswordCheck() {
        FolkServer.User u = loggedIn(server, "13600000042", "abc123");
        u.email = "old@mail.example";
        u.emailVerifyMark = "1";
        // logIn runs again after the email fields change, and the screen is built only afterward,
        // so it opens with the verified address in place.
        logIn(u);
        safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        click(safe, R.id.rlayout_account_email);

        SetSafeEmailActivity current = follow(SetSafeEmailActivity.class);
        click(current, R.id.btn_next);
        // The dialog is found by its tag; the second SetSafeEmailActivity is followed only after
        // the login password is entered there.
        View pwdDialog = dialog(current, "pwdInputDialog");
        type(pwdDialog, R.id.edit_input_login_pwd, "abc123");
        click(pwdDialog, R.id.txt_login_pwd_next_step);

        SetSafeEmailActivity change = follow(SetSafeEmailActivity.class);
        type(change, R.id.edit_safe_email, "new@mail.example");
        click(change, R.id.btn_next);
        EditEmailActivity edit = follow(EditEmailActivity.class);
        // The code for the new address is taken from the server's record for that address.
        type(edit, R.id.edit_email_text, server.lastCode("new@mail.example"));
        click(edit, R.id.btn_next);

        waitUntil(edit::isFinishing);
        assertEquals("new@mail.example", u.email);
        assertEquals("new@mail.example", FolkApplication.currentUser.email);
    }

    @Test
    public void accountProtectionAndLoginDevices() {
        FolkServer.User u = loggedInAtSafeScreen("13600000043");
        // One device is added before the protection screen opens, so the list should hold exactly
        // one row.
        u.phones.add(new FolkServer.Rec().with("phoneModel", "Pixel", "phoneVersion", "14"));
        click(safe, R.id.rlayout_account_protect);
        AccountProActivity pro = follow(AccountProActivity.class);

        ListView devices = (ListView) pro.findViewById(R.id.list_account_pro);
        // The adapter is checked for null before its count, and && stops at the first false, so
        // polling never fails on an unset adapter.
        waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1);
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("Pixel", ((TextView) row.findViewById(R.id.txt_pro_device_name)).getText().toString());

        ((Switch) pro.findViewById(R.id.switch_pro_check)).setChecked(true);
        // Waits on the server record and the client's copy separately, so a change on only one
        // side does not pass.
        waitUntil(() -> u.acctProtect == 1);
        waitUntil(() -> FolkApplication.currentUser.acctProtect == 1);
        assertTrue(((Switch) pro.findViewById(R.id.switch_pro_check)).isChecked());
    }

    @Test
    public void protectionStaysOnWhenTurningItOffFails() {
        FolkServer.User u = loggedIn(server, "13600000045", "abc123");
        u.acctProtect = 1;
        logIn(u);
        AccountProActivity pro = Robolectric.buildActivity(AccountProActivity.class).setup().get();
        Switch protect = (Switch) pro.findViewById(R.id.switch_pro_check);
        assertTrue(protect.isChecked());

        // Stopping the server makes the turn-off request fail; the toast count rising shows the
        // failure was answered.
        server.stop();
        protect.setChecked(false);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // Both the switch and the server record still show protection on after the failed request.
        assertTrue(protect.isChecked());
        assertEquals(1, u.acctProtect);
    }
}
