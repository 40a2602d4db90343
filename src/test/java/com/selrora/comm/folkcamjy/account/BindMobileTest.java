/*
 * Drives the mobile-binding screens under Robolectric against a FolkServer started before each
 * test and stopped after it. One test starts at the account security screen, goes through the
 * change-number flow and confirms its dialog. It then types the SMS code the server recorded for
 * the new number and checks both the server's user record and the saved preference. The other test
 * sets the gift flag on a new user and opens the gift dialog on a bare activity. It follows the
 * dialog's other button to the phone-binding screen, then checks the bound number and a positive
 * total on the server.
 */
package com.selrora.comm.folkcamjy.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.AccountSafeActivity;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.activities.Mine.BindTelVerActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.dialogs.GiftDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import folkserver.FolkServer;

import static com.selrora.comm.folkcamjy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the bound mobile; bind a mobile to claim the new-user gift. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {
    /**
     * A fresh server per test, so users and recorded codes from one test never reach the next.
     */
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
    public void changeTheBoundMobile() {
        FolkServer.User u = loggedIn(server, "13500000051", "abc123");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        click(safe, R.id.rlayout_account_tel);
        final BindActivity bind = follow(BindActivity.class);

        // Each id is looked up only after it exists, because a click on a missing view would have
        // nothing to act on.
        waitUntil(() -> bind.findViewById(R.id.txt_bind_mobile_change) != null);
        click(bind, R.id.txt_bind_mobile_change);
        waitUntil(() -> bind.findViewById(R.id.chk_bind_mobile_agree) != null);
        type(bind, R.id.edit_bind_mobile, "13500000052");
        ((CheckBox) bind.findViewById(R.id.chk_bind_mobile_agree)).setChecked(true);
        click(bind, R.id.btn_bind_mobile_next);
        click(dialog(bind, "dialogFragment"), R.id.btn_common_dialog_confirm);

        // All three must hold before going on: the new fragment must be attached under that tag
        // and the server must have a code for the new number, or the lookup and lastCode below
        // would return null.
        waitUntil(() -> bind.findViewById(R.id.txt_mobile) != null && server.lastCode("13500000052") != null
                && bind.getSupportFragmentManager().findFragmentByTag("BindMobileFillVerFragment") != null);
        // The code field in this fragment reuses the id of the number field from the first step,
        // so it is found through the fragment's own view rather than the activity.
        View fill = bind.getSupportFragmentManager().findFragmentByTag("BindMobileFillVerFragment").getView();
        type(fill, R.id.edit_bind_mobile, server.lastCode("13500000052"));
        click(fill, R.id.btn_bind_mobile_next);

        waitUntil(bind::isFinishing);
        // A finished screen alone proves neither write, so both the server record and the
        // key_user_mobile preference are checked for the new number.
        assertEquals("13500000052", u.mobile);
        assertEquals("13500000052", PrefsUtil.getString(bind, "key_user_mobile", ""));
    }

    @Test
    public void bindAMobileToClaimTheGift() {
        FolkServer.User u = server.addUser(null, null);
        // The gift flag is set on the server record before logIn, so the user starts with a gift
        // to claim.
        u.isGift = 1;
        logIn(u);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GiftDialogFragment.newInstance("1").show(home.getFragmentManager(), "giftDialogFragment");
        click(dialog(home, "giftDialogFragment"), R.id.img_dialog_gift_ohter_btn);

        BindTelVerActivity bindTel = follow(BindTelVerActivity.class);
        type(bindTel, R.id.edit_mobile, "13500000053");
        click(bindTel, R.id.txt_fill_time);
        waitForCode(server, "13500000053");
        type(bindTel, R.id.edit_phone, server.lastCode("13500000053"));
        click(bindTel, R.id.btn_next);

        waitUntil(bindTel::isFinishing);
        assertEquals("13500000053", u.mobile);
        // Only a positive total is required, not a particular amount, so any gift size passes.
        assertTrue(u.total().compareTo(BigDecimal.ZERO) > 0);
    }
}
