// Stand-in for the app's HTTP server (which can't be had here): a small JSON server on 127.0.0.1
// that answers the relative paths the service/API*.java calls use, from the data in data.json,
// and serves the files uploaded to it at GET files/<name>.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Set by main (or -Dstubserver.log=true): one line per request on stderr. */
    static boolean log = Boolean.getBoolean("stubserver.log");

    /** What a handler works on: the signed-in student (null on BASIC_AUTH routes), the merged
     * query/body params, and the {name} parts of the path. */
    public static class Req {
        public JsonObject student;
        public JsonObject params = new JsonObject();
        public Map<String, String> path = new HashMap<>();

        public long pathId(String name) {
            return Long.parseLong(path.get(name));
        }
    }

    /** Returns the JSON body (200), or null for 204 with an empty body; throws Fail for an error. */
    public interface Handler {
        JsonObject handle(Req r);
    }

    private static class Route {
        String method;
        String[] parts;
        boolean basic;
        Handler handler;
    }

    private HttpServer server;
    private JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    /** Uploaded files by name, kept until the server stops. */
    private final Map<String, byte[]> files = new HashMap<>();

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            s.data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The route classes of every area, in one place.
        UserRoutes.register(s);
        CourseRoutes.register(s);
        CertificateRoutes.register(s);
        HomeRoutes.register(s);
        UserCentreRoutes.register(s);

        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.server.createContext("/files/", s::file);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** This run's own copy of data.json; changes last until the server stops. */
    public JsonObject data() {
        return data;
    }

    /** A USER_AUTH route: the request must carry Basic "username:md5(password)". */
    public void route(String method, String pattern, Handler handler) {
        add(method, pattern, false, handler);
    }

    /** A BASIC_AUTH route (user/login): no user credentials needed. */
    public void routeBasic(String method, String pattern, Handler handler) {
        add(method, pattern, true, handler);
    }

    private void add(String method, String pattern, boolean basic, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.parts = pattern.split("/");
        route.basic = basic;
        route.handler = handler;
        routes.add(route);
    }

    /** page_index is an offset (items already loaded), page_size a count (all when absent). */
    public static JsonObject page(JsonArray all, JsonObject params, String key) {
        int from = (int) num(params, "page_index", 0);
        int size = (int) num(params, "page_size", all.size());
        JsonArray slice = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            slice.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_count", all.size());
        result.add(key, slice);
        return result;
    }

    /** {key: value}: an answer holding one object or list. */
    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(key, value);
        return result;
    }

    /** The item of all whose idKey equals id, else 404. */
    public static JsonObject byId(JsonArray all, String idKey, long id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "不存在");
    }

    /** A param as a string, or null when absent. */
    public static String str(JsonObject params, String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A param as a number (query params arrive as strings), or def when absent. */
    public static long num(JsonObject params, String key, long def) {
        String s = str(params, key);
        return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
    }

    public JsonObject student(String username) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            if (username(st).equals(username)) {
                return st;
            }
        }
        return null;
    }

    public static String username(JsonObject student) {
        return student.getAsJsonObject("account").get("username").getAsString();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        JsonObject body;
        try {
            body = dispatch(ex);
            status = body == null ? 204 : 200;
        } catch (Fail f) {
            status = f.status;
            body = new JsonObject();
            body.addProperty("detail", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = new JsonObject();
            body.addProperty("detail", e.toString());
        }
        if (log) {
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        if (body == null) {
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** GET files/{name}: the bytes uploaded under that name, else 404. */
    private void file(HttpExchange ex) throws IOException {
        byte[] out = "GET".equals(ex.getRequestMethod()) ? files.get(ex.getRequestURI().getPath().substring("/files/".length())) : null;
        if (log) {
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (out == null ? 404 : 200));
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private JsonObject dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] parts = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        Req req = null;
        Route found = null;
        for (Route route : routes) {
            Req r = match(route, method, parts);
            // The most literal route wins (user/projects before user/{id}).
            if (r != null && (req == null || r.path.size() < req.path.size())) {
                req = r;
                found = route;
            }
        }
        if (found == null) {
            throw new Fail(404, "no route: " + method + " " + ex.getRequestURI().getPath());
        }
        if (!found.basic) {
            req.student = signedIn(ex.getRequestHeaders().getFirst("Authorization"));
        }
        formParams(ex.getRequestURI().getRawQuery(), req.params);
        byte[] raw = bytes(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(raw, type, req.params);
        } else if (raw.length > 0) {
            JsonElement json = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.add(e.getKey(), e.getValue());
                }
            }
        }
        return found.handler.handle(req);
    }

    private static Req match(Route route, String method, String[] parts) {
        if (!route.method.equals(method) || route.parts.length != parts.length) {
            return null;
        }
        Req r = new Req();
        for (int i = 0; i < parts.length; i++) {
            String p = route.parts[i];
            if (p.startsWith("{")) {
                r.path.put(p.substring(1, p.length() - 1), parts[i]);
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return r;
    }

    private JsonObject signedIn(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            throw new Fail(401, "未登录");
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        JsonObject st = colon < 0 ? null : student(pair.substring(0, colon));
        if (st == null || !st.get("password").getAsString().equals(pair.substring(colon + 1))) {
            throw new Fail(401, "用户授权失败");
        }
        return st;
    }

    private static void formParams(String raw, JsonObject params) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            params.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Just enough multipart: text fields become params; a file field's bytes are kept, and it becomes the URL files/<filename>. */
    private void multipart(byte[] raw, String type, JsonObject params) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4).replaceAll("\r\n$", "");
            Matcher name = NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = FILENAME.matcher(head);
            if (file.find()) {
                files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                params.addProperty(name.group(1), url() + "files/" + file.group(1));
            } else {
                params.add(name.group(1), new JsonPrimitive(
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        log = true;
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }
}
