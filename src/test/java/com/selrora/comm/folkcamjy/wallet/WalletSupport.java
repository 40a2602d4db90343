package com.selrora.comm.folkcamjy.wallet;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import folkserver.FolkServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet tests share: a logged-in user, waiting for the server, following screens. */
final class WalletSupport {
    static final String LOGIN_PWD = "abc123";

    private WalletSupport() {
    }

    /** A user on the server, logged in on the device as the app's login leaves it. */
    static FolkServer.User loggedIn(FolkServer server, String mobile) {
        FolkServer.User u = server.addUser(mobile, HttpUtil.md5(LOGIN_PWD));
        remember(u);
        return u;
    }

    static void remember(FolkServer.User u) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(c, "key_user_info", new Gson().toJson(u));
        PrefsUtil.putString(c, "key_user_mobile", u.mobile);
        PrefsUtil.putString(c, "key_user_MD5", HttpUtil.md5(LOGIN_PWD));
        FolkApplication.restoreUserInfo();
    }

    /** Runs the main looper (and lets HTTP replies arrive) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("condition not met in time");
    }

    /** Lets pending replies arrive without waiting for anything in particular. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Waits for a screen of this class to be started and answers its intent (others are skipped). */
    static Intent waitForStart(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent it = app.getNextStartedActivity(); it != null; it = app.getNextStartedActivity()) {
                if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) return it;
            }
            sleep();
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /** Waits for the screen to be started by the app, then opens it with that intent. */
    static <T extends Activity> T follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The content of a dialog fragment shown under this tag, once it is up. */
    static View dialog(final Activity a, final String tag) {
        waitUntil(() -> a.getFragmentManager().findFragmentByTag(tag) != null
                && a.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
