package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import folkserver.FolkServer;

/** Steps the posting tests share: users on the server, the device's login and location, waiting. */
final class Posting {
    private Posting() {
    }

    /** A user on the server with beans in the wallet and a push registration id. */
    static FolkServer.User user(FolkServer server, String mobile, String nickName, int beans) {
        FolkServer.User u = server.addUser(mobile, "e10adc3949ba59abbe56e057f20f883e");
        u.nickName = nickName;
        u.deviceToken = "reg-" + mobile;
        u.rechargeBal = BigDecimal.valueOf(beans);
        return u;
    }

    /** Sets what the app's login sets for this user. */
    static void logIn(FolkServer.User u) {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "key_user_info", new Gson().toJson(u));
        FolkApplication.restoreUserInfo();
    }

    /** Where the location stand-in puts this device. */
    static AMapLocation place(double latitude, double longitude, String city, String district) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCity(city);
        location.setDistrict(district);
        location.setAddress(city + district + "1号");
        return location;
    }

    /** An online posting of this user, made through the app's posting service (postType 1 invitation, 2 request). */
    static String publish(FolkServer.User owner, String postType, String title, String price) {
        logIn(owner);
        Map<String, String> params = new HashMap<>();
        params.put("postTitle", title);
        params.put("postType", postType);
        params.put("postPrice", price);
        params.put("postTags", "2".equals(postType) ? "20" : "10");
        params.put("validMinute", "60");
        params.put("customerId", owner.customerId);
        params.put("postStatus", "");
        params.put("sendObject", "1");
        params.put("sendSex", "2");
        AtomicReference<String> postId = new AtomicReference<>();
        ApiCallback<BaseUrlBean<PostingBean>> created = new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                postId.set(data.data.postId);
            }

            @Override
            public void onFailed(String code, String message) {
                fail(message);
            }
        };
        new PostServiceImpl().createPosting(params, null, created);
        waitUntil(() -> postId.get() != null);
        return postId.get();
    }

    /** The viewer takes the posting through the app's grab; answers the order id. */
    static String grab(FolkServer.User viewer, FolkServer.User owner, String postId, String postType) {
        logIn(viewer);
        Map<String, String> params = new HashMap<>();
        params.put("customerId", viewer.customerId);
        params.put("targetCustomerId", owner.customerId);
        params.put("postId", postId);
        params.put("postType", postType);
        AtomicReference<String> orderId = new AtomicReference<>();
        new PostServiceImpl().submitPosting(params, null, new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                orderId.set(data.data.orderId);
            }

            @Override
            public void onFailed(String code, String message) {
                fail(message);
            }
        });
        waitUntil(() -> orderId.get() != null);
        return orderId.get();
    }

    /** Taps a view (ButterKnife's click debounce ends with the next idle of the main looper). */
    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ring the live screens play (R.raw.dudu) can be played on this device. */
    static void ringtone() {
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + com.selrora.comm.folkcamjy.R.raw.dudu),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Runs the main looper (and lets HTTP replies arrive) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep();
        }
        fail("condition not met in time");
    }

    /** Waits for a screen of this class to be started and answers its intent (others are skipped). */
    static Intent started(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent it = app.getNextStartedActivity(); it != null; it = app.getNextStartedActivity()) {
                if (it.getComponent() != null && screen.getName().equals(it.getComponent().getClassName())) return it;
            }
            sleep();
        }
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /** Opens a live-video screen, kept in screens so the test's end can destroy it. */
    static <T extends Activity> T live(List<ActivityController<?>> screens, ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * Destroys the screens as the system does once they finished (Robolectric leaves that to the test):
     * their onDestroy clears FolkApplication.isInitialized, stops their timers and leaves EventBus.
     */
    static void destroy(List<ActivityController<?>> screens) {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
