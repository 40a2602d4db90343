package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.TestSupport;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import folkserver.FolkServer;

/** Steps the posting tests share besides TestSupport: users with beans, the device's location, postings and offers, live screens. */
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

    /** An online posting of this user, made through the app's posting service (postType 1 invitation, 2 request), as it answers. */
    static PostingBean publish(FolkServer.User owner, String postType, String title, String price) {
        TestSupport.logIn(owner);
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
        AtomicReference<PostingBean> posting = new AtomicReference<>();
        ApiCallback<BaseUrlBean<PostingBean>> created = new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                posting.set(data.data);
            }

            @Override
            public void onFailed(String code, String message) {
                fail(message);
            }
        };
        new PostServiceImpl().createPosting(params, null, created);
        TestSupport.waitUntil(() -> posting.get() != null);
        return posting.get();
    }

    /**
     * Delivers the server's last push, the order offer to this owner's device, through the JPush stand-in
     * as the notification the app's receiver reads, while the main screen is showing.
     */
    static void deliverOffer(FolkServer server, FolkServer.User owner) {
        Map<?, ?> push = server.pushes.get(server.pushes.size() - 1);
        assertEquals(List.of(owner.deviceToken), ((Map<?, ?>) push.get("audience")).get("registration_id"));
        Map<?, ?> android = (Map<?, ?>) ((Map<?, ?>) push.get("notification")).get("android");
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, new Gson().toJson(android.get("extras")));
        bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, (String) android.get("title"));
        bundle.putString(JPushInterface.EXTRA_ALERT, (String) android.get("alert"));
        TestSupport.mainScreenOnTop();
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, bundle);
    }

    /** The ring the live screens play (R.raw.dudu) can be played on this device. */
    static void ringtone() {
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + com.selrora.comm.folkcamjy.R.raw.dudu),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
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
}
