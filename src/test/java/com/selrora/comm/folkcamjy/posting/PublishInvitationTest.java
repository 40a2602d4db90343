/*
 * Publishes and edits invitations through the app's screens against a local FolkServer under
 * Robolectric. setUp creates and logs in a user with no beans, fixes the device location through
 * AMapLocationClient's static test hook, grants camera and audio permissions and registers one
 * back-facing camera. tearDown clears the location and stops the server. The first test records a
 * take, fills the form, submits it and checks the stored posting, the uploaded file, the
 * invitation feed and the delayed close of the screen. The second edits a posting in status 7
 * without recording again. The third checks that a take under six seconds is refused.
 */
package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.karumi.dexter.DexterActivity;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.OneToOne.MediaRecorderActivity;
import com.selrora.comm.folkcamjy.activities.OneToOne.SendInvitationActivity;
import com.selrora.comm.folkcamjy.activities.message.PostDisplaySelfActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.widgets.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import folkserver.FolkServer;

/** Publish an invitation with a recorded video. */
@RunWith(RobolectricTestRunner.class)
public class PublishInvitationTest {
    private FolkServer server;
    private FolkServer.User me;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        // Creates a user with 0 beans, so publishing an invitation here needs no balance.
        me = Posting.user(server, "13800000501", "Poster", 0);
        TestSupport.logIn(me);
        // The city and district of this location make up the postPlace checked later. The address
        // with "1号" is not part of that value.
        AMapLocationClient.setTestLocation(Posting.place(31.2, 121.4, "上海市", "徐汇区"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registering a camera with id 0 facing back gives the recorder a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // The location was set through a static call, so it is cleared here to keep it from
        // reaching later tests.
        AMapLocationClient.setTestLocation(null);
        server.stop();
    }

    @Test
    public void recordedInvitationIsPublishedAndInTheFeed() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendInvitationActivity.class).putExtra("type", "0");
        SendInvitationActivity send = Robolectric.buildActivity(SendInvitationActivity.class, open).setup().get();

