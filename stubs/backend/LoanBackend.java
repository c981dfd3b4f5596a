// Stand-in for the loan backend (the real service is not available here): one HTTP server
// (com.sun.net.httpserver) on this machine serving exactly the endpoints the app's network layer
// calls. It keeps users, codes, devices, events and the app's uploads in memory and computes every
// answer from the request and that state. Answers use the API's envelope {"code","msg","data"}.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LoanBackend {
    /** Answer codes of the envelope. */
    static final int OK = 0;
    static final int NOT_LOGGED_IN = 401001;
    static final int BAD_REQUEST = 400001;

    /** A user: mobile, id, session token. */
    public static final class User {
        public final String id;
        public final String mobile;
        public final String token;

        User(String id, String mobile, String token) {
            this.id = id;
            this.mobile = mobile;
            this.token = token;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    final Map<String, User> usersByToken = Collections.synchronizedMap(new HashMap<>());
    final Map<String, String> devicesByInstall = Collections.synchronizedMap(new HashMap<>());
    /** Devices the A/B config sends straight to the main screen. */
    public final Set<String> directSplashDevices = Collections.synchronizedSet(new HashSet<>());
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> pushClicks = Collections.synchronizedList(new ArrayList<>());

    public LoanBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/api/v1/dot/dot2", this::dots);
        route("/service/2/device_register/", this::deviceRegister);
        route("/service/2/abtest_config/", this::abTestConfig);
        route("/api/v1/user/check_login", this::checkLogin);
        route("/api/v1/push/click", this::pushClick);
        AdditionalEndpoints.register(this);
        server.start();
    }

    /** Base URL of the API, ending in "/". */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a user with a new session token (what a finished sign-in leaves). */
    public User addUser(String mobile) {
        User user = new User(String.valueOf(100000 + usersByToken.size()), mobile, UUID.randomUUID().toString());
        usersByToken.put(user.token, user);
        return user;
    }

    // ---- handlers: each gets the request body and the caller's user (null without a valid token)

    interface Handler {
        Object handle(JsonObject body, User user, HttpExchange exchange) throws Exception;
    }

    void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                JsonObject body = readBody(exchange);
                String token = exchange.getRequestHeaders().getFirst("token");
                User user = token == null ? null : usersByToken.get(token);
                Object answer = handler.handle(body, user, exchange);
                if (answer instanceof byte[]) {
                    send(exchange, 200, (byte[]) answer);
                } else {
                    send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return envelope(OK, "", data);
    }

    private Object dots(JsonObject body, User user, HttpExchange exchange) {
        JsonElement list = body.get("events");
        int count = 0;
        if (list != null && list.isJsonArray()) {
            for (JsonElement event : list.getAsJsonArray()) {
                events.add(event.getAsJsonObject());
                count++;
            }
        }
        return ok(count);
    }

    private Object deviceRegister(JsonObject body, User user, HttpExchange exchange) {
        String install = body.has("install_id") ? body.get("install_id").getAsString() : "";
        Map<String, Object> answer = new HashMap<>();
        if (install.isEmpty()) {
            answer.put("message", "install_id missing");
            return answer;
        }
        String deviceId = devicesByInstall.computeIfAbsent(install, k -> String.valueOf(7000000 + devicesByInstall.size()));
        answer.put("device_id", deviceId);
        answer.put("install_id", install);
        return answer;
    }

    private Object abTestConfig(JsonObject body, User user, HttpExchange exchange) {
        String deviceId = body.has("device_id") ? body.get("device_id").getAsString() : "";
        Map<String, Object> data = new HashMap<>();
        data.put("splash", directSplashDevices.contains(deviceId) ? "main" : "normal");
        Map<String, Object> answer = new HashMap<>();
        answer.put("data", data);
        return answer;
    }

    private Object checkLogin(JsonObject body, User user, HttpExchange exchange) {
        return ok(user != null);
    }

    private Object pushClick(JsonObject body, User user, HttpExchange exchange) {
        if (!body.has("id") || body.get("id").getAsString().isEmpty()) {
            return envelope(BAD_REQUEST, "id missing", null);
        }
        JsonObject click = body.deepCopy();
        click.addProperty("uid", user == null ? "" : user.id);
        pushClicks.add(click);
        return ok(pushClicks.size());
    }

    // ---- plumbing

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
