// Stand-in server for the app's backends, which can't be had here: one request (form or multipart fields, files, caller).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final StandInServer server;
    /** Full path, e.g. /api/member/overview or /index.php/api/cart/lists. */
    public final String path;
    /** True for the shop API (/index.php/...): failures answer {code, message}. */
    public final boolean shop;
    /** The member by the main token, or (shop API) by the shop token or else the main token. Null = guest. */
    private final Member member;
    /** Member by either token, for uploads. */
    private final Member anyMember;
    private final String token;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();

    String message;
    final Map<String, Object> extra = new LinkedHashMap<>();
    /** A shop token issued for this request, sent back in the `shop-token` header. */
    String issuedShopToken;

    /** An uploaded file part. */
    public static class Part {
        public final String filename, contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(StandInServer server, HttpExchange ex, byte[] body, boolean shop) {
        this.server = server;
        this.path = ex.getRequestURI().getPath();
        this.shop = shop;
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        token = ex.getRequestHeaders().getFirst("token");
        Member byToken = server.byToken(token);
        Member byShop = server.byShopToken(ex.getRequestHeaders().getFirst("shop-token"));
        anyMember = byToken != null ? byToken : byShop;
        if (!shop) {
            member = byToken;
        } else if (byShop != null) {
            member = byShop;
        } else {
            member = byToken;
            if (byToken != null) issuedShopToken = server.issueShopToken(byToken);
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The field's value, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The field as a number; def when absent, empty or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The uploaded file part of that name, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    /** The main token header as sent (may be null or empty). */
    public String token() {
        return token;
    }

    public Member member() {
        return member;
    }

    /** The caller, or ApiException "log in again". */
    public Member requireMember() {
        if (member == null) throw ApiException.login();
        return member;
    }

    /** The member by the main token or the shop token, or null. */
    public Member anyMember() {
        return anyMember;
    }

    /** The success message (errmsg / message); default "操作成功". */
    public void message(String message) {
        this.message = message;
    }

    /** An extra top-level field of a successful reply, beside the wrapper's own. */
    public void extra(String key, Object value) {
        extra.put(key, value);
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Latin-1 maps bytes 1:1 to chars, so the body can be cut as text and the file bytes taken back unchanged. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerAttr(headers, "name"), filename = headerAttr(headers, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename == null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                String ct = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) ct = line.substring(13).trim();
                }
                files.put(name, new Part(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), ct, bytes));
            }
        }
    }

    private static String headerAttr(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
