// Stand-in server for the app's backends, which can't be had here: the core (HTTP, routes, wrappers, members, tokens, SMS codes, files).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Main API: POST /api/&lt;name&gt; → {errno, errmsg, data}. Shop API: POST /index.php/api/&lt;Name&gt; → {code, message, data}.
 * Files: GET /files/&lt;name&gt;. Requests carry headers `token` and `shop-token`.
 * Handlers run one at a time (synchronized on the server), so areas keep plain collections.
 */
public class StandInServer {
    /** Every area's endpoints: add an area's register method here. */
    private static final List<Consumer<StandInServer>> AREAS = List.of(
            MemberApi::register,
            UploadApi::register,
            AdwareApi::register,
            ConfigApi::register,
            HomeApi::register,
            MallApi::register,
            OrdersApi::register,
            EntertainmentApi::register,
            EmailBoxApi::register,
            ForumApi::register);

    private static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private record Route(boolean shop, Handler handler) {
    }

    private record SmsCode(String code, String primary, long sentAt) {
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, Member> shopTokens = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMemberId = 1;
    private int nextFileId = 1;
    private final Path fileDir;
    private HttpServer http;

    public StandInServer() {
        List<Member> seed = Seed.load("members", new TypeToken<List<Member>>() { }.getType());
        for (Member m : seed) {
            members.put(m.phone, m);
            nextMemberId = Math.max(nextMemberId, m.id + 1);
        }
        try {
            fileDir = Files.createTempDirectory("standin-files");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Consumer<StandInServer> area : AREAS) area.accept(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    // ---- routes and areas

    /** A main-API endpoint, e.g. main("member/overview", h) serves /api/member/overview. */
    public void main(String name, Handler h) {
        route("/api/" + name, false, h);
    }

    /** A shop-API endpoint, e.g. shop("cart/lists", h) serves /index.php/api/cart/lists (case-sensitive). */
    public void shop(String name, Handler h) {
        route("/index.php/api/" + name, true, h);
    }

    /** Any other full path; shop chooses the wrapper and the shop-token handling. */
    public void route(String path, boolean shop, Handler h) {
        routes.put(path, new Route(shop, h));
    }

    /** Keeps an area's state object so tests and other areas can reach it through area(Class). */
    public synchronized <T> T addArea(T area) {
        areas.put(area.getClass(), area);
        return area;
    }

    public synchronized <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    // ---- members and tokens

    public synchronized Member member(String phone) {
        return phone == null ? null : members.get(phone);
    }

    public synchronized Member memberById(int id) {
        for (Member m : members.values()) if (m.id == id) return m;
        return null;
    }

    public synchronized Collection<Member> members() {
        return new ArrayList<>(members.values());
    }

    /** Registers a new member with this phone. */
    public synchronized Member addMember(String phone) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.phone = phone;
        m.realname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        members.put(phone, m);
        return m;
    }

    /** Deletes the member with all its tokens. */
    public synchronized void removeMember(Member m) {
        members.remove(m.phone);
        tokens.values().removeIf(x -> x == m);
        shopTokens.values().removeIf(x -> x == m);
    }

    /** Gives the member another phone (binding one); its tokens stay. */
    public synchronized void changePhone(Member m, String phone) {
        members.remove(m.phone);
        m.phone = phone;
        members.put(phone, m);
    }

    /** A new main token for the member (what a log-in hands out). */
    public synchronized String issueToken(Member m) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, m);
        return t;
    }

    public synchronized String issueShopToken(Member m) {
        String t = "s" + UUID.randomUUID().toString().replace("-", "");
        shopTokens.put(t, m);
        return t;
    }

    public synchronized Member byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Member byShopToken(String token) {
        return token == null ? null : shopTokens.get(token);
    }

    /** Forgets the main token and the shop tokens of its member. */
    public synchronized void dropToken(String token) {
        Member m = token == null ? null : tokens.remove(token);
        if (m != null) shopTokens.values().removeIf(x -> x == m);
    }

    // ---- SMS codes (this server "sends" them; tests read them with lastCode)

    /** Makes and keeps a 6-digit code for the phone; returns its `primary` id. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String primary = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, new SmsCode(code, primary, System.currentTimeMillis()));
        return primary;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Throws ApiException unless code and primary match the last live code sent to the phone. */
    public synchronized void checkCode(String phone, String code, String primary) {
        if (code == null || code.isEmpty()) throw new ApiException("请输入验证码");
        SmsCode c = codes.get(phone);
        if (c == null || !c.code.equals(code) || !c.primary.equals(primary)) throw new ApiException("验证码错误");
        if (System.currentTimeMillis() - c.sentAt > CODE_LIFE_MS) throw new ApiException("验证码已过期");
    }

    /** A used code can't be used again. */
    public synchronized void useCode(String phone) {
        codes.remove(phone);
    }

    // ---- files

    /** Stores the bytes; returns the file's name, served at fileUrl(name). */
    public synchronized String saveFile(byte[] bytes, String originalName) throws IOException {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') >= 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
        }
        String name = (nextFileId++) + ext;
        Files.write(fileDir.resolve(name), bytes);
        return name;
    }

    /** files/&lt;name&gt; */
    public static String filePath(String name) {
        return "files/" + name;
    }

    /** http://127.0.0.1:&lt;port&gt;/files/&lt;name&gt; */
    public String fileUrl(String name) {
        return baseUrl() + filePath(name);
    }

    // ---- helpers for areas

    /** Page (1-based) of a list; an empty list past the end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Route route = routes.get(path);
            boolean shop = route != null ? route.shop : path.startsWith("/index.php/");
            int status = 200;
            JsonObject reply;
            synchronized (this) {
                Request r = new Request(this, ex, body, shop);
                try {
                    if (route == null) {
                        status = 404;
                        throw new ApiException("接口不存在");
                    }
                    Object data = route.handler.handle(r);
                    reply = wrap(shop, 0, r.message == null ? "操作成功" : r.message, data);
                    for (Map.Entry<String, Object> e : r.extra.entrySet()) {
                        reply.add(e.getKey(), Seed.GSON.toJsonTree(e.getValue()));
                    }
                } catch (ApiException e) {
                    reply = wrap(shop, shop ? e.shopCode() : e.code, e.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply = wrap(shop, shop ? -1 : ApiException.FAIL, "服务器错误", null);
                }
                if (r.issuedShopToken != null) ex.getResponseHeaders().set("shop-token", r.issuedShopToken);
            }
            send(ex, status, "application/json; charset=utf-8", Seed.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject wrap(boolean shop, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty(shop ? "code" : "errno", code);
        o.addProperty(shop ? "message" : "errmsg", message);
        o.add("data", Seed.GSON.toJsonTree(data));
        return o;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = fileDir.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(fileDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(name), Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mov": return "video/quicktime";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
