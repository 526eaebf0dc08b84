/*
 * Stand-in for the platform's API server that the app talks to: loans (tabs, lists, detail,
 * bid records), bidding (platform and depository), repayment plans computed from the bids, the
 * user's pending/received/bid records and profit figures.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Loans {

    private static final MathContext MC = MathContext.DECIMAL64;

    private Loans() {
    }

    static void register() {
        route("Loan/GetUsedLoanTypeList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : store.loanTypes) {
                for (JSONObject l : store.loans) {
                    if (!isTrial(l) && l.getString("LoanType").equals(t.getString("Id"))) {
                        rows.add(obj("Id", t.getString("Id"), "Name", t.getString("Name")));
                        break;
                    }
                }
            }
            return all(rows);
        });
        // LoanType 1: the featured (VIP) loans; 2: the recommended ones; 3: one tab (TypeId = loan type).
        route("Loan/GetLoanList", Loans::list);
        route("Loan/GetLoanShareList", Loans::list);
        route("Loan/GetNewLoan", r -> {
            for (JSONObject l : store.loans) {
                if (isTrial(l)) {
                    return obj("LoanId", l.getString("Id"), "LoanGlobalId", l.getString("GlobalId"),
                            "LoanTitle", l.getString("Title"), "LoanLv", l.getString("Lv"), "LoanMoney", l.getString("LoanMoney"),
                            "LoanState", l.getString("State"), "Unit", l.getString("Unit"), "Units", l.getString("Units"),
                            "UnitName", unitName(l), "MinBidMoney", store.config("minBidMoney"),
                            "MaxBidMoney", l.getString("RemainMoney"), "BidPubDate", l.getString("PubDate"),
                            "Content", l.getString("LoanNote"));
                }
            }
            return "";
        });
        route("Loan/GetLoanInfo", r -> {
            JSONObject l = store.loan(r.s("LoanId"));
            JSONArray details = l.getJSONArray("Details");
            return obj("DetailId", details == null || details.isEmpty() ? "" : details.getJSONObject(0).getString("DetailId"),
                    "IncreaseLv", l.getString("IncreaseLv"), "IsSetBidPass", String.valueOf(l.getBooleanValue("IsSetBidPass")),
                    "LenderId", l.getString("LenderId"), "LoanCata", l.getString("LoanCata"), "LoanGlobalId", l.getString("GlobalId"),
                    "LoanNote", l.getString("LoanNote"), "LoanRank", l.getString("LoanRank"), "LoanTitle", l.getString("Title"),
                    "LoanType", l.getString("LoanType"), "LossDate", l.getString("PubDate"), "Lv", l.getString("Lv"),
                    "State", l.getString("State"), "SurplusMoaney", l.getString("RemainMoney"),
                    "TotalMoney", l.getString("LoanMoney"), "UnitName", unitName(l));
        });
        route("Loan/GetTasteLoanDetail", r -> {
            JSONObject l = store.loan(r.s("LoanId"));
            return obj("LoanLv", l.getString("Lv"), "KtMoney", l.getString("RemainMoney"), "Units", l.getString("Units"),
                    "Unit", l.getString("Unit"), "RepayMode", l.getString("RepayMode"), "InterestMode", l.getString("InterestMode"),
                    "LoanMoney", l.getString("LoanMoney"), "LoanTitle", l.getString("Title"));
        });
        route("Loan/GetLoanBidList", Loans::bidRecords);
        route("Loan/GetTasteLoanBidList", Loans::bidRecords);
        route("Account/GetUserTasteMoney", r -> obj("TasteEnableMoney", r.user().tasteMoney));
        route("Loan/GetLoanDetailList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : details(store.loan(r.s("LoanGlobalId")))) {
                JSONObject d = (JSONObject) o;
                rows.add(obj("DetailId", d.getString("DetailId"), "ProductName", d.getString("ProductName"),
                        "Name", d.getString("Name"), "Sex", d.getString("Sex"), "LoanSource", d.getString("LoanSource"),
                        "Money", d.getString("Money")));
            }
            return all(rows);
        });
        route("Loan/GetLoanDetail", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject l : store.loans) {
                for (Object o : details(l)) {
                    JSONObject d = (JSONObject) o;
                    if (d.getString("DetailId").equals(r.s("LoanDetailId"))) {
                        List<JSONObject> atts = new ArrayList<>();
                        for (Object a : d.getJSONArray("AttList")) {
                            atts.add(obj("Uri", r.url(((JSONObject) a).getString("Uri")), "Title", ((JSONObject) a).getString("Title")));
                        }
                        out.add(obj("LoanBaseInfo", JSON.toJSONString(d.get("LoanBaseInfo")), "ContacterList",
                                JSON.toJSONString(d.get("ContacterList")), "LoanWorkInfo", JSON.toJSONString(d.get("LoanWorkInfo")),
                                "AttList", JSON.toJSONString(atts)));
                    }
                }
            }
            return out;
        });
        route("Bid/CreateLoanBid", r -> {
            User u = r.user();
            Accounts.checkTradePass(u, r.s("SecretPass"));
            JSONObject l = store.loan(r.s("LoanId"));
            BigDecimal amount = r.money("BidMoney");
            JSONObject packet = check(u, l, amount, r.s("RedBagId"), r.s("BidPass"), false);
            place(u, l, amount, packet, false, "1");
            r.message = "投标成功";
            return obj("SuccessMoney", amount);
        });
        route("PzhBid/ThrowBid", r -> {
            User u = Cards.depoUser(r);
            JSONObject l = store.loan(r.s("LoanId"));
            BigDecimal amount = r.money("Amount");
            check(u, l, amount, r.s("CouponId"), r.s("BidPassword"), true);
            String orderNo = store.next("PB");
            store.orders.put(orderNo, obj("Type", "bid", "UserGlobalId", u.id, "LoanId", l.getString("Id"), "Amount", amount,
                    "CouponId", r.s("CouponId"), "BidPassword", r.s("BidPassword"), "CodeId", sms(u.depo.mobile, "存管投标")));
            r.message = "验证码已发送";
            return obj("OrderNo", orderNo);
        });
        route("PzhBid/ThrowBidRepeat", r -> {
            User u = Cards.depoUser(r);
            Cards.order(r, u, "bid").put("CodeId", sms(u.depo.mobile, "存管投标"));
            r.message = "验证码已发送";
            return obj("OrderNo", r.s("OrderNo"));
        });
        route("PzhBid/CastBidConfirm", r -> {
            User u = Cards.depoUser(r);
            JSONObject o = Cards.order(r, u, "bid");
            checkSms(o.getString("CodeId"), u.depo.mobile, r.s("CheckCode"));
            store.orders.remove(r.s("OrderNo"));
            JSONObject l = store.loan(o.getString("LoanId"));
            BigDecimal amount = o.getBigDecimal("Amount");
            place(u, l, amount, check(u, l, amount, o.getString("CouponId"), o.getString("BidPassword"), true), true, "1");
            r.message = "投标成功";
            return "true";
        });
        route("Bid/GetBidList", r -> records(r, "bid"));
        route("Bid/GetRepayList", r -> records(r, "pending"));
        route("Bid/GetRepaiedList", r -> records(r, "received"));
        route("Loan/GetLoanRepayList", r -> {
            User u = r.user();
            JSONObject l = store.loan(r.s("LoanId"));
            Map<Integer, JSONObject> issues = new LinkedHashMap<>();
            BigDecimal ys = BigDecimal.ZERO, ds = BigDecimal.ZERO, inc = BigDecimal.ZERO;
            String incLv = "0", incTime = "";
            for (JSONObject b : bidsOf(u)) {
                if (!b.getString("LoanId").equals(l.getString("Id"))) {
                    continue;
                }
                for (JSONObject p : plan(b, true)) {
                    JSONObject row = issues.get(p.getIntValue("IssueNo"));
                    if (row == null) {
                        issues.put(p.getIntValue("IssueNo"), p);
                    } else {
                        for (String k : new String[]{"Bj", "Lx", "Money"}) {
                            row.put(k, m(dec(row.get(k)).add(dec(p.get(k)))));
                        }
                    }
                    if ("100".equals(p.getString("ProfitState"))) {
                        ys = ys.add(dec(p.get("Money")));
                    } else {
                        ds = ds.add(dec(p.get("Money")));
                    }
                }
                inc = inc.add(totalLx(plan(b, true)).subtract(totalLx(plan(b, false))));
                if (dec(b.get("IncreaseLv")).signum() > 0) {
                    incLv = b.getString("IncreaseLv");
                    incTime = b.getString("IncreaseTime");
                }
            }
            JSONObject o = all(new ArrayList<>(issues.values()));
            o.putAll(obj("IncreaseLv", incLv, "IncreaseMoney", inc, "IncreaseTime", incTime, "LoanTitle", l.getString("Title"),
                    "TotalYs", ys, "TotalDs", ds, "TotalYqfx", "0.00"));
            return o;
        });
        route("Account/GetProfitInfo", r -> {
            BigDecimal[] t = totals(r.user(), null);
            return obj("YsBj", t[0], "YsLx", t[1], "DsBj", t[2], "DsLx", t[3]);
        });
        route("Account/GetProfitAnalysisInfo", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            BigDecimal[] all = totals(u, null);
            for (JSONObject t : store.loanTypes) {
                BigDecimal[] v = totals(u, t.getString("Id"));
                if (v[2].add(v[3]).signum() > 0) {
                    rows.add(obj("LoanTypeName", t.getString("Name"), "DsBj", v[2], "DsLx", v[3], "TotalDsMoney", v[2].add(v[3])));
                }
            }
            return obj("TotalProfit", all[1], "TotalDsMoney", all[2].add(all[3]), "DsByTypeList", JSON.toJSONString(rows));
        });
    }

    private static Object list(Req r) {
        int kind = r.i("LoanType", 3);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : store.loans) {
            boolean in = kind == 1 ? l.getBooleanValue("Vip") : kind == 2 ? l.getBooleanValue("Recommend")
                    : !isTrial(l) && (r.s("TypeId").isEmpty() || r.s("TypeId").equals(l.getString("LoanType")));
            if (in) {
                BigDecimal total = dec(l.get("LoanMoney"));
                rows.add(obj("Id", l.getString("Id"), "GlobalId", l.getString("GlobalId"), "Title", l.getString("Title"),
                        "LoanType", l.getString("LoanType"), "TypeName", store.typeName(l.getString("LoanType")),
                        "Lv", l.getString("Lv"), "IncreaseLv", l.getString("IncreaseLv"), "LoanMoney", l.getString("LoanMoney"),
                        "RemainMoney", l.getString("RemainMoney"),
                        "Percent", total.subtract(dec(l.get("RemainMoney"))).multiply(BigDecimal.valueOf(100)).divide(total, 0, RoundingMode.DOWN).intValue(),
                        "RepayMode", l.getString("RepayMode"), "State", l.getString("State"),
                        "Unit", l.getString("Unit"), "Units", l.getString("Units")));
            }
        }
        return page(r, rows);
    }

    private static Object bidRecords(Req r) {
        String loanId = store.loan(r.s("LoanId")).getString("Id");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = store.bids.size() - 1; i >= 0; i--) {
            JSONObject b = store.bids.get(i);
            if (b.getString("LoanId").equals(loanId)) {
                rows.add(obj("Username", b.getString("Username"), "BidDate", b.getString("BidDate"), "BidMoney", dec(b.get("Money")),
                        "TouMoney", dec(b.get("Paid")), "BidType", b.getString("BidType"), "IncreaseLv", b.getString("IncreaseLv"),
                        "RedPacketMoney", dec(b.get("RedPacketMoney"))));
            }
        }
        return all(rows);
    }

    /** Every rule a bid must pass; returns the red packet it uses, or null. */
    static JSONObject check(User u, JSONObject l, BigDecimal amount, String packetId, String bidPass, boolean depository) {
        if (!"10".equals(l.getString("State"))) {
            throw fail("该标的当前不可投标");
        }
        if (isDepository(l) != depository) {
            throw fail(depository ? "该标的不是存管标" : "存管标请通过银行存管投标");
        }
        if (l.getBooleanValue("IsSetBidPass") && !l.getString("BidPass").equals(bidPass)) {
            throw fail("定向标密码错误");
        }
        BigDecimal room = dec(l.get("RemainMoney")), min = dec(store.config("minBidMoney"));
        if (amount.signum() <= 0 || amount.compareTo(room) > 0) {
            throw fail("投标金额不能超过剩余可投金额" + m(room) + "元");
        }
        if (amount.compareTo(min) < 0 && amount.compareTo(room) != 0) {
            throw fail("投标金额不能低于" + store.config("minBidMoney") + "元");
        }
        JSONObject packet = null;
        if (!packetId.isEmpty()) {
            for (JSONObject p : u.redPackets) {
                if (p.getString("Id").equals(packetId) && usable(p)) {
                    packet = p;
                }
            }
            // The app's rule: none for type 20 or a term in days; the trial loan's screen gets no term unit.
            if (packet == null || "20".equals(l.getString("LoanType")) || !isTrial(l) && "1".equals(l.getString("Unit"))) {
                throw fail("该红包不可用于此标的");
            }
            if (dec(packet.get("Money")).compareTo(amount) >= 0) {
                throw fail("投标金额须大于红包金额");
            }
        }
        BigDecimal pay = packet == null ? amount : amount.subtract(dec(packet.get("Money")));
        if (pay.compareTo(depository ? u.depo.balance : isTrial(l) ? u.tasteMoney : u.balance) > 0) {
            throw fail("可用余额不足");
        }
        return packet;
    }

    /** Takes the money (a trial bid's from the trial money), lowers the loan's room, uses the packet and records the bid. */
    static void place(User u, JSONObject l, BigDecimal amount, JSONObject packet, boolean depository, String bidType) {
        BigDecimal packetMoney = packet == null ? BigDecimal.ZERO : dec(packet.get("Money"));
        BigDecimal room = dec(l.get("RemainMoney")).subtract(amount);
        l.put("RemainMoney", m(room));
        if (room.signum() == 0) {
            l.put("State", "30");
        }
        if (packet != null) {
            packet.put("State", "100");
        }
        String note = "投标[" + l.getString("Title") + "]";
        if (depository) {
            u.depo.flow("投标", note, amount.subtract(packetMoney).negate());
        } else if (isTrial(l)) {
            u.tasteMoney = u.tasteMoney.subtract(amount.subtract(packetMoney));
        } else {
            u.flow("投标", note, amount.subtract(packetMoney).negate());
        }
        store.bids.add(obj("BidId", store.next("B"), "LoanId", l.getString("Id"), "UserGlobalId", u.id,
                "Username", mask(u.mobile), "Money", amount, "Paid", amount.subtract(packetMoney), "RedPacketMoney", packetMoney,
                "BidDate", now(), "BidType", bidType, "IncreaseLv", "0", "IncreaseTime", ""));
        u.message("投标成功", "您已成功投标" + l.getString("Title") + "，投标金额" + m(amount) + "元。");
    }

    static boolean usable(JSONObject packet) {
        return "10".equals(packet.getString("State")) && time(packet.getString("VaildTime")).isAfter(LocalDateTime.now());
    }

    static boolean isTrial(JSONObject l) {
        return "3".equals(l.getString("LoanType"));
    }

    static boolean isDepository(JSONObject l) {
        return "60".equals(l.getString("LoanType")) || "70".equals(l.getString("LoanType"));
    }

    static String unitName(JSONObject l) {
        return l.getString("Units") + ("0".equals(l.getString("Unit")) ? "个月" : "天");
    }

    static String stateName(String state) {
        switch (state) {
            case "10": return "投标中";
            case "30": return "满标审核";
            case "40": return "还款中";
            case "100": return "已结清";
            case "-30": return "已流标";
            default: return "";
        }
    }

    private static JSONArray details(JSONObject l) {
        return l.containsKey("Details") ? l.getJSONArray("Details") : new JSONArray();
    }

    static List<JSONObject> bidsOf(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = store.bids.size() - 1; i >= 0; i--) {
            if (store.bids.get(i).getString("UserGlobalId").equals(u.id)) {
                out.add(store.bids.get(i));
            }
        }
        return out;
    }

    /**
     * The bid's repayment plan: months (Unit 0) by repay mode 1 equal instalments, 2 monthly
     * interest, 3 all at the end; days (Unit 1) in one issue. Issues due by now count as received.
     */
    static List<JSONObject> plan(JSONObject bid, boolean withIncrease) {
        JSONObject l = store.loan(bid.getString("LoanId"));
        BigDecimal money = dec(bid.get("Money"));
        BigDecimal rate = dec(l.get("Lv")).add(dec(l.get("IncreaseLv"))).add(withIncrease ? dec(bid.get("IncreaseLv")) : BigDecimal.ZERO)
                .divide(BigDecimal.valueOf(100), MC);
        int n = l.getIntValue("Units");
        boolean months = "0".equals(l.getString("Unit"));
        String mode = months ? l.getString("RepayMode") : "3";
        BigDecimal monthly = rate.divide(BigDecimal.valueOf(12), MC);
        int issues = "3".equals(mode) ? 1 : n;
        BigDecimal instalment = "1".equals(mode) ? money.multiply(monthly).multiply(monthly.add(BigDecimal.ONE).pow(n, MC))
                .divide(monthly.add(BigDecimal.ONE).pow(n, MC).subtract(BigDecimal.ONE), MC) : BigDecimal.ZERO;
        LocalDateTime start = time(bid.getString("BidDate"));
        BigDecimal left = money;
        List<JSONObject> out = new ArrayList<>();
        for (int i = 1; i <= issues; i++) {
            BigDecimal lx, bj;
            if ("3".equals(mode)) {
                lx = months ? money.multiply(rate).multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(12), MC)
                        : money.multiply(rate).multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(365), MC);
                bj = money;
            } else {
                lx = left.multiply(monthly).setScale(2, RoundingMode.HALF_UP);
                bj = i == issues ? left : "1".equals(mode) ? instalment.subtract(lx).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            }
            lx = lx.setScale(2, RoundingMode.HALF_UP);
            left = left.subtract(bj);
            LocalDateTime due = "3".equals(mode) ? (months ? start.plusMonths(n) : start.plusDays(n)) : start.plusMonths(i);
            boolean received = !due.isAfter(LocalDateTime.now());
            out.add(obj("IssueNo", String.valueOf(i), "TotalIssue", String.valueOf(issues), "DsDate", due.format(TIME),
                    "YsDate", received ? due.format(TIME) : "", "Bj", bj, "Lx", lx, "Money", bj.add(lx),
                    "ProfitState", received ? "100" : "10", "ProfitSources", received ? "借款人还款" : "", "Yqfaxi", "0.00"));
        }
        return out;
    }

    private static BigDecimal totalLx(List<JSONObject> plan) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject p : plan) {
            t = t.add(dec(p.get("Lx")));
        }
        return t;
    }

    /** Received principal/interest and pending principal/interest, for one loan type or all. */
    static BigDecimal[] totals(User u, String loanType) {
        BigDecimal[] t = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject b : bidsOf(u)) {
            if (loanType == null || store.loan(b.getString("LoanId")).getString("LoanType").equals(loanType)) {
                add(t, b);
            }
        }
        return t;
    }

    /** Depository (true) or platform (false) bids only. */
    static BigDecimal[] totals(User u, boolean depository) {
        BigDecimal[] t = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject b : bidsOf(u)) {
            if (isDepository(store.loan(b.getString("LoanId"))) == depository) {
                add(t, b);
            }
        }
        return t;
    }

    private static void add(BigDecimal[] t, JSONObject bid) {
        for (JSONObject p : plan(bid, true)) {
            int k = "100".equals(p.getString("ProfitState")) ? 0 : 2;
            t[k] = t[k].add(dec(p.get("Bj")));
            t[k + 1] = t[k + 1].add(dec(p.get("Lx")));
        }
    }

    /** The user's bids, pending collections or received collections, one row per bid. */
    private static Object records(Req r, String kind) {
        User u = r.user();
        boolean depository = "60".equals(r.s("BidLoanType"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : bidsOf(u)) {
            JSONObject l = store.loan(b.getString("LoanId"));
            if (isDepository(l) != depository) {
                continue;
            }
            BigDecimal bj = BigDecimal.ZERO, lx = BigDecimal.ZERO;
            String date = "";
            for (JSONObject p : plan(b, true)) {
                boolean received = "100".equals(p.getString("ProfitState"));
                if ("bid".equals(kind) || received == "received".equals(kind)) {
                    bj = bj.add(dec(p.get("Bj")));
                    lx = lx.add(dec(p.get("Lx")));
                    date = "received".equals(kind) || date.isEmpty() ? p.getString("DsDate") : date;
                }
            }
            if ("bid".equals(kind)) {
                bj = dec(b.get("Money"));
                date = b.getString("BidDate");
            } else if (date.isEmpty()) {
                continue;
            }
            rows.add(obj("LoanId", l.getString("Id"), "LoanGlobalId", l.getString("GlobalId"), "LoanTitle", l.getString("Title"),
                    "Date", date, "Bj", bj, "Lx", lx, "Money", "bid".equals(kind) ? bj : bj.add(lx),
                    "LoanState", l.getString("State"), "LoanStateDescription", stateName(l.getString("State")),
                    "ProfitStateDescription", "received".equals(kind) ? "已收" : "待收", "IsLoanNew", String.valueOf(isTrial(l)),
                    "IncreaseLv", b.getString("IncreaseLv"), "BidType", b.getString("BidType"), "BidLoanType", l.getString("LoanType")));
        }
        return page(r, between(r, rows, "Date"));
    }
}
