package folkserver;

import folkserver.FolkServer.Rec;
import folkserver.FolkServer.Req;
import folkserver.FolkServer.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static folkserver.FolkServer.fail;
import static folkserver.FolkServer.ok;

/**
 * Part of the server stand-in (see FolkServer): accounts, codes, profile, settings and relations
 * (customer/*, validateCode/*, configCustomer/*, customerRelation/*, cashOut/boundMobileNo|checkMobileNo).
 */
final class UserRoutes {
    /** Beans booked to a new user's wallet with the new-user gift (bill type 0). */
    static final BigDecimal GIFT = new BigDecimal("10");

    private UserRoutes() {
    }

    static void register(FolkServer s) {
        s.on("customer/checkMobileIsExistence", r -> s.userByMobile(r.s("mobile")) != null
                ? fail(-1, "该手机号已注册") : ok());
        s.on("validateCode/sendCode", r -> {
            String account = r.s("account");
            if (account.isEmpty()) return fail(-1, "账号不能为空");
            if (r.s("specifier").equals("0") && s.userByMobile(account) != null) return fail(-1, "该手机号已注册");
            if (r.s("specifier").equals("2") && byAccount(s, account) == null) return fail(-1, "该账号不存在");
            s.sendCode(account);
            return ok();
        });
        s.on("validateCode/check", r -> s.codeMatches(r.s("account"), r.s("code")) ? ok() : fail(-1, "验证码错误"));
        s.on("validateCode/sendBindingEmailCode", r -> {
            User u = s.user(r.s("customerId"));
            String email = r.s("email");
            if (u == null) return fail(-1, "用户不存在");
            if (!email.contains("@")) return fail(-1, "邮箱格式错误");
            User other = FolkServer.find(s.users.values(), x -> email.equalsIgnoreCase(x.email) && x != u);
            if (other != null) return fail(-1, "该邮箱已被绑定");
            s.sendCode(email);
            return ok();
        });
        s.on("customer/register", r -> {
            String mobile = r.s("mobile");
            if (s.userByMobile(mobile) != null) return fail(-1, "该手机号已注册");
            if (!s.codeMatches(mobile, r.s("code"))) return fail(-1, "验证码错误");
            if (r.s("password").isEmpty()) return fail(-1, "密码不能为空");
            User u = newUser(s, r);
            u.mobile = mobile;
            u.password = r.s("password");
            gift(s, u);
            return login(s, u, r);
        });
        s.on("customer/login", r -> {
            User u = s.userByMobile(r.s("mobile"));
            if (u == null) return fail(-1, "该手机号未注册");
            if (u.password == null || !u.password.equals(r.s("password"))) return fail(-1, "密码错误");
            // account protection: a device not seen before needs the SMS code (the app asks on -6)
            if (u.acctProtect == 1 && !u.devices.contains(r.s("phoneImei")) && !s.codeMatches(u.mobile, r.s("code")))
                return fail(-6, "账号保护已开启，新设备登录需要短信验证");
            return login(s, u, r);
        });
        s.on("customer/registerOther", r -> {
            String flag = !r.s("weixin").isEmpty() ? "1" : !r.s("qq").isEmpty() ? "2" : "3";
            String openid = flag + ":" + r.s(flag.equals("1") ? "weixin" : flag.equals("2") ? "qq" : "weibo");
            User u = FolkServer.find(s.users.values(), x -> openid.equals(x.openid));
            if (u == null) {
                u = newUser(s, r);
                u.openid = openid;
                u.unionid = r.s("unionid");
                u.isGift = 1;
                if (!r.s("nickName").isEmpty()) u.nickName = r.s("nickName");
                u.photo = r.s("photo");
            }
            return login(s, u, r);
        });
        s.on("customer/checkOpenidIsExistence", r -> byOpenid(s, r.s("flag"), r.s("openid")) != null
                ? ok() : fail(-1, "该账号未绑定"));
        s.on("cashOut/boundMobileNo", r -> {
            User u = byOpenid(s, r.s("flag"), r.s("openid"));
            return u == null ? fail(-1, "用户不存在") : setMobile(s, u, r.s("mobileNo"));
        });
        s.on("customer/boundMobileForOthers", r -> {
            User u = s.user(r.s("customerId"));
            if (u == null) return fail(-1, "用户不存在");
            // no mobile with flag 1 (LoginActivity): only asks whether the new-user gift is still to claim
            if (r.s("flag").equals("1") && r.s("mobile").isEmpty())
                return u.isGift == 1 && (u.mobile == null || u.mobile.isEmpty()) ? ok() : fail(-1, "没有可领取的礼包");
            if (r.s("flag").equals("1")) {
                Rec bound = setMobile(s, u, r.s("mobile"));
                if (!Integer.valueOf(0).equals(bound.get("code"))) return bound;
                gift(s, u);
                return FolkServer.reply(0, "领取成功", null);
            }
            u.isGift = 0;
            return ok();
        });
        // its one reader (withdraw) takes code 0 as "no mobile bound yet" and any other code with data.mobile
        s.on("cashOut/checkMobileNo", r -> withUser(s, r, u ->
                u.mobile == null || u.mobile.isEmpty() ? FolkServer.reply(0, "未绑定手机号", new Rec().with("mobile", ""))
                        : FolkServer.reply(1, "已绑定手机号", new Rec().with("mobile", u.mobile))));
        s.on("customer/updateMobile", r -> withUser(s, r, u -> setMobile(s, u, r.s("mobile"))));
        s.on("customer/retrievePwd", r -> {
            User u = byAccount(s, r.s("account"));
            if (u == null) return fail(-1, "该账号不存在");
            if (r.s("password").isEmpty()) return fail(-1, "密码不能为空");
            u.password = r.s("password");
            return ok();
        });
        s.on("customer/logout", r -> withUser(s, r, u -> {
            u.token = null;
            return ok();
        }));
        s.on("customer/checkLogin", r -> {
            User u = s.user(r.s("customerId").isEmpty() ? r.s("tokenCustomerId") : r.s("customerId"));
            if (u == null || u.token == null) return fail(-7, "未登录");
            String token = r.s("token");
            if (!token.isEmpty() && !token.equals(u.token)) return fail(-2, "您的账号已在其他设备登录");
            return ok();
        });
        s.on("customer/addSafeMail", r -> withUser(s, r, u -> {
            if (!r.s("mail").contains("@")) return fail(-1, "邮箱格式错误");
            u.email = r.s("mail");
            u.emailVerifyMark = "1";
            return ok();
        }));
        s.on("customer/findPersonalInfo", r -> withUser(s, r, u -> ok(s.userJson(u))));
        s.on("customer/updatePhoto", r -> withUser(s, r, u -> {
            if (r.files.isEmpty()) return fail(-1, "请选择头像");
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            u.photo = s.keepFile(f.getKey(), f.getValue());
            return ok(new Rec().with("photoUrl", u.photo));
        }));
        s.on("customer/updateNickName", r -> withUser(s, r, u -> {
            if (r.s("nickName").trim().isEmpty()) return fail(-1, "昵称不能为空");
            u.nickName = r.s("nickName").trim();
            return ok();
        }));
        s.on("customer/updateMotto", r -> withUser(s, r, u -> {
            u.motto = r.s("motto");
            return ok();
        }));
        s.on("customer/updateAddress", r -> withUser(s, r, u -> {
            u.country = r.s("country");
            u.province = r.s("province");
            u.city = r.s("city");
            return ok();
        }));
        s.on("customer/findPhoneModel", r -> withUser(s, r, u -> ok(FolkServer.page(u.phones, r))));
        s.on("customer/initCustomerPosition", r -> withUser(s, r, u -> {
            u.longitude = r.s("longitude");
            u.latitude = r.s("latitude");
            u.positionName = r.s("positionName");
            return ok();
        }));
        s.on("customer/findByRateOfPraise", r -> withUser(s, r, u -> {
            int[] n = PostRoutes.judgeCounts(s, u.customerId, null);
            return ok(new Rec().with("highlyCnt", n[1], "middleCnt", n[2], "lowlyCnt", n[3], "rateOfPraise", PostRoutes.praise(n)));
        }));
        s.on("customer/findInfo", r -> withUser(s, r, u -> ok(customer(s, null, u))));
        s.on("customer/findFriendDetails", r -> {
            User target = s.user(r.s("targetCustomerId"));
            return target == null ? fail(-1, "用户不存在") : ok(customer(s, s.user(r.s("customerId")), target));
        });
        s.on("customer/findByPhoneOrNickName", r -> {
            User me = s.user(r.s("customerId"));
            String key = r.s("searchKeywords").trim();
            if (key.isEmpty()) return ok(new ArrayList<>());
            return ok(FolkServer.page(s.usersWhere(u -> u != me && (key.equals(u.mobile) || key.equals(u.customerId)
                    || u.nickName.contains(key))).stream().map(u -> s.friendRow(me, u)).collect(Collectors.toList()), r));
        });
        s.on("me/findMyInfo", r -> withUser(s, r, u -> {
            int unread = s.messages.keySet().stream().mapToInt(c -> InfoRoutes.unread(s, c, u)).sum();
            return ok(new Rec().with("isFriend", String.valueOf(people(s, u, 2).size()),
                    "isAttention", String.valueOf(people(s, u, 1).size()), "isFans", String.valueOf(people(s, u, 3).size()),
                    "rateOfPraise", String.valueOf(PostRoutes.praise(PostRoutes.judgeCounts(s, u.customerId, null))),
                    "gainsBal", FolkServer.fmt(u.gainsBal), "rechargeBal", FolkServer.fmt(u.rechargeBal), "msgNum", String.valueOf(unread)));
        }));
        // settings: price limit and three switches
        s.on("configCustomer/updateLimitPrice", r -> withUser(s, r, u -> {
            u.limitPrice = r.i("limitPrice", u.limitPrice);
            return ok();
        }));
        s.on("configCustomer/sendTimeFlag", r -> withUser(s, r, u -> {
            u.sendTime = r.i("isOnOff", u.sendTime);
            return ok();
        }));
        s.on("configCustomer/acctProtectFlag", r -> withUser(s, r, u -> {
            u.acctProtect = r.i("isOnOff", u.acctProtect);
            return ok();
        }));
        s.on("configCustomer/requestSendFlag", r -> withUser(s, r, u -> {
            u.requestSend = r.i("isOnOff", u.requestSend);
            return ok();
        }));
        // relations: lists 1 following, 2 friends (mutual), 3 fans, 4 blacklist
        s.on("customerRelation/findFriends", r -> withUser(s, r, u -> ok(FolkServer.page(
                people(s, u, r.i("relationType", 1)).stream().map(x -> s.friendRow(u, x)).collect(Collectors.toList()), r))));
        s.on("customerRelation/searchNickName", r -> withUser(s, r, u -> {
            String key = r.s("searchKeywords").trim();
            return ok(FolkServer.page(people(s, u, r.i("relationType", 1)).stream()
                    .filter(x -> x.nickName.contains(key) || String.valueOf(u.remarks.get(x.customerId)).contains(key))
                    .map(x -> s.friendRow(u, x)).collect(Collectors.toList()), r));
        }));
        s.on("customerRelation/isAttention", r -> relate(s, r, r.s("relationType").equals("1")));
        s.on("customerRelation/isFriend", r -> relate(s, r, !r.s("relationType").equals("0")));
        s.on("customerRelation/isBlackList", r -> pair(s, r, (me, other) -> {
            if (r.s("relationType").equals("0")) {
                me.blacklist.remove(other.customerId);
            } else {
                me.blacklist.add(other.customerId);
                me.following.remove(other.customerId);
                other.following.remove(me.customerId);
            }
            return ok();
        }));
        s.on("customerRelation/updateRemarkName", r -> pair(s, r, (me, other) -> {
            me.remarks.put(other.customerId, r.s("remarkName"));
            return ok();
        }));
        s.on("customerRelation/addRetroaction", r -> {
            if (r.s("question").trim().isEmpty()) return fail(-1, "反馈内容不能为空");
            List<String> pictures = new ArrayList<>();
            r.files.forEach((name, bytes) -> pictures.add(s.keepFile(name, bytes)));
            s.feedbacks.add(new Rec().with("customerId", r.s("customerId"), "question", r.s("question"),
                    "tel", r.s("tel"), "pictures", pictures, "time", FolkServer.now()));
            return ok();
        });
    }