        // record: the permission check, then the recorder
        TestSupport.tap(send.findViewById(R.id.img_send_video_btn));
        // The tap starts Dexter's permission activity. Running its lifecycle resolves the check
        // against the permissions granted in setUp, which lets the recorder start.
        Robolectric.buildActivity(DexterActivity.class, TestSupport.waitForStart(DexterActivity.class)).setup();
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class,
                TestSupport.waitForStart(MediaRecorderActivity.class)).setup().get();
        // The first click starts the take. Advancing the main looper by 7 s takes it past the
        // six-second minimum that takeShorterThanSixSecondsIsNotKept tests.
        recorder.findViewById(R.id.cb_record_controller).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Robolectric's recorder writes no file: put one where the take is recorded
        java.lang.reflect.Field take = MediaRecorderActivity.class.getDeclaredField("mMediaObject");
        // mMediaObject is private, so reflection is used to find the path of the current part.
        take.setAccessible(true);
        // The bytes written here are what the app uploads on submit; later the test compares them
        // with server.files.
        File video = new File(((com.selrora.comm.folkcamjy.camera.MediaObject) take.get(recorder)).getCurrentPart().mediaPath);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("recorded video".getBytes("UTF-8"));
        }
        // Registers a 480×640 frame at time 1 for the video path, so a frame can be read from it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        // The second click ends the 7 s take; a take that long is accepted and the recorder
        // finishes.
        recorder.findViewById(R.id.cb_record_controller).performClick();
        assertTrue(recorder.isFinishing());

        // title, tag, price, online time (the wheel turned to 1 hour); the place comes from the location
        ((EditText) send.findViewById(R.id.edit_invitation_title)).setText("陪你聊天");
        // This tag is expected to be stored as postTags "10".
        TestSupport.tap(send.findViewById(R.id.fl_personal_chat));
        ((EditText) send.findViewById(R.id.edit_invitation_price)).setText("20");
        TestSupport.tap(send.findViewById(R.id.txt_send_invitation_time));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wv_date_of_month)).setCurrentItem(1);
        // Confirming with wheel item 1 selected gives the one-hour online time, stored as
        // validMinute "60".
        popup.getContentView().findViewById(R.id.btn_time_selector_confirm).performClick();
        TestSupport.tap(send.findViewById(R.id.btn_invitation_submit_online));

        TestSupport.waitUntil(() -> !server.postings.isEmpty());
        // The server stores only this one posting, so the first value is the one just published.
        FolkServer.Rec posting = server.postings.values().iterator().next();
        assertEquals("陪你聊天", posting.s("postTitle"));
        assertEquals("1", posting.s("postType"));
        assertEquals("10", posting.s("postTags"));
        assertEquals("60", posting.s("validMinute"));
        assertEquals("上海市徐汇区", posting.s("postPlace"));
        // Status "2" is the online state; the resend in InvitationSessionTest sets the same value.
        assertEquals("2", posting.s("status"));
        // The server keys uploaded files by the last segment of the stored path, so the key is
        // taken after the final '/'.
        String videoKey = posting.s("videoPath").substring(posting.s("videoPath").lastIndexOf('/') + 1);
        assertEquals("recorded video", new String(server.files.get(videoKey), "UTF-8"));

        // the feed of invitations holds it
        AtomicReference<List<PostingBean>> feed = new AtomicReference<>();
        // Asks for the first page of up to 20 invitations (postType 1).
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("postType", "1");
        params.put("pageIndex", "1");
        params.put("pageItemCount", "20");
        new PostServiceImpl().searchPosting(params, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                feed.set(data.data);
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
        TestSupport.waitUntil(() -> feed.get() != null);
        // The only posting on this server must come first in the feed.
        assertEquals(posting.s("postId"), feed.get().get(0).postId);
        // the app has its reply (the success note is up), which closes the screen 2 s later
        TestSupport.waitUntil(() -> send.getFragmentManager().findFragmentByTag("infoDialog") != null);
        // The close is posted 2 s after the success dialog appears; idling the looper for 2 s runs
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.isFinishing());
    }

    @Test
    public void aWaitingInvitationIsEditedWithoutRecordingAgain() {
        // Publishes through the service, then sets status 7 and a video and frame on the server
        // record, so the detail screen treats it as a waiting invitation that already has a take.
        PostingBean mine = Posting.publish(me, "1", "陪你聊天", "20");
        FolkServer.Rec posting = server.postings.get(mine.postId);
        posting.put("status", "7");
        posting.put("videoPath", "http://app.example:8080/files/take.mp4");
        posting.put("videoFrame", "http://app.example:8080/files/frame.jpg");
        Intent detail = new Intent().putExtra("postId", mine.postId).putExtra("postType", 1);
        PostDisplaySelfActivity self = Robolectric.buildActivity(PostDisplaySelfActivity.class, detail).setup().get();
        // Waits until the pay view shows the label this status gets, which means the detail has
        // loaded.
        TestSupport.waitUntil(() -> "激活上线".contentEquals(TestSupport.text(self, R.id.oto_txt_pay_view)));
        // The more menu opens a popup window; its invitation item starts SendInvitationActivity to
        // edit this posting.
        TestSupport.click(self, R.id.oto_txt_more);
        TestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.txt_more_invitation);
        SendInvitationActivity edit = Robolectric.buildActivity(SendInvitationActivity.class,
                TestSupport.waitForStart(SendInvitationActivity.class)).setup().get();

        // Changes only the title and submits without recording.
        TestSupport.type(edit, R.id.edit_invitation_title, "陪你下棋");
        TestSupport.tap(edit.findViewById(R.id.btn_invitation_submit_online));

        TestSupport.waitUntil(() -> "陪你下棋".equals(posting.get("postTitle")));
        // The frame URL is unchanged, so the edit kept the existing take.
        assertEquals("http://app.example:8080/files/frame.jpg", posting.get("videoFrame"));
    }

    @Test
    public void takeShorterThanSixSecondsIsNotKept() {
        // The recorder is opened directly, with no intent.
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class).setup().get();
        recorder.findViewById(R.id.cb_record_controller).performClick();
        // A 3 s take is under the six-second minimum. The second click shows the refusal toast,
        // leaves the recorder open and keeps its progress view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.cb_record_controller).performClick();

        assertEquals("拍摄视频必须大于6秒", ShadowToast.getTextOfLatestToast());
        assertTrue(!recorder.isFinishing());
        assertNotNull(recorder.findViewById(R.id.record_progress));
    }
}
