/*
 * Tests contact search and friend invitation for a user logged in against a fresh server. search
 * builds ContactSearchActivity with a searchType extra, types a keyword and waits for results. One
 * test searches all users by nickname and checks the person screen opened for the hit; another
 * searches fans only. A third registers PhoneBook as the contacts provider and opens the
 * local-contacts screen from the add-friends screen. It checks the SMS invite intent for the one
 * contact, then checks the toast the weixin share answers with.
 */
package com.selrora.comm.folkcamjy.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.contact.ContactAddFriendsActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactAddLocalActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactSearchActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    private FolkServer server;
    /**
     * The logged-in user whose fans and following the searches are measured against.
     */
    private FolkServer.User me;

    /** The phone's address book: one contact with a number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"139 0000 0000", "7", "Li Si"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        me = TestSupport.loggedIn(server, "13800000201", "123456");
    }

    @After
    public void tearDown() throws Exception {
        // lets ButterKnife's click debounce re-enable itself (a static flag) before the next test
        TestSupport.await(() -> true);
        server.stop();
    }

    /**
     * Tests here pass 0 to search all users and 3 to search fans. The method returns as soon as at
     * least one row shows, so an exact count checked afterwards assumes all results arrive in one
     * update.
     */
    private static ListView search(int searchType, String keyword) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactSearchActivity.class).putExtra("searchType", searchType);
        ContactSearchActivity activity = Robolectric.buildActivity(ContactSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        final ListView list = (ListView) activity.findViewById(R.id.plv_new_publish);
        TestSupport.await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void searchAllByNicknameOpensThePerson() throws Exception {
        FolkServer.User other = TestSupport.user(server, "Zhang San", "1");
        TestSupport.user(server, "Wang Wu", "1");

        ListView list = search(0, "Zhang");
        // Only one of the two users added has a nickname containing the keyword.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Zhang San", ((FriendBean) list.getAdapter().getItem(0)).nickName);

        // The click goes through the list with a null view; the started intent is read from the
        // activity that owns the list.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ContactPresonalActivity.class.getName(), next.getComponent().getClassName());
        // The person screen receives the hit's customerId as an extra.
        assertEquals(other.customerId, next.getStringExtra("customerId"));
    }

    @Test
    public void fansSearchFindsOnlyFans() throws Exception {
        FolkServer.User fan = TestSupport.user(server, "Zhao Fan", "1");
        FolkServer.User followed = TestSupport.user(server, "Zhao Star", "1");
        fan.following.add(me.customerId);
        me.following.add(followed.customerId);

        ListView list = search(3, "Zhao");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Zhao Fan", ((FriendBean) list.getAdapter().getItem(0)).nickName);
    }

    @Test
    public void inviteFromPhoneContactsBySmsAndShareAnswersCancelled() throws Exception {
        // PhoneBook is registered under the contacts authority before any screen queries it, so
        // the local list reads its one row.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        ContactAddFriendsActivity add = Robolectric.setupActivity(ContactAddFriendsActivity.class);

        add.findViewById(R.id.contact_add_phone_friends).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ContactAddLocalActivity.class.getName(), next.getComponent().getClassName());
        ContactAddLocalActivity local = Robolectric.buildActivity(ContactAddLocalActivity.class, next).setup().get();
        final ListView list = (ListView) local.findViewById(R.id.contact_add_local_friends);
        // Exactly one row is expected, from PhoneBook's single contact.
        TestSupport.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent sms = shadowOf(local).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The expected target is the row's number with its spaces removed.
        assertEquals("smsto:13900000000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("share.example"));

        // Lets the click debounce clear between the two clicks, the same wait tearDown uses.
        TestSupport.await(() -> true);
        add.findViewById(R.id.contact_add_weixin_friends).performClick();
        // The share choices open in a popup window, so the friend item is clicked from the latest
        // popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_tv_friend).performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only a fixed word is looked for in the toast, not its full text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("取消"));
    }
}