    interface UserReply {
        Object apply(User u);
    }

    interface PairReply {
        Object apply(User me, User other);
    }

    /** Runs f for the user named by customerId, or answers that there is none. */
    static Object withUser(FolkServer s, Req r, UserReply f) {
        User u = s.user(r.s("customerId"));
        return u == null ? fail(-1, "用户不存在") : f.apply(u);
    }

    static Object pair(FolkServer s, Req r, PairReply f) {
        User me = s.user(r.s("customerId")), other = s.user(r.s("targetCustomerId"));
        if (me == null || other == null) return fail(-1, "用户不存在");
        if (me == other) return fail(-1, "不能对自己操作");
        return f.apply(me, other);
    }

    /** Follows (and tells the followed one through a fans message) or unfollows. */
    static Object relate(FolkServer s, Req r, boolean follow) {
        return pair(s, r, (me, other) -> {
            if (!follow) {
                me.following.remove(other.customerId);
                return ok();
            }
            if (other.blacklist.contains(me.customerId)) return fail(-1, "对方已将你拉黑");
            if (me.following.add(other.customerId)) {
                me.blacklist.remove(other.customerId);
                s.message("Fans", other.customerId, s.friendRow(other, me));
            }
            return ok();
        });
    }

    /** The people of one list of u: 1 following, 2 friends, 3 fans, 4 blacklist. */
    static List<User> people(FolkServer s, User u, int relationType) {
        switch (relationType) {
            case 2:
                return s.usersWhere(x -> u.following.contains(x.customerId) && x.following.contains(u.customerId));
            case 3:
                return s.usersWhere(x -> x.following.contains(u.customerId) && !u.blacklist.contains(x.customerId));
            case 4:
                return s.usersWhere(x -> u.blacklist.contains(x.customerId));
            default:
                return s.usersWhere(x -> u.following.contains(x.customerId));
        }
    }

