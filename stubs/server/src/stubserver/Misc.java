/*
 * Stand-in for the platform's API server that the app talks to: banners, activities, news,
 * messages, web config, app version, feedback, and the site pages the app opens in its WebView
 * (plain HTML; the recharge and risk-assessment pages do their work on POST).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Store.User;

import static stubserver.StubServer.*;

final class Misc {

    private Misc() {
    }

    static void register() {
        route("News/GetAdvList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : store.banners) {
                if (b.getIntValue("IsShow") == 1) {
                    rows.add(obj("AdvId", b.getString("AdvId"), "AdvPic", r.url(b.getString("AdvPic")), "Url", r.url(b.getString("Url")),
                            "Title", b.getString("Title"), "Sort", b.getIntValue("Sort"), "IsShow", 1));
                }
            }
            rows.sort(Comparator.comparingInt(o -> o.getIntValue("Sort")));
            return all(rows);
        });
        route("News/GetActivityList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (JSONObject a : store.activities) {
                // The app's codes: 0 once the end time has passed, 1 otherwise.
                String state = now.isAfter(time(a.getString("EndTime"))) ? "0" : "1";
                rows.add(obj("Title", a.getString("Title"), "StartTime", a.getString("StartTime"), "EndTime", a.getString("EndTime"),
                        "ImgUrl", r.url(a.getString("ImgUrl")), "State", state, "Link", r.url(a.getString("Link"))));
            }
            return page(r, rows);
        });
        route("News/GetNewsList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : store.news) {
                if (r.i("TypeId", 0) == 0 || r.s("TypeId").equals(n.getString("TypeId"))) {
                    rows.add(obj("Id", n.getString("Id"), "Title", n.getString("Title"), "ReleaseDate", n.getString("ReleaseDate"),
                            "TypeId", n.getString("TypeId"), "TypeName", n.getString("TypeName")));
                }
            }
            return page(r, rows);
        });
        route("News/GetNewsInfo", r -> {
            for (JSONObject n : store.news) {
                if (n.getString("Id").equals(r.s("Id"))) {
                    return obj("Id", n.getString("Id"), "Title", n.getString("Title"), "ReleaseDate", n.getString("ReleaseDate"),
                            "Content", n.getString("Content"));
                }
            }
            throw fail("资讯不存在");
        });
        route("Message/GetSysMsgList", r -> {
            User u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject msg : messages(u)) {
                rows.add(obj("MsgId", msg.getString("MsgId"), "MsgTitle", msg.getString("MsgTitle"), "Senddate", msg.getString("Senddate"),
                        "ReadState", String.valueOf(u.readMsgs.contains(msg.getString("MsgId")))));
            }
            return page(r, rows);
        });
        route("Message/GetSysMsgInfo", r -> {
            User u = r.user();
            for (JSONObject msg : messages(u)) {
                if (msg.getString("MsgId").equals(r.s("MsgId"))) {
                    u.readMsgs.add(r.s("MsgId"));
                    return obj("MsgTitle", msg.getString("MsgTitle"), "MsgContent", msg.getString("MsgContent"),
                            "SendDate", msg.getString("Senddate"), "SenderName", msg.getString("SenderName"), "ReadState", "true");
                }
            }
            throw fail("消息不存在");
        });
        route("System/GetWebconfigList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object key : r.body.containsKey("Keys") ? r.body.getJSONArray("Keys") : new ArrayList<>()) {
                if (store.config.containsKey(key.toString())) {
                    rows.add(obj("Key", key.toString(), "Value", store.config(key.toString())));
                }
            }
            return all(rows);
        });
        route("System/GetAppVisionInfo", r -> {
            JSONObject v = store.version.clone();
            v.put("ApkUrl", r.url(v.getString("ApkUrl")));
            return v;
        });
        route("System/FeedBack", r -> {
            User u = r.user();
            if (r.s("Content").isEmpty()) {
                throw fail("请输入反馈内容");
            }
            store.feedbacks.add(obj("UserGlobalId", u.id, "Content", r.s("Content"), "ContactWay", r.s("ContactWay"), "Time", now()));
            r.message = "感谢您的反馈";
            return "";
        });
    }

    /** The platform's messages and the user's own, newest first. */
    private static List<JSONObject> messages(User u) {
        List<JSONObject> all = new ArrayList<>(store.messages);
        all.addAll(u.messages);
        all.sort((a, b) -> b.getString("Senddate").compareTo(a.getString("Senddate")));
        return all;
    }

    /** A site page ("site/...") or a bank form post ("bank/..."); null when there is none. */
    static String site(String path, Map<String, String> p, String base) {
        if (path.startsWith("bank/")) {
            return Cards.bankPage(path, p);
        }
        String name = path.substring("site/".length());
        User u = store.users.get(p.getOrDefault("userglobalid", ""));
        boolean loggedIn = u != null && !u.secretKey.isEmpty();
        if (name.equals("page/recharge.html")) {
            if (!loggedIn) {
                return html("充值", "<p>请先登录</p>");
            }
            String note = "";
            if (p.containsKey("Amount")) {
                try {
                    Money.recharge(u, new BigDecimal(p.get("Amount")).setScale(2, java.math.RoundingMode.HALF_UP));
                    note = "<p class=\"ok\">充值成功：" + p.get("Amount") + "元</p>";
                } catch (NumberFormatException | ApiError e) {
                    note = "<p class=\"err\">请输入正确的金额</p>";
                }
            }
            return html("充值", note + "<p>可用余额：" + m(u.balance) + "元</p>" + form(u,
                    "<p>充值金额 <input name=\"Amount\" type=\"number\" step=\"0.01\"/> 元</p>", "确认充值"));
        }
        if (name.equals("page/riskassess.html")) {
            if (!loggedIn) {
                return html("风险评测", "<p>请先登录</p>");
            }
            if (p.containsKey("Q1")) {
                int score = 0;
                for (String q : new String[]{"Q1", "Q2", "Q3"}) {
                    score += p.getOrDefault(q, "1").matches("[123]") ? Integer.parseInt(p.getOrDefault(q, "1")) : 1;
                }
                u.riskType = score <= 4 ? "保守型" : score <= 7 ? "稳健型" : "积极型";
                return html("风险评测", "<p>您的风险承受能力：" + u.riskType + "</p>");
            }
            StringBuilder qs = new StringBuilder();
            String[][] questions = {{"Q1", "您的投资经验", "无", "1-3年", "3年以上"}, {"Q2", "可承受的亏损", "不能亏损", "10%以内", "30%以内"},
                    {"Q3", "投资期限", "3个月内", "1年内", "1年以上"}};
            for (String[] q : questions) {
                qs.append("<p>").append(q[1]).append("</p>");
                for (int i = 2; i < 5; i++) {
                    qs.append("<label><input type=\"radio\" name=\"").append(q[0]).append("\" value=\"").append(i - 1).append("\"")
                            .append(i == 2 ? " checked" : "").append("/>").append(q[i]).append("</label> ");
                }
            }
            return html("风险评测", "<p>当前评测结果：" + (u.riskType.isEmpty() ? "未评测" : u.riskType) + "</p>" + form(u, qs.toString(), "提交"));
        }
        if (name.startsWith("page/protocol/")) {
            JSONObject l;
            try {
                l = store.loan(name.substring("page/protocol/".length()));
            } catch (ApiError e) {
                return null;
            }
            StringBuilder rows = new StringBuilder();
            for (JSONObject b : store.bids) {
                if (loggedIn && b.getString("LoanId").equals(l.getString("Id")) && b.getString("UserGlobalId").equals(u.id)) {
                    rows.append("<p>出借人：" + esc(u.realName) + "，出借金额：" + m(dec(b.get("Money"))) + "元，日期：" + b.getString("BidDate") + "</p>");
                }
            }
            return html("借款协议", "<h4>" + esc(l.getString("Title")) + "</h4><p>借款金额：" + l.getString("LoanMoney") + "元，年化利率："
                    + l.getString("Lv") + "%，期限：" + Loans.unitName(l) + "，还款方式：" + repayMode(l.getString("RepayMode")) + "</p>" + rows
                    + "<p>出借人与借款人经平台撮合达成本协议，双方按还款计划履行各自义务。</p>");
        }
        JSONObject page = store.pages.getJSONObject(name);
        return page == null ? null : html(page.getString("Title"), page.getString("Body"));
    }

    private static String form(User u, String fields, String button) {
        return "<form method=\"post\"><input type=\"hidden\" name=\"userglobalid\" value=\"" + u.id + "\"/>" + fields
                + "<p><input type=\"submit\" value=\"" + button + "\"/></p></form>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String repayMode(String mode) {
        return "1".equals(mode) ? "等额本息" : "2".equals(mode) ? "每月付息到期还本" : "到期还本付息";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
