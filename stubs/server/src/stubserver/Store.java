/*
 * Stand-in for the platform's API server that the app talks to: its state, in memory, seeded at
 * start from seed.json (the file beside the sources). Catalogue rows keep the JSON keys the app reads.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    JSONObject config, version, pages;
    List<JSONObject> loanTypes, loans, bids, banks, news, activities, banners, messages;
    final List<JSONObject> feedbacks = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** SMS codes by CodeId, and the last code per phone (read by tests). */
    final Map<String, JSONObject> sms = new HashMap<>();
    final Map<String, String> lastSms = new ConcurrentHashMap<>();
    /** Depository orders (bids, recharges, phone changes, bank forms) waiting for their code. */
    final Map<String, JSONObject> orders = new HashMap<>();
    /** Uploaded pictures by path ("img/head/..."). */
    final Map<String, byte[]> images = new HashMap<>();
    private int seq = 1000;

    static Store load(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        Store s = new Store();
        s.config = seed.getJSONObject("config");
        s.version = seed.getJSONObject("version");
        s.pages = seed.getJSONObject("pages");
        s.loanTypes = list(seed, "loanTypes");
        s.loans = list(seed, "loans");
        s.bids = list(seed, "bids");
        s.banks = list(seed, "banks");
        s.news = list(seed, "news");
        s.activities = list(seed, "activities");
        s.banners = list(seed, "banners");
        s.messages = list(seed, "messages");
        for (JSONObject u : list(seed, "users")) {
            User user = u.toJavaObject(User.class);
            s.users.put(user.id, user);
        }
        // Seed bids are dated relative to today, so their plans look the same whenever the server starts.
        for (JSONObject b : s.bids) {
            b.put("BidDate", LocalDateTime.now().minusDays(b.getIntValue("DaysAgo")).format(StubServer.TIME));
            b.remove("DaysAgo");
        }
        return s;
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        return seed.containsKey(key) ? seed.getJSONArray(key).toJavaList(JSONObject.class) : new ArrayList<JSONObject>();
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile) || u.userName.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    JSONObject loan(String id) {
        for (JSONObject l : loans) {
            if (l.getString("Id").equals(id) || l.getString("GlobalId").equals(id)) {
                return l;
            }
        }
        throw StubServer.fail("标的不存在");
    }

    JSONObject bank(String id) {
        for (JSONObject b : banks) {
            if (b.getString("Id").equals(id) || b.getString("Code").equals(id) || b.getString("Name").equals(id)) {
                return b;
            }
        }
        return null;
    }

    String typeName(String loanType) {
        for (JSONObject t : loanTypes) {
            if (t.getString("Id").equals(loanType)) {
                return t.getString("Name");
            }
        }
        return "";
    }

    String config(String key) {
        return config.getString(key);
    }

    /** One user and everything that belongs to them. Field names are the seed's keys. */
    public static final class User {
        public String id, mobile, userName = "", pass, tradePass = "", realName = "", idNo = "", regTime;
        /** Empty when logged out. */
        public String secretKey = "";
        public String riskType = "", vipLevel = "0", headPhoto = "", lastSign = "", txMonth = "";
        public BigDecimal balance = BigDecimal.ZERO, frozen = BigDecimal.ZERO, tasteMoney = BigDecimal.ZERO;
        public int coins, signStreak, txUsed;
        public boolean autoBidOpen, resetAllowed;
        /** Null until the depository account is opened. */
        public Depo depo;
        public List<JSONObject> cards = new ArrayList<>(), flows = new ArrayList<>(), recharges = new ArrayList<>(),
                withdraws = new ArrayList<>(), redPackets = new ArrayList<>(), cashPackets = new ArrayList<>(),
                coupons = new ArrayList<>(), autoBids = new ArrayList<>(), coinLogs = new ArrayList<>(),
                exchanges = new ArrayList<>(), messages = new ArrayList<>();
        public Set<String> readMsgs = new HashSet<>();

        /** Moves the balance and writes the fund-flow row (newest first). */
        void flow(String type, String content, BigDecimal amount) {
            balance = balance.add(amount);
            flows.add(0, StubServer.obj("LogType", type, "LogContent", content, "ProfitMoney", amount,
                    "CurrentEnableMoney", balance, "LogTime", StubServer.now()));
        }

        void message(String title, String content) {
            messages.add(0, StubServer.obj("MsgId", "P" + id + "-" + messages.size(), "MsgTitle", title,
                    "MsgContent", content, "Senddate", StubServer.now(), "SenderName", "系统消息"));
        }
    }

    /** The user's account at the custodian bank. */
    public static final class Depo {
        public String mobile = "", tradePass = "";
        public BigDecimal balance = BigDecimal.ZERO, frozenBid = BigDecimal.ZERO, frozenWithdraw = BigDecimal.ZERO,
                totalRecharge = BigDecimal.ZERO;
        /** The bound card (keys of PSBindBankQueryBeen), or null. */
        public JSONObject card;
        public List<JSONObject> flows = new ArrayList<>(), recharges = new ArrayList<>(), withdraws = new ArrayList<>();

        void flow(String type, String content, BigDecimal amount) {
            balance = balance.add(amount);
            flows.add(0, StubServer.obj("LogType", type, "LogContent", content, "ProfitMoney", amount,
                    "CurrentEnableMoney", balance, "LogTime", StubServer.now()));
        }
    }
}
