package com.selrora.comm.folkcamjy.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrora.comm.folkcamjy.api.bean.PostingBean;

import java.util.ArrayList;
import java.util.List;

import folkserver.FolkServer;
import folkserver.FolkServer.Rec;
import folkserver.FolkServer.User;

/** What the home tests share besides TestSupport: postings on the server, what a feed shows, its fragments. */
final class Home {
    private static int nextPostId = 700001;

    private Home() {
    }

    /** A posting as the server keeps it after createPosting: online (status 2) unless changed. */
    static Rec posting(FolkServer server, User owner, String postType, String title) {
        String id = String.valueOf(nextPostId++);
        Rec p = new Rec().with("postId", id, "customerId", owner.customerId, "status", "2",
                "postTime", String.valueOf(System.currentTimeMillis()), "orderId", "", "tradeId", "",
                "postTitle", title, "postType", postType, "postPrice", "10", "postPlace", "杭州",
                "postTags", "1".equals(postType) ? "10" : "20", "validMinute", "0", "longitude", "", "latitude", "",
                "videoPath", "http://app.example:8080/files/" + id + ".mp4", "videoFrame", "", "sendObject", "",
                "sendSex", "2", "isSend", "0", "serveMinute", "0",
                "sendCustomerId", new ArrayList<Rec>(), "onlineAt", String.valueOf(System.currentTimeMillis()));
        server.postings.put(id, p);
        return p;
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
