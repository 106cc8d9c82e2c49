// Local stand-in of the app's mall server: HTTP plumbing, routing, state and shared helpers.
package mallserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * In-memory replacement of the mall API. Every answer (but those breakPaths asks for) is HTTP 200 with the JSON envelope
 * {code, description, object, timestamp}. Paths are matched case-insensitively, with or without
 * the "/api/" prefix of the app's base URL.
 */
public class MallServer {
    public static final String OK = "100000", FAIL = "100001", MISSING = "100002", BAD = "100003",
            REPEAT = "100004", PHONE_EXISTS = "100011", BAD_PHONE = "120001", BAD_CODE = "120003",
            BAD_TOKEN = "120004", NO_ACCOUNT = "120005", CODE_EXPIRED = "110003";
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    /** SMS code lifetime; the system property mallserver.codeTtl (seconds) shortens it, e.g. for tests. */
    static long codeTtlMs() { return Long.getLong("mallserver.codeTtl", 300L) * 1000L; }

    /** A handler returns the envelope's object (usually a JSON array). */
    interface H { JsonElement handle(Req r); }

    /** Thrown by handlers to answer with a failure code and description. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String desc) { super(desc); this.code = code; }
    }

    private final HttpServer http;
    final Map<String, H> routes = new HashMap<>();
    final String base;
    JsonObject st;                                            // all mutable state, rebuilt from the seed
    final Map<String, String> tokens = new HashMap<>();       // token_secret -> user id
    final Map<String, String[]> codes = new HashMap<>();      // phone|purpose -> {code, expiry ms, wrong tries}
    final Map<String, String> lastCode = new HashMap<>();     // phone -> last code sent
    final Map<String, Integer> calls = new HashMap<>();       // path -> requests since reset
    final Set<String> broken = new HashSet<>();               // paths answered with HTTP 500 ("*": all)
    final Set<String> emptied = new HashSet<>();              // paths answered with success and no object
    private static byte[] png;

    private MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Accounts.register(this);
        Catalog.register(this);
        Orders.register(this);
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "mall-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static MallServer start(int port) {
        try { return new MallServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Puts all state back to the seed: users, tokens, codes, carts, orders... */
    public synchronized void reset() {
        tokens.clear(); codes.clear(); lastCode.clear();
        calls.clear(); broken.clear(); emptied.clear();
        try (InputStream in = MallServer.class.getResourceAsStream("/mallserver/seed.json")) {
            if (in == null) throw new IllegalStateException("resource /mallserver/seed.json not found");
            st = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { throw new UncheckedIOException(e); }
        Catalog.fillDefaults(st);
        st = (JsonObject) localize(st, now());
        for (JsonObject u : all("users")) if (!s(u, "pwd").isEmpty()) u.addProperty("pwd", hash(s(u, "pwd")));
        for (JsonObject o : all("orders")) if (!o.has("sum")) Orders.price(o, null);
    }

    /** Last SMS code sent to that phone (any purpose), or null. */
    public synchronized String smsCode(String phone) { return lastCode.get(phone); }

    /** Marks an unpaid order paid, as the payment provider's callback would (for tests). */
    public synchronized boolean markPaid(String orderno, String payType) {
        JsonObject o = find("orders", "orderno", orderno);
        if (o == null || !"1".equals(s(o, "pay_status"))) return false;
        o.addProperty("pay_status", "2");
        o.addProperty("pay_type", payType == null || payType.isEmpty() ? "2" : payType);
        o.addProperty("pay_time", fmt(now()));
        return true;
    }

    /** Ships a paid order with the given express number (as the seller's back office would; for tests). */
    public synchronized boolean ship(String orderno, String expressno) {
        return Orders.ship(this, orderno, expressno);
    }

    /** Takes a product off sale, as the seller's back office would; carts keep it, marked (for tests). */
    public synchronized void takeOffSale(String proId) { product(proId).addProperty("on_sale", "0"); }

    /** Moves an order's creation and auto-confirm times back by secs, as if that time had passed (for tests). */
    public synchronized boolean age(String orderno, long secs) {
        JsonObject o = find("orders", "orderno", orderno);
        if (o == null) return false;
        o.addProperty("ctime", String.valueOf(Long.parseLong(s(o, "ctime")) - secs));
        if (dbl(s(o, "ftime")) > 0) o.addProperty("ftime", String.valueOf(Long.parseLong(s(o, "ftime")) - secs));
        return true;
    }

    /** How many requests reached the path (e.g. "Orderv2/changeStatus") since the last reset (for tests). */
    public synchronized int calls(String path) { return calls.getOrDefault(path.toLowerCase(Locale.ROOT), 0); }

    /** Until the next reset, the paths (none given: every API path) answer HTTP 500 with no envelope,
     *  as a failing server would (for tests). */
    public synchronized void breakPaths(String... paths) {
        if (paths.length == 0) broken.add("*");
        for (String p : paths) broken.add(p.toLowerCase(Locale.ROOT));
    }

    /** Until the next reset, the paths answer code OK with an empty object list (for tests). */
    public synchronized void emptyPaths(String... paths) {
        for (String p : paths) emptied.add(p.toLowerCase(Locale.ROOT));
    }

    private synchronized boolean broken(String key) { return broken.contains("*") || broken.contains(key); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MallServer s = start(port);
        System.out.println("mall server stand-in listening on " + s.base + " (also under /api/)");
    }

    // ---------------------------------------------------------------- HTTP

    void on(String path, H h) { routes.put(path.toLowerCase(Locale.ROOT), h); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.toLowerCase(Locale.ROOT).startsWith("api/")) path = path.substring(4);
            String key = path.toLowerCase(Locale.ROOT);
            if (key.startsWith("img/")) { send(ex, 200, "image/png", png()); return; }
            if (key.startsWith("web/")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h3>" + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), f);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
            }
            if (broken(key)) { send(ex, 500, "text/plain; charset=utf-8", "Internal Server Error".getBytes(StandardCharsets.UTF_8)); return; }
            String token = ex.getRequestHeaders().getFirst("token_secret");
            H h = routes.get(key);
            JsonObject env;
            if (h == null) env = envelope(BAD, "接口不存在: " + path, new JsonArray());
            else env = dispatch(key, h, new Req(this, f, token));
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            send(ex, 200, "application/json; charset=utf-8", G.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    G.toJson(envelope(FAIL, "服务器内部错误", new JsonArray())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject dispatch(String key, H h, Req r) {
        calls.merge(key, 1, Integer::sum);
        if (emptied.contains(key)) return envelope(OK, "", new JsonArray());
        try {
            JsonElement obj = h.handle(r);
            return envelope(OK, r.msg, obj == null ? new JsonArray() : obj);
        } catch (Fail f) {
            JsonElement obj = new JsonArray();
            if (key.equals("alipay/alipay.php")) obj = JsonNull.INSTANCE;
            else if (key.equals("index/moregoods")) { JsonArray a = new JsonArray(); a.add(new JsonArray()); obj = a; }
            else if (key.equals("share/activity_share")) obj = one(obj("url", ""));
            return envelope(f.code, f.getMessage(), obj);
        }
    }

    static JsonObject envelope(String code, String desc, JsonElement obj) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", desc);
        if (!obj.isJsonNull()) o.add("object", obj);
        o.addProperty("timestamp", now());
        return o;
    }

    private static void parseForm(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = dec(eq < 0 ? part : part.substring(0, eq)), v = eq < 0 ? "" : dec(part.substring(eq + 1));
            if (!k.isEmpty()) out.put(k, v);
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0xE0, 0x6A, 0x4E));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            png = bo.toByteArray();
        }
        return png;
    }

    /** Seed strings "/img/.." and "/web/.." become absolute URLs of this server; "x_ago" seconds-ago numbers
     *  become epoch seconds "x", "x_when" ones become the date text "x". */
    private JsonElement localize(JsonElement e, long now) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String k = en.getKey();
                if (k.endsWith("_ago") && en.getValue().isJsonPrimitive()) {
                    out.addProperty(k.substring(0, k.length() - 4), String.valueOf(now - en.getValue().getAsLong()));
                } else if (k.endsWith("_when") && en.getValue().isJsonPrimitive()) {
                    out.addProperty(k.substring(0, k.length() - 5), fmt(now - en.getValue().getAsLong()));
                } else out.add(k, localize(en.getValue(), now));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(localize(x, now));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("/img/") || v.startsWith("/web/")) return new JsonPrimitive(base + v);
        }
        return e;
    }

    // ---------------------------------------------------------------- request

    static class Req {
        final MallServer s;
        final Map<String, String> f;
        final String token;
        String msg = "成功";

        Req(MallServer s, Map<String, String> f, String token) { this.s = s; this.f = f; this.token = token; }

        String f(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

        String need(String k) {
            String v = f(k);
            if (v.isEmpty()) throw new Fail(MISSING, "缺少参数: " + k);
            return v;
        }

        JsonObject userOpt() {
            if (token == null || token.isEmpty()) return null;
            String id = s.tokens.get(token);
            return id == null ? null : s.find("users", "id", id);
        }

        JsonObject user() {
            JsonObject u = userOpt();
            if (u == null) throw new Fail(BAD_TOKEN, "登录已失效，请重新登录");
            return u;
        }

        String uid() { return s(user(), "id"); }

        int pageIndex() { return Math.max(0, num(f("PageIndex"), 0)); }

        int pageSize(int def) { int n = num(f("PageSize"), def); return n <= 0 ? def : n; }
    }

    // ---------------------------------------------------------------- state helpers

    JsonArray arr(String name) {
        if (!st.has(name)) st.add(name, new JsonArray());
        return st.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String name, String key, String val) {
        for (JsonElement e : arr(name)) if (val != null && val.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> where(String name, String key, String val) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all(name)) if (val.equals(s(o, key))) l.add(o);
        return l;
    }

    void remove(String name, JsonObject o) { arr(name).remove(o); }

    String nextId(String kind) {
        JsonObject c = st.has("counters") ? st.getAsJsonObject("counters") : new JsonObject();
        st.add("counters", c);
        long n = (c.has(kind) ? c.get(kind).getAsLong() : 1000) + 1;
        c.addProperty(kind, n);
        return String.valueOf(n);
    }

    JsonObject product(String id) { return find("products", "id", id); }

    JsonObject shop(String id) { return find("shops", "shop_id", id); }

    JsonObject home() { return st.getAsJsonObject("home"); }

    String img(String name) { return base + "/img/" + name + ".png"; }

    void message(String uid, String type, String content, String... kv) {
        JsonObject m = obj("id", nextId("message"), "user_id", uid, "type", type, "content", content,
                "ctime", fmt(now()), "expressno", "", "com", "", "refundno", "", "content_id", "");
        for (int i = 0; i + 1 < kv.length; i += 2) m.addProperty(kv[i], kv[i + 1]);
        arr("messages").add(m);
    }

    // ---------------------------------------------------------------- static helpers

    static long now() { return System.currentTimeMillis() / 1000; }

    static String fmt(long secs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new Date(secs * 1000));
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return def; }
    }

    static double dbl(String v) {
        try { return Double.parseDouble(v.trim()); } catch (RuntimeException e) { return 0; }
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Builds an object from key/value pairs; values may be String, Number, Boolean, JsonElement; null is skipped. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** Copies the listed keys (missing ones as "") into a new object. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e != null && !e.isJsonPrimitive() && !e.isJsonNull()) o.add(k, e.deepCopy());
            else o.addProperty(k, s(src, k));
        }
        return o;
    }

    static JsonArray one(JsonElement e) { JsonArray a = new JsonArray(); a.add(e); return a; }

    static JsonArray list(Collection<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    static <T> List<T> page(List<T> l, int pi, int ps) {
        int from = pi * ps;
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + ps)));
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("mall:" + s).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static Fail fail(String desc) { return new Fail(BAD, desc); }
}
