/*
 * Registers the handlers for postings, session orders, judgements and reports on the FolkServer,
 * keeping all state in its shared postings, orders, judgements, reports and missedCalls
 * collections. The stored status string of a posting drives the flow. goOnline sets it to 2. grab
 * sets it to 3 and creates a session order. finish charges whole minutes of that order, splits off
 * FEE and sets the posting back to 2. online() turns an expired status 2 into 7 whenever a posting
 * is read. Once a posting has three or more stored reports, it is taken down to status 9.
 */
package folkserver;

import folkserver.FolkServer.Rec;
import folkserver.FolkServer.Req;
import folkserver.FolkServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static folkserver.FolkServer.fail;
import static folkserver.FolkServer.fmt;
import static folkserver.FolkServer.ok;
import static folkserver.FolkServer.reply;

/**
 * Part of the server stand-in (see FolkServer): postings (postType 1 invitation, 2 request),
 * feeds, grabbing and the paid session orders behind them, requests sent to people, judgements
 * (ratings) with replies, and reports.
 *
 * <p>Stored posting status as the app reads it: 1 waiting to go online, 2 online, 3 online and in
 * a session, 7 expired (validMinute passed), 6 taken down, 9 taken down by reports, 10 deleted.
 * A status change asked by the app: 1 online, 2 take down, 3 delete.
 */
final class PostRoutes {
    /** String fields of a posting that the app may send when creating or editing one. */
    static final String[] FIELDS = {"postTitle", "postType", "postPrice", "postPlace", "postTags", "validMinute",
            "longitude", "latitude", "videoPath", "videoFrame", "sendObject", "sendSex", "isSend", "minPrice", "serveMinute"};
    /** Share of a session's amount kept as the service fee. */
    static final BigDecimal FEE = new BigDecimal("0.1");
    /** Distinct reporters after which a posting goes offline (status 9). */
    static final int REPORTS_TO_TAKE_DOWN = 3;

    private PostRoutes() {
    }

