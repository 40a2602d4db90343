/*
 * Tests exchanging gains into recharge beans for a logged-in user who starts with 100 in gains.
 * One test uses ConvertActivity and its confirm dialog, and another stops the server so the
 * balance never loads. The last goes through the low-balance prompt's chain of dialogs, hosted on
 * a bare Activity. Results are read from the server user's balances.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.ConvertActivity;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;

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

/** Gains exchanged for beans, on the exchange screen and from the low-balance prompt. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = loggedIn(server, "13700000051");
        user.gainsBal = new BigDecimal("100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void exchangeOnTheConvertScreen() {
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // The balance text is awaited so that the exchange starts only after the screen has loaded
        // the user's gains.
        waitUntil(() -> text(convert, R.id.txt_convert_wb).contains("10.00"));
        type(convert, R.id.edit_convert_money, "5");
        // Typing 5 shows 50.0 in the other field, a factor of ten computed on the screen. After
        // confirming, 50 has left the 100 in gains and landed in the recharge balance.
        assertEquals("50.0", text(convert, R.id.edit_convert_wd));
        click(convert, R.id.btn_convert);
        click(dialog(convert, "regDialog"), R.id.btn_common_dialog_confirm);
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("50.0"), user.gainsBal);
        assertEquals(new BigDecimal("50.0"), user.rechargeBal);
    }

    @Test
    public void typingAnAmountAfterTheBalanceFailedToLoad() {
        // With the server stopped before the screen opens, the balance request fails and a toast
        // reports it. Converting 5 to 50.0 must still work without the balance.
        server.stop();
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        type(convert, R.id.edit_convert_money, "5");
        assertEquals("50.0", text(convert, R.id.edit_convert_wd));
    }

    @Test
    public void exchangeFromTheLowBalancePrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeWDdialogFragment prompt = new RechargeWDdialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSmall", true);
        args.putLong("maxWB", 100);
        prompt.setArguments(args);
        // The prompt is shown on the platform FragmentManager, and each later dialog is looked up
        // by its tag on the same host.
        prompt.show(host.getFragmentManager(), "RechargeWDdialogFragment");
        click(dialog(host, "RechargeWDdialogFragment"), R.id.recharge_tv_pay);

        ListView amounts = (ListView) dialog(host, "RechargeMoneyDialogFragment").findViewById(R.id.rechage_money_lv);
        amounts.measure(0, 0);
        amounts.layout(0, 0, 480, 800);
        // The first amount row moves 60 out of the gains, leaving 40 of the 100 and 60 in
        // recharge. This flow's success toast ends with an exclamation mark, unlike the convert
        // screen's.
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        View confirm = dialog(host, "CommonDialogFragment");
        click(confirm, R.id.btn_common_dialog_confirm);
        waitUntil(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("40"), user.gainsBal);
        assertEquals(new BigDecimal("60"), user.rechargeBal);
    }
}
