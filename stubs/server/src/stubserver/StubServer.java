/*
 * Stand-in for the platform's API server that the app talks to (the real one can't be had).
 * This file: start/stop, the HTTP plumbing (POST /v<n>/<path> -> ReturnJsonBeen), site pages,
 * placeholder images, the update apk, and the "phone" the SMS codes go to (the log).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import stubserver.Store.User;

public final class StubServer {

    public static final int DEFAULT_PORT = 8787;
    /** Success code (UtilTools.isSuccessCode); 025/026 are the bank-info codes; others are errors. */
    static final String OK = "200", NOT_LOGGED_IN = "401", CARD_UNKNOWN = "025", BANK_UNSUPPORTED = "026";

    interface Api {
        Object call(Req r);
    }

    /** A refused request: its code and message go back in the ReturnJsonBeen. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Map<String, Api> ROUTES = new LinkedHashMap<>();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern API_PATH = Pattern.compile("^/v\\d+/(.+)$");
    private static final Random RANDOM = new Random();
    private static HttpServer server;
    static Store store;

    private StubServer() {
    }

    /** Starts the server on quanorio.port (default 8787); the seed file comes from quanorio.seed. */
    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("quanorio.port", DEFAULT_PORT));
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port() + "/");
    }

    /** Starts with fresh state from the seed file; does nothing when already running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        if (ROUTES.isEmpty()) {
            Accounts.register();
            Loans.register();
            Money.register();
            Cards.register();
            Coupons.register();
            Misc.register();
        }
        store = Store.load(Paths.get(System.getProperty("quanorio.seed", "stubs/server/seed.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** Stops outside the class lock, which a request being answered may be waiting for. */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static String lastSmsCode(String mobile) {
        return store == null ? null : store.lastSms.get(mobile);
    }

    static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    static ApiError fail(String message) {
        return new ApiError("400", message);
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Matcher m = API_PATH.matcher(path);
            if (m.matches()) {
                api(ex, m.group(1), query, base);
            } else if (path.startsWith("/site/") || path.startsWith("/bank/")) {
                Map<String, String> params = new HashMap<>(query);
                if ("POST".equals(ex.getRequestMethod())) {
                    params.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                String html;
                synchronized (StubServer.class) {
                    html = Misc.site(path.substring(1), params, base);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                byte[] stored = store.images.get(path.substring(1));
                send(ex, 200, stored != null ? "image/jpeg" : "image/png", stored != null ? stored : placeholder(path));
            } else if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in update package " + store.version.getString("Ver")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String name, Map<String, String> query, String base) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        Req r = new Req(body, query, base);
        JSONObject reply = new JSONObject(true);
        Api api = ROUTES.get(name);
        try {
            if (api == null) {
                throw new ApiError("404", "接口不存在: " + name);
            }
            Object data;
            synchronized (StubServer.class) {
                data = api.call(r);
            }
            reply.put("ResultCode", OK);
            reply.put("ResultMessage", r.message);
            reply.put("Data", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
        } catch (ApiError e) {
            reply.put("ResultCode", e.code);
            reply.put("ResultMessage", e.getMessage());
            reply.put("Data", "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("ResultCode", "500");
            reply.put("ResultMessage", "服务器内部错误");
            reply.put("Data", "");
        }
        log(name + " " + text + " -> " + reply.getString("ResultCode") + " " + reply.getString("ResultMessage"));
        send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    /** A solid picture whose colour comes from its path, so different images look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 160);
        g.setColor(Color.WHITE);
        g.fillRect(20, 70, 280, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers shared by the areas ----

    /** One request: the JSON body (the app's bean), the query (common params) and the server address. */
    static final class Req {
        final JSONObject body;
        final Map<String, String> query;
        final String base;
        String message = "操作成功";

        Req(JSONObject body, Map<String, String> query, String base) {
            this.body = body;
            this.query = query;
            this.base = base;
        }

        String s(String key) {
            Object v = body.get(key);
            return v == null ? "" : v.toString().trim();
        }

        int i(String key, int def) {
            try {
                return s(key).isEmpty() ? def : Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        BigDecimal money(String key) {
            try {
                return new BigDecimal(s(key)).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw fail("请输入正确的金额");
            }
        }

        String uid() {
            String id = s("UserGlobalId");
            return id.isEmpty() && query.get("userglobalid") != null ? query.get("userglobalid") : id;
        }

        /** The logged-in user the request is for; refused with 401 when there is no session. */
        User user() {
            User u = store.users.get(uid());
            if (u == null || u.secretKey.isEmpty()) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        String url(String path) {
            return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path;
        }
    }

    /** ListDataBeen: RecordCount is the total, ListData the requested page (a JSON string). */
    static JSONObject page(Req r, List<?> rows) {
        int size = r.i("PageSize", 10) > 0 ? r.i("PageSize", 10) : 10;
        int from = Math.min(rows.size(), (Math.max(1, r.i("PageIndex", 1)) - 1) * size);
        JSONObject o = new JSONObject(true);
        o.put("RecordCount", rows.size());
        o.put("ListData", JSON.toJSONString(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return o;
    }

    /** ListDataBeen holding every row. */
    static JSONObject all(List<?> rows) {
        return obj("RecordCount", rows.size(), "ListData", JSON.toJSONString(rows));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] instanceof BigDecimal ? m((BigDecimal) kv[i + 1]) : kv[i + 1]);
        }
        return o;
    }

    static String m(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(Object v) {
        return v == null || v.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, TIME);
    }

    /** Keeps rows whose date field lies in [StartDate, EndDate] (the app's yyyy年MM月dd日, either may be empty). */
    static List<JSONObject> between(Req r, List<JSONObject> rows, String field) {
        String from = day(r.s("StartDate")), to = day(r.s("EndDate"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            String day = row.getString(field).substring(0, 10);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The filter panel's "2023年09月01日" as "2023-09-01". */
    private static String day(String label) {
        return label.replace("年", "-").replace("月", "-").replace("日", "");
    }

    static String mask(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** "Sends" a 6-digit code: the log is the phone; tests read it with lastSmsCode. */
    static String sms(String mobile, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String id = store.next("SMS");
        store.sms.put(id, obj("Mobile", mobile, "Code", code, "Purpose", purpose, "Time", now()));
        store.lastSms.put(mobile, code);
        log("SMS to " + mobile + ": 您的验证码是" + code + "（" + purpose + "），10分钟内有效");
        return id;
    }

    /** A code is good once, for the phone it went to, within 10 minutes. */
    static void checkSms(String codeId, String mobile, String code) {
        JSONObject s = store.sms.get(codeId);
        if (s == null || !s.getString("Mobile").equals(mobile) || !s.getString("Code").equals(code)
                || time(s.getString("Time")).plusMinutes(10).isBefore(LocalDateTime.now())) {
            throw fail("短信验证码错误或已过期");
        }
        store.sms.remove(codeId);
    }
}