    static void register(FolkServer s) {
        // paths as api.posting.impl.PostingServiceImpl sends them
        Map<String, Function<Req, Object>> ops = Map.ofEntries(
                Map.entry("postingManage/searchPosting", r -> ok(feed(s, r))),
                Map.entry("postingManage/findPostingsByCustomer", r -> ok(byCustomer(s, r))),
                Map.entry("postingManage/createPosting", r -> create(s, r, false)),
                Map.entry("postRequest/createRequest", r -> create(s, r, true)),
                Map.entry("postingManage/upPostInvite", r -> edit(s, r, false)),
                Map.entry("postRequest/upPostRequest", r -> edit(s, r, false)),
                Map.entry("postRequest/updateRequest", r -> edit(s, r, true)),
                Map.entry("postingManage/upStatus", r -> status(s, r)),
                Map.entry("postRequest/updateRequestStatus", r -> resend(s, r)),
                Map.entry("postingManage/grabPosting", r -> grab(s, r)),
                Map.entry("topic/publishPosting", r -> sessionStarted(s, r)),
                Map.entry("topic/finishService", r -> finish(s, r)),
                Map.entry("topic/getServiceEndInfo", r -> endInfo(s, r)),
                Map.entry("postingManage/initPostingStatus", r -> initStatus(s, r)),
                Map.entry("postingManage/restorePostingStatus", r -> restore(s, r)),
                Map.entry("postingManage/deletePostingSnapshot", r -> snapshot(s, r)),
                Map.entry("postingManage/reportBaseUrlStatus", r -> ok("1")),
                Map.entry("postingManage/uploadFeedsResource", r -> upload(s, r)));
        ops.forEach(s::on);

        s.on("postingManage/findPostingByPostId", r -> {
            Rec p = s.postings.get(r.s("postId"));
            return ok(p == null || "10".equals(p.get("status")) ? new Rec() : view(s, p, s.user(r.s("tokenCustomerId"))));
        });
        s.on("postingManage/sendHimRequest", r -> sendRequest(s, r, false));
        s.on("postRequest/sendRequest", r -> sendRequest(s, r, true));

        s.on("judgement/addJudge", r -> {
            User judger = s.user(r.s("judgerCustomerId")), judged = s.user(r.s("customerId"));
            if (judger == null || judged == null) return fail(-1, "用户不存在");
            if (!r.s("judgeLevel").matches("[123]")) return fail(-1, "请选择评价");
            if (find(s.judgements, r.s("tradeId"), judger.customerId) != null) return fail(-2, "您已评价过");
            Rec j = new Rec().with("judgeId", s.newId(), "tradeId", r.s("tradeId"), "postId", r.s("postId"),
                    "judgeType", r.s("judgeType"), "judgeLevel", r.s("judgeLevel"), "description", r.s("description"),
                    "isAnonymous", r.s("isAnonymous"), "customerId", judged.customerId, "name", judged.nickName,
                    "photo", judged.photo, "judgerCustomerId", judger.customerId, "judgerId", judger.customerId,
                    "judgerName", judger.nickName, "judgerPhoto", judger.photo,
                    "judgeTime", String.valueOf(System.currentTimeMillis()), "reply", ""); // epoch ms: the rating rows parse it
            s.judgements.add(0, j);
            s.message("Judgement", judged.customerId, j.copy().with("judgeMsgType", "1"));
            return ok(j);
        });
        s.on("judgement/findIsJudge", r -> ok(new Rec().with("isJudge",
                find(s.judgements, r.s("tradeId"), r.s("judgerCustomerId")) == null ? "0" : "1")));
        s.on("judgement/addReply", r -> {
            Rec j = FolkServer.find(s.judgements, x -> r.s("judgeId").equals(x.get("judgeId")));
            if (j == null) return fail(-1, "评价不存在");
            if (r.s("reply").trim().isEmpty()) return fail(-1, "回复不能为空");
            j.put("reply", r.s("reply").trim());
            s.message("Judgement", j.s("judgerCustomerId"), j.copy().with("judgeMsgType", "2"));
            return ok();
        });
        s.on("judgement/findJudgeDetails", r -> {
            String type = r.s("judgeType"), level = r.s("judgeLevel");
            int[] n = judgeCounts(s, r.s("customerId"), type);
            List<Rec> list = s.judgements.stream().filter(j -> r.s("customerId").equals(j.get("customerId"))
                    && (type.isEmpty() || type.equals(j.get("judgeType"))) && (level.isEmpty() || level.equals("0")
                    || level.equals(j.get("judgeLevel")))).collect(Collectors.toList());
            Rec groups = new Rec();
            for (Rec j : FolkServer.page(list, r)) {
                Rec shown = j.copy();
                if ("1".equals(j.get("isAnonymous"))) shown.with("judgerName", "匿名用户", "judgerPhoto", "");
                groups.put(j.s("judgeId"), List.of(shown));
            }
            return ok(new Rec().with("amount", n[0], "high", n[1], "middle", n[2], "low", n[3], "JudgementList", groups));
        });

        s.on("report/findIsReport", r -> ok(new Rec().with("isReport", FolkServer.find(s.reports, x ->
                r.s("customerId").equals(x.get("customerId")) && r.s("postId").equals(x.get("postId"))) == null ? "0" : "1")));
        s.on("report/addReport", r -> {
            User u = s.user(r.s("customerId"));
            if (u == null) return fail(-1, "用户不存在");
            if (r.s("description").trim().isEmpty() && r.files.isEmpty()) return fail(-1, "请填写举报内容");
            if (FolkServer.find(s.reports, x -> u.customerId.equals(x.get("customerId"))
                    && r.s("postId").equals(x.get("postId")) && !r.s("postId").isEmpty()) != null) return fail(-1, "已经举报过了");
            List<String> pictures = new ArrayList<>();
            r.files.forEach((name, bytes) -> pictures.add(s.keepFile(name, bytes)));
            s.reports.add(new Rec().with("customerId", u.customerId, "opCustomerId", r.s("opCustomerId"), "postId", r.s("postId"),
                    "postType", r.s("postType"), "postTitle", r.s("postTitle"), "description", r.s("description"),
                    "pictures", pictures, "time", FolkServer.now()));
            s.message("Report", u.customerId, new Rec().with("handleType", "1", "postType", r.s("postType"),
                    "postTitle", r.s("postTitle"), "auditResult", "举报已受理", "auditTime", String.valueOf(System.currentTimeMillis()), "isPassReport", "1")); // epoch ms: the report rows parse it
            Rec p = s.postings.get(r.s("postId"));
            long reporters = s.reports.stream().filter(x -> r.s("postId").equals(x.get("postId"))).count();
            if (p != null && online(p) && reporters >= REPORTS_TO_TAKE_DOWN) {
                p.put("status", "9");
                postMessage(s, p, p.s("customerId"), 0, "帖子受到多次举报已经下线");
            }
            return ok();
        });
    }

