package shopapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * Stand-in of the shop's HTTP API, run in-process on 127.0.0.1 by the start command and the tests.
 * The app posts to BASE_SITE + "api/", "api/v1/" or "imapi/" + path; the prefix is stripped and the
 * rest (case-insensitive) picks the route. Every class in this package whose name ends in "Routes"
 * registers its routes through a static register(ShopServer). Answers are the app's envelope
 * {"status":1,"info":"","data":...}; a failure is status 0 with a message the app shows. The
 * access token arrives as the form field (or header) "guid". State lives in memory for the run,
 * seeded from stubs/server/shopapi/seed.json.
 */
public class ShopServer {
    public static final String DIR = "stubs/server/";
    /** Called with (innerAccount, chat password) for every account made; the chat part fills it. */
    public static final List<BiConsumer<String, String>> onRegister = new CopyOnWriteArrayList<>();
    /** Called with (account, answer) for every profile answered; the route files add their counts. */
    public static final List<BiConsumer<JsonObject, JsonObject>> userInfoParts = new CopyOnWriteArrayList<>();

    public interface Route { Object handle(Req r) throws Exception; }

    /** An answer that is not an envelope (uploaded files). */
    public static class Raw {
        final byte[] bytes; final String type;
        public Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    /** A success with its own message (the default is "操作成功"). */
    public static class Msg {
        final String info; final Object data;
        public Msg(String info, Object data) { this.info = info; this.data = data; }
    }

    /** The error envelope: status (0 unless told), a message the app shows, optional data. */
    public static class Fail extends RuntimeException {
        public final int status; public final Object data;
        public Fail(String info) { this(0, info, null); }
        public Fail(int status, String info, Object data) { super(info); this.status = status; this.data = data; }
    }

    public static class Part {
        public final String filename; public final byte[] bytes;
        Part(String filename, byte[] bytes) { this.filename = filename; this.bytes = bytes; }
    }

    /** One request: base ("api", "api/v1", "imapi"), the routed path, fields, files. */
    public class Req {
        public final String base, path, body;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, List<Part>> files = new LinkedHashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex, String base, String path, String body) { this.ex = ex; this.base = base; this.path = path; this.body = body; }

        public String get(String k) { return form.get(k); }
        public String get(String k, String def) { String v = form.get(k); return v == null || v.isEmpty() ? def : v; }
        /** A required field: missing or empty fails with msg. */
        public String need(String k, String msg) {
            String v = form.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(msg);
            return v.trim();
        }
        /** A required RSA-encrypted password field, decrypted. */
        public String pwd(String k, String msg) { return rsa(need(k, msg)); }
        /** The account of the access token; fails with the text the app takes for an expired login. */
        public JsonObject user() {
            String t = get("guid", ex.getRequestHeaders().getFirst("guid"));
            if (t == null || t.isEmpty()) throw new Fail("请登录后再操作");
            String id = tokens.get(t);
            if (id == null || !users.containsKey(id)) throw new Fail("请重新登录");
            return users.get(id);
        }
        public String token() { user(); return get("guid", ex.getRequestHeaders().getFirst("guid")); }
    }

    public final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    public final JsonObject seed;
    /** Accounts by id; keys starting with "_" (passwords) are never sent. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Access token -> account id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Last SMS code made for each mobile. */
    public final Map<String, String> sms = new HashMap<>();
    public final Map<String, Raw> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;
    /** This run's tag (time of start, base 36), for names that live on outside the run (chat accounts, rooms). */
    public static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    private PrivateKey key;
    private HttpServer http;
    /** Requests being answered now (a test's wait lets them end). */
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

    public boolean answering() { return answering.get() > 0; }

    public ShopServer() throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR + "shopapi/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static ShopServer start() { return start(0); }

    /** Starts on the port (0: a free one); the routes of every *Routes class, then the seeded users. */
    public static ShopServer start(int port) {
        try {
            return start(new ShopServer(), port);
        } catch (Exception e) {
            throw new IllegalStateException("shop API stand-in did not start", e);
        }
    }

