/*
 * Stand-in for the platform's API server that the app talks to: red packets for bids, cash red
 * packets, rate coupons and the bids they apply to, the welfare totals, coins (total, daily
 * sign-in with streak, exchange for money, records) and the auto-bid rules.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Coupons {

    private static final String[] CATAS = {"数码标", "抵押标", "装修标", "其他"};

    private Coupons() {
    }

    static void register() {
        // RedPacketType "0": only packets usable for a bid now. The rows carry both key sets the app reads.
        route("Redbag/GetBidRedbagList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : r.user().redPackets) {
                if (!"0".equals(r.s("RedPacketType")) || Loans.usable(p)) {
                    rows.add(obj("Id", p.getString("Id"), "Money", p.getString("Money"), "VaildTime", p.getString("VaildTime"),
                            "ActivityName", p.getString("ActivityName"), "State", p.getString("State"),
                            "RedPacketId", p.getString("Id"), "RedPacketMoney", p.getString("Money"), "RedPacketName", p.getString("Name"),
                            "RedPacActivityName", p.getString("ActivityName"), "CreateTime", p.getString("CreateTime"),
                            "RedPacketVaildDay", p.getString("VaildTime")));
                }
            }
            return page(r, rows);
        });
        route("Redbag/GetCashRedbagList", r -> page(r, r.user().cashPackets));
        route("IncreaseLv/GetIncreaseLvList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : r.user().coupons) {
                JSONObject row = c.clone();
                if ("2".equals(c.getString("UsedState")) && !usable(c)) {
                    row.put("UsedState", "3");
                }
                rows.add(row);
            }
            return page(r, rows);
        });
        route("IncreaseLv/GetCanIncreaseLvLoanBidList", r -> {
            User u = r.user();
            coupon(u, r.s("Id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : Loans.bidsOf(u)) {
                JSONObject l = store.loan(b.getString("LoanId"));
                if (dec(b.get("IncreaseLv")).signum() == 0 && pending(b)) {
                    rows.add(obj("BidId", b.getString("BidId"), "BidType", b.getIntValue("BidType"),
                            "Date", time(b.getString("BidDate")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                            "IncreaseLv", b.getString("IncreaseLv"), "LoanGlobalId", l.getString("GlobalId"),
                            "LoanId", l.getIntValue("Id"), "LoanState", l.getIntValue("State"),
                            "LoanStateDescription", Loans.stateName(l.getString("State")), "LoanTitle", l.getString("Title"),
                            "Money", dec(b.get("Money")).doubleValue(), "IsUse", false));
                }
            }
            return page(r, rows);
        });
        route("IncreaseLv/UseIncreaseLv", r -> {
            User u = r.user();
            JSONObject c = coupon(u, r.s("Id"));
            if (!usable(c)) {
                throw fail("该加息券不可用");
            }
            for (JSONObject b : Loans.bidsOf(u)) {
                if (b.getString("BidId").equals(r.s("BidId"))) {
                    if (dec(b.get("IncreaseLv")).signum() != 0 || !pending(b)) {
                        throw fail("该投资不能使用加息券");
                    }
                    b.put("IncreaseLv", c.getString("Lv"));
                    b.put("IncreaseTime", now());
                    c.put("UsedState", "1");
                    c.put("UsedDate", now());
                    r.message = "加息券使用成功";
                    return "true";
                }
            }
            throw fail("投资记录不存在");
        });
        route("Account/GetTotalWelfare", r -> {
            User u = r.user();
            BigDecimal cash = BigDecimal.ZERO, bid = BigDecimal.ZERO;
            int count = 0;
            for (JSONObject p : u.cashPackets) {
                cash = "0".equals(p.getString("State")) ? cash.add(dec(p.get("Money"))) : cash;
            }
            for (JSONObject p : u.redPackets) {
                bid = Loans.usable(p) ? bid.add(dec(p.get("Money"))) : bid;
            }
            for (JSONObject c : u.coupons) {
                count += usable(c) ? 1 : 0;
            }
            return obj("XjRedBagMoney", cash, "TzRedBagMoney", bid, "IncreaseCount", String.valueOf(count), "TasteMoney", u.tasteMoney);
        });

        route("Score/GetTotalScore", r -> obj("TotalJifen", String.valueOf(r.user().coins)));
        route("Score/IsSign", r -> String.valueOf(LocalDate.now().toString().equals(r.user().lastSign)));
        route("Score/Sign", r -> {
            User u = r.user();
            LocalDate today = LocalDate.now();
            if (today.toString().equals(u.lastSign)) {
                throw fail("今天已经签到过了");
            }
            u.signStreak = today.minusDays(1).toString().equals(u.lastSign) ? u.signStreak + 1 : 1;
            u.lastSign = today.toString();
            int add = Integer.parseInt(store.config("SignCoins")) * Math.min(u.signStreak, 7);
            u.coins += add;
            u.coinLogs.add(0, obj("TypeName", "每日签到", "ScoreCount", "+" + add, "CreateDate", now()));
            r.message = "签到成功";
            return obj("AddJifen", String.valueOf(add), "Continuous", String.valueOf(u.signStreak), "EnableJifen", String.valueOf(u.coins));
        });
        route("Score/ExchangeScore", r -> {
            User u = r.user();
            int score = r.i("Score", 0), min = Integer.parseInt(store.config("ExchangeMinScore"));
            if (score < min || score > u.coins) {
                throw fail("兑换数量须在" + min + "与可用可币之间");
            }
            BigDecimal money = BigDecimal.valueOf(score).divide(dec(store.config("Jifen_Ratio")), 2, RoundingMode.DOWN);
            u.coins -= score;
            u.flow("可币兑换", score + "可币兑换现金", money);
            u.exchanges.add(0, obj("Score", String.valueOf(score), "Money", money, "Time", now()));
            u.coinLogs.add(0, obj("TypeName", "兑换现金", "ScoreCount", "-" + score, "CreateDate", now()));
            r.message = "兑换成功";
            return "";
        });
        route("Score/GetScoreList", r -> page(r, r.user().coinLogs));
        route("Score/GetExchangeScoreList", r -> page(r, r.user().exchanges));

        route("AutoBid/GetAutoBidList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : r.user().autoBids) {
                rows.add(obj("Id", a.getString("AutoId"), "LoanCata", a.getString("LoanCata"), "Name", a.getString("Name")));
            }
            return all(rows);
        });
        // The app reads the rule's amounts as whole numbers.
        route("AutoBid/GetAutoBidInfo", r -> {
            JSONObject a = rule(r.user(), r.s("AutoId")).clone();
            a.put("BidMoney", dec(a.get("BidMoney")).toBigInteger().toString());
            a.put("RemainMoney", dec(a.get("RemainMoney")).toBigInteger().toString());
            return a;
        });
        route("AutoBid/SaveAutoBid", r -> {
            User u = r.user();
            JSONObject a = r.s("AutoId").isEmpty() ? obj("AutoId", store.next("A"), "Useable", "true") : rule(u, r.s("AutoId"));
            int cata = r.i("LoanCata", -1);
            BigDecimal bidMoney = r.money("BidMoney"), minLv = dec(r.s("MinLv")), maxLv = dec(r.s("MaxLv"));
            int minMonth = r.i("MinMonth", 0), maxMonth = r.i("MaxMonth", 0);
            if (cata < 0 || cata >= CATAS.length) {
                throw fail("请选择标的类型");
            }
            if (bidMoney.compareTo(dec(store.config("AutoBid_MinBidMoney"))) < 0) {
                throw fail("每次投标金额不能小于" + store.config("AutoBid_MinBidMoney") + "元");
            }
            if (minLv.compareTo(maxLv) > 0 || minLv.compareTo(dec(store.config("MinLv"))) < 0 || maxLv.compareTo(dec(store.config("MaxLv"))) > 0) {
                throw fail("利率范围须在" + store.config("MinLv") + "%到" + store.config("MaxLv") + "%之间");
            }
            if (minMonth < 1 || minMonth > maxMonth || maxMonth > Integer.parseInt(store.config("MaxMonth"))) {
                throw fail("期限范围须在1到" + store.config("MaxMonth") + "个月之间");
            }
            a.putAll(obj("LoanCata", String.valueOf(cata), "BidMoney", bidMoney, "MinLv", r.s("MinLv"), "MaxLv", r.s("MaxLv"),
                    "MinMonth", String.valueOf(minMonth), "MaxMonth", String.valueOf(maxMonth),
                    "RemainMoney", m(dec(r.s("RemainMoney"))), "Name", CATAS[cata] + " 每次" + m(bidMoney) + "元"));
            if (!u.autoBids.contains(a)) {
                u.autoBids.add(a);
            }
            r.message = "保存成功";
            return "true";
        });
        route("AutoBid/DeleteAutoBid", r -> {
            User u = r.user();
            u.autoBids.remove(rule(u, r.s("AutoId")));
            r.message = "删除成功";
            return "true";
        });
        route("AutoBid/SwitchAutoBid", r -> {
            boolean open = "1".equals(r.s("OpenStaus")) || "true".equals(r.s("OpenStaus"));
            rule(r.user(), r.s("AutoId")).put("Useable", String.valueOf(open));
            r.message = open ? "已开启" : "已关闭";
            return "true";
        });
        route("AutoBid/AutobidAllOpen", r -> switchAll(r, true));
        route("AutoBid/AutobidAllClose", r -> switchAll(r, false));
    }

    private static Object switchAll(Req r, boolean open) {
        User u = r.user();
        u.autoBidOpen = open;
        for (JSONObject a : u.autoBids) {
            a.put("Useable", String.valueOf(open));
        }
        r.message = open ? "自动投标已开启" : "自动投标已关闭";
        return "true";
    }

    private static JSONObject rule(User u, String autoId) {
        for (JSONObject a : u.autoBids) {
            if (a.getString("AutoId").equals(autoId)) {
                return a;
            }
        }
        throw fail("自动投标规则不存在");
    }

    private static JSONObject coupon(User u, String id) {
        for (JSONObject c : u.coupons) {
            if (c.getString("Id").equals(id)) {
                return c;
            }
        }
        throw fail("加息券不存在");
    }

    private static boolean usable(JSONObject coupon) {
        return "2".equals(coupon.getString("UsedState")) && time(coupon.getString("InvalidDate")).isAfter(LocalDateTime.now());
    }

    /** A bid that still has money to collect. */
    private static boolean pending(JSONObject bid) {
        for (JSONObject p : Loans.plan(bid, false)) {
            if (!"100".equals(p.getString("ProfitState"))) {
                return true;
            }
        }
        return false;
    }
}
