package folkserver;

import folkserver.FolkServer.Rec;
import folkserver.FolkServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static folkserver.FolkServer.fail;
import static folkserver.FolkServer.ok;
import static folkserver.UserRoutes.withUser;

/**
 * Part of the server stand-in (see FolkServer): message centre (counts, lists, read, clear,
 * delete), missed calls, splash/share pictures, share data, versions and the files it serves
 * (uploads, generated PNG placeholders, the newer version's apk, the share page).
 */
final class InfoRoutes {
    /** The version the server offers; the app is versionCode 20 (1.4.2). */
    static final int VERSION = 21;
    static final String VERSION_NAME = "1.4.3";

    private InfoRoutes() {
    }

    static void register(FolkServer s) {
        s.files.put("splash.png", FolkServer.png(54, 96, 0x3F51B5));
        s.files.put("share_big.png", FolkServer.png(128, 72, 0xFF7043));
        s.files.put("share_small.png", FolkServer.png(32, 32, 0xFF7043));
        s.files.put("folk-" + VERSION_NAME + ".apk", FolkServer.apk(VERSION_NAME));
        s.on("/files/", r -> s.files.get(r.path.substring("/files/".length())));
        s.on("/view/share.html", r -> ("<html><head><meta charset=\"utf-8\"><title>分享</title></head><body>"
                + "<img src=\"" + FolkServer.FILES + "share_big.png\"><p>分享 " + r.s("shareId").replaceAll("[<>&\"]", "")
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8));

        s.on("message/loadMessage", r -> withUser(s, r, u -> ok(new Rec().with("postMsgNum", unread(s, "Post", u),
                "fansMsgNum", unread(s, "Fans", u), "judgementMsgNum", unread(s, "Judgement", u),
                "reportMsgNum", unread(s, "Report", u), "accountMsgNum", unread(s, "Account", u), "systemMsgNum", 0))));
        for (String c : new String[]{"Account", "Fans", "Judgement", "Post", "Report"}) {
            List<Rec> list = s.messages.get(c);
            s.on("message/loadMessage" + c, r -> withUser(s, r, u -> ok(new Rec().with("msgNum", unread(s, c, u)))));
            s.on("message/findMessage" + c, r -> withUser(s, r, u -> ok(FolkServer.page(mine(list, u), r))));
            s.on("message/update" + c + "IsRead", r -> withUser(s, r, u -> {
                mine(list, u).forEach(m -> m.put("isRead", "1"));
                return ok();
            }));
            s.on("message/delete" + c + "IsRead", r -> withUser(s, r, u -> {
                list.removeAll(mine(list, u));
                return ok();
            }));
            s.on("message/delete" + c + "MsgById", r -> {
                Set<String> ids = new HashSet<>(Arrays.asList(r.s("msgIds").split("[,;\\s]+")));
                return list.removeIf(m -> ids.contains(m.s("msgId"))) ? ok() : fail(-1, "消息不存在");
            });
        }
        // missed calls are shown once: reading them hands them over
        s.on("missedCall/getMissedCall", r -> withUser(s, r, u -> {
            List<Rec> calls = s.missedCalls.stream().filter(c -> u.customerId.equals(c.s("customerId"))).collect(Collectors.toList());
            s.missedCalls.removeAll(calls);
            return ok(new Rec().with("size", calls.size(), "data", calls, "customerId", Integer.parseInt(u.customerId)));
        }));

        s.on("picture/showPicture", r -> ok(new Rec().with("pictureType", r.s("pictureType"), "pictureSize", r.s("pictureSize"),
                "isOpen", 1, "updateTime", "2024-01-01 00:00:00", "jumpUrl1", "", "jumpUrl2", "", "word1", "", "word2", "",
                "picturePath1", FolkServer.FILES + "splash.png", "picturePath2", FolkServer.FILES + "splash.png",
                "picturePath3", FolkServer.FILES + "splash.png", "picturePath4", "", "picturePath5", "")));
        s.on("picture/getShareInfo", r -> ok(new Rec().with("title", "镜玩", "word", "一起来镜玩", "isOpen", 1,
                "smallPicture", FolkServer.FILES + "share_small.png", "bigPicture", FolkServer.FILES + "share_big.png",
                "jumpUrl", "http://app.sharehost.example:8080/view/share.html?shareId=app", "updateTime", "2024-01-01 00:00:00")));
        s.on("share/shareUpdate", r -> {
            s.shares.add(new Rec().with("deviceToken", r.s("deviceToken"), "channel", r.s("channel"), "time", FolkServer.now()));
            return ok();
        });
        s.on("share/getShareData", r -> withUser(s, r, u -> ok(new Rec().with("rewardAmt", "0",
                "jumpUrl", "http://app.sharehost.example:8080/view/share.html?shareId=" + u.customerId,
                "PicturePath", FolkServer.FILES + "share_big.png", "size", r.s("pictureSize")))));
        s.on("systemVersion/getVersions", r -> ok(List.of(
                new Rec().with("version", String.valueOf(VERSION), "versionName", VERSION_NAME, "issueTime", "1717200000000",
                        "gotoUrl", FolkServer.FILES + "folk-" + VERSION_NAME + ".apk"),
                new Rec().with("version", "20", "versionName", "1.4.2", "issueTime", "1704067200000", "gotoUrl", ""))));
        s.on("systemVersion/checkNewVersion", r -> {
            if (r.i("version", 0) >= VERSION) return ok();
            byte[] apk = s.files.get("folk-" + VERSION_NAME + ".apk");
            return ok(new Rec().with("version", VERSION, "versionName", VERSION_NAME, "isForced", "0", "size", apk.length,
                    "appUrl", FolkServer.FILES + "folk-" + VERSION_NAME + ".apk", "content", "修复已知问题，提升稳定性"));
        });
    }

    static List<Rec> mine(List<Rec> list, User u) {
        return list.stream().filter(m -> u.customerId.equals(m.get("toCustomerId"))).collect(Collectors.toCollection(ArrayList::new));
    }

    static int unread(FolkServer s, String category, User u) {
        return (int) mine(s.messages.get(category), u).stream().filter(m -> "0".equals(m.get("isRead"))).count();
    }
}