    // ---- postings -----------------------------------------------------------------------------

    static boolean online(Rec p) {
        expire(p);
        return p.s("status").matches("[2-5]");
    }

    /** An online posting past its validMinute goes to status 7. */
    static void expire(Rec p) {
        long minutes = parseLong(p.s("validMinute"));
        if (p.s("status").equals("2") && minutes > 0 && System.currentTimeMillis() > parseLong(p.s("onlineAt")) + minutes * 60000L)
            p.put("status", "7");
    }

    /** A posting as the app reads it (PostingBean), with its owner's card and the viewer's relation. */
    static Rec view(FolkServer s, Rec p, User viewer) {
        expire(p);
        User owner = s.user(p.s("customerId"));
        Rec v = p.copy();
        v.remove("onlineAt");
        if (owner != null) {
            int[] n = judgeCounts(s, owner.customerId, null);
            Rec card = UserRoutes.customer(s, viewer, owner);
            v.with("nickName", owner.nickName, "photo", owner.photo, "sex", owner.sex, "deviceToken", owner.deviceToken,
                    "connectedCnt", card.get("connectedCnt"), "rateOfCall", card.get("rateOfCall"),
                    "judgeTotalCnt", String.valueOf(n[0]), "judgeHighlyCnt", String.valueOf(n[1]),
                    "reportCnt", String.valueOf(s.reports.stream().filter(x -> p.get("postId").equals(x.get("postId"))).count()),
                    "customerRelation", String.valueOf(s.relation(viewer, owner)));
        }
        return v;
    }

    /** The feeds: online postings of one postType, by feed type, keyword and page. */
    static List<Rec> feed(FolkServer s, Req r) {
        String postType = r.s("postType"), type = r.s("type"), key = r.s("searchKeywords").trim();
        User viewer = s.user(r.s("customerId").isEmpty() ? r.s("tokenCustomerId") : r.s("customerId"));
        Stream<Rec> all = s.postings.values().stream().filter(p -> online(p) && (postType.isEmpty() || postType.equals(p.get("postType"))))
                .filter(p -> { User o = s.user(p.s("customerId")); return o == null || viewer == null || !o.blacklist.contains(viewer.customerId); })
                .filter(p -> key.isEmpty() || Stream.of("postTitle", "postPlace").anyMatch(f -> p.s(f) != null && p.s(f).contains(key)));
        Comparator<Rec> newest = Comparator.comparing((Rec p) -> p.s("postTime")).reversed();
        Comparator<Rec> price = Comparator.comparing((Rec p) -> price(p.s("postPrice")));
        switch (type) {
            case "1":
                all = all.sorted("2".equals(postType) ? price.reversed() : price);
                break;
            case "3":
                all = all.filter(p -> viewer != null && viewer.following.contains(p.s("customerId"))).sorted(newest);
                break;
            case "4":
                double lon = parseDouble(r.s("longitude")), lat = parseDouble(r.s("latitude"));
                all = all.sorted(Comparator.comparingDouble(p -> Math.hypot(parseDouble(p.s("longitude")) - lon,
                        parseDouble(p.s("latitude")) - lat)));
                break;
            case "6":
            case "7":
            case "8":
                String tag = String.valueOf(("2".equals(postType) ? 20 : 10) + Integer.parseInt(type) - 6), sex = r.s("sex");
                all = all.filter(p -> tag.equals(p.get("postTags")) && (sex.isEmpty() || sex.equals(s.user(p.s("customerId")).sex)))
                        .sorted(newest);
                break;
            default:
                all = all.sorted(newest);
        }
        return FolkServer.page(all.map(p -> view(s, p, viewer)).collect(Collectors.toList()), r);
    }