    /** Another user's card (CustomerBean) as `me` sees it; me may be null. */
    static Rec customer(FolkServer s, User me, User u) {
        int[] n = PostRoutes.judgeCounts(s, u.customerId, null);
        long calls = s.orders.values().stream().filter(o -> u.customerId.equals(o.get("ownerId"))).count();
        long connected = s.orders.values().stream().filter(o -> u.customerId.equals(o.get("ownerId"))
                && "1".equals(o.get("connected"))).count();
        return new Rec().with("customerId", u.customerId, "nickName", u.nickName, "photo", u.photo, "sex", u.sex,
                "motto", u.motto, "remarkName", me == null ? null : me.remarks.get(u.customerId),
                "city", String.join("-", u.country, u.province, u.city).replaceAll("^-+|-+$", ""),
                "fansCnt", String.valueOf(people(s, u, 3).size()), "attentionCnt", String.valueOf(people(s, u, 1).size()),
                "rateOfPraise", String.valueOf(PostRoutes.praise(n)), "connectedCnt", String.valueOf(connected),
                "rateOfCall", String.valueOf(calls == 0 ? 100 : connected * 100 / calls), "title", "",
                "relationType", s.relation(me, u), "phoneModel", u.phoneModel, "phoneVersion", u.phoneVersion);
    }

