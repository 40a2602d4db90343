package com.selrora.comm.folkcamjy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import folkserver.FolkServer;

/** Steps the tests of every area share: users on the server, the app's login, waiting for replies, screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A user on the server without number or password (a person the tests meet). */
    public static FolkServer.User user(FolkServer server, String nickName, String sex) {
        FolkServer.User u = server.addUser(null, null);
        u.nickName = nickName;
        u.sex = sex;
        return u;
    }

    /** A user on the server with this number and password, logged in on the device. */
    public static FolkServer.User loggedIn(FolkServer server, String mobile, String password) {
        FolkServer.User u = server.addUser(mobile, HttpUtil.md5(password));
        logIn(u);
        return u;
    }

    /**
     * Sets what the app's phone login leaves for this user: its JSON under key_user_info (with the token
     * the server's login gives), its number and password MD5; the application reads the user back.
     */
    public static void logIn(FolkServer.User u) {
        if (u.token == null) u.token = "t" + u.customerId;
        Context c = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(c, "key_user_info", new Gson().toJson(u));
        if (u.mobile != null) PrefsUtil.putString(c, "key_user_mobile", u.mobile);
        if (u.password != null) PrefsUtil.putString(c, "key_user_MD5", u.password);
        FolkApplication.restoreUserInfo();
    }

    /**
     * Runs the main looper (HTTP replies arrive on it) until the condition holds, at most 5 s, then once
     * more for what came meanwhile; goes on either way.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (HTTP replies arrive on it) until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        if (!idleUntil(condition, 10000)) fail("condition not met in time");
    }

    /**
     * Waits for the code the server sent to an account and for the answer to the app's request,
     * as a user reads the code only after the screen's loading dialog is gone (a screen's service
     * hands the answer to whichever request it started last).
     */
    public static void waitForCode(FolkServer server, String account) {
        waitUntil(() -> server.lastCode(account) != null
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    private static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a screen of this class to be started and answers its intent (others started meanwhile are skipped). */
    public static Intent waitForStart(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent it = app.getNextStartedActivity(); it != null; it = app.getNextStartedActivity()) {
                if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) {
                    found[0] = it;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen with the intent it was started with. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to be started by the app, then opens it with that intent. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return open(screen, waitForStart(screen));
    }

    /** Taps a view (ButterKnife's click guard is re-armed by the looper's next idle). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View root, int id) {
        tap(root.findViewById(id));
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The main screen is the top of the app's task, as the push receiver checks before it opens a screen. */
    public static void mainScreenOnTop() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** On the friend picker: waits for the friends, checks the first row (below the search header) and taps 确定. */
    public static void pickFirstFriend(Activity picker) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.plv_new_publish)).getRefreshableView();
        waitUntil(() -> list.getCount() > 1);
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        click(picker, R.id.titlebar_tv_save);
    }

    /** The content of a dialog fragment shown under this tag, once it is up. */
    public static View dialog(Activity a, String tag) {
        waitUntil(() -> a.getFragmentManager().findFragmentByTag(tag) != null
                && a.getFragmentManager().findFragmentByTag(tag).getView() != null);
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(f);
        return f.getView();
    }
}