    /** A customer's own postings (type 1, not deleted) or the ones they took part in (type 2). */
    static List<Rec> byCustomer(FolkServer s, Req r) {
        String id = r.s("customerId"), postType = r.s("postType");
        User viewer = s.user(r.s("tokenCustomerId"));
        Stream<Rec> list = r.s("type").equals("2")
                ? s.orders.values().stream().filter(o -> id.equals(o.get("guestId")) && o.get("postId") != null)
                .map(o -> s.postings.get(o.s("postId"))).distinct()
                : s.postings.values().stream().filter(p -> id.equals(p.get("customerId")) && !"10".equals(p.get("status")));
        return FolkServer.page(list.filter(p -> postType.isEmpty() || postType.equals(p.get("postType")))
                .sorted(Comparator.comparing((Rec p) -> p.s("postTime")).reversed())
                .map(p -> view(s, p, viewer)).collect(Collectors.toList()), r);
    }

    /** Creates a posting of the fields sent; listForm answers a list (requests). -2 names the owner's other online postings. */
    static Object create(FolkServer s, Req r, boolean listForm) {
        User u = s.user(r.s("customerId"));
        if (u == null) return fail(-1, "用户不存在");
        if (r.s("postTitle").trim().isEmpty()) return fail(-1, "标题不能为空");
        if (!r.s("postType").matches("[12]")) return fail(-1, "帖子类型错误");
        if (parseDouble(r.s("postPrice")) <= 0) return fail(-1, "价格错误");
        Rec p = new Rec().with("postId", s.newId(), "customerId", u.customerId, "status", "1", "postTime", String.valueOf(System.currentTimeMillis()),
                "orderId", "", "tradeId", "");
        for (String f : FIELDS) if (r.p.containsKey(f)) p.put(f, r.s(f));
        p.put("sendCustomerId", sendTargets(s, r.s("sendCustomerId")));
        boolean goOnline = !r.s("postStatus").equals("0");
        if (goOnline) {
            Object refused = refuseOnline(s, u, p, listForm);
            if (refused != null) return refused;
        }
        s.postings.put(p.s("postId"), p);
        if (goOnline) goOnline(s, p);
        Rec shown = view(s, p, u);
        return listForm ? ok(List.of(shown)) : ok(shown);
    }

    /** Edits an owner's posting; the app reads success from the message 操作成功. */
    static Object edit(FolkServer s, Req r, boolean listForm) {
        Rec p = s.postings.get(r.s("postId"));
        if (p == null || "10".equals(p.get("status"))) return fail(-3, "帖子不存在");
        User u = s.user(p.s("customerId"));
        if (!r.s("customerId").isEmpty() && !r.s("customerId").equals(p.get("customerId"))) return fail(-1, "不能编辑他人的帖子");
        if ("3".equals(p.get("status"))) return fail(-4, "帖子正在服务中");
        for (String f : FIELDS) if (r.p.containsKey(f) && !f.equals("postType")) p.put(f, r.s(f));
        if (r.p.containsKey("sendCustomerId")) p.put("sendCustomerId", sendTargets(s, r.s("sendCustomerId")));
        p.put("updateTime", FolkServer.now());
        if (!r.s("postStatus").equals("0") && !online(p)) {
            Object refused = refuseOnline(s, u, p, listForm);
            if (refused != null) return refused;
            goOnline(s, p);
        }
        Rec shown = view(s, p, u);
        return listForm ? ok(List.of(shown)) : ok(shown);
    }

    /** The owner's change of status: 1 online, 2 take down, 3 delete. */
    static Object status(FolkServer s, Req r) {
        Rec p = s.postings.get(r.s("postId"));
        if (p == null || "10".equals(p.get("status"))) return fail(-3, "帖子不存在");
        User u = s.user(p.s("customerId"));
        if (!r.s("customerId").isEmpty() && !r.s("customerId").equals(p.get("customerId"))) return fail(-1, "不能操作他人的帖子");
        if ("3".equals(p.get("status"))) return fail(-1, "帖子正在服务中");
        switch (r.s("status")) {
            case "1":
                if ("9".equals(p.get("status"))) return fail(-1, "帖子受到多次举报已经下线");
                if (!online(p)) {
                    Object refused = refuseOnline(s, u, p, false);
                    if (refused != null) return refused;
                    goOnline(s, p);
                }
                break;
            case "2":
                p.put("status", "6");
                break;
            case "3":
                p.put("status", "10");
                break;
            default:
                return fail(-1, "状态错误");
        }
        p.put("updateTime", FolkServer.now());
        return ok(view(s, p, u));
    }

