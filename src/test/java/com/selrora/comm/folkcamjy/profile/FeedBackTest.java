/*
 * Tests the feedback form's picture flow and checks that the photo folder screen removes its
 * receiver. Setup writes an 8x8 PNG into DCIM/Camera so the album has one picture to pick. It also
 * clears the static BitmapLoader.selectedImages list, which carries chosen pictures from the album
 * back to the form. The first test picks that picture, brings the form back to the foreground,
 * submits text plus the picture and checks the record the server stored. The second test only
 * checks that a destroyed folder screen leaves no receiver registered for its action.
 */
package com.selrora.comm.folkcamjy.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Common.PhotoAlbumActivity;
import com.selrora.comm.folkcamjy.activities.Common.ShowAllPhotoActivity;
import com.selrora.comm.folkcamjy.activities.Mine.FeedBackActivity;
import com.selrora.comm.folkcamjy.common.BitmapLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = TestSupport.loggedIn(server, "13800000027", "123456");
        // The list is static, so a picture chosen in an earlier test would otherwise add to this
        // test's grid count and upload.
        BitmapLoader.selectedImages.clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackWithAlbumPictureReachesServer() throws Exception {
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        final FeedBackActivity feed = controller.get();
        GridView pictures = (GridView) feed.findViewById(R.id.gv_report_pic);
        // Before any picture is chosen the grid holds one cell, and clicking it at position 0
        // opens the album.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);

        Intent albumIntent = shadowOf(feed).getNextStartedActivity();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gv_album_pic);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_album_item).performClick();
        album.findViewById(R.id.btn_album).performClick();
        assertEquals(true, album.isFinishing());

        // Pausing and resuming the form lets it pick up the shared selection, and the grid then
        // grows from 1 to 2 cells.
        controller.pause().resume();
        assertEquals(2, pictures.getAdapter().getCount());
        ((EditText) feed.findViewById(R.id.edit_feed_context)).setText("图片加载太慢");
        feed.findViewById(R.id.btn_next).performClick();
        TestSupport.await(() -> !server.feedbacks.isEmpty());

        FolkServer.Rec sent = server.feedbacks.get(0);
        assertEquals(user.customerId, sent.get("customerId"));
        assertEquals("图片加载太慢", sent.get("question"));
        // Exactly one picture is sent, although the grid shows two cells.
        assertEquals(1, ((List<?>) sent.get("pictures")).size());
        TestSupport.await(feed::isFinishing);
        // Once the form has finished, the shared selection is empty again.
        assertEquals(0, BitmapLoader.selectedImages.size());
    }

    @Test
    public void aClosedFolderScreenNoLongerListensForAlbumChanges() {
        Intent folder = new Intent().putExtra("folderName", "Camera");
        Robolectric.buildActivity(ShowAllPhotoActivity.class, folder).setup().destroy();
        // Counts the receivers still registered with the application for the folder screen's
        // action; zero means destroy() removed it.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("data.broadcast.action")).count());
    }
}
