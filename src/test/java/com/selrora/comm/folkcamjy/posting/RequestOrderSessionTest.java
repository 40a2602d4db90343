package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.activities.message.PostDisplayActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestCaptureActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestRenderActivity;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import folkserver.FolkServer;

/**
 * A request grabbed on its detail screen, an order between the asker (viewer, RequestRender,
 * opened by the server's offer push) and the one who took it (capturer, RequestCapture) on the live-video
 * stand-in; it ends, the capture side's close push goes out, and the detail shows the price.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestOrderSessionTest {
    private FolkServer server;
    private final List<ActivityController<?>> liveScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Posting.ringtone();
    }

    @After
    public void tearDown() {
        Posting.destroy(liveScreens);
        server.stop();
    }

    /** Confirms the common dialog shown under this tag. */
    static void confirm(Activity screen, String tag) {
        TestSupport.waitUntil(() -> screen.getFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = screen.getFragmentManager().findFragmentByTag(tag);
        TestSupport.tap(dialog.getView().findViewById(R.id.btn_common_dialog_confirm));
    }

    /** The detail screen opened for this order with this atyType. */
    static ServiceInfoActivity detail(int atyType) {
        for (int i = 0; i < 10; i++) {
            Intent it = TestSupport.waitForStart(ServiceInfoActivity.class);
            if (it.getIntExtra("atyType", -1) == atyType) {
                return Robolectric.buildActivity(ServiceInfoActivity.class, it).setup().get();
            }
        }
        throw new AssertionError("no detail screen of type " + atyType);
    }

    @Test
    public void requestSessionEndsAndShowsItsPrice() throws Exception {
        FolkServer.User asker = Posting.user(server, "13800000521", "Asker", 1000);
        FolkServer.User shooter = Posting.user(server, "13800000522", "Shooter", 0);
        String postId = Posting.publish(asker, "2", "看看外滩", "10").postId;

        // the shooter grabs on the request's detail screen, which starts the capture side, online under the order id
        TestSupport.logIn(shooter);
        PostDisplayActivity post = TestSupport.open(PostDisplayActivity.class, new Intent().putExtra("postId", postId));
        TestSupport.waitUntil(() -> TestSupport.text(post, R.id.txt_eye_feed_title).length() > 0);
        TestSupport.tap(post.findViewById(R.id.oto_txt_pay_view));
        RequestCaptureActivity capturer = Posting.live(liveScreens, Robolectric.buildActivity(RequestCaptureActivity.class,
                TestSupport.waitForStart(RequestCaptureActivity.class)));
        String orderId = capturer.getIntent().getStringExtra("orderId");

        // the asker's device: the server's offer push opens the viewer side
        TestSupport.logIn(asker);
        Posting.deliverOffer(server, asker);
        RequestRenderActivity viewer = Posting.live(liveScreens, Robolectric.buildActivity(RequestRenderActivity.class,
                TestSupport.waitForStart(RequestRenderActivity.class)));
        TestSupport.waitUntil(() -> ((TextView) viewer.findViewById(R.id.txt_invited_name)).getText().length() > 0);

        TestSupport.tap(viewer.findViewById(R.id.circle_btn_invited_start));
        TestSupport.waitUntil(() -> viewer.findViewById(R.id.flayout_request_render_root).getVisibility() == View.VISIBLE
                && capturer.findViewById(R.id.flayout_capture_seeding_root).getVisibility() == View.VISIBLE);

        // a text message reaches the capture side
        ((EditText) viewer.findViewById(R.id.c_edit_txt_msg)).setText("往左边一点");
        TestSupport.tap(viewer.findViewById(R.id.txt_btn_send_info));
        ListView chat = (ListView) capturer.findViewById(R.id.lv_video_chat_info);
        TestSupport.waitUntil(() -> "往左边一点".equals(((ChatMessageBean) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getOrdinaryMsg()));

        // the viewer ends it after a little more than a second: one minute is charged
        Thread.sleep(1100);
        TestSupport.tap(viewer.findViewById(R.id.imgBtn_online_close));
        confirm(viewer, "commonDialogFragment");
        TestSupport.waitUntil(() -> "1".equals(server.orders.get(orderId).s("finished")));
        assertTrue(viewer.isFinishing() && capturer.isFinishing());
        assertEquals("10", server.orders.get(orderId).s("tradeAmt"));
        assertEquals(0, new BigDecimal("990").compareTo(asker.total()));
        assertEquals(0, new BigDecimal("9").compareTo(shooter.total()));
        // the closed capture side tells the asker's device to close the order
        Posting.destroy(liveScreens);
        liveScreens.clear();
        TestSupport.waitUntil(() -> server.pushes.size() == 2);
        assertEquals(List.of(asker.deviceToken), ((Map<?, ?>) server.pushes.get(1).get("audience")).get("registration_id"));
        assertEquals(orderId, ((Map<?, ?>) ((Map<?, ?>) server.pushes.get(1).get("message")).get("extras")).get("orderId"));

        ServiceInfoActivity info = detail(3);
        TestSupport.waitUntil(() -> ((TextView) info.findViewById(R.id.txt_service_consumption)).getText().toString().endsWith("玩豆"));
        assertEquals("10玩豆", ((TextView) info.findViewById(R.id.txt_service_consumption)).getText().toString());
        assertEquals("本次消费支出", ((TextView) info.findViewById(R.id.txt_service_consumption_label)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.txt_service_time)).getText().toString().startsWith("00:00:0"));
    }
}
