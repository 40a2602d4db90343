/*
 * Checks the bill list and one bill's detail against two bills the FolkServer is given for a
 * logged-in user. The list is reached from the account screen's titlebar button.
 */
package com.selrora.comm.folkcamjy.wallet;

import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.AccountActivity;
import com.selrora.comm.folkcamjy.activities.Mine.AccountDetailActivity;
import com.selrora.comm.folkcamjy.activities.Mine.MyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static com.selrora.comm.folkcamjy.wallet.WalletSupport.*;
import static org.junit.Assert.assertEquals;

/** The bill list and one bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billListAndDetail() {
        FolkServer.User u = loggedIn(server, "13700000011");
        // Two bills are seeded. The first list row must show the second one, with its amount of 20
        // and its aimName.
        server.bill(u, 12, new BigDecimal("60"), "message", "收益兑换成玩豆");
        server.bill(u, 5, new BigDecimal("20"), "message", "恭喜发财", "aimName", "朋友");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        click(account, R.id.txt_titlebar_save);
        AccountActivity bills = follow(AccountActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.plv_new_publish);
        // Waits until both bills are in the adapter, then lays the list out so that getChildAt has
        // rows to return.
        waitUntil(() -> list.getAdapter().getCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("收到红包", text(list.getChildAt(0), R.id.txt_recharge_yaoq));
        // The amount of 20 is shown with one decimal place and the bean suffix.
        assertEquals("20.0玩豆", text(list.getChildAt(0), R.id.txt_recharge_money));

        list.performItemClick(list.getChildAt(0), 0, 0);
        AccountDetailActivity detail = follow(AccountDetailActivity.class);
        // The detail loads after the activity starts, so its type text is awaited before the other
        // fields are read.
        waitUntil(() -> "收到红包".equals(text(detail, R.id.txt_account_leixin)));
        assertEquals("恭喜发财", text(detail, R.id.txt_account_chuj));
        // The bill's aimName appears in the view with id txt_account_ser_time.
        assertEquals("朋友", text(detail, R.id.txt_account_ser_time));
    }
}