    /** Puts the posting of an order back online (a request sent again after its session). */
    static Object resend(FolkServer s, Req r) {
        Rec o = s.orders.get(r.s("orderId"));
        Rec p = o == null ? null : s.postings.get(o.s("postId"));
        if (p == null || "10".equals(p.get("status"))) return fail(-3, "帖子不存在");
        User u = s.user(p.s("customerId"));
        if (!online(p)) {
            Object refused = refuseOnline(s, u, p, true);
            if (refused != null) return refused;
            goOnline(s, p);
        }
        return ok(List.of(view(s, p, u)));
    }

    /** Null when the owner may put p online: one online invitation, two online requests; a request needs its price in the wallet. */
    private static Object refuseOnline(FolkServer s, User u, Rec p, boolean listForm) {
        List<Rec> others = s.postings.values().stream().filter(x -> x != p && u.customerId.equals(x.get("customerId"))
                && p.get("postType").equals(x.get("postType")) && online(x)).map(x -> view(s, x, u)).collect(Collectors.toList());
        if (others.size() >= ("2".equals(p.get("postType")) ? 2 : 1))
            return reply(-2, "您已有在线的帖子", listForm ? others : others.get(0));
        if ("2".equals(p.get("postType")) && u.total().compareTo(price(p.s("postPrice"))) < 0)
            return fail(-4, "余额不足");
        return null;
    }

    private static void goOnline(FolkServer s, Rec p) {
        p.put("status", "2");
        p.put("onlineAt", String.valueOf(System.currentTimeMillis()));
        if ("2".equals(p.get("postType"))) p.put("friends", recipients(s, p));
        postMessage(s, p, p.s("customerId"), 1, "帖子已上线");
    }

    /** A topic message (MessageBean) about a posting, to customer `to`. */
    static void postMessage(FolkServer s, Rec p, String to, int passed, String result) {
        s.message("Post", to, new Rec().with("postId", Long.parseLong(p.s("postId")), "postTitle", p.get("postTitle"),
                "postType", Integer.parseInt(p.s("postType")), "postPrice", p.get("postPrice"), "sendSex", p.get("sendSex"),
                "postStatus", Integer.parseInt(p.s("status")), "isPassPost", passed, "postResult", result, "currency", "玩豆",
                "updateTime", System.currentTimeMillis()));
    }

    /**
     * Device tokens a request is pushed to (the app's JpushSendTopics reads them as "friends"):
     * sendObject 3 the chosen people, 2 the owner's friends, else everyone; never the owner, people
     * who blacklisted the owner, or whose limitPrice is above the request's price.
     */
    static List<String> recipients(FolkServer s, Rec p) {
        User owner = s.user(p.s("customerId"));
        @SuppressWarnings("unchecked") List<Rec> chosen = (List<Rec>) p.get("sendCustomerId");
        BigDecimal price = price(p.s("postPrice"));
        return s.usersWhere(u -> u != owner && !u.deviceToken.isEmpty() && !u.blacklist.contains(owner.customerId)
                && BigDecimal.valueOf(u.limitPrice).compareTo(price) <= 0
                && ("3".equals(p.get("sendObject")) ? chosen != null && chosen.stream().anyMatch(t -> u.customerId.equals(t.get("customerId")))
                : !"2".equals(p.get("sendObject")) || s.relation(owner, u) == 2))
                .stream().map(u -> u.deviceToken).collect(Collectors.toList());
    }

    private static List<Rec> sendTargets(FolkServer s, String ids) {
        List<Rec> targets = new ArrayList<>();
        for (String id : ids.split("[,;\\s]+")) {
            User t = s.user(id);
            if (t != null) targets.add(new Rec().with("customerId", t.customerId, "nickName", t.nickName));
        }
        return targets;
    }

