package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestCaptureActivity;
import com.selrora.comm.folkcamjy.activities.trinidadeye.RequestRenderActivity;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.bean.TopicBean;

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

import folkserver.FolkServer;

/**
 * Job 55 and 56: a request order between the asker (viewer, RequestRender) and the one who took it
 * (capturer, RequestCapture) on the live-video stand-in; it ends and its detail shows the price.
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
        String postId = Posting.publish(asker, "2", "看看外滩", "10");
        String orderId = Posting.grab(shooter, asker, postId, "2");

        // the shooter's device: the capture side, online under the order id
        Intent capture = new Intent(RuntimeEnvironment.getApplication(), RequestCaptureActivity.class)
                .putExtra("orderId", orderId).putExtra("targetCustomerId", asker.customerId)
                .putExtra("postId", postId).putExtra("deviceToken", asker.deviceToken);
        RequestCaptureActivity capturer = Posting.live(liveScreens, Robolectric.buildActivity(RequestCaptureActivity.class, capture));

        // the asker's device, as the order push opens it
        TestSupport.logIn(asker);
        TopicBean topic = new TopicBean();
        topic.orderId = orderId;
        topic.postId = postId;
        topic.tarcustomerId = shooter.customerId;
        topic.title = "看看外滩";
        topic.totalBal = "1000";
        topic.postPrice = "10";
        topic.networkType = "wifi";
        Bundle bundle = new Bundle();
        bundle.putParcelable("topicInfo", topic);
        Intent render = new Intent(RuntimeEnvironment.getApplication(), RequestRenderActivity.class).putExtra("bundle", bundle);
        RequestRenderActivity viewer = Posting.live(liveScreens, Robolectric.buildActivity(RequestRenderActivity.class, render));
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

        ServiceInfoActivity info = detail(3);
        TestSupport.waitUntil(() -> ((TextView) info.findViewById(R.id.txt_service_consumption)).getText().toString().endsWith("玩豆"));
        assertEquals("10玩豆", ((TextView) info.findViewById(R.id.txt_service_consumption)).getText().toString());
        assertEquals("本次消费支出", ((TextView) info.findViewById(R.id.txt_service_consumption_label)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.txt_service_time)).getText().toString().startsWith("00:00:0"));
    }
}
