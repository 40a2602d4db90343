/*
 * Runs the recharge screen against a FolkServer with a logged-in user and checks the payment
 * outcomes. Alipay's default answer leaves the order unpaid and credits nothing. A WeChat answer
 * set by the test finishes the screen, and once the server is told the order was paid, the amount
 * shows in the account. An Alipay status set by the test is reported as success. The pay helper
 * drives the screen up to the chosen payment row of the type dialog.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.content.pm.PackageInfo;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.MyAccountActivity;
import com.selrora.comm.folkcamjy.activities.Mine.RechargeActivity;
import com.selrora.comm.folkcamjy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static com.selrora.comm.folkcamjy.wallet.WalletSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge through the billing stand-ins (unpaid unless the test sets a paid answer). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = loggedIn(server, "13700000021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the first amount (6 yuan = 60 beans) and the payment row of the type dialog. */
    private RechargeActivity pay(int row) {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits for the balance of 0 so the screen has loaded before next is pressed.
        waitUntil(() -> "0".equals(text(recharge, R.id.txt_reg_money)));
        click(recharge, R.id.btn_recharge_next);
        View types = dialog(recharge, "regDialog");
        click(types, row);
        return recharge;
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsCredited() {
        pay(R.id.rlayout_zfb_rechage);
        // The failure text is read from the app's string resource rather than written into the
        // test.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.red_package_filed);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one order exists even though the payment failed; its amount is 60, the first
        // row's beans.
        assertEquals(1, server.orders.size());
        FolkServer.Rec order = server.orders.values().iterator().next();
        assertEquals("60", order.get("amt"));
        assertFalse((Boolean) order.get("paid"));
        assertEquals(BigDecimal.ZERO, user.rechargeBal);
    }

    @Test
    public void wechatPaidAnswerShowsInTheWallet() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's package name lets the app see WeChat as present.
        // setNextPayAnswer(0) picks the answer the next payment returns.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WXAPIFactory.setNextPayAnswer(0);
        RechargeActivity recharge = pay(R.id.rlayout_wx_rechage);

        // The answer goes through WXPayEntryActivity, and the success toast and the finished
        // recharge screen follow it.
        follow(WXPayEntryActivity.class);
        waitUntil(() -> "充值成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.isFinishing());
        // the payment service's notification to the server
        assertTrue(server.rechargePaid(server.orders.keySet().iterator().next()));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The credited 60 is read from a fresh account screen opened after rechargePaid.
        waitUntil(() -> "60".equals(text(account, R.id.txt_account_wand)));
    }

    @Test
    public void alipayPaidAnswerIsReportedAsRecharged() {
        // The next PayTask call returns the status set here. This test checks only the toast and
        // the finishing screen, not the server.
        PayTask.setNextResultStatus("9000");
        RechargeActivity recharge = pay(R.id.rlayout_zfb_rechage);
        waitUntil(() -> "充值成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.isFinishing());
    }
}
