/*
 * Registers the wallet, bill, pay-password, withdrawal and bank-card handlers on the FolkServer.
 * All state lives in memory: the balances and cards on User objects, bills in s.bills and orders
 * in s.orders. Bean exchange, red packets and withdrawals move amounts between a user's
 * rechargeBal and gainsBal and record each move with s.bill. Recharge and the red-packet request
 * that goes through a payment only create pay orders, which nothing here marks as paid. The Alipay
 * and WeChat request handlers just echo such an order back with a fixed "unsigned" signature.
 */
package folkserver;

import folkserver.FolkServer.Rec;
import folkserver.FolkServer.Req;
import folkserver.FolkServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static folkserver.FolkServer.fail;
import static folkserver.FolkServer.fmt;
import static folkserver.FolkServer.ok;
import static folkserver.UserRoutes.withUser;

/**
 * Part of the server stand-in (see FolkServer): wallets, bills, pay password, recharge and pay
 * orders (never paid here: no payment service answers), red packets, exchange, withdrawals and
 * bank cards. Amounts are beans (玩豆); 10 beans are 1 yuan where the app shows yuan.
 */
final class MoneyRoutes {
    /** Bill types that are income (gains) for the wallet's today/yesterday figures. */
    static final Set<String> GAIN_TYPES = Set.of("1", "4", "5", "14", "16");

    private MoneyRoutes() {
    }