    // ---- requests to people, grabbing and the session order -----------------------------------

    /** Sends one of the sender's online requests to a person (-5 lists them when there are several). */
    static Object sendRequest(FolkServer s, Req r, boolean choose) {
        User me = s.user(r.s("customerId")), target = s.user(r.s("targetCustomerId"));
        if (me == null || target == null) return fail(-1, "用户不存在");
        if (target.blacklist.contains(me.customerId)) return fail(-1, "对方已将你拉黑");
        List<Rec> mine = s.postings.values().stream().filter(p -> me.customerId.equals(p.get("customerId"))
                && "2".equals(p.get("postType")) && online(p)).collect(Collectors.toList());
        Rec p = r.s("postId").isEmpty() ? null : s.postings.get(r.s("postId"));
        if (p == null) {
            if (mine.isEmpty()) return fail(-1, "您还没有在线的请求，请先发布请求");
            if (mine.size() > 1 && choose) return reply(-5, "请选择要发送的请求", mine.stream().map(x -> new Rec()
                    .with("postId", x.get("postId"), "title", x.get("postTitle"))).collect(Collectors.toList()));
            p = mine.get(0);
        }
        if (me.total().compareTo(price(p.s("postPrice"))) < 0) return fail(-4, "余额不足，请先充值");
        if (target.limitPrice > 0 && price(p.s("postPrice")).compareTo(BigDecimal.valueOf(target.limitPrice)) < 0)
            return fail(-1, "请求价格低于对方设置的最低价格");
        @SuppressWarnings("unchecked") List<Rec> sent = (List<Rec>) p.get("sendCustomerId");
        if (sent.stream().anyMatch(t -> target.customerId.equals(t.get("customerId")))) return fail(-3, "已向对方发送过请求");
        sent.add(new Rec().with("customerId", target.customerId, "nickName", target.nickName));
        postMessage(s, p, target.customerId, 1, me.nickName + "向您发送了请求");
        return reply(0, "请求已发送", null);
    }

    /**
     * Takes an online posting: an order between its owner and the grabber, offered to the owner by
     * push. Whoever watches pays per minute (the grabber for an invitation, the owner for a request)
     * and needs one minute's price. Codes: -3 none, -4 in a session, -5 offline, -6 reported, -9 wallet too small.
     */
    static Object grab(FolkServer s, Req r) {
        User guest = s.user(r.s("customerId"));
        Rec p = s.postings.get(r.s("postId"));
        if (guest == null) return fail(-1, "用户不存在");
        if (p == null || "10".equals(p.get("status"))) return fail(-3, "帖子未找到");
        if ("9".equals(p.get("status"))) return fail(-6, "帖子受到多次举报已经下线");
        if ("3".equals(p.get("status"))) return fail(-4, "帖子已在服务中");
        if (!online(p)) return fail(-5, "帖子已经下线");
        User owner = s.user(p.s("customerId"));
        if (owner == guest) return reply(-7, "不能抢自己的帖子", new Rec().with("code", 1, "msg", "不能抢自己的帖子"));
        User payer = "1".equals(p.get("postType")) ? guest : owner;
        BigDecimal price = price(p.s("postPrice"));
        if (payer.total().compareTo(price) < 0)
            return reply(-9, "余额不足", new Rec().with("code", 2, "msg", payer == guest ? "余额不足，请先充值" : "对方余额不足"));
        String orderId = s.newId();
        s.orders.put(orderId, new Rec().with("orderId", orderId, "kind", "session", "postId", p.get("postId"),
                "postType", p.get("postType"), "ownerId", owner.customerId, "guestId", guest.customerId,
                "payerId", payer.customerId, "performerId", payer == guest ? owner.customerId : guest.customerId,
                "price", fmt(price), "connected", "0", "finished", "0", "createdAt", FolkServer.now()));
        p.put("status", "3");
        p.put("orderId", orderId);
        p.put("tradeId", orderId);
        offer(s, p, owner, guest, orderId);
        Rec shown = view(s, p, guest).with("code", 0, "msg", "", "orderId", orderId, "tradeId", orderId, "specifier", "1");
        return ok(shown);
    }

