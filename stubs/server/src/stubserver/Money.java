/*
 * Stand-in for the platform's API server that the app talks to: the platform balance, recharge
 * (the site's recharge page credits it), withdrawal (fee, free chances, card), fund flow and the
 * recharge and withdrawal records with their totals, the platform's and the depository's.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Money {

    private Money() {
    }

    static void register() {
        route("Account/GetEnableMoney", r -> obj("EnableMoney", r.user().balance));
        route("Withdraw/GetWithdrawalTxChance", r -> obj("TxChance", String.valueOf(chancesLeft(r.user()))));
        route("Withdraw/GetWithdrawalFee", r -> {
            r.user();
            BigDecimal amount = r.money("Txje"), fee = dec(store.config("Txsxf"));
            return obj("CommissionFee", fee, "ActuallyAmount", amount.subtract(fee).max(BigDecimal.ZERO));
        });
        route("Withdraw/WithdrawCash", r -> {
            User u = r.user();
            Accounts.checkTradePass(u, r.s("Pass"));
            JSONObject card = null;
            for (JSONObject c : u.cards) {
                if (c.getString("BankCardId").equals(r.s("AccountId"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw fail("请选择提现银行卡");
            }
            BigDecimal amount = r.money("Txje");
            if (amount.compareTo(dec(store.config("Txmin"))) < 0) {
                throw fail("最少提现" + store.config("Txmin") + "元");
            }
            if (amount.compareTo(u.balance) > 0) {
                throw fail("可用余额不足");
            }
            boolean free = Boolean.parseBoolean(r.s("MfTx"));
            if (free && chancesLeft(u) == 0) {
                throw fail("本月免费提现次数已用完");
            }
            if (free) {
                u.txUsed++;
            }
            BigDecimal fee = free ? BigDecimal.ZERO : dec(store.config("Txsxf"));
            u.flow("提现", "提现至" + card.getString("BankName") + "，手续费" + m(fee) + "元", amount.negate());
            u.frozen = u.frozen.add(amount);
            u.withdraws.add(0, obj("AddDate", now(), "TxMoney", amount, "ShouxuFee", fee, "BankName", card.getString("BankName"),
                    "AccountNo", tail(card.getString("BankCardNo")), "DealState", "0"));
            r.message = "提现申请已提交";
            return "true";
        });
        route("Withdraw/GetWithdrawList", r -> withdraws(r, r.user().withdraws));
        route("PzhWithdraw/GetWithdrawList", r -> withdraws(r, Cards.depoUser(r).depo.withdraws));
        route("Capital/GetCapitalList", r -> page(r, between(r, r.user().flows, "LogTime")));
        route("Recharge/GetRechargeList", r -> recharges(r, r.user().recharges));
        route("PzhBank/FundRecord", r -> page(r, between(r, Cards.depoUser(r).depo.flows, "LogTime")));
        route("Loan/GetRechargeList", r -> recharges(r, Cards.depoUser(r).depo.recharges));
    }

    private static Object withdraws(Req r, List<JSONObject> all) {
        List<JSONObject> rows = between(r, all, "AddDate");
        BigDecimal tx = BigDecimal.ZERO, fee = BigDecimal.ZERO;
        for (JSONObject w : rows) {
            tx = tx.add(dec(w.get("TxMoney")));
            fee = fee.add(dec(w.get("ShouxuFee")));
        }
        JSONObject o = page(r, rows);
        o.putAll(obj("TotalTxMoney", tx, "TotalShouxuFee", fee));
        return o;
    }

    private static Object recharges(Req r, List<JSONObject> all) {
        List<JSONObject> rows = between(r, all, "RechargeDate");
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject c : rows) {
            if ("100".equals(c.getString("RechargeState"))) {
                total = total.add(dec(c.get("RechargeMoney")));
            }
        }
        JSONObject o = page(r, rows);
        o.put("TotalMoney", m(total));
        return o;
    }

    /** Free withdrawals left this month. */
    static int chancesLeft(User u) {
        String month = LocalDate.now().toString().substring(0, 7);
        if (!month.equals(u.txMonth)) {
            u.txMonth = month;
            u.txUsed = 0;
        }
        return Math.max(0, Integer.parseInt(store.config("FreeWithdrawPerMonth")) - u.txUsed);
    }

    /** The site's recharge page: credits the platform balance. */
    static void recharge(User u, BigDecimal amount) {
        if (amount.signum() <= 0) {
            throw fail("请输入正确的金额");
        }
        u.flow("充值", "网银充值", amount);
        u.recharges.add(0, obj("RechargeMoney", amount, "RechargeState", "100", "RechargeType", "网银充值",
                "RankMoney", "0.00", "RechargeDate", now()));
    }

    static String tail(String cardNo) {
        return cardNo.length() > 4 ? "**** **** **** " + cardNo.substring(cardNo.length() - 4) : cardNo;
    }
}
