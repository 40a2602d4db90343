/*
 * Drives the bank card screens against a FolkServer started for each test with a logged-in user.
 * It covers the card list, the add-card flow in BindActivity, whose steps are fragments looked up
 * by tag, and unbinding from a popup. The helpers wait for asynchronous loads before they touch
 * views. Card data is checked on both sides, in the list rows and in the server user's cards.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BankCardActivity;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static com.selrora.comm.folkcamjy.wallet.WalletSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards listed, added (number, bank from bankcard.json, SMS code) and unbound. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = loggedIn(server, "13700000041");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the adapter wrapped in the list's HeaderViewListAdapter holds exactly this many
     * cards, so 0 also waits for an empty load. The cast needs the list to carry header or footer
     * views.
     */
    private ListView cardList(BankCardActivity screen, int cards) {
        ListView list = (ListView) screen.findViewById(R.id.list_bank_card);
        waitUntil(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == cards);
        // Under Robolectric a ListView has no child rows until it is measured and laid out, so
        // getChildAt would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The view of the step of the add-card flow shown under this tag. */
    private View step(BindActivity bind, String tag) {
        // The fragment and its view exist only after the transaction has run, so both are awaited
        // before the view is returned.
        waitUntil(() -> bind.getSupportFragmentManager().findFragmentByTag(tag) != null
                && bind.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return bind.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Fills the card and its mobile in the add-card flow (the bank is the one bankcard.json gives
     * the number); returns the code step once the code was sent.
     */
    private View fillCardUpToTheCode(BindActivity bind) {
        View num = step(bind, "AddCardNumFragment");
        type(num, R.id.edit_num_card, "6222021234567890");
        type(num, R.id.edit_num_again_card, "6222021234567890");
        type(num, R.id.edit_num_name, "张三");
        click(num, R.id.btn_next);

        View info = step(bind, "AddCardInfoFragment");
        // The bank name comes from the card number typed on the previous step; the test does not
        // type it.
        assertEquals("中国工商银行", text(info, R.id.edit_card_type));
        type(info, R.id.edit_card_mobile, "13711112222");
        click(info, R.id.btn_next);

        View verify = step(bind, "AddCardVerTelFragment");
        // Blocks until the server holds a code for this mobile, so callers can read it with
        // lastCode.
        waitForCode(server, "13711112222");
        return verify;
    }

    /**
     * Returns the controller rather than the activity so that a test can drive the add-card
     * screen's lifecycle.
     */
    private ActivityController<BindActivity> openAddCard() {
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        // The add row is looked up once the list has loaded with no cards.
        click(cardList(cards, 0), R.id.layout_add_bank_card);
        return Robolectric.buildActivity(BindActivity.class, waitForStart(BindActivity.class)).setup();
    }

    @Test
    public void addedCardShowsInTheList() {
        BindActivity bind = openAddCard().get();
        View verify = fillCardUpToTheCode(bind);
        type(verify, R.id.edit_phone, server.lastCode("13711112222"));
        click(verify, R.id.btn_next);
        waitUntil(bind::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // A fresh list screen shows the card as the server returns it, not as the first screen
        // kept it.
        BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        ListView list = cardList(again, 1);
        assertEquals("中国工商银行", text(list.getChildAt(0), R.id.txt_bank_name));
        // The row shows only the last four digits of 6222021234567890.
        assertEquals("7890", text(list.getChildAt(0), R.id.txt_bank_num));
    }

    @Test
    public void codeStillValidAfterLeavingTheApp() {
        ActivityController<BindActivity> screen = openAddCard();
        BindActivity bind = screen.get();
        View verify = fillCardUpToTheCode(bind);
        // The code is read before the lifecycle round trip, so the test types the code sent
        // earlier rather than a new one.
        String code = server.lastCode("13711112222");
        // the user reads the SMS in another app and comes back
        screen.pause().stop().restart().start().resume();
        // Lets replies triggered by the resume arrive before the code is typed.
        settle();
        type(verify, R.id.edit_phone, code);
        click(verify, R.id.btn_next);
        waitUntil(bind::isFinishing);
        assertEquals(1, user.cards.size());
    }

    @Test
    public void unbindCard() {
        // The card is put on the server directly, so the list's first load returns one card.
        user.cards.add(new FolkServer.Rec().with("bankCardNo", "6222021234567890", "openBank", "中国工商银行",
                "name", "张三", "bankMobile", user.mobile, "openBankAdr", ""));
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        ListView list = cardList(cards, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The item click opens a PopupWindow, which is reached through the application shadow's
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup, R.id.txt_dialog_remove);
        // Waits for the list to reload empty before the server side is checked.
        cardList(cards, 0);
        assertTrue(user.cards.isEmpty());
    }
}