    static void register(FolkServer s) {
        s.on("account/myWallet", r -> withUser(s, r, u -> ok(wallet(s, u))));
        s.on("account/saveOrUpdateAccount", r -> withUser(s, r, u -> {
            if (r.s("payPassword").isEmpty()) return fail(-1, "支付密码不能为空");
            u.payPassword = r.s("payPassword");
            u.payVerifyMark = "1";
            return ok();
        }));
        s.on("account/checkPayPassword", r -> withUser(s, r, u -> u.payPassword == null ? fail(-2, "请先设置支付密码")
                : u.payPassword.equals(r.s("payPassword")) ? ok() : fail(-1, "支付密码错误")));
        s.on("account/goldExchangeBeans", r -> withUser(s, r, u -> {
            BigDecimal amt = r.money("exchangeAmt");
            if (amt == null || amt.signum() <= 0) return fail(-1, "兑换金额错误");
            if (u.gainsBal.compareTo(amt) < 0) return fail(-1, "收益余额不足");
            u.gainsBal = u.gainsBal.subtract(amt);
            u.rechargeBal = u.rechargeBal.add(amt);
            s.bill(u, 12, amt, "message", "收益兑换成玩豆");
            return ok();
        }));
        s.on("bills/findBillLists", r -> withUser(s, r, u -> ok(FolkServer.page(s.bills.stream()
                .filter(b -> u.customerId.equals(b.get("customerId"))).map(b -> new Rec().with("amt", b.get("amt"),
                        "billId", b.get("billId"), "billType", b.get("billType"), "endTime", b.get("endTime")))
                .collect(Collectors.toList()), r))));
        s.on("bills/findBillDetails", r -> {
            Rec b = FolkServer.find(s.bills, x -> r.s("billId").equals(x.get("billId"))
                    && r.s("customerId").equals(x.get("customerId")));
            return b == null ? fail(-1, "账单不存在") : ok(b);
        });
        // recharge: an order waits for a payment that only a real payment service could make
        s.on("cashIn/recharge", r -> withUser(s, r, u -> {
            BigDecimal amt = r.money("amt");
            if (amt == null || amt.signum() <= 0) return fail(-1, "充值金额错误");
            // amt is yuan here (the app's recharge amounts); the order keeps beans, 10 a yuan
            Rec order = payOrder(s, "recharge", u.customerId, amt.multiply(BigDecimal.TEN)).with("sourceType", r.s("sourceType"));
            return ok(new Rec().with("cashInId", order.get("orderId")));
        }));
        s.on("tradeDaily/sendRedPacketOther", r -> {
            User payer = s.user(r.s("payCustomerId")), gainer = s.user(r.s("gainCustomerId"));
            BigDecimal amt = r.money("tradeAmt");
            if (payer == null || gainer == null) return fail(-1, "用户不存在");
            if (amt == null || amt.signum() <= 0) return fail(-1, "红包金额错误");
            Rec order = payOrder(s, "redPacket", payer.customerId, amt).with("gainCustomerId", gainer.customerId,
                    "redRemark", r.s("redRemark").isEmpty() ? r.s("postTitle") : r.s("redRemark"));
            return ok(new Rec().with("tradeId", order.get("orderId")));
        });
        s.on("pay/aliPayRequest", r -> {
            Rec order = s.orders.get(r.s("orderId"));
            if (order == null || !"pay".equals(order.get("kind"))) return fail(-1, "订单不存在");
            return ok(new Rec().with("url", "app_id=folkserver&biz_content={\"out_trade_no\":\"" + order.get("orderId")
                    + "\",\"total_amount\":\"" + order.get("yuan") + "\"}&method=alipay.trade.app.pay&sign=unsigned"));
        });
        s.on("pay/weChatPayRequest", r -> {
            Rec order = s.orders.get(r.s("orderId"));
            if (order == null || !"pay".equals(order.get("kind"))) return fail(-1, "订单不存在");
            return ok(new Rec().with("appid", "folkserver", "partnerid", "folkserver", "prepayid", "wx" + order.get("orderId"),
                    "packages", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned"));
        });
        s.on("tradeDaily/sendRedPacket", r -> {
            User payer = s.user(r.s("payCustomerId")), gainer = s.user(r.s("gainCustomerId"));
            BigDecimal amt = r.money("tradeAmt");
            if (payer == null || gainer == null) return fail(-1, "用户不存在");
            if (payer == gainer) return fail(-1, "不能给自己发红包");
            if (amt == null || amt.signum() <= 0) return fail(-1, "红包金额错误");
            if (r.p.containsKey("payPassword")) {
                if (payer.payPassword == null) return fail(-1, "请先设置支付密码");
                if (!payer.payPassword.equals(r.s("payPassword"))) return fail(-1, "支付密码错误");
            }
            if (!FolkServer.pay(payer, amt)) return fail(-10, "余额不足");
            gainer.gainsBal = gainer.gainsBal.add(amt);
            String remark = r.s("redRemark");
            s.bill(payer, 6, amt, "message", remark, "remark", remark, "aimName", gainer.nickName, "orderId", r.s("orderId"));
            s.bill(gainer, 5, amt, "message", remark, "remark", remark, "aimName", payer.nickName, "orderId", r.s("orderId"));
            return FolkServer.reply(0, "红包发送成功", null);
        });
        s.on("cashOut/addWithZhiFuBao", r -> withdraw(s, r, "支付宝"));
        s.on("cashOut/addWithdraw", r -> withdraw(s, r, r.s("targetBank")));
        s.on("cashOut/getWithDrawList", r -> withUser(s, r, u -> ok(u.cards)));
        s.on("bankCard/addBankCard", r -> withUser(s, r, u -> {
            String no = r.s("bankCardNo").replace(" ", "");
            if (!no.matches("\\d{12,19}")) return fail(-1, "银行卡号错误");
            if (r.s("name").isEmpty()) return fail(-1, "持卡人姓名不能为空");
            if (u.cards.stream().anyMatch(c -> no.equals(c.get("bankCardNo")))) return fail(-1, "该银行卡已绑定");
            u.cards.add(new Rec().with("bankCardNo", no, "openBank", r.s("openBank"), "name", r.s("name"),
                    "bankMobile", r.s("bankMobile"), "openBankAdr", r.s("openBankAdr"), "bankCardType", r.s("bankCardType"),
                    "idNo", r.s("idNo"), "idType", r.s("idType")));
            return ok();
        }));
        s.on("bankCard/relieveBound", r -> withUser(s, r, u -> u.cards.removeIf(c ->
                r.s("bankCardNo").replace(" ", "").equals(c.get("bankCardNo"))) ? ok() : fail(-1, "银行卡不存在")));
    }

    /** WalletBean: balances, and the gains booked today and yesterday. */
    static Rec wallet(FolkServer s, User u) {
        String today = FolkServer.now().substring(0, 10);
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        return new Rec().with("totalBal", fmt(u.total()), "rechargeBal", fmt(u.rechargeBal), "gainsBal", fmt(u.gainsBal),
                "todayGainAmt", fmt(gains(s, u, today)), "yesterdayGainAmt", fmt(gains(s, u, yesterday)));
    }

    private static BigDecimal gains(FolkServer s, User u, String day) {
        return s.bills.stream().filter(b -> u.customerId.equals(b.get("customerId")) && GAIN_TYPES.contains(b.s("billType"))
                && new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(b.s("endTime")))).equals(day)).map(b -> new BigDecimal(b.s("amt"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** An order that a payment service would pay; nothing here pays it, so no balance moves. */
    private static Rec payOrder(FolkServer s, String purpose, String customerId, BigDecimal amt) {
        String id = s.newId();
        Rec order = new Rec().with("orderId", id, "kind", "pay", "purpose", purpose, "customerId", customerId,
                "amt", fmt(amt), "yuan", fmt(amt.divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP)), "paid", false);
        s.orders.put(id, order);
        return order;
    }

    /**
     * A withdrawal application: cashOutType "1" draws on the recharge balance (bill 8), others on
     * the gains (bill 10). The fee is 0.5% of the yuan amount, at least 1 and at most 25 yuan.
     */
    private static Object withdraw(FolkServer s, Req r, String way) {
        return withUser(s, r, u -> {
            BigDecimal amt = r.money("amt");
            if (amt == null || amt.signum() <= 0) return fail(-1, "提现金额错误");
            if (r.s("targetAcct").isEmpty()) return fail(-1, "提现账号不能为空");
            boolean fromRecharge = r.s("cashOutType").equals("1");
            BigDecimal from = fromRecharge ? u.rechargeBal : u.gainsBal;
            if (from.compareTo(amt) < 0) return fail(-1, "可提现余额不足");
            if (fromRecharge) u.rechargeBal = u.rechargeBal.subtract(amt);
            else u.gainsBal = u.gainsBal.subtract(amt);
            BigDecimal yuan = amt.divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
            BigDecimal fee = yuan.multiply(new BigDecimal("0.005")).max(BigDecimal.ONE).min(new BigDecimal("25"));
            s.bill(u, fromRecharge ? 8 : 10, amt, "way", way, "serveFee", fmt(fee), "trueAmt", fmt(yuan.subtract(fee)),
                    "aimName", r.s("targetName"), "remark", r.s("targetAcct"));
            return ok(new Rec().with("actualAmt", fmt(yuan), "serve_fee", fmt(fee)));
        });
    }
}
