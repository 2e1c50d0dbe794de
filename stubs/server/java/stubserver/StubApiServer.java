// Stand-in for the app's API servers (and its sign-in service), used by tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.SSLContext;

/**
 * Answers every request sent to "/" (plain or as an HTTP proxy) by its "r" parameter, computing the answer
 * from data.json; state (favourites, read messages, sign-ins, receipts) lives in memory until reset().
 * HTTPS comes as a proxy's CONNECT tunnel (tlsPort) to an HTTPS side that uses the JVM's default key store.
 */
public class StubApiServer {
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool;
    private final List<String[]> receipts = new CopyOnWriteArrayList<>();
    private final Map<String, LocalDate> signedOn = new HashMap<>();
    private Properties props;
    private JsonObject data;
    private volatile boolean down;
    private volatile String now;

    private StubApiServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptTunnels);
    }

    public static StubApiServer start(int port) {
        try {
            return new StubApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port for https.proxyPort. */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    /** Reloads data.json and server.properties, clears receipts, the down flag and the clock override. */
    public synchronized void reset() {
        try (Reader d = Files.newBufferedReader(file("data.json"), StandardCharsets.UTF_8);
             Reader p = Files.newBufferedReader(file("server.properties"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(d, JsonObject.class);
            props = new Properties();
            props.load(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        down = false;
        now = null;
        receipts.clear();
        signedOn.clear();
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (num(u, "signed_today") == 1) signedOn.put(str(u, "uid"), LocalDate.now());
        }
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** Fixes the clock for the rush rounds ("HH:mm"); null = server.properties' now, else the real clock. */
    public void setNow(String hhmm) {
        now = hhmm;
    }

    /** Push receipts in arrival order: {type, id}. */
    public List<String[]> receipts() {
        return receipts;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + s.port() + ", https proxy port " + s.tlsPort());
    }

    private static Path file(String name) {
        String dir = System.getProperty("stub.dir");
        if (dir == null) return Paths.get("stubs", "server", name);
        Path p = Paths.get(dir, name);
        return Files.exists(p) ? p : Paths.get(dir, "stubs", "server", name);
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT host:port, whatever the host: answers 200, then pipes the bytes both ways to the HTTPS side. */
    private void connect(Socket client) {
        try (Socket c = client; Socket s = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) {
                n = b == '\r' || b == '\n' ? n + 1 : 0; // the request head ends with an empty line
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> {
                try (c) {
                    s.getInputStream().transferTo(c.getOutputStream());
                } catch (IOException ignored) {
                }
            });
            in.transferTo(s.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            if (down) {
                code = 503;
                body = "{\"status\":1,\"msg\":\"服务不可用\"}";
            } else {
                Map<String, String> p = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                    parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                }
                synchronized (this) {
                    // the broker's user and password go out over TLS only
                    body = "center/message-address".equals(p.get("r")) && !(ex instanceof HttpsExchange)
                            ? answer(1, "请使用 https", null).toString() : route(p).toString();
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"status\":1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(Map<String, String> p) {
        String r = p.getOrDefault("r", "");
        JsonObject u = null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e, "uid").equals(p.get("uid"))) u = e.getAsJsonObject();
        }
        switch (r) {
            case "index/modules": return ok(obj("tabs", data.get("tabs")));
            case "home/hot-search": return ok(data.get("hot_words"));
            case "home/cates": return ok(data.get("cates"));
            case "list/cates": return ok(data.get("list_cates"));
            case "home/pick-goods": {
                List<JsonObject> l = goods(g -> true);
                String push = p.getOrDefault("push_id", "");
                for (JsonElement g : data.getAsJsonArray("goods")) {
                    if (!push.isEmpty() && str(g, "id").equals(push)) {
                        l.remove(g);
                        l.add(0, g.getAsJsonObject());
                    }
                }
                return ok(page(l, p));
            }
            case "home/cate-goods": return ok(page(sort(goods(g -> is(g, "cid", p.get("cid"))), p.get("sort")), p));
            case "search/goods": {
                String k = p.getOrDefault("keyword", "").trim().toLowerCase();
                return ok(page(goods(g -> str(g, "title").toLowerCase().contains(k)), p));
            }
            case "ddq/rounds": return ok(rounds());
            case "ddq/goods": return ok(page(goods(g -> is(g, "round_id", p.get("round_id"))), p));
            case "nine/cates": {
                JsonObject o = obj("cates", data.get("nine_cates"));
                o.add("gathers", data.get("gathers"));
                return ok(o);
            }
            case "nine/goods": return ok(page(goods(g -> is(g, "nine_cid", p.get("nine_cid"))), p));
            case "nine/gather-goods": return ok(page(goods(g -> is(g, "gather", p.get("tag"))), p));
            case "user/login":
                for (JsonElement e : data.getAsJsonArray("users")) {
                    if (str(e, "account").equals(p.get("account")) && str(e, "password").equals(p.get("password"))) {
                        return ok(userBean(e.getAsJsonObject()));
                    }
                }
                return answer(1, "账号或密码错误", null);
            case "user/tools": return ok(data.get("tools"));
            case "user/activity": return ok(data.get("activity"));
            case "center/message-address": {
                JsonObject o = new JsonObject();
                o.addProperty("address", props.getProperty("mqtt.host"));
                o.addProperty("port", props.getProperty("mqtt.port"));
                o.addProperty("user", props.getProperty("mqtt.user"));
                o.addProperty("pwd", props.getProperty("mqtt.password"));
                o.addProperty("topic", props.getProperty("mqtt.topic"));
                o.addProperty("qos", Integer.parseInt(props.getProperty("mqtt.qos", "1")));
                o.addProperty("clean_session", Integer.parseInt(props.getProperty("mqtt.clean_session", "1")));
                return ok(o);
            }
            case "home/baidu-appkey": {
                JsonObject o = new JsonObject();
                o.addProperty("counter_appkey", props.getProperty("baidu.counter_appkey"));
                o.addProperty("appkey", props.getProperty("baidu.appkey"));
                return ok(o);
            }
            case "center/push-callback":
                receipts.add(new String[]{p.getOrDefault("type", ""), p.getOrDefault("id", "")});
                return ok(msgs("ok"));
            default:
                return r.isEmpty() || !isUserRoute(r) ? answer(1, "未知接口: " + r, null)
                        : u == null ? answer(1, "请先登录", null) : userRoute(r, u, p);
        }
    }

    private static boolean isUserRoute(String r) {
        return r.startsWith("collect/") || r.startsWith("point/") || r.startsWith("msg/")
                || r.equals("home/msg-notice") || r.equals("user/info");
    }

    private JsonObject userRoute(String r, JsonObject u, Map<String, String> p) {
        JsonArray fav = u.getAsJsonArray("favourites");
        JsonArray ms = u.getAsJsonArray("messages");
        switch (r) {
            case "user/info": return ok(userBean(u));
            case "home/msg-notice": {
                int n = 0;
                for (JsonElement m : ms) n += num(m, "read") == 0 ? 1 : 0;
                return ok(obj("unread", n));
            }
            case "msg/list": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement m : ms) l.add(m.getAsJsonObject());
                JsonObject o = page(l, p, false);
                for (JsonElement m : o.getAsJsonArray("list")) {
                    // the answer shows the read flag as it was; the listing marks them read
                    for (JsonElement orig : ms) if (str(orig, "id").equals(str(m, "id"))) orig.getAsJsonObject().addProperty("read", 1);
                }
                return ok(o);
            }
            case "collect/list": {
                List<JsonObject> l = new ArrayList<>();
                int invalid = 0;
                for (JsonElement id : fav) {
                    for (JsonElement g : data.getAsJsonArray("goods")) {
                        if (str(g, "id").equals(id.getAsString())) {
                            l.add(g.getAsJsonObject());
                            invalid += num(g, "invalid");
                        }
                    }
                }
                JsonObject o = page(l, p);
                o.addProperty("invalid_total", invalid);
                return ok(o);
            }
            case "collect/delete": {
                Set<String> ids = new HashSet<>();
                for (String s : p.getOrDefault("ids", "").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
                if (ids.isEmpty()) return answer(1, "请选择要删除的商品", null);
                for (int i = fav.size() - 1; i >= 0; i--) if (ids.contains(fav.get(i).getAsString())) fav.remove(i);
                return ok(msgs("删除成功"));
            }
            case "point/info": {
                JsonObject o = obj("points", u.get("points"));
                o.add("month_estimate", u.get("month_estimate"));
                o.add("today_estimate", u.get("today_estimate"));
                return ok(o);
            }
            case "point/sign-info": return ok(signInfo(u));
            case "point/sign-in":
                if (signedToday(u)) return answer(1, "今天已签到", signInfo(u));
                signedOn.put(str(u, "uid"), LocalDate.now());
                u.addProperty("days", num(u, "days") + 1);
                u.addProperty("points", num(u, "points") + Integer.parseInt(props.getProperty("sign.points", "10")));
                return answer(0, "签到成功", signInfo(u));
            default: return answer(1, "未知接口: " + r, null);
        }
    }

    private boolean signedToday(JsonObject u) {
        return LocalDate.now().equals(signedOn.get(str(u, "uid")));
    }

    private JsonObject signInfo(JsonObject u) {
        JsonObject o = obj("signed", signedToday(u) ? 1 : 0);
        o.add("days", u.get("days"));
        o.add("points", u.get("points"));
        return o;
    }

    /** Rounds in time order: the last one at or before now is on (1), earlier ones ended (0), later ones coming (2). */
    private JsonArray rounds() {
        String fixed = now != null ? now : props.getProperty("now", "").trim();
        LocalTime t = fixed.isEmpty() ? LocalTime.now() : LocalTime.parse(fixed);
        JsonArray rs = data.getAsJsonArray("rounds");
        int cur = -1;
        for (int i = 0; i < rs.size(); i++) if (!LocalTime.parse(str(rs.get(i), "round_show")).isAfter(t)) cur = i;
        JsonArray out = new JsonArray();
        for (int i = 0; i < rs.size(); i++) {
            JsonObject o = rs.get(i).deepCopy().getAsJsonObject();
            o.addProperty("state", i < cur ? 0 : i == cur ? 1 : 2);
            out.add(o);
        }
        return out;
    }

    /** Valid goods (invalid == 0) matching the filter, in data order. */
    private List<JsonObject> goods(Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "invalid") == 0 && f.test(g)) l.add(g);
        }
        return l;
    }

    private static List<JsonObject> sort(List<JsonObject> l, String sort) {
        Comparator<JsonObject> c = null;
        if ("1".equals(sort)) c = Comparator.comparingDouble(g -> -dbl(g, "sales"));
        else if ("2".equals(sort)) c = Comparator.comparingDouble(g -> dbl(g, "price"));
        else if ("3".equals(sort)) c = Comparator.comparingDouble(g -> -dbl(g, "price"));
        else if ("4".equals(sort)) c = Comparator.comparingDouble(g -> -dbl(g, "coupon"));
        if (c != null) l.sort(c);
        return l;
    }

    private static JsonObject page(List<JsonObject> l, Map<String, String> p) {
        return page(l, p, true);
    }

    /** {"list":[page of l],"total":n}; page is 1-based, size defaults to 20; goods are cut to GoodsBean's keys. */
    private static JsonObject page(List<JsonObject> l, Map<String, String> p, boolean asGoods) {
        int page = Math.max(1, parseInt(p.get("page"), 1)), size = parseInt(p.get("size"), 20);
        if (size <= 0) size = 20;
        JsonArray a = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(l.size(), (long) page * size); i++) {
            JsonObject g = l.get((int) i), o = g.deepCopy();
            if (asGoods) {
                o = new JsonObject();
                for (String k : new String[]{"id", "title", "pic", "price", "org_price", "coupon", "sales", "invalid"}) {
                    o.add(k, g.get(k));
                }
            }
            a.add(o);
        }
        JsonObject o = obj("list", a);
        o.addProperty("total", l.size());
        return o;
    }

    private static JsonObject userBean(JsonObject u) {
        JsonObject o = obj("uid", u.get("uid"));
        o.add("name", u.get("name"));
        return o;
    }

    private static JsonArray msgs(String msg) {
        JsonArray a = new JsonArray();
        a.add(obj("msg", msg));
        return a;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(0, "ok", data);
    }

    private static JsonObject answer(int status, String msg, JsonElement data) {
        JsonObject o = obj("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v != null) o.addProperty(k, v.toString());
        return o;
    }

    private static boolean is(JsonObject g, String k, String v) {
        return v != null && !v.isEmpty() && str(g, k).equals(v);
    }

    private static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static double dbl(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
