/*
 * Covers the pay password against a FolkServer started for each test. Tests set it through the
 * wallet entry dialog and check that two different entries are refused. Others alter it on
 * AlterPayPwdActivity and reset a forgotten one in BindActivity with the login password and an SMS
 * code. Each test checks the server user's stored value against HttpUtil.md5 of the digits typed.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.app.Activity;
import android.view.View;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.AlterPayPwdActivity;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.activities.Mine.MyAccountActivity;
import com.selrora.comm.folkcamjy.activities.Mine.MyWalletActivity;
import com.selrora.comm.folkcamjy.activities.Mine.PayManageActivity;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.LoginPwdInputDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static com.selrora.comm.folkcamjy.wallet.WalletSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The wallet behind the login password, and the pay password set, altered, reset. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Mine tab's wallet entry: login password, then the pay password entered twice. */
    private View walletEntry(FolkServer.User u) {
        // A bare Activity hosts the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPwdInputDialogFragment.newInstance("Mine").show(host.getFragmentManager(), "loginPwdInputDialogFragment");
        View v = dialog(host, "loginPwdInputDialogFragment");
        type(v, R.id.edit_input_login_pwd, LOGIN_PWD);
        click(v, R.id.txt_login_pwd_next_step);
        // The pay password layout being visible shows that the login password step has been
        // passed.
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_pay_pwd).getVisibility());
        return v;
    }

    @Test
    public void setPayPasswordThenOpenTheWalletBalances() {
        FolkServer.User u = loggedIn(server, "13700000001");
        u.rechargeBal = new BigDecimal("120");
        u.gainsBal = new BigDecimal("35");
        View v = walletEntry(u);
        type(v, R.id.gpv_input_pwd, "123456");
        // The same six digits typed twice confirm the password. The wallet screen then starts, and
        // the server stores the hash with payVerifyMark "1".
        type(v, R.id.gpv_input_pwd, "123456");

        MyWalletActivity wallet = follow(MyWalletActivity.class);
        assertEquals(HttpUtil.md5("123456"), u.payPassword);
        assertEquals("1", u.payVerifyMark);
        click(wallet, R.id.rlayout_wallet_my);
        MyAccountActivity account = follow(MyAccountActivity.class);
        // The balances of 120 and 35 set on the server are shown as plain integers. The first is
        // awaited because the account screen loads them.
        waitUntil(() -> "120".equals(text(account, R.id.txt_account_wand)));
        assertEquals("35", text(account, R.id.txt_account_wanb));
    }

    @Test
    public void twoDifferentPayPasswordsAreRefused() {
        FolkServer.User u = loggedIn(server, "13700000002");
        View v = walletEntry(u);
        type(v, R.id.gpv_input_pwd, "123456");
        type(v, R.id.gpv_input_pwd, "654321");
        // After a mismatch nothing specific changes to wait for, so settle gives pending work time
        // before the toast and the still-null password are checked.
        settle();
        assertEquals("两次支付密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(u.payPassword);
    }

    @Test
    public void alterPayPassword() {
        // This user is created with the hashed login password and an existing pay password and
        // then logged in, rather than through loggedIn, so that the pay password is already set
        // when the screens open.
        FolkServer.User u = server.addUser("13700000003", HttpUtil.md5(LOGIN_PWD));
        u.payPassword = HttpUtil.md5("111111");
        u.payVerifyMark = "1";
        logIn(u);
        PayManageActivity manage = Robolectric.buildActivity(PayManageActivity.class).setup().get();
        click(manage, R.id.rlayout_pay_alter_pwd);
        AlterPayPwdActivity alter = follow(AlterPayPwdActivity.class);
        type(alter, R.id.gpv_input_pwd, "111111");
        // The label switching to the new-password prompt marks that the old password was accepted.
        waitUntil(() -> "请输入新支付密码".equals(text(alter, R.id.txt_alter_lable)));
        type(alter, R.id.gpv_input_pwd, "222222");
        type(alter, R.id.gpv_input_pwd, "222222");
        // Once the new password has been entered twice, the confirm button is visible and submits
        // it.
        assertEquals(View.VISIBLE, alter.findViewById(R.id.btn_login).getVisibility());
        click(alter, R.id.btn_login);
        waitUntil(alter::isFinishing);
        assertEquals(HttpUtil.md5("222222"), u.payPassword);
    }

    @Test
    public void resetForgottenPayPasswordWithSmsCode() {
        FolkServer.User u = loggedIn(server, "13700000004");
        u.payPassword = HttpUtil.md5("111111");
        PayManageActivity manage = Robolectric.buildActivity(PayManageActivity.class).setup().get();
        click(manage, R.id.rlayout_pay_forget_pwd);
        BindActivity bind = follow(BindActivity.class);
        // BindActivity shows this flow in views that appear after it starts, so the password field
        // is awaited before typing.
        waitUntil(() -> bind.findViewById(R.id.edit_pwd) != null);
        type(bind, R.id.edit_pwd, LOGIN_PWD);
        // Asks for an SMS code; waitForCode returns once the server holds one for the user's
        // mobile.
        click(bind, R.id.txt_fill_time);
        waitForCode(server, u.mobile);
        type(bind, R.id.edit_ver_code, server.lastCode(u.mobile));
        click(bind, R.id.btn_next);

        // The new pay password step replaces the code step, so its input is awaited.
        waitUntil(() -> bind.findViewById(R.id.gpv_input_pwd) != null);
        type(bind, R.id.gpv_input_pwd, "333333");
        type(bind, R.id.gpv_input_pwd, "333333");
        click(bind, R.id.btn_login);
        waitUntil(bind::isFinishing);
        assertEquals(HttpUtil.md5("333333"), u.payPassword);
    }
}