    private static ShopServer start(ShopServer s, int port) throws Exception {
        ImAccounts.install();
        for (File f : new File(ShopServer.class.getResource("ShopServer.class").toURI()).getParentFile().listFiles()) {
            String n = f.getName();
            if (n.endsWith("Routes.class"))
                Class.forName("shopapi." + n.substring(0, n.length() - 6)).getMethod("register", ShopServer.class).invoke(null, s);
        }
        // Seeded art (stubs/server/uploads), served as uploads.
        for (File f : new File(DIR + "uploads").listFiles())
            s.uploads.put(f.getName(), new Raw(Files.readAllBytes(f.toPath()), java.net.URLConnection.guessContentTypeFromName(f.getName())));
        for (JsonElement e : s.arr(s.seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject made = s.newUser(u.get("mobile").getAsString(), u.get("password").getAsString(), u.get("nickname").getAsString(), null);
            for (Map.Entry<String, JsonElement> f : u.entrySet())
                if (f.getKey().equals("pay_password")) made.addProperty("_paypwd", f.getValue().getAsString());
                else if (!f.getKey().equals("password")) made.add(f.getKey(), f.getValue());
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shopapi"); t.setDaemon(true); return t; }));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); }

    public void route(String path, Route r) {
        if (routes.put(path.toLowerCase(), r) != null) throw new IllegalStateException("path registered twice: " + path);
    }

    public static void main(String[] a) throws Exception {
        ShopServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        System.out.println("shop API stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        answering.incrementAndGet();
        try { answer(ex); } finally { answering.decrementAndGet(); }
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        String uri = ex.getRequestURI().getRawPath(), base, path;
        int code = 200;
        Object out;
        try {
            if (uri.startsWith("/uploads/") && uploads.containsKey(uri.substring(9))) {
                out = uploads.get(uri.substring(9));
            } else {
                if (uri.startsWith("/api/v1/")) base = "api/v1";
                else if (uri.startsWith("/api/")) base = "api";
                else if (uri.startsWith("/imapi/")) base = "imapi";
                else base = "";
                path = uri.substring(base.length() + 1).replaceAll("^/+|/+$", "");
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                byte[] body = readAll(ex.getRequestBody());
                Req r = new Req(ex, base, path, new String(body, StandardCharsets.UTF_8));
                parseForm(ex.getRequestURI().getRawQuery(), r.form);
                if (type.startsWith("multipart/")) parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
                else if (!type.contains("json")) parseForm(r.body, r.form);
                Route route = routes.get(path.toLowerCase());
                // a route registered as "x/*" answers every path under x/
                for (String p = path.toLowerCase(); route == null && p.contains("/"); ) route = routes.get((p = p.substring(0, p.lastIndexOf('/'))) + "/*");
                if (route == null) {
                    System.err.println("[shopapi] no route: " + uri);
                    code = 404;
                    out = envelope(0, "接口不存在: " + path, null);
                } else {
                    Object data;
                    synchronized (this) { data = route.handle(r); }
                    out = data instanceof Raw ? data : data instanceof Msg ? envelope(1, ((Msg) data).info, ((Msg) data).data)
                            : envelope(1, "操作成功", data);
                }
            }
        } catch (Fail f) {
            out = envelope(f.status, f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = envelope(0, "服务器错误: " + e, null);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(code, raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.bytes); }
    }

    public JsonObject envelope(int status, String info, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws java.io.IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go to form, parts with a filename to files; bytes kept through ISO-8859-1. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = p.substring(0, h), val = p.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String fn = new String(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fn, bytes));
            } else r.form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the route files ----

    public JsonArray arr(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }

    /** A JSON object from key, value pairs. */
    public JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A copy without the hidden "_" keys. */
    public static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue());
        return c;
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public synchronized int nextId() { return ++nextId; }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static String md5(String s) {
        try {
            StringBuilder r = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) r.append(String.format("%02x", x));
            return r.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Decrypts a password the app encrypted with its RSA public key (base64, PKCS#1 padding). */
    public String rsa(String enc) {
        try {
            if (key == null) {
                String b64 = new String(Files.readAllBytes(new File(DIR + "rsa_private_key.txt").toPath()), StandardCharsets.US_ASCII)
                        .replaceAll("-----[^-]+-----|\\s", "");
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
            }
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8);
        } catch (java.io.IOException | java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail("密码解析失败");
        }
    }

    // ---- accounts ----

    public JsonObject findUser(String nameOrMobile) {
        for (JsonObject u : users.values())
            if (str(u, "username").equals(nameOrMobile) || str(u, "mobile").equals(nameOrMobile)) return u;
        return null;
    }

    /** Makes an account and its chat account (through onRegister). Username is the mobile. */
    public JsonObject newUser(String mobile, String pwd, String nickname, String introducer) {
        int id = nextId();
        // the chat server outlives a run and may serve several at once: the run's tag keeps accounts apart
        String inner = "u" + id + "x" + RUN;
        JsonObject u = obj("id", String.valueOf(id), "username", mobile, "mobile", mobile, "nickname",
                nickname == null || nickname.isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : nickname,
                "innerAccount", inner, "logo", "", "sex", 0, "birthday", "", "truename", "", "approve_user", -1,
                "is_shop", 0, "quick_pay", 0, "rank_name", "普通会员", "isSign", "0", "history_num", 0,
                "fav_supply_num", 0, "fav_product_num", 0, "intro", introducer == null ? "" : introducer,
                "reg_time", System.currentTimeMillis() / 1000, "_pwd", pwd, "_paypwd", "");
        for (String k : new String[]{"province", "city", "county", "town", "address"}) {
            u.addProperty(k, "");
            if (!k.equals("address")) u.addProperty(k + "_code", "");
        }
        users.put(u.get("id").getAsString(), u);
        String imPwd = md5("YOUR_IM_PASSWORD_SALT" + inner);
        for (BiConsumer<String, String> l : onRegister) l.accept(inner, imPwd);
        return u;
    }

    public String newToken(JsonObject u) {
        String t = randomHex(16);
        tokens.put(t, str(u, "id"));
        return t;
    }

    public void dropTokens(JsonObject u) { tokens.values().removeIf(id -> id.equals(str(u, "id"))); }

    /** The login answer, in the fields of the app's Account. */
    public JsonObject account(JsonObject u, String token, String loginName) {
        String pwd = str(u, "_pwd");
        boolean weak = pwd.length() < 8 || pwd.matches("\\d+|[a-zA-Z]+");
        JsonObject a = obj("innerAccount", str(u, "innerAccount"), "accessToken", token, "loginUser", loginName,
                "userName", str(u, "username"), "account", str(u, "mobile"), "nickName", str(u, "nickname"),
                "ico", str(u, "logo"), "gender", str(u, "sex"), "birthday", str(u, "birthday"),
                "address", str(u, "address"), "status", 1, "is_weak_pwd", weak ? 1 : 0, "is_shop", userInfo(u).get("is_shop"),
                "quick_pay", u.get("quick_pay"), "qrcode", qrcode(u), "qrcode_transfer", qrcodeTransfer(u));
        for (String k : new String[]{"province", "city", "county", "town"}) {
            a.addProperty(k, str(u, k));
            a.addProperty(k + "_code", str(u, k + "_code"));
        }
        return a;
    }

    public String qrcode(JsonObject u) { return baseUrl() + "wap/#/download/share?qrtype=user&id=" + str(u, "id"); }
    public String qrcodeTransfer(JsonObject u) { return baseUrl() + "wap/#/download/share?qrtype=transfer&intro=" + str(u, "username"); }

    /** The profile (the app's UserInfo). */
    public JsonObject userInfo(JsonObject u) {
        JsonObject o = pub(u);
        String t = str(u, "truename");
        o.addProperty("pay_password", str(u, "_paypwd").isEmpty() ? "" : "1");
        o.addProperty("suoTruename", t.isEmpty() ? "" : "(*" + t.substring(t.length() - 1) + ")");
        o.addProperty("qrcode", qrcode(u));
        o.addProperty("qrcode_transfer", qrcodeTransfer(u));
        // the owner of an online shop (the app's merchant centre)
        for (JsonElement e : arr(seed, "shops")) if (str(e.getAsJsonObject(), "user_id").equals(str(u, "id"))) o.addProperty("is_shop", "online");
        for (BiConsumer<JsonObject, JsonObject> part : userInfoParts) part.accept(u, o);
        return o;
    }

    // ---- SMS ----

    public String newSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("[shopapi] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Last SMS code made for the mobile (for the tests), or null. */
    public synchronized String smsCode(String mobile) { return sms.get(mobile); }

    /** Fails unless code is the one sent to mobile; consume drops it. */
    public void checkSms(String mobile, String code, boolean consume) {
        if (code == null || !code.equals(sms.get(mobile))) throw new Fail("验证码错误");
        if (consume) sms.remove(mobile);
    }

    /** Keeps an uploaded file, served at the returned address. */
    public String saveUpload(Part p) {
        String n = nextId() + "_" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = java.net.URLConnection.guessContentTypeFromName(n);
        uploads.put(n, new Raw(p.bytes, type == null ? "application/octet-stream" : type));
        return baseUrl() + "uploads/" + n;
    }
}
