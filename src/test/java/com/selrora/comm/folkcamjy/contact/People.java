package com.selrora.comm.folkcamjy.contact;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import folkserver.FolkServer;

/** For the contact tests: users made on the server, one set as the app's login sets it; waiting for replies. */
final class People {
    private People() {
    }

    static FolkServer.User loggedIn(FolkServer server, String mobile) {
        FolkServer.User user = server.addUser(mobile, "e10adc3949ba59abbe56e057f20f883e");
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "key_user_info", new com.google.gson.Gson().toJson(user));
        FolkApplication.restoreUserInfo();
        return user;
    }

    static FolkServer.User other(FolkServer server, String nickName, String sex) {
        FolkServer.User user = server.addUser(null, null);
        user.nickName = nickName;
        user.sex = sex;
        return user;
    }

    /** Runs the main looper until the condition holds (HTTP replies come from the server thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
