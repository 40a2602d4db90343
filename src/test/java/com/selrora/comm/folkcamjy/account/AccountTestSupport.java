package com.selrora.comm.folkcamjy.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import folkserver.FolkServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests share: wait for the server, follow screens, type, log in. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Runs the main looper (and lets HTTP replies arrive) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            step();
            if (condition.getAsBoolean()) return;
        }
        fail("condition not met in time");
    }

    /** Waits for a screen of this class to be started and answers its intent (others are skipped). */
    static Intent waitForStart(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500; i++) {
            step();
            for (Intent it = app.getNextStartedActivity(); it != null; it = app.getNextStartedActivity()) {
                if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) return it;
            }
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /** Opens the screen with the intent the app started it with. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to be started by the app, then opens it. */
    static <T extends Activity> T follow(Class<T> screen) {
        return open(screen, waitForStart(screen));
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of a dialog fragment shown under this tag, once it is up. */
    static View dialog(final Activity a, final String tag) {
        waitUntil(() -> a.getFragmentManager().findFragmentByTag(tag) != null
                && a.getFragmentManager().findFragmentByTag(tag).getView() != null);
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(f);
        return f.getView();
    }

    /** A user on the server, logged in on the device as the app's login leaves it. */
    static FolkServer.User loggedIn(FolkServer server, String mobile, String password) {
        FolkServer.User u = server.addUser(mobile, HttpUtil.md5(password));
        remember(u, password);
        return u;
    }

    static void remember(FolkServer.User u, String password) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(c, "key_user_info", new Gson().toJson(u));
        PrefsUtil.putString(c, "key_user_mobile", u.mobile);
        PrefsUtil.putString(c, "key_user_MD5", HttpUtil.md5(password));
        FolkApplication.restoreUserInfo();
    }

    /** Lets 10 ms of device time pass (frames, posted work) and gives the server time to answer. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
