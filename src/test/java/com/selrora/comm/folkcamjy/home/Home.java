package com.selrora.comm.folkcamjy.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import folkserver.FolkServer;
import folkserver.FolkServer.Rec;
import folkserver.FolkServer.User;

/** What the home tests share: users and postings on the server, a logged-in user, waiting. */
final class Home {
    private static int nextPostId = 700001;

    private Home() {
    }

    static User user(FolkServer server, String nickName, String sex) {
        User u = server.addUser(null, null);
        u.nickName = nickName;
        u.sex = sex;
        return u;
    }

    /** A posting as the server keeps it after createPosting: online (status 2) unless changed. */
    static Rec posting(FolkServer server, User owner, String postType, String title) {
        String id = String.valueOf(nextPostId++);
        Rec p = new Rec().with("postId", id, "customerId", owner.customerId, "status", "2",
                "postTime", String.valueOf(System.currentTimeMillis()), "orderId", "", "tradeId", "",
                "postTitle", title, "postType", postType, "postPrice", "10", "postPlace", "杭州",
                "postTags", "1".equals(postType) ? "10" : "20", "validMinute", "0", "longitude", "", "latitude", "",
                "videoPath", "http://app.example:8080/files/" + id + ".mp4", "videoFrame", "", "sendObject", "",
                "sendSex", "2", "isSend", "0", "minPrice", "", "serveMinute", "0",
                "sendCustomerId", new ArrayList<Rec>(), "onlineAt", String.valueOf(System.currentTimeMillis()));
        server.postings.put(id, p);
        return p;
    }

    /** Sets what the app's login sets: the user JSON (with the token the server's login gives) under key_user_info. */
    static void login(User u) {
        if (u.token == null) u.token = "t" + u.customerId;
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "key_user_info", new Gson().toJson(u));
        FolkApplication.restoreUserInfo();
    }

    /** Lets the main looper run until cond holds (HTTP answers arrive on it), at most 5 s. */
    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached");
    }

    /** The postings a list shows, without its header and footer rows. */
    static List<PostingBean> shown(ListView list) {
        List<PostingBean> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof PostingBean) out.add((PostingBean) adapter.getItem(i));
        }
        return out;
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (PostingBean p : shown(list)) out.add(p.postTitle);
        return out;
    }

    /** The first fragment of the given class (and FeedType argument, if not null) in a manager or its children. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, String feedType) {
        if (fm == null || fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && (feedType == null || (f.getArguments() != null
                    && feedType.equals(f.getArguments().getString("FeedType"))))) return type.cast(f);
            T child = !f.isAdded() ? null : find(f.getChildFragmentManager(), type, feedType);
            if (child != null) return child;
        }
        return null;
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type, String feedType) {
        return find(activity.getSupportFragmentManager(), type, feedType);
    }
}
