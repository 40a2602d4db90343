package com.selrora.comm.folkcamjy.posting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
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

/** Steps the posting tests share besides TestSupport: users with beans, the device's location, postings and grabs, live screens. */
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

    /** An online posting of this user, made through the app's posting service (postType 1 invitation, 2 request). */
    static String publish(FolkServer.User owner, String postType, String title, String price) {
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
        TestSupport.waitUntil(() -> postId.get() != null);
        return postId.get();
    }

    /** The viewer takes the posting through the app's grab; answers the order id. */
    static String grab(FolkServer.User viewer, FolkServer.User owner, String postId, String postType) {
        TestSupport.logIn(viewer);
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
        TestSupport.waitUntil(() -> orderId.get() != null);
        return orderId.get();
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
