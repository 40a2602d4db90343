/*
 * Tests one-to-one chat through JMessageClient, with a FolkServer supplying users and bean
 * balances. Setup resets the IM client, registers the other user with it, and logs the current
 * user in to both the server and IM, waiting until IM returns the user's info. tearDown stops the
 * server and resets IM again so no conversation survives into the next test. Paid sends ask for a
 * bean in a dialog: confirmBeanAndWait confirms it and waits for either delivery or a toast, so a
 * refused send also ends the wait. Picture tests write small files under DCIM/Camera and go
 * through PickPictureTotalActivity.
 */
package com.selrora.comm.folkcamjy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.jchat.ChatListActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ConversationActivity;
import com.selrora.comm.folkcamjy.activities.jchat.PickPictureTotalActivity;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.receiver.MessageEventHandler;
import com.selrora.comm.folkcamjy.repository.order.ImPushDao;
import com.selrora.comm.folkcamjy.util.ImLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private FolkServer server;
    private FolkServer.User me;
    private FolkServer.User other;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps a conversation left by an earlier test from satisfying the waits
        // below.
        JMessageClient.reset();
        new MessageEventHandler(RuntimeEnvironment.getApplication());
        server = FolkServer.start();
        other = server.addUser("13800000012", "x");
        // The other user's customer id serves as both IM user name and password, which the unread
        // test relies on when it logs in as that user.
        JMessageClient.register(other.customerId, other.customerId, null);
        me = TestSupport.loggedIn(server, "13800000011", "123456");
        // IM login completes asynchronously, so setup blocks until getMyInfo is non-null;
        // openConversation reads the app key from it.
        ImLoginUtil.ensureLogin();
        TestSupport.await(() -> JMessageClient.getMyInfo() != null);
    }

    @After
    public void tearDown() {
        server.stop();
        JMessageClient.reset();
    }

    /** Opens the conversation with the other user as the person screens do (a paid chat). */
    private ConversationActivity openConversation() {
        // is_pay set to true opens the paid chat, which is the case where sending asks to confirm
        // a bean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("app_key", JMessageClient.getMyInfo().getAppKey())
                .putExtra("target_id", other.customerId)
                .putExtra("target_name", other.nickName)
                .putExtra("is_pay", true);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** Confirms the "spend one bean" question, then waits until the other user has the message or a toast shows. */
    private void confirmBeanAndWait(ConversationActivity activity) throws Exception {
        // The dialog lives in the platform fragment manager, not the support one, and is waited
        // for because it is added after the send click.
        TestSupport.await(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        CommonDialogFragment dialog = (CommonDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.btn_common_dialog_confirm).performClick();
        // A conversation held on the receiver's side means the message arrived. A toast means the
        // send was refused, as it is in the test without beans.
        TestSupport.await(() -> ImStore.conversation(other.customerId, me.customerId, false) != null
                || ShadowToast.getLatestToast() != null);
    }

    private void sendText(String text) throws Exception {
        ConversationActivity activity = openConversation();
        ((EditText) activity.findViewById(R.id.jmui_chat_input_et)).setText(text);
        activity.findViewById(R.id.jmui_send_msg_btn).performClick();
        confirmBeanAndWait(activity);
    }

    private Message theirLatest() {
        // Reads the receiver's copy of the conversation. Call it only after a wait has shown that
        // copy exists, or the chained call throws a NullPointerException.
        return ImStore.conversation(other.customerId, me.customerId, false).getLatestMessage();
    }

    @Test
    public void sentTextReachesTheOtherUsersListUnread() throws Exception {
        me.rechargeBal = new BigDecimal("10");
        sendText("你好");

        // Switches the IM session to the other user so that ChatListActivity lists that user's
        // conversations.
        JMessageClient.logout();
        JMessageClient.login(other.customerId, other.customerId, null);
        TestSupport.await(() -> JMessageClient.getMyInfo() != null);
        ChatListActivity list = Robolectric.setupActivity(ChatListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.chat_lv);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("你好", ((TextView) row.findViewById(R.id.chat_tv_type)).getText().toString());
        // A single conversation row showing the sent text, with an unread count of "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.chat_notice_tip)).getText().toString());
    }

    @Test
    public void withoutBeansThePaidTextIsNotSent() throws Exception {
        // No balance is set, so the bean cannot be paid: a toast is shown and the receiver never
        // gets a conversation.
        sendText("你好");

        assertEquals("玩豆不足请充值", ShadowToast.getTextOfLatestToast());
        assertNull(ImStore.conversation(other.customerId, me.customerId, false));
    }

    @Test
    public void oneBeanIsEnoughForAPaidText() throws Exception {
        // A balance of exactly one bean covers the one bean a paid text costs, so the message is
        // delivered.
        me.rechargeBal = new BigDecimal("1");
        sendText("你好");

        assertEquals("你好", ((TextContent) theirLatest().getContent()).getText());
    }

    @Test
    public void incomingMessageKeepsTheSendersPhotoAndItsNotificationOpensTheChat() throws Exception {
        TextContent content = new TextContent("在吗");
        Map<String, String> extras = new HashMap<>();
        extras.put("IMphoto", "http://app.example:8080/files/p.png");
        extras.put("sex", "0");
        content.setExtras(extras);
        // sendAs delivers a message as if it came from the other user. Its extras carry the
        // sender's photo URL and sex.
        JMessageClient.sendAs(other.customerId, me.customerId, content);
        TestSupport.await(() -> JMessageClient.getSingleConversation(other.customerId, null) != null);

        // The photo URL from the extras is stored per sender, keyed by the sender's customer id.
        assertEquals("http://app.example:8080/files/p.png", new ImPushDao(RuntimeEnvironment.getApplication()).queryPhoto(other.customerId));
        Conversation conversation = JMessageClient.getSingleConversation(other.customerId, null);
        JMessageClient.postEvent(new NotificationClickEvent(conversation.getLatestMessage()));
        // The click event is handled through the main looper, so the looper is idled before
        // looking for the started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(other.customerId, started.getStringExtra("target_id"));
        // Opening the chat from the notification also clears its unread count.
        assertEquals(0, conversation.getUnReadMsgCnt());
    }

    @Test
    public void recordedVoiceIsSentToTheOtherUser() throws Exception {
        me.rechargeBal = new BigDecimal("10");
        ConversationActivity activity = openConversation();
        activity.findViewById(R.id.jmui_switch_voice_ib).performClick();
        View voiceButton = activity.findViewById(R.id.jmui_voice_btn);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. The real 1.1 s
        // sleep between ACTION_DOWN and ACTION_UP gives the recording a length above one second.
        voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1100);
        voiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // No bean dialog is confirmed in this flow; the test only waits for the voice message to
        // be delivered.
        TestSupport.await(() -> ImStore.conversation(other.customerId, me.customerId, false) != null);

        assertEquals(ContentType.voice, theirLatest().getContentType());
    }

    @Test
    public void pickedPictureIsSentToTheOtherUser() throws Exception {
        me.rechargeBal = new BigDecimal("10");
        // A three-byte file in DCIM/Camera gives the picker one folder holding one picture.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/a.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ConversationActivity activity = openConversation();
        activity.findViewById(R.id.send_sd_img).performClick();
        // The picker is started for result. Its intent is reused to build the picker and again to
        // hand the result back to the conversation.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        PickPictureTotalActivity picker = Robolectric.buildActivity(PickPictureTotalActivity.class, pick).setup().get();
        ListView folders = (ListView) picker.findViewById(R.id.pick_picture_group_lv);
        // Choosing folder 0 fills the grid with that folder's pictures.
        folders.performItemClick(null, 0, 0);
        GridView grid = (GridView) picker.findViewById(R.id.pick_picture_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_checkbox).performClick();
        picker.findViewById(R.id.titlebar_tv_save).performClick();
        // Saving returns result code 8, and the same code is passed to receiveResult below.
        assertEquals(8, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(pick, 8, shadowOf(picker).getResultIntent());
        // Sending the picked picture asks for a bean in the same way a text does.
        confirmBeanAndWait(activity);
        assertEquals(ContentType.image, theirLatest().getContentType());
    }

    @Test
    public void tappingAnotherPictureMovesThePick() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        Files.write(new File(camera, "a.jpg").toPath(), new byte[]{1, 2, 3});
        // Two pictures in the same folder, so the grid has rows 0 and 1.
        Files.write(new File(camera, "b.jpg").toPath(), new byte[]{1, 2, 3});
        PickPictureTotalActivity picker = Robolectric.buildActivity(PickPictureTotalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickPictureTotalActivity.class)).setup().get();
        ((ListView) picker.findViewById(R.id.pick_picture_group_lv)).performItemClick(null, 0, 0);
        GridView grid = (GridView) picker.findViewById(R.id.pick_picture_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkbox_ll).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.checkbox_ll).performClick();
        picker.findViewById(R.id.titlebar_tv_save).performClick();

        // After row 0 and then row 1 are tapped, only row 1's item is in picpaths, so the second
        // tap replaces the first pick.
        assertEquals(Collections.singletonList(grid.getAdapter().getItem(1)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("picpaths"));
    }
}
