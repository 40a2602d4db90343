/*
 * Withdraws gains from a user holding 1000, either to Alipay through CashActivity or to a bound
 * card through BindActivity. Both paths end on CashDetailActivity, with the server's balance and
 * bill checked. Other tests open CashActivity straight from an intent to check the amount rules:
 * the minimum, the net amount shown after the fee, and which characters the field accepts. The
 * last test shows the add-card prompt when no card is bound.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CashActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CashDetailActivity;
import com.selrora.comm.folkcamjy.activities.Mine.IncomeActivity;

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
import static org.junit.Assert.assertNull;

/** Withdraw gains to Alipay or to a bank card. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = loggedIn(server, "13700000031");
        user.gainsBal = new BigDecimal("1000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Income screen, withdraw, then the way picked in the cash-type dialog. */
    private IncomeActivity chooseWay(int row) {
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        // The income figure is awaited so that the dialog opens after the screen has the server's
        // balance.
        waitUntil(() -> "1000".equals(text(income, R.id.txt_income_num)));
        click(income, R.id.txt_income_tixian);
        click(dialog(income, "CachDialogFragment"), row);
        return income;
    }

    /** The withdraw screen, opened with this many beans to take. */
    private static CashActivity withdrawScreen(String money) {
        // The extras match how the screen is started: money is the beans available, and isRechar
        // is passed as "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashActivity.class)
                .putExtra("money", money).putExtra("isRechar", "2");
        return Robolectric.buildActivity(CashActivity.class, intent).setup().get();
    }

    private void fillCash(CashActivity cash, String beans, String code) {
        type(cash, R.id.edit_cash_name, "张三");
        type(cash, R.id.edit_cash_zfb, "13712345678");
        type(cash, R.id.edit_cash_zfb_again, "13712345678");
        type(cash, R.id.edit_cash_account, beans);
        type(cash, R.id.edit_cash_ver, code);
    }

    @Test
    public void withdrawToAlipay() {
        chooseWay(R.id.rlayout_zfb_cash);
        CashActivity cash = follow(CashActivity.class);
        click(cash, R.id.txt_fill_time);
        waitForCode(server, user.mobile);
        // The code is read from the server after waitForCode, so the form holds the code that was
        // actually sent.
        fillCash(cash, "500", server.lastCode(user.mobile));
        click(cash, R.id.btn_next);
        click(dialog(cash, "regDialog"), R.id.btn_common_dialog_confirm);

        follow(CashDetailActivity.class);
        assertEquals(new BigDecimal("500"), user.gainsBal);
        // 500 of the 1000 have left the gains, and the bill records the Alipay account, typed
        // twice, as its remark.
        assertEquals("10", server.bills.get(0).get("billType"));
        assertEquals("13712345678", server.bills.get(0).get("remark"));
    }

    @Test
    public void withdrawBelow300IsRefused() {
        CashActivity cash = withdrawScreen("1000");
        // 200 is under the minimum of 300, and the code typed here was never sent by the server.
        fillCash(cash, "200", "123456");
        click(cash, R.id.btn_next);
        settle();
        // One toast with empty text and no confirm dialog mark the refusal.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(cash.getFragmentManager().findFragmentByTag("regDialog"));

        // an amount cleared after the code was typed is refused the same way
        type(cash, R.id.edit_cash_account, "");
        click(cash, R.id.btn_next);
        settle();
        // The second refusal adds a second toast, and the gains are still untouched after both.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(cash.getFragmentManager().findFragmentByTag("regDialog"));
        assertEquals(new BigDecimal("1000"), user.gainsBal);
    }

    @Test
    public void theFeeIsHalfAPercentWithinItsFloorAndCap() {
        // The net shown is a tenth of the beans less the fee. 4000 gives 400 less half a percent,
        // 2, which is 398.0. For 100000, half a percent of 10000 would be 50, but 9975.0 shows the
        // fee capped at 25.
        CashActivity cash = withdrawScreen("100000");
        type(cash, R.id.edit_cash_account, "4000");
        assertEquals("398.0", text(cash, R.id.txt_cash_num));
        type(cash, R.id.edit_cash_account, "100000");
        assertEquals("9975.0", text(cash, R.id.txt_cash_num));
    }

    @Test
    public void theAmountTakesDigitsAndOneDecimalPointOnly() {
        CashActivity cash = withdrawScreen("1000");
        type(cash, R.id.edit_cash_account, "400");
        EditText amount = (EditText) cash.findViewById(R.id.edit_cash_account);
        // Each append is an edit like a user's. Of the three, only the first decimal point is
        // kept.
        amount.append("a");
        amount.append(".");
        amount.append(".");
        assertEquals("400.", amount.getText().toString());
    }

    @Test
    public void withdrawToTheBoundBankCard() {
        // The bound card is put on the server directly, and the card chooser shows its bank and
        // last four digits.
        user.cards.add(new FolkServer.Rec().with("bankCardNo", "6222021234567890", "openBank", "中国工商银行",
                "name", "张三", "bankMobile", user.mobile, "openBankAdr", "北京东城区"));
        chooseWay(R.id.rlayout_yl_cash);
        BindActivity bind = follow(BindActivity.class);
        waitUntil(() -> bind.findViewById(R.id.txt_cash_details_num) != null);
        assertEquals("中国工商银行(7890)", text(bind, R.id.txt_cash_detail_choose_card));
        // 400 of the 1000 gains are withdrawn, leaving 600, and the bill's way is the card's bank.
        type(bind, R.id.txt_cash_details_num, "400");
        click(bind, R.id.btn_next);
        click(dialog(bind, "regDialog"), R.id.btn_common_dialog_confirm);

        follow(CashDetailActivity.class);
        assertEquals(new BigDecimal("600"), user.gainsBal);
        assertEquals("中国工商银行", server.bills.get(0).get("way"));
    }

    @Test
    public void withoutABankCardTheAddCardPromptLeadsToAddingOne() {
        IncomeActivity income = chooseWay(R.id.rlayout_yl_cash);
        View prompt = dialog(income, "cashYlDialogFragment");
        // With no card bound, confirming the prompt starts BindActivity on its first add-card step
        // and passes on the 1000 shown as income.
        click(prompt, R.id.btn_common_dialog_confirm);
        Intent add = waitForStart(BindActivity.class);
        assertEquals("AddCardNumFragment", add.getStringExtra("class"));
        assertEquals("1000", add.getStringExtra("money"));
    }
}
