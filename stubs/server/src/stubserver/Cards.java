/*
 * Stand-in for the platform's API server that the app talks to: bank cards (bank info by card
 * number, add, list, delete) and the depository account at the custodian bank (open, account and
 * fund info, bound card, contract phone, quick recharge, withdrawal and trade password through the
 * bank's HTML forms, which post back to this server under /bank/).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Store.Depo;
import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Cards {

    private Cards() {
    }

    static void register() {
        route("BankCard/GetBankInfo", r -> {
            r.user();
            JSONObject bank = bankOf(r.s("BankCardNo"));
            return obj("BankType", creditCard(bank, r.s("BankCardNo")) ? "2" : "1", "BankName", bank.getString("Name"),
                    "BankCardId", bank.getString("Id"), "BankCode", bank.getString("Code"));
        });
        // All the banks a card can be added for (the bank picker).
        route("BankCard/GetAllBankCardList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : store.banks) {
                if (b.getBooleanValue("Supported")) {
                    rows.add(obj("BankCardId", b.getString("Id"), "BankName", b.getString("Name"), "BankCardNo", "", "AddDate", ""));
                }
            }
            return all(rows);
        });
        // The user's own cards.
        route("BankCard/GetBankCardList", r -> all(r.user().cards));
        route("BankCard/CreateBankCard", r -> {
            User u = r.user();
            if (u.realName.isEmpty()) {
                throw fail("请先完成实名认证");
            }
            String no = r.s("BankCardNo").replace(" ", "");
            JSONObject bank;
            try {
                bank = bankOf(no);
            } catch (ApiError e) {
                // Only a number no bank is known for (025) takes the bank picked in step two.
                bank = CARD_UNKNOWN.equals(e.code) ? store.bank(r.s("BankCardId")) : null;
                if (bank == null) {
                    throw e;
                }
            }
            if (!bank.getBooleanValue("Supported") || creditCard(bank, no)) {
                throw fail("暂不支持该银行卡，请绑定储蓄卡");
            }
            for (JSONObject c : u.cards) {
                if (c.getString("BankCardNo").equals(no)) {
                    throw fail("该银行卡已添加");
                }
            }
            JSONObject card = obj("BankCardId", store.next("C"), "BankName", bank.getString("Name"), "BankCardNo", no,
                    "AddDate", now(), "BankPic", r.url("img/bank/" + bank.getString("Code") + ".png"),
                    "OpenBankName", r.s("OpenBankName"));
            u.cards.add(card);
            r.message = "银行卡添加成功";
            return card;
        });
        route("BankCard/DeleteBankCard", r -> {
            User u = r.user();
            for (JSONObject c : u.cards) {
                if (c.getString("BankCardId").equals(r.s("BankCardId"))) {
                    u.cards.remove(c);
                    r.message = "银行卡已删除";
                    return "true";
                }
            }
            throw fail("银行卡不存在");
        });

        route("PzhAccount/ContractQuery", r -> r.user().depo != null ? "true" : "false");
        route("PzhAccount/OnekeyContract", r -> {
            User u = r.user();
            if (u.depo != null) {
                throw fail("已开通银行存管");
            }
            if (u.realName.isEmpty()) {
                throw fail("请先完成实名认证");
            }
            u.depo = new Depo();
            u.depo.mobile = u.mobile;
            u.message("存管账户开通成功", "您的银行存管账户已开通，签约手机号" + mask(u.mobile) + "。");
            r.message = "开通成功";
            return "true";
        });
        route("PzhAccount/AccountInfo", r -> {
            User u = depoUser(r);
            BigDecimal[] t = Loans.totals(u, true);
            return obj("EnableAmount", u.depo.balance, "RealName", u.realName,
                    "IdNo", u.idNo.length() > 8 ? u.idNo.substring(0, 4) + "**********" + u.idNo.substring(u.idNo.length() - 4) : u.idNo,
                    "Mobile", u.depo.mobile, "DisableBidAmount", u.depo.frozenBid, "DisableWithdrawAmount", u.depo.frozenWithdraw,
                    "TotalRechargeAmount", u.depo.totalRecharge, "TotalWaitingCollectBX", t[2].add(t[3]),
                    "TotalWaitingCollectBJ", t[2], "TotalWaitingCollectLX", t[3]);
        });
        // Empty when no card is bound (or no depository account is open yet).
        route("PzhBankCard/BindBankQuery", r -> {
            User u = r.user();
            return u.depo == null || u.depo.card == null ? "" : u.depo.card;
        });
        route("PzhBank/GetBindBankList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : store.banks) {
                if (b.getBooleanValue("Depository")) {
                    rows.add(obj("BankName", b.getString("Name"), "EBankLimit", b.getString("EBankLimit"),
                            "CanQuickPay", b.getBooleanValue("CanQuickPay"), "ExactBankCode", b.getString("Code"),
                            "PzhBankCode", b.getString("Code"), "DailyLimit", b.getDouble("DailyLimit"),
                            "SingleLimit", b.getDouble("SingleLimit")));
                }
            }
            return rows;
        });
        route("PzhBankCard/BankManage", r -> {
            JSONObject c = depoUser(r).depo.card;
            return all(c == null ? Collections.emptyList() : Collections.singletonList(obj("BankName", c.getString("BankName"),
                    "BankAccountNo", c.getString("BankAccountNo"), "BindMobile", c.getString("UserBindMobile"),
                    "BankCardType", c.getString("BankCardType"), "BankCardTypeStr", c.getString("BankCardTypeStr"))));
        });
        route("PzhBank/BindBank", r -> {
            User u = depoUser(r);
            if (u.depo.card != null) {
                throw fail("已绑定银行卡，请先解绑");
            }
            u.depo.card = depoCard(u, r.s("BankAccount"), Accounts.mobile(r.s("BindMobile")));
            edit(u.depo.card, r);
            r.message = "绑卡成功";
            return "true";
        });
        route("PzhBank/EditBindBank", r -> {
            JSONObject card = depoUser(r).depo.card;
            if (card == null) {
                throw fail("未绑定银行卡");
            }
            edit(card, r);
            r.message = "修改成功";
            return "true";
        });
        route("PzhBankCard/DeleteBank", r -> {
            User u = depoUser(r);
            if (u.depo.card == null) {
                throw fail("未绑定银行卡");
            }
            u.depo.card = null;
            r.message = "解绑成功";
            return "true";
        });
        route("PzhAccount/ContractMobileModify", r -> {
            User u = depoUser(r);
            String mobile = Accounts.mobile(r.s("NewMobile"));
            if (mobile.equals(u.depo.mobile)) {
                throw fail("新手机号不能与原手机号相同");
            }
            String orderNo = store.next("PM");
            store.orders.put(orderNo, obj("Type", "mobile", "UserGlobalId", u.id, "NewMobile", mobile,
                    "CodeId", sms(u.depo.mobile, "修改存管签约手机号")));
            r.message = "验证码已发送至原签约手机";
            return obj("OrderNo", orderNo);
        });
        route("PzhAccount/ContractMobileRepeat", r -> {
            User u = depoUser(r);
            order(r, u, "mobile").put("CodeId", sms(u.depo.mobile, "修改存管签约手机号"));
            r.message = "验证码已发送至原签约手机";
            return obj("OrderNo", r.s("OrderNo"));
        });
        route("PzhAccount/ContractMobileConfirm", r -> {
            User u = depoUser(r);
            JSONObject o = order(r, u, "mobile");
            if (!o.getString("NewMobile").equals(r.s("NewMobile"))) {
                throw fail("手机号与验证码不匹配");
            }
            checkSms(o.getString("CodeId"), u.depo.mobile, r.s("MsgCode"));
            store.orders.remove(r.s("OrderNo"));
            u.depo.mobile = o.getString("NewMobile");
            r.message = "签约手机号修改成功";
            return "true";
        });
        route("PzhRecharge/QuickRechargeSign", r -> {
            User u = depoUser(r);
            BigDecimal amount = r.money("Amount");
            String account = r.s("BankAccount").replace(" ", "");
            String mobile;
            if (u.depo.card != null) {
                if (!u.depo.card.getString("BankAccountNo").equals(account)) {
                    throw fail("请使用已绑定的银行卡充值");
                }
                mobile = u.depo.card.getString("UserBindMobile");
            } else {
                mobile = Accounts.mobile(r.s("BindMobile"));
                depoCard(u, account, mobile);
            }
            JSONObject bank = bankOf(account);
            if (!bank.getBooleanValue("CanQuickPay")) {
                throw fail("该银行不支持快捷支付");
            }
            if (amount.signum() <= 0 || amount.compareTo(dec(bank.get("SingleLimit")).multiply(BigDecimal.valueOf(10000))) > 0) {
                throw fail("充值金额超过单笔限额");
            }
            String orderNo = store.next("PR");
            store.orders.put(orderNo, obj("Type", "recharge", "UserGlobalId", u.id, "Amount", amount, "BankAccount", account,
                    "BindMobile", mobile, "CodeId", sms(mobile, "快捷充值")));
            r.message = "验证码已发送";
            return obj("OrderNo", orderNo);
        });
        route("PzhRecharge/QuickRechargeRepeat", r -> {
            User u = depoUser(r);
            JSONObject o = order(r, u, "recharge");
            o.put("CodeId", sms(o.getString("BindMobile"), "快捷充值"));
            r.message = "验证码已发送";
            return obj("OrderNo", r.s("OrderNo"));
        });
        route("PzhRecharge/QuickRechargeConfirm", r -> {
            User u = depoUser(r);
            JSONObject o = order(r, u, "recharge");
            checkSms(o.getString("CodeId"), o.getString("BindMobile"), r.s("CheckCode"));
            store.orders.remove(r.s("OrderNo"));
            if (u.depo.card == null) {
                u.depo.card = depoCard(u, o.getString("BankAccount"), o.getString("BindMobile"));
            }
            // A card that has recharged becomes the account's safe card.
            u.depo.card.put("BankCardType", "20");
            u.depo.card.put("BankCardTypeStr", "安全卡");
            BigDecimal amount = o.getBigDecimal("Amount");
            u.depo.flow("充值", "快捷充值", amount);
            u.depo.totalRecharge = u.depo.totalRecharge.add(amount);
            u.depo.recharges.add(0, obj("RechargeMoney", amount, "RechargeState", "100", "RechargeType", "快捷充值",
                    "RankMoney", "0.00", "RechargeDate", now()));
            r.message = "充值成功";
            return "true";
        });
        route("PzhWithdraw/Withdraw", r -> {
            User u = depoUser(r);
            BigDecimal amount = r.money("WithdrawAmount");
            if (u.depo.card == null) {
                throw fail("请先绑定银行卡");
            }
            if (amount.compareTo(dec(store.config("DepositoryWithdrawMin"))) < 0 || amount.compareTo(u.depo.balance) > 0) {
                throw fail("提现金额须在" + store.config("DepositoryWithdrawMin") + "元与可用余额之间");
            }
            String orderNo = store.next("PW");
            store.orders.put(orderNo, obj("Type", "withdraw", "UserGlobalId", u.id, "Amount", amount,
                    "WithdrawType", r.s("WithdrawType")));
            return obj("FormHtml", form(r.base, "withdraw", orderNo, "提现金额：" + m(amount) + "元（" + r.s("WithdrawType") + "）"));
        });
        route("PzhAccount/FindTradePassword", r -> {
            User u = depoUser(r);
            String orderNo = store.next("PT");
            store.orders.put(orderNo, obj("Type", "tradepass", "UserGlobalId", u.id));
            return obj("FormHtml", form(r.base, "tradepass", orderNo, "设置存管交易密码（6位数字）"));
        });
    }

    /** The bank's pages the forms post to: bank/withdraw and bank/tradepass. */
    static String bankPage(String path, Map<String, String> p) {
        JSONObject o = store.orders.get(p.getOrDefault("OrderNo", ""));
        String kind = path.substring("bank/".length());
        if (o == null || !o.getString("Type").equals(kind)) {
            return result("订单不存在或已失效", false);
        }
        User u = store.users.get(o.getString("UserGlobalId"));
        String pass = p.getOrDefault("TradePass", "");
        if (!pass.matches("\\d{6}")) {
            return result("交易密码须为6位数字", false);
        }
        if ("tradepass".equals(kind)) {
            if (!pass.equals(p.get("TradePass2"))) {
                return result("两次输入的密码不一致", false);
            }
            u.depo.tradePass = md5(pass);
            store.orders.remove(p.get("OrderNo"));
            return result("存管交易密码设置成功", false);
        }
        if (u.depo.tradePass.isEmpty() || !u.depo.tradePass.equals(md5(pass))) {
            return result(u.depo.tradePass.isEmpty() ? "请先设置存管交易密码" : "交易密码错误", false);
        }
        BigDecimal amount = o.getBigDecimal("Amount");
        if (amount.compareTo(u.depo.balance) > 0) {
            return result("可用余额不足", false);
        }
        store.orders.remove(p.get("OrderNo"));
        u.depo.flow("提现", "提现至" + u.depo.card.getString("BankName") + "（" + o.getString("WithdrawType") + "）", amount.negate());
        u.depo.withdraws.add(0, obj("AddDate", now(), "TxMoney", amount, "ShouxuFee", BigDecimal.ZERO, "BankName",
                u.depo.card.getString("BankName"), "AccountNo", Money.tail(u.depo.card.getString("BankAccountNo")), "DealState", "0"));
        return result("提现申请成功，资金将转入尾号" + u.depo.card.getString("BankAccountLatterNo") + "的银行卡", true);
    }

    static User depoUser(Req r) {
        User u = r.user();
        if (u.depo == null) {
            throw fail("请先开通银行存管");
        }
        return u;
    }

    static JSONObject order(Req r, User u, String type) {
        JSONObject o = store.orders.get(r.s("OrderNo"));
        if (o == null || !o.getString("Type").equals(type) || !o.getString("UserGlobalId").equals(u.id)) {
            throw fail("订单不存在或已失效");
        }
        return o;
    }

    /** The bank whose card-number prefix matches: 025 when none does, 026 when it is not supported. */
    static JSONObject bankOf(String cardNo) {
        String no = cardNo.replace(" ", "");
        if (no.matches("\\d{16,19}")) {
            for (JSONObject b : store.banks) {
                for (String key : new String[]{"Bins", "CreditBins"}) {
                    for (Object bin : b.containsKey(key) ? b.getJSONArray(key) : Collections.emptyList()) {
                        if (no.startsWith(bin.toString())) {
                            if (!b.getBooleanValue("Supported")) {
                                throw new ApiError(BANK_UNSUPPORTED, "暂不支持该银行");
                            }
                            return b;
                        }
                    }
                }
            }
        }
        throw new ApiError(CARD_UNKNOWN, "无法识别该银行卡");
    }

    static boolean creditCard(JSONObject bank, String cardNo) {
        for (Object bin : bank.containsKey("CreditBins") ? bank.getJSONArray("CreditBins") : Collections.emptyList()) {
            if (cardNo.replace(" ", "").startsWith(bin.toString())) {
                return true;
            }
        }
        return false;
    }

    /** A debit card of a depository bank, in PSBindBankQueryBeen's keys. */
    private static JSONObject depoCard(User u, String account, String mobile) {
        String no = account.replace(" ", "");
        JSONObject bank = bankOf(no);
        if (!bank.getBooleanValue("Depository") || creditCard(bank, no)) {
            throw fail("存管账户暂不支持该银行卡，请使用储蓄卡");
        }
        return obj("BankAccountNo", no, "BankAccountLatterNo", no.substring(no.length() - 4), "BankName", bank.getString("Name"),
                "BankCode", bank.getString("Code"), "AccountProvince", "", "AccountCity", "", "BankBranch", "", "BankSep", "",
                "BankCardType", "10", "BankCardTypeStr", "普通卡", "UserName", u.realName, "UserIdNo", u.idNo,
                "UserBindMobile", mobile);
    }

    private static void edit(JSONObject card, Req r) {
        for (String[] k : new String[][]{{"BankProvice", "AccountProvince"}, {"BankCity", "AccountCity"},
                {"BankBranch", "BankBranch"}, {"BankSep", "BankSep"}}) {
            if (!r.s(k[0]).isEmpty()) {
                card.put(k[1], r.s(k[0]));
            }
        }
    }

    private static String form(String base, String kind, String orderNo, String title) {
        return "<form action=\"" + base + "bank/" + kind + "\" method=\"post\" target=\"_blank\">"
                + "<h3>攀商银行存管</h3><p>" + title + "</p>"
                + "<input type=\"hidden\" name=\"OrderNo\" value=\"" + orderNo + "\"/>"
                + "<p>交易密码 <input type=\"password\" name=\"TradePass\" maxlength=\"6\"/></p>"
                + ("tradepass".equals(kind) ? "<p>确认密码 <input type=\"password\" name=\"TradePass2\" maxlength=\"6\"/></p>" : "")
                + "<p><input type=\"submit\" value=\"确定\"/></p></form>";
    }

    private static String result(String text, boolean withdrawn) {
        return "<html><head><meta charset=\"utf-8\"/><title>攀商银行存管</title></head><body><h3>" + text + "</h3>"
                + (withdrawn ? "<script>if(window.KexinAdapter){KexinAdapter.CompleteWithDraw('" + text + "');}</script>" : "")
                + "</body></html>";
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
