/*
 * Sends red packets from a user holding 100 recharge beans to a mutual follower. The sendScreen
 * helper walks from the wallet through the red packet screen and the friend picker to
 * SendPackageActivity. Tests check the refusals (below ten, a lone decimal point, too little
 * balance), the moved balances and the bill. They also check that a pick survives loading more
 * friends, and that the in-session RedPayDialogFragment reports to its listener.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.MyWalletActivity;
import com.selrora.comm.folkcamjy.activities.Mine.RedPackageActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SendPackageActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.SelectFriendActivity;
import com.selrora.comm.folkcamjy.dialogs.RedPayDialogFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A red packet to a friend, from the wallet and during a live session. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private FolkServer server;
    private FolkServer.User user;
    private FolkServer.User friend;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        friend = server.addUser("13700000062", null);
        user = loggedIn(server, "13700000061");
        // Each user follows the other, which puts friend in the picker's list. Friend is added
        // before the login, with a null password.
        user.following.add(friend.customerId);
        friend.following.add(user.customerId);
        user.rechargeBal = new BigDecimal("100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Wallet, its red packet entry, the friend picker, then the send screen the picker opens. */
    private SendPackageActivity sendScreen() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.rlayout_wallet_package);
        RedPackageActivity red = follow(RedPackageActivity.class);
        click(red, R.id.btn_send_package);
        SelectFriendActivity picker = follow(SelectFriendActivity.class);
        // Picking closes the picker, which then starts the send screen for that friend.
        pickFirstFriend(picker);
        assertTrue(picker.isFinishing());
        return follow(SendPackageActivity.class);
    }

    @Test
    public void redPacketMovesTheBalanceOnTheServer() {
        SendPackageActivity send = sendScreen();
        type(send, R.id.edit_red_package_amount, "20");
        type(send, R.id.edit_red_package_blessing, "生日快乐");
        click(send, R.id.txt_send_red_package);
        waitUntil(send::isFinishing);
        assertEquals("红包已发送！", ShadowToast.getTextOfLatestToast());
        // The sender's total() drops from 100 to 80, the 20 lands in the friend's gains, and the
        // blessing is kept as the bill's message.
        assertEquals(new BigDecimal("80"), user.total());
        assertEquals(new BigDecimal("20"), friend.gainsBal);
        assertEquals("生日快乐", server.bills.get(0).get("message"));
    }

    @Test
    public void amountBelowTenIsRefused() {
        SendPackageActivity send = sendScreen();
        type(send, R.id.edit_red_package_amount, "5");
        click(send, R.id.txt_send_red_package);
        // The refusal is a one-button alert, and no bill reaches the server.
        assertNotNull(dialog(send, "commonOneBtnAlertDialogFragment"));
        assertTrue(server.bills.isEmpty());
    }

    @Test
    public void aLoneDecimalPointIsRefused() {
        SendPackageActivity send = sendScreen();
        // A single decimal point is refused with the same alert as a too-small amount.
        type(send, R.id.edit_red_package_amount, ".");
        click(send, R.id.txt_send_red_package);
        assertNotNull(dialog(send, "commonOneBtnAlertDialogFragment"));
        assertTrue(server.bills.isEmpty());
    }

    @Test
    public void tooLowABalanceOffersARecharge() {
        SendPackageActivity send = sendScreen();
        type(send, R.id.edit_red_package_amount, "500");
        click(send, R.id.txt_send_red_package);
        // 500 is more than the 100 held, so the recharge prompt opens and the balance is left
        // untouched.
        assertNotNull(dialog(send, "RechargeWDdialogFragment"));
        assertEquals(new BigDecimal("100"), user.total());
    }

    @Test
    public void thePickedFriendStaysPickedWhenTheNextPageLoads() {
        // Adds twenty more mutual friends, nineteen named Zoe and the last named Amy, which makes
        // 21 friends in all.
        for (int i = 0; i < 20; i++) {
            FolkServer.User other = user(server, i < 19 ? "Zoe" : "Amy", "0");
            user.following.add(other.customerId);
            other.following.add(user.customerId);
        }
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet, R.id.rlayout_wallet_package);
        click(follow(RedPackageActivity.class), R.id.btn_send_package);
        SelectFriendActivity picker = follow(SelectFriendActivity.class);
        PullToRefreshListView friends = (PullToRefreshListView) picker.findViewById(R.id.plv_new_publish);
        ListView list = friends.getRefreshableView();
        // The first wait needs more than 20 rows and the wait after setRefreshing needs more than
        // 21, so rows are added between the pick and the save.
        waitUntil(() -> list.getCount() > 20);
        // The id passed is the adapter's own id for position 1, the row the test expects to be
        // friend.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        friends.setRefreshing();
        waitUntil(() -> list.getCount() > 21);
        click(picker, R.id.titlebar_tv_save);
        // The send screen must receive the friend picked before the refresh, read from the start
        // intent's friendCustomerId extra.
        assertEquals(friend.customerId, waitForStart(SendPackageActivity.class).getStringExtra("friendCustomerId"));
    }

    @Test
    public void redPacketDuringALiveSession() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] sent = {0};
        // The dialog is given the friend's id and "100". Its listener reports the coins sent,
        // caught in a one-slot array because a lambda cannot assign a local variable.
        RedPayDialogFragment pay = RedPayDialogFragment.newInstance(friend.customerId, "100", 0);
        pay.setListener(coins -> sent[0] = coins);
        pay.show(host.getFragmentManager(), "RedPayDialogFragment");
        View v = dialog(host, "RedPayDialogFragment");
        type(v, R.id.edit_red_package_amount, "15");
        click(v, R.id.txt_send_red_package);
        waitUntil(() -> sent[0] == 15);
        assertEquals(new BigDecimal("85"), user.total());
        // Sending 15 leaves the sender with 85 and adds 15 to the friend's gains.
        assertEquals(new BigDecimal("15"), friend.gainsBal);
    }
}