    /**
     * The order offer pushed to the posting owner's device, as JpushFolkReceiver reads it (specifier 1):
     * type 1 opens the invitation's capture side, type 2 the request's viewer side with the owner's
     * wallet and the price. The grabber's network is not known at the grab: WIFI, as the app sends then.
     */
    static void offer(FolkServer s, Rec p, User owner, User guest, String orderId) {
        if (owner.deviceToken.isEmpty()) return;
        Rec extras = new Rec().with("specifier", "1", "targetCustomerId", owner.customerId, "customerId", guest.customerId,
                "orderId", orderId, "postId", p.get("postId"), "title", p.get("postTitle"), "type", p.get("postType"),
                "networkType", "WIFI", "pushDate", String.valueOf(System.currentTimeMillis()));
        if ("2".equals(p.get("postType"))) extras.with("totalBal", fmt(owner.total()), "postPrice", p.get("postPrice"));
        Rec android = new Rec().with("alert", guest.nickName + "抢了您的帖子", "title", p.get("postTitle"), "extras", extras);
        s.pushes.add(new Rec().with("platform", "all", "audience", new Rec().with("registration_id", List.of(owner.deviceToken)),
                "notification", new Rec().with("android", android)));
    }

    /** The video has started: the order is connected from now on. */
    static Object sessionStarted(FolkServer s, Req r) {
        Rec o = order(s, r);
        if (o == null) return fail(-1, "订单不存在");
        if (!"1".equals(o.get("connected"))) o.with("connected", "1", "startedAt", String.valueOf(System.currentTimeMillis()),
                "networkType", r.s("networkType"));
        return ok(topic(s, o));
    }

    /**
     * Ends a session: seconds from startTime to endTime (ms), whole minutes charged at the
     * posting's price (at most what the payer holds), FEE kept, the rest to the performer; bills on
     * both sides. A session that never connected is a missed call for the posting's owner.
     */
    static Object finish(FolkServer s, Req r) {
        Rec o = order(s, r);
        if (o == null) return fail(-1, "订单不存在");
        if (!"1".equals(o.get("finished"))) {
            long start = parseLong(r.s("startTime")), end = parseLong(r.s("endTime"));
            long seconds = start > 0 && end > start ? (end - start) / 1000 : 0;
            User payer = s.user(o.s("payerId")), performer = s.user(o.s("performerId"));
            BigDecimal price = new BigDecimal(o.s("price"));
            BigDecimal amt = price.multiply(BigDecimal.valueOf((seconds + 59) / 60)).min(payer.total());
            BigDecimal fee = amt.multiply(FEE).setScale(2, RoundingMode.HALF_UP);
            Rec p = s.postings.get(o.s("postId"));
            String title = p == null ? "" : p.s("postTitle");
            boolean invitation = "1".equals(o.get("postType"));
            if (amt.signum() > 0 && FolkServer.pay(payer, amt)) {
                performer.gainsBal = performer.gainsBal.add(amt.subtract(fee));
                Object[] detail = {"serveSecond", (int) seconds, "price", fmt(price), "titleAmt", fmt(amt), "message", title,
                        "aimName", performer.nickName, "orderId", o.get("orderId")};
                s.bill(payer, invitation ? 2 : 3, amt, detail);
                s.bill(performer, invitation ? 1 : 4, amt.subtract(fee), detail).with("serveFee", fmt(fee),
                        "trueAmt", fmt(amt.subtract(fee)), "aimName", payer.nickName);
            }
            if (seconds == 0 && !"1".equals(o.get("connected")))
                s.missedCalls.add(new Rec().with("customerId", o.get("ownerId"), "opCustomerId", o.get("guestId"),
                        "postId", o.get("postId"), "tradeId", o.get("orderId"), "postTitle", title, "callTime", String.valueOf(System.currentTimeMillis())));
            o.with("finished", "1", "serveSecond", String.valueOf(seconds), "tradeAmt", fmt(amt), "serveFee", fmt(fee),
                    "connected", seconds > 0 ? "1" : o.get("connected"));
            if (p != null && "3".equals(p.get("status"))) p.put("status", "2");
        }
        return ok(topic(s, o));
    }

