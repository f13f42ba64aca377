// Stand-in for the app's servers (mob, user, fun, appstore, analytics and static files): one HTTP server that
// answers every request from its data file (read at start) and from the request. The app reaches it through the
// JVM's http.proxyHost/http.proxyPort, so it dispatches on the request path only.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> hits = new HashMap<String, Integer>();
    private final Map<String, Integer> interestOffset = new HashMap<String, Integer>();
    private final JsonArray logs = new JsonArray();
    private final Random random = new Random();

    private StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public static StandInServer start(int port, String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            StandInServer s = new StandInServer(port, JsonParser.parseString(text).getAsJsonObject());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println(s.port());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("/app/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else {
            JsonElement reply;
            try {
                reply = answer(ex, path, body);
            } catch (RuntimeException e) {
                reply = result(400, "请求错误", null);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(result(404, "not found", null)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonElement answer(HttpExchange ex, String path, byte[] body) {
        JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        JsonObject d = root.isJsonObject() && root.getAsJsonObject().has("data")
                ? root.getAsJsonObject().getAsJsonObject("data") : new JsonObject();
        if (path.startsWith("/award/")) {
            return award(path.substring("/award/".length()), ex.getRequestURI().getRawQuery(), body, d);
        }
        switch (path) {
            case "/api/checkupdate":
                return update(ex.getRequestHeaders().getFirst("X-Version"));
            case "/api/system/info":
                return ok(systemInfo());
            case "/api/ad/images":
                return ads(str(d, "spaceid"));
            case "/api/content/list":
                return ok(lists(page(contents(str(d, "catid")), num(d, "page", 1), num(d, "pagesize", 15))));
            case "/api/content/interest":
                return ok(lists(interest(str(d, "uuid"), str(d, "reget"))));
            case "/api/content/hits":
                return ok(hit(str(d, "id")));
            case "/api/category/children": {
                JsonElement children = data.getAsJsonObject("categories").get(str(d, "catid"));
                return ok(children == null ? new JsonArray() : children);
            }
            case "/api/center":
                return ok(data.get("center"));
            case "/api/user/login":
                return login(str(d, "mobile"), str(d, "password"));
            case "/ma/log":
                if ("GET".equals(ex.getRequestMethod())) {
                    return logs;
                }
                logs.add(root);
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("count", logs.size());
                return o;
            default:
                return null;
        }
    }

    // ---- mob / appstore / user ----

    private JsonElement update(String clientVersion) {
        JsonObject latest = data.getAsJsonObject("latest");
        JsonObject u = new JsonObject();
        u.addProperty("is_update", compareVersions(str(latest, "version"), clientVersion == null ? "0" : clientVersion) > 0);
        u.add("is_force_update", latest.get("is_force_update"));
        u.add("description", latest.get("description"));
        u.add("download_url", latest.get("download_url"));
        u.add("version_code", latest.get("version_code"));
        return ok(u);
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? versionPart(pa[i]) : 0;
            int y = i < pb.length ? versionPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int versionPart(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject systemInfo() {
        JsonObject s = new JsonObject();
        s.add("rss", data.get("rss"));
        s.add("blocks", data.get("blocks"));
        s.addProperty("nowTime", System.currentTimeMillis() / 1000);
        s.add("servers", data.get("servers"));
        s.add("logServer", data.get("logServer"));
        return s;
    }

    private JsonElement ads(String spaceid) {
        JsonElement lists = data.getAsJsonObject("ads").get(spaceid);
        JsonObject o = new JsonObject();
        JsonObject d = new JsonObject();
        o.addProperty("code", lists == null ? "1" : "0");
        if (lists == null) {
            d.addProperty("message", "广告位不存在");
        } else {
            d.add("lists", lists);
        }
        o.add("data", d);
        return o;
    }

    /** The contents of a column, each with its catid and its current hit count. */
    private JsonArray contents(String catid) {
        JsonArray out = new JsonArray();
        JsonElement list = data.getAsJsonObject("contents").get(catid);
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(content(catid, e.getAsJsonObject()));
            }
        }
        return out;
    }

    private JsonObject content(String catid, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("catid", catid);
        Integer n = hits.get(str(c, "id"));
        o.addProperty("hits", n == null ? 0 : n);
        return o;
    }

    /** A set of 10 from all contents; reget "1" moves the uuid to the next set, back to the first after the last. */
    private JsonArray interest(String uuid, String reget) {
        JsonArray all = new JsonArray();
        for (String catid : data.getAsJsonObject("contents").keySet()) {
            all.addAll(contents(catid));
        }
        Integer offset = interestOffset.get(uuid);
        int off = offset == null ? 0 : offset;
        if ("1".equals(reget)) {
            off = off + 10 >= all.size() ? 0 : off + 10;
        }
        interestOffset.put(uuid, off);
        return slice(all, off, 10);
    }

    private JsonObject hit(String id) {
        Integer n = hits.get(id);
        int count = (n == null ? 0 : n) + 1;
        hits.put(id, count);
        JsonObject o = new JsonObject();
        o.addProperty("hits", count);
        return o;
    }

    private JsonObject login(String mobile, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "mobile").equals(mobile) && str(u, "password").equals(password)) {
                JsonObject user = u.deepCopy();
                user.remove("password");
                return ok(user);
            }
        }
        return result(1, "密码错误", null);
    }

    // ---- fun: award calls ----

    private JsonObject award(String call, String query, byte[] body, JsonObject d) {
        if (!md5(body, str(data, "funKey")).equals(queryParam(query, "sign"))) {
            return result(401, "签名错误", null);
        }
        JsonArray goods = data.getAsJsonArray("goods");
        JsonArray prizes = data.getAsJsonArray("prizes");
        switch (call) {
            case "goods":
                return ok(page(goods, num(d, "page", 1), num(d, "pagesize", 30)));
            case "random":
                return ok(goods.get(random.nextInt(goods.size())));
            case "detail": {
                JsonObject prize = find(prizes, "fre_id", str(d, "fre_id"));
                return prize == null ? result(404, "奖品不存在", null) : ok(prizeView(prize, goods));
            }
            case "prizes": {
                JsonObject user = find(data.getAsJsonArray("users"), "auth", str(d, "auth"));
                JsonArray mine = new JsonArray();
                for (JsonElement e : prizes) {
                    if (user != null && str(user, "user_id").equals(str(e.getAsJsonObject(), "user_id"))) {
                        mine.add(prizeView(e.getAsJsonObject(), goods));
                    }
                }
                return ok(page(mine, num(d, "page", 1), num(d, "pagesize", 15)));
            }
            case "commit": {
                String missing = missing(d);
                if (missing != null) {
                    return result(400, "缺少" + missing, null);
                }
                JsonObject prize = find(prizes, "fre_id", str(d, "fre_id"));
                if (prize == null) {
                    return result(404, "奖品不存在", null);
                }
                prize.addProperty("mobile", str(d, "mobile"));
                prize.addProperty("address", str(d, "address"));
                prize.addProperty("name", str(d, "name"));
                return result(0, "ok", GSON.toJsonTree("已提交奖品" + str(prize, "fre_id") + "的收货信息"));
            }
            case "exchange": {
                String missing = missing(d);
                if (missing != null) {
                    return result(400, "缺少" + missing, null);
                }
                JsonObject g = find(goods, "fa_id", str(d, "fa_id"));
                if (g == null) {
                    return result(404, "商品不存在", null);
                }
                int n = num(d, "number", 1);
                int stock = g.get("number").getAsInt();
                if (stock == 0 || stock < n) {
                    return result(2, "库存不足", null);
                }
                g.addProperty("number", stock - n);
                JsonObject user = find(data.getAsJsonArray("users"), "auth", str(d, "auth"));
                JsonObject prize = new JsonObject();
                prize.addProperty("fre_id", String.valueOf(9001 + prizes.size()));
                prize.addProperty("fa_id", str(g, "fa_id"));
                prize.addProperty("fre_number", n);
                prize.addProperty("fre_time", System.currentTimeMillis() / 1000);
                prize.addProperty("user_id", user == null ? "" : str(user, "user_id"));
                prize.addProperty("mobile", str(d, "mobile"));
                prize.addProperty("address", str(d, "address"));
                prize.addProperty("name", str(d, "name"));
                prizes.add(prize);
                return ok(g);
            }
            default:
                return null;
        }
    }

    private static String missing(JsonObject d) {
        for (String field : new String[]{"mobile", "address", "name", "fa_id"}) {
            if (str(d, field).isEmpty()) {
                return field;
            }
        }
        return null;
    }

    /** A prize record with the title and picture of its goods. */
    private static JsonObject prizeView(JsonObject prize, JsonArray goods) {
        JsonObject v = new JsonObject();
        JsonObject g = find(goods, "fa_id", str(prize, "fa_id"));
        v.add("fre_id", prize.get("fre_id"));
        v.add("fa_id", prize.get("fa_id"));
        v.add("fre_number", prize.get("fre_number"));
        v.add("fre_time", prize.get("fre_time"));
        v.add("title", g == null ? JsonNull.INSTANCE : g.get("title"));
        v.add("pic", g == null ? JsonNull.INSTANCE : g.get("pic"));
        return v;
    }

    // ---- files ----

    /** A 48x48 PNG of one colour taken from the path's hash. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip holding the latest version as text. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(str(data.getAsJsonObject("latest"), "version").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    // ---- helpers ----

    private static JsonObject result(int code, String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (d != null) {
            o.add("data", d);
        }
        return o;
    }

    private static JsonObject ok(JsonElement d) {
        return result(0, "ok", d);
    }

    private static JsonObject lists(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("lists", list);
        return o;
    }

    /** Page 1 is the first; a page past the end is empty. */
    private static JsonArray page(JsonArray all, int page, int size) {
        return slice(all, (Math.max(page, 1) - 1) * size, size);
    }

    private static JsonArray slice(JsonArray all, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        return s.isEmpty() ? def : Integer.parseInt(s);
    }

    private static String queryParam(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private static String md5(byte[] body, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(body);
            md.update(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
