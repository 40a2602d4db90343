/*
 * Checks two paths from the About screen against a local FolkServer. The notice row starts
 * SystemNotiActivity, whose list holds the server's two notices. The version row starts
 * UpdateDialogActivity carrying an Update object, and confirming that dialog asks for
 * DownloadingService. Robolectric only records started activities and services, so each next
 * screen or service is built by hand from the recorded Intent. The download counts as finished
 * when the shared DownloadState flag drops.
 */
package com.selrora.comm.folkcamjy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Mine.AboutActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SystemNotiActivity;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.selrora.comm.folkcamjy.update.server.DownloadingService;
import com.selrora.comm.folkcamjy.update.view.UpdateDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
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
    public void noticesListedAndNewerVersionOffered() throws Exception {
        final AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The tip view is asserted only after the empty placeholder has been hidden.
        TestSupport.await(() -> about.findViewById(R.id.emptyLayout_income).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, about.findViewById(R.id.txt_mine_msg_tips).getVisibility());

        about.findViewById(R.id.rlayout_about_notice).performClick();
        Intent notices = shadowOf(about).getNextStartedActivity();
        SystemNotiActivity noti = Robolectric.buildActivity(SystemNotiActivity.class, notices).setup().get();
        ListView list = (ListView) noti.findViewById(R.id.list_sts);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0, so its text can be
        // read without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.txt_sys_lable)).getText().toString().contains("1.4.3"));

        about.findViewById(R.id.rlayout_about_version).performClick();
        // The version check may finish later, so this peeks without consuming the Intent, and the
        // next line then takes that same Intent.
        TestSupport.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent offer = shadowOf(about).getNextStartedActivity();
        assertNotNull(offer);
        assertEquals(UpdateDialogActivity.class.getName(), offer.getComponent().getClassName());
        Update update = (Update) offer.getSerializableExtra("update");
        assertEquals(21, update.getVersion());
        assertTrue(update.getAppUrl().endsWith(".apk"));

        // accepting the offer downloads the file
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        dialog.findViewById(R.id.btn_update_confirm).performClick();
        Intent download = shadowOf(dialog).getNextStartedService();
        // Creates the service and delivers the recorded Intent with flags 0 and start id 1.
        Robolectric.buildService(DownloadingService.class, download).create().startCommand(0, 1);
        // The file name carries the offered version, 21 as asserted above, and sits in the
        // Downloads subfolder of the app's files dir.
        final File apk = new File(new File(about.getFilesDir(), Environment.DIRECTORY_DOWNLOADS), "update_21.apk");
        TestSupport.await(() -> !DownloadState.downloadInProgress);
        assertTrue(apk.length() > 0);
    }
}
