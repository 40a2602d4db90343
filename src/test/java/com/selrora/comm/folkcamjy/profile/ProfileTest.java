/*
 * Covers the profile screens against a local FolkServer: nickname editing and refusal of blank
 * input, choosing a region in two list steps, replacing the avatar through the image viewer, and
 * saving a viewed picture to storage. Setup logs in one user. Most tests then compare that
 * server-side User with FolkApplication.currentUser, the app's in-memory copy. Robolectric does
 * not launch the screens a click asks for, so each one is rebuilt from the recorded Intent before
 * the test goes on.
 */
package com.selrora.comm.folkcamjy.profile;

import static com.selrora.comm.folkcamjy.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.activities.Mine.CityActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CityToPersonActivity;
import com.selrora.comm.folkcamjy.activities.Mine.NickNameActivity;
import com.selrora.comm.folkcamjy.activities.Mine.PersonProfileActivity;
import com.selrora.comm.folkcamjy.activities.message.ImageDisplayActivity;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.fragments.contact.ImageDisplayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import folkserver.FolkServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private FolkServer server;
    private FolkServer.User user;

    @Before
    public void setUp() throws Exception {
        server = FolkServer.start();
        user = TestSupport.loggedIn(server, "13800000021", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameSavedOnServerAndShownInProfile() throws Exception {
        final NickNameActivity nick = Robolectric.setupActivity(NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edit_nickname_text)).setText("小明");
        nick.findViewById(R.id.txt_titlebar_save).performClick();
        TestSupport.await(nick::isFinishing);
        // user is the server's record, so this proves the save reached the server.
        assertEquals("小明", user.nickName);

        final PersonProfileActivity profile = Robolectric.setupActivity(PersonProfileActivity.class);
        TestSupport.await(() -> text(profile, R.id.txt_person_nickname).equals("小明"));
        assertEquals("小明", text(profile, R.id.txt_person_nickname));
        // The profile shows the server's customerId in the txt_person_jwh field.
        assertEquals(user.customerId, text(profile, R.id.txt_person_jwh));
        assertEquals("小明", FolkApplication.currentUser.nickName);
    }

    @Test
    public void emptyNicknameRefused() throws Exception {
        String before = user.nickName;
        NickNameActivity nick = Robolectric.setupActivity(NickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edit_nickname_text)).setText("   ");
        nick.findViewById(R.id.txt_titlebar_save).performClick();
        // The condition never holds, so this wait cannot end on app state, and the asserts after
        // it check that nothing was saved.
        TestSupport.await(() -> false);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        assertEquals(before, user.nickName);
    }

    @Test
    public void regionChosenFromCityList() throws Exception {
        CityActivity city = Robolectric.setupActivity(CityActivity.class);
        ListView states = (ListView) city.findViewById(R.id.list_city);
        // Stays -1 if no row's state matches the target province; if several rows match, the last
        // index wins.
        int guangdong = -1;
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            // Each row of the province list is a Map with its name under the key state.
            if (String.valueOf(((java.util.Map<?, ?>) states.getAdapter().getItem(i)).get("state")).equals("广东")) guangdong = i;
        }
        states.performItemClick(null, guangdong, guangdong);
        Intent next = shadowOf(city).getNextStartedActivity();
        assertEquals(CityToPersonActivity.class.getName(), next.getComponent().getClassName());

        final CityToPersonActivity cities = Robolectric.buildActivity(CityToPersonActivity.class, next).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.list_city);
        assertEquals("广州", list.getAdapter().getItem(0));
        // Position 1 is the second city; the asserts below show it saved as the city, while the
        // province comes from the previous screen.
        list.performItemClick(null, 1, 1);
        TestSupport.await(cities::isFinishing);
        // The server record gets country, province and city together from this one pick.
        assertEquals("中国", user.country);
        assertEquals("广东", user.province);
        assertEquals("深圳", user.city);
    }

    @Test
    public void avatarOpensViewerWhereANewPhotoIsUploaded() throws Exception {
        final PersonProfileActivity profile = Robolectric.setupActivity(PersonProfileActivity.class);
        TestSupport.await(() -> text(profile, R.id.txt_person_jwh).equals(user.customerId));
        profile.findViewById(R.id.img_person_photo).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), next.getComponent().getClassName());

        ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class, next).setup().get();
        TestSupport.await(() -> !display.getSupportFragmentManager().getFragments().isEmpty());
        ImageDisplayFragment fragment = null;
        // Scans all support fragments and keeps the last ImageDisplayFragment found among them.
        for (android.support.v4.app.Fragment f : display.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageDisplayFragment) fragment = (ImageDisplayFragment) f;
        }
        assertEquals("个人头像", ((TextView) fragment.getView().findViewById(R.id.txt_titlebar_title)).getText().toString());

        // the cropper hands back the square picture as "data"
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        // Calls the fragment's result handler directly with request code 0x03 and RESULT_OK,
        // passing the bitmap built above.
        fragment.onActivityResult(0x03, Activity.RESULT_OK, cropped);
        // Waits until both copies of the photo URL are set and equal, so both the upload and the
        // local update have finished.
        TestSupport.await(() -> !user.photo.isEmpty() && user.photo.equals(FolkApplication.currentUser.photo));
        assertTrue(user.photo.startsWith("http://app.example:8080/files/"));
        assertEquals(user.photo, FolkApplication.currentUser.photo);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressSavesThePicture() throws Exception {
        // Opens the viewer directly with one image URL served by the local server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class)
                .putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList("http://app.example:8080/files/splash.png")));
        final ImageDisplayActivity display = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        TestSupport.await(() -> !display.getSupportFragmentManager().getFragments().isEmpty());
        View image = display.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.image_display);
        image.performLongClick();
        // The long press shows the save dialog under the tag PhotoSaveDialogFragment, and its
        // save_pic button is clicked below.
        TestSupport.await(() -> display.getFragmentManager().findFragmentByTag("PhotoSaveDialogFragment") != null);

        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Counts the files already in Pictures, treating a missing folder as 0, so the check below
        // expects exactly one more.
        int before = pictures.exists() ? pictures.list().length : 0;
        display.getFragmentManager().findFragmentByTag("PhotoSaveDialogFragment").getView().findViewById(R.id.save_pic).performClick();
        TestSupport.await(() -> pictures.exists() && pictures.list().length > before);
        assertEquals(before + 1, pictures.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }
}
