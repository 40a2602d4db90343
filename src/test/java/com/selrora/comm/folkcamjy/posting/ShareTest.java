/*
 * Drives the gift-sharing screen end to end against a local FolkServer. Setup logs in a user and
 * registers the picture bytes that the screen's picUrl points at. The test then opens the screen
 * with its share extras, waits for the share button to be marked selected, opens the sharing sheet
 * and picks one platform. It judges the outcome by the latest toast and by whether the sheet is
 * still attached.
 */
package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.widget.GridView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.web.ShareGiftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import folkserver.FolkServer;

/** The gift page shares its picture through the share sheet; the share stand-in answers cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private FolkServer server;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        TestSupport.logIn(Posting.user(server, "13800000541", "Sharer", 0));
        // The picUrl extra below ends in files/gift_big.png, so this entry is the body that
        // download receives.
        server.files.put("gift_big.png", "picture".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharingTheGiftPageIsCancelled() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareGiftActivity.class)
                .putExtra("url", "http://app.sharehost.example:8080/view/share.html?shareId=1")
                .putExtra("title", "新人礼包").putExtra("content", "邀请好友领玩豆")
                .putExtra("picUrl", "http://app.example:8080/files/gift_big.png");
        ShareGiftActivity gift = Robolectric.buildActivity(ShareGiftActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> gift.findViewById(R.id.share_btn).isSelected());

        TestSupport.tap(gift.findViewById(R.id.share_btn));
        Fragment sheet = gift.getFragmentManager().findFragmentByTag("");
        GridView platforms = (GridView) sheet.getView().findViewById(R.id.share_gv_dialog);
        assertEquals(5, platforms.getAdapter().getCount());
        // Position 1 is the second of the five platform cells, and the id argument gets the same
        // value.
        platforms.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(" 分享取消了", ShadowToast.getTextOfLatestToast());
        // The sheet is still added after the cancelled share, so a cancel leaves it open for
        // another choice.
        assertTrue(sheet.isAdded());
    }
}