    static Object endInfo(FolkServer s, Req r) {
        Rec o = order(s, r);
        return o == null ? fail(-1, "订单不存在") : ok(topic(s, o));
    }

    /** The text status of a posting (its stored status) for postId, or of an order's posting. */
    static Object initStatus(FolkServer s, Req r) {
        Rec o = order(s, r);
        Rec p = s.postings.get(!r.s("postId").isEmpty() ? r.s("postId") : o == null ? "" : o.s("postId"));
        return p == null ? fail(-3, "帖子不存在") : ok(p.s("status"));
    }

    /** After a session that did not take place, the order's posting gets the given status back. */
    static Object restore(FolkServer s, Req r) {
        Rec o = s.orders.get(r.s("tradeId"));
        Rec p = o == null ? null : s.postings.get(o.s("postId"));
        if (p == null) return fail(-1, "订单不存在");
        String status = r.s("status").isEmpty() ? "2" : r.s("status");
        if ("3".equals(p.get("status")) && status.matches("\\d+")) p.put("status", status);
        o.put("finished", "1");
        return ok(p.s("status"));
    }

    /** Sets a posting's status for the owner's snapshot (e.g. taken down while editing). */
    static Object snapshot(FolkServer s, Req r) {
        Rec p = s.postings.get(r.s("postId"));
        if (p == null) return fail(-3, "帖子不存在");
        if (r.s("status").matches("\\d+")) p.put("status", r.s("status"));
        return ok(p.s("status"));
    }

    /** Thumbnail (first file) and video (second) of a posting: kept and served back as imageUrl/videoUrl. */
    static Object upload(FolkServer s, Req r) {
        if (r.files.size() < 2) return fail(-1, "请选择封面和视频");
        List<String> urls = new ArrayList<>();
        r.files.forEach((name, bytes) -> urls.add(s.keepFile(name, bytes)));
        return ok(new Rec().with("imageUrl", urls.get(0), "videoUrl", urls.get(1)));
    }

    private static Rec order(FolkServer s, Req r) {
        return s.orders.get(r.s("orderId").isEmpty() ? r.s("tradeId") : r.s("orderId"));
    }

    /** FinishTopicBean of an order. */
    private static Rec topic(FolkServer s, Rec o) {
        Rec p = s.postings.get(o.s("postId"));
        long seconds = o.get("serveSecond") != null ? parseLong(o.s("serveSecond")) : o.get("startedAt") == null ? 0
                : (System.currentTimeMillis() - parseLong(o.s("startedAt"))) / 1000;
        return new Rec().with("serveSecond", String.valueOf(seconds), "tradeAmt", o.get("tradeAmt") == null ? "0" : o.get("tradeAmt"),
                "serveFee", o.get("serveFee") == null ? "0" : o.get("serveFee"), "postId", o.get("postId"),
                "postTitle", p == null ? "" : p.get("postTitle"), "orderId", o.get("orderId"));
    }

    // ---- judgements ---------------------------------------------------------------------------

    private static Rec find(List<Rec> judgements, String tradeId, String judgerId) {
        return FolkServer.find(judgements, j -> !tradeId.isEmpty() && tradeId.equals(j.get("tradeId")) && judgerId.equals(j.get("judgerCustomerId")));
    }

    /** {all, high, middle, low} judgements of a customer, of one judgeType when type is given. */
    static int[] judgeCounts(FolkServer s, String customerId, String type) {
        int[] n = new int[4];
        for (Rec j : s.judgements) {
            if (!customerId.equals(j.get("customerId")) || (type != null && !type.isEmpty() && !type.equals(j.get("judgeType")))) continue;
            n[0]++;
            n[Integer.parseInt(j.s("judgeLevel"))]++;
        }
        return n;
    }

    /** Share of good judgements in percent (100 while there are none). */
    static int praise(int[] n) {
        return n[0] == 0 ? 100 : n[1] * 100 / n[0];
    }

    static double parseDouble(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long parseLong(String v) {
        return (long) parseDouble(v);
    }

    static BigDecimal price(String v) {
        return BigDecimal.valueOf(parseDouble(v));
    }
}