    private static User newUser(FolkServer s, Req r) {
        User u = s.addUser(null, null);
        u.sex = r.s("sex").equals("0") ? "0" : "1";
        return u;
    }

    /** Books the new-user gift once (the app shows its gift dialog while isGift is 1). */
    private static void gift(FolkServer s, User u) {
        if (s.bills.stream().anyMatch(b -> u.customerId.equals(b.get("customerId")) && "0".equals(b.get("billType")))) return;
        u.isGift = 1;
        u.rechargeBal = u.rechargeBal.add(GIFT);
        s.bill(u, 0, GIFT, "message", "新用户注册礼", "aimName", "系统");
    }

    /** Opens a session: new token, device noted, the user object as data. */
    private static Object login(FolkServer s, User u, Req r) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        if (!r.s("deviceToken").isEmpty()) u.deviceToken = r.s("deviceToken");
        if (!r.s("phoneImei").isEmpty()) u.devices.add(r.s("phoneImei"));
        if (!r.s("phoneModel").isEmpty()) {
            u.phoneModel = r.s("phoneModel");
            u.phoneVersion = r.s("phoneVersion");
            u.phones.removeIf(p -> u.phoneModel.equals(p.get("phoneModel")));
            u.phones.add(0, new Rec().with("phoneModel", u.phoneModel, "phoneVersion", u.phoneVersion));
        }
        return ok(s.userJson(u));
    }

    private static Rec setMobile(FolkServer s, User u, String mobile) {
        if (!mobile.matches("1\\d{10}")) return fail(-1, "手机号格式错误");
        User other = s.userByMobile(mobile);
        if (other != null && other != u) return fail(-1, "该手机号已被绑定");
        u.mobile = mobile;
        return ok();
    }

    /** A user by login account: mobile number or safe email. */
    static User byAccount(FolkServer s, String account) {
        if (account.isEmpty()) return null;
        return FolkServer.find(s.users.values(), u -> account.equals(u.mobile) || account.equalsIgnoreCase(u.email));
    }

    private static User byOpenid(FolkServer s, String flag, String openid) {
        String key = (flag.equals("1") || flag.equals("2") ? flag : "3") + ":" + openid;
        return FolkServer.find(s.users.values(), u -> key.equals(u.openid));
    }
}
