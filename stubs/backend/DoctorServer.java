/*
 * Stand-in for the app's REST server (not reachable here): the HTTP plumbing on the JDK's own
 * HttpServer, the routing table (method + path pattern -> handler), request parsing (query,
 * form, JSON and multipart bodies), the bearer-token check and the {"code","message","result"}
 * envelope the app's Result reads. Keeps what it is sent, in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DoctorServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final int OK = 0;
    static final int ERR_TOKEN = 4001;   // ErrorCode.ERR_4001 无效token
    static final int ERR_AUTH = 9002;    // ErrorCode.ERR_9002 登陆认证失败
    static final int ERR_SMS = 9003;     // ErrorCode.ERR_9003 验证码错误
    static final int ERR_NO_MOBILE = 9005; // ErrorCode.ERR_9005 未绑定手机号
    static final int ERR_BOUND = 9006;   // ErrorCode.ERR_9006 已经绑定手机号
    static final int ERR_LOCKED = 9007;  // ErrorCode.ERR_9007 账号锁定
    static final int ERR_FAILED = 3002;  // ErrorCode.ERR_3002 请求失败
    static final int ERR_INCOMPLETE = 5602; // ErrorCode.ERR_5602 上传的证件不完整
    static final int ERR_QR_EXPIRED = 5607; // ErrorCode.ERR_5607 二维码已失效
    static final int ERR_GROUP_NAME = 5610; // ErrorCode.ERR_5610 群名称不能为空

    /** What a route does with a request: its answer goes in "result" (or is sent as is, see Raw). */
    interface Handler {
        Object handle(Call call);
    }

    /** An answer sent without the envelope: a JSON object as it is, or bytes. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Raw json(Object value) {
            return new Raw(200, "application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A business error: answered as the envelope with this code (HTTP 200, as the app expects). */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object result;

        ApiError(int code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code, message, null);
    }

    static ApiError fail(String message) {
        return new ApiError(ERR_FAILED, message, null);
    }

    /** A success (code 0) whose message the app shows, thrown like an error to end the handler. */
    static ApiError successWithMessage(String message, Object result) {
        return new ApiError(OK, message, result);
    }

    /** One uploaded part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final Store store;
        final Map<String, String> pathParams;
        final Map<String, List<String>> params;
        final List<Part> parts;
        final JsonElement json;
        private final String bearer;
        private final HttpExchange exchange;

        Call(Store store, HttpExchange exchange, Map<String, String> pathParams,
             Map<String, List<String>> params, List<Part> parts, JsonElement json) {
            this.store = store;
            this.exchange = exchange;
            this.pathParams = pathParams;
            this.params = params;
            this.parts = parts;
            this.json = json;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            this.bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        /** The signed-in user; without a valid token the app's expired-session path (4001) runs. */
        Store.User user() {
            Store.User user = userOrNull();
            if (user == null) {
                throw fail(ERR_TOKEN, "无效token");
            }
            return user;
        }

        Store.User userOrNull() {
            return bearer == null || bearer.isEmpty() ? null : store.userByToken(bearer);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A value by name: path placeholder, query or form field, text part, or top-level JSON field. */
        String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            for (Part part : parts) {
                if (part.name.equals(name) && part.filename == null) {
                    return part.text();
                }
            }
            if (json != null && json.isJsonObject()) {
                return str(json.getAsJsonObject(), name);
            }
            return null;
        }

        /** The param, or an error naming it when it is missing. */
        String need(String name) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw fail("缺少参数 " + name);
            }
            return value.trim();
        }

        /** All values of a repeated query parameter (labelIds=1&labelIds=2). */
        List<String> all(String name) {
            List<String> values = params.get(name);
            return values != null ? values : Collections.emptyList();
        }

        int page() {
            return toInt(param("pageNo"), 0);
        }

        JsonObject jsonObject() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonArray jsonArray() {
            return json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        }

        /** A part sent as JSON text (the "doctor", "assistant", "record", "jubao" parts). */
        JsonObject jsonPart(String name) {
            for (Part part : parts) {
                if (part.name.equals(name)) {
                    JsonElement element = parse(part.text());
                    return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                }
            }
            return new JsonObject();
        }

        List<Part> files(String name) {
            List<Part> files = new ArrayList<>();
            for (Part part : parts) {
                if (part.name.equals(name) && part.filename != null && part.bytes.length > 0) {
                    files.add(part);
                }
            }
            return files;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final int placeholders;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            int count = 0;
            for (String segment : segments) {
                if (segment.startsWith("{")) {
                    count++;
                }
            }
            this.placeholders = count;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{")) {
                    values.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private DoctorServer(int port) throws IOException {
        LoginApi.register(this);
        UserApi.register(this);
        GroupApi.register(this);
        PatientApi.register(this);
        PayApi.register(this);
        PublicApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts on 127.0.0.1 at the port, or at any free port for 0. */
    public static DoctorServer start(int port) throws IOException {
        DoctorServer server = new DoctorServer(port);
        server.http.start();
        server.store.baseUrl = server.url();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The data, for tests (set the version, confirm a payment, make an admin ...). */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to this mobile and not used yet, or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        DoctorServer server = start(port);
        System.out.println("Doctor backend stand-in running at " + server.url());
        System.out.println("Point the app at it with the system property doctor.server.url=" + server.url());
    }

    /** A route that needs a signed-in user is checked by its handler through call.user(). */
    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String[] segments = path.split("/");
            Route found = null;
            Map<String, String> pathParams = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> values = route.match(segments);
                if (values == null) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(exchange.getRequestMethod())
                        && (found == null || route.placeholders < found.placeholders)) {
                    found = route;
                    pathParams = values;
                }
            }
            if (found == null) {
                send(exchange, pathKnown ? 405 : 404, "text/plain", (pathKnown ? "method not allowed" : "not found").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = parse(exchange, pathParams);
            Object answer;
            try {
                synchronized (store) {
                    answer = found.handler.handle(call);
                }
            } catch (ApiError error) {
                send(exchange, 200, "application/json;charset=UTF-8", envelope(error.code, error.getMessage(), error.result));
                return;
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(exchange, raw.status, raw.contentType, raw.bytes);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", envelope(OK, "success", answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(int code, String message, Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("result", result == null ? JsonNull.INSTANCE : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Call parse(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        List<Part> parts = new ArrayList<>();
        JsonElement json = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parts = multipart(body, type);
        } else if (body.length > 0) {
            json = parse(new String(body, StandardCharsets.UTF_8));
        }
        return new Call(store, exchange, pathParams, params, parts, json);
    }

    static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void addForm(Map<String, List<String>> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /**
     * Splits a multipart body. The app's part maps put the file name into the part name
     * ("headImg\";filename=\"a.jpg"), which ends up as an ordinary filename parameter here.
     */
    private static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null;
                String filename = null;
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher p = DISPOSITION_PARAM.matcher(line);
                        while (p.find()) {
                            if (p.group(1).equals("name")) {
                                name = p.group(2);
                            } else if (p.group(1).equals("filename")) {
                                filename = p.group(2);
                            }
                        }
                    } else if (lower.startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                byte[] bytes = new byte[Math.max(0, end - headerEnd - 4)];
                System.arraycopy(body, headerEnd + 4, bytes, 0, bytes.length);
                if (name != null) {
                    parts.add(new Part(name, filename, partType, bytes));
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- small helpers shared by the handler classes ----

    /** A JSON object from name/value pairs; null values are left out, as Gson would. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value != null) {
                object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
        }
        return object;
    }

    /** A top-level field of a JSON object as text, or null when absent or JSON null. */
    static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The field when the JSON has it, else the old value (a form that leaves a field out keeps it). */
    static String keep(JsonObject object, String name, String old) {
        String value = str(object, name);
        return value != null ? value : old;
    }

    static int toInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** One page (0-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, pageNo) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Whether any of the texts contains the keywords (no keywords: true). */
    static boolean matches(String keywords, String... texts) {
        if (empty(keywords)) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.contains(keywords.trim())) {
                return true;
            }
        }
        return false;
    }
}
