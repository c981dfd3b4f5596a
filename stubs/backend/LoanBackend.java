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
import java.net.HttpURLConnection;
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
    /** Each number's user id (a number keeps its id across sessions), and how many ids were handed out. */
    final Map<String, String> idByMobile = Collections.synchronizedMap(new HashMap<>());
    private int idsHandedOut;
    final Map<String, String> devicesByInstall = Collections.synchronizedMap(new HashMap<>());
    /** The user id each device last registered with ("" for none). */
    public final Map<String, String> userByDevice = Collections.synchronizedMap(new HashMap<>());
    /** Devices the A/B config sends straight to the main screen. */
    public final Set<String> directSplashDevices = Collections.synchronizedSet(new HashSet<>());
    /** The first-loan home page variant (A/B test "first_loan_front_page") each device is in. */
    public final Map<String, String> firstLoanPageByDevice = Collections.synchronizedMap(new HashMap<>());
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final RepayBackend repay = new RepayBackend();
    public final List<JsonObject> pushClicks = Collections.synchronizedList(new ArrayList<>());
    /** What the signed-in users' devices sent: push ids, store scores, cash info. */
    public final Map<String, String> pushIdByUser = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, String> scoreByUser = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, JsonObject> cashInfoByUser = Collections.synchronizedMap(new HashMap<>());
    /** Partner app shown at a place (DiversionInfo flag -> package name). */
    public final Map<Integer, String> diversionByPlace = Collections.synchronizedMap(new HashMap<>());
    /** The splash picture switch and its version (a new version is a new url). */
    public volatile boolean splashOn = true;
    public volatile int splashVersion = 1;
    /** Agreement pages the app keeps offline, and their version. */
    public final List<String> protocolNames = Collections.synchronizedList(new ArrayList<>(java.util.Arrays.asList("loan_agreement", "privacy")));
    public volatile int protocolVersion = 1;
    /** Whether the config shows the recruit entry. */
    public volatile boolean recruit = false;
    public final ProcessEndpoints process = new ProcessEndpoints();
    /** The login API's numbers, passwords and sent codes. */
    public final LoginEndpoints login;
    /** The home area's endpoints and each user's loan state. */
    public final HomeEndpoints home = new HomeEndpoints();
    /** The confirmation of granted loans, and the orders it creates. */
    public final LoanEndpoints loans = new LoanEndpoints(home);
    /** The message centre and the sign-in rewards. */
    final AccountEndpoints account;
    /** The repeat loan's order waiting for confirmation. */
    public final RepeatEndpoints repeat = new RepeatEndpoints();
    /** The extra credit area: bind status, RFC and the phone check codes texted. */
    public final AdditionalEndpoints additional;

    public LoanBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/api/v1/dot/dot2", this::dots);
        route("/service/2/device_register/", this::deviceRegister);
        route("/service/2/abtest_config/", this::abTestConfig);
        route("/api/v1/user/check_login", this::checkLogin);
        route("/api/v1/push/click", this::pushClick);
        SalaryRoutes.register(this);
        route("/api/v1/config/info", this::configInfo);
        route("/api/v1/config/splash_img", this::splashImg);
        route("/api/v1/config/diversion", this::diversion);
        route("/api/v1/config/protocols", this::protocols);
        route("/api/v1/user/gp_score", this::score);
        route("/api/v1/user/account", this::account);
        route("/api/v1/user/push_id", this::pushId);
        route("/api/v1/user/mclc", this::cashInfo);
        route("/api/v1/coupon/list", this::coupons);
        route("/static/splash/", this::splashPicture);
        route("/h5/protocol/", this::protocolPage);
        route("/h5/", this::webPage);
        process.register(this);
        login = new LoginEndpoints(this);
        home.register(this);
        loans.register(this);
        repay.register(this);
        account = AccountEndpoints.register(this);
        additional = AdditionalEndpoints.register(this);
        LivenessEndpoints.register(this);
        repeat.register(this);
        server.start();
    }

    /** Base URL of the API, ending in "/". */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Device ids handed out, by install id. */
    public Map<String, String> devicesByInstallId() {
        synchronized (devicesByInstall) {
            return new HashMap<>(devicesByInstall);
        }
    }

    /** Registers a user with a new session token (what a finished sign-in leaves). */
    public User addUser(String mobile) {
        User user = new User(newId(), mobile, UUID.randomUUID().toString());
        idByMobile.put(mobile, user.id);
        usersByToken.put(user.token, user);
        return user;
    }

    /** A user id never handed out before (ended sessions do not free theirs). */
    synchronized String newId() {
        return String.valueOf(100000 + idsHandedOut++);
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
                    send(exchange, HttpURLConnection.HTTP_OK, (byte[]) answer);
                } else {
                    send(exchange, HttpURLConnection.HTTP_OK, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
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

    /** A request field as text ("" when absent or null). */
    static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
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
        userByDevice.put(deviceId, body.has("user_unique_id") ? body.get("user_unique_id").getAsString() : "");
        answer.put("device_id", deviceId);
        answer.put("install_id", install);
        return answer;
    }

    private Object abTestConfig(JsonObject body, User user, HttpExchange exchange) {
        String deviceId = body.has("device_id") ? body.get("device_id").getAsString() : "";
        Map<String, Object> data = new HashMap<>();
        data.put("splash", directSplashDevices.contains(deviceId) ? "main" : "normal");
        String page = firstLoanPageByDevice.get(deviceId);
        if (page != null) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("value", page);
            entry.put("vid", "first_loan_front_page-" + page);
            data.put("first_loan_front_page", entry);
        }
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

    static Map<String, Object> needLogin() {
        return envelope(NOT_LOGGED_IN, "login required", null);
    }

    /** The remote settings: those the home area keeps (home.config), and these computed ones. */
    private Object configInfo(JsonObject body, User user, HttpExchange exchange) {
        Map<String, Object> data = new HashMap<>();
        synchronized (home.config) {
            for (Map.Entry<String, JsonElement> entry : home.config.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        data.put("recruit", recruit);
        data.putIfAbsent("image_mode", 1);
        data.put("show_diversion", diversionByPlace.isEmpty() ? 0 : 1);
        data.put("input_step_page", user != null);
        return ok(data);
    }

    private Object splashImg(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("switch", splashOn);
        data.put("splash_url", baseUrl() + "static/splash/" + splashVersion + ".png");
        data.put("server_time", System.currentTimeMillis() / 1000);
        return ok(data);
    }

    /** A 4x4 PNG whose colour follows the version in the path. */
    private Object splashPicture(JsonObject body, User user, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".png", "");
        int version = Integer.parseInt(name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, 0x102030 * version);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Object diversion(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        int place = body.has("type") ? body.get("type").getAsInt() : -1;
        String pkg = diversionByPlace.get(place);
        if (pkg == null) {
            return ok(null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("pkg_name", pkg);
        data.put("link_type", "0");
        data.put("redircet_url", "https://play.google.com/store/apps/details?id=" + pkg);
        data.put("platform_id", place);
        data.put("server_time", System.currentTimeMillis() / 1000);
        return ok(data);
    }

    private Object protocols(JsonObject body, User user, HttpExchange exchange) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (protocolNames) {
            for (String name : protocolNames) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", name);
                item.put("url", "h5/protocol/" + name + ".html");
                list.add(item);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return ok(data);
    }

    private Object protocolPage(JsonObject body, User user, HttpExchange exchange) {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".html", "");
        if (!protocolNames.contains(name)) {
            throw new IllegalArgumentException("no page " + name);
        }
        return ("<html><body><h1>" + name + "</h1><p>version " + protocolVersion + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Every other web page the app opens (the web home, the agreements' index, the account tab's pages): a plain page named by its path, linking the agreement pages kept. */
    private Object webPage(JsonObject body, User user, HttpExchange exchange) {
        String title = exchange.getRequestURI().getPath().substring(4);
        StringBuilder page = new StringBuilder("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>");
        synchronized (protocolNames) {
            for (String name : protocolNames) {
                page.append("<p><a href=\"").append(baseUrl()).append("h5/protocol/").append(name).append(".html\">").append(name).append("</a></p>");
            }
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private Object score(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        scoreByUser.put(user.id, body.has("score") ? body.get("score").getAsString() : "");
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis() / 1000);
        return ok(data);
    }

    private Object account(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        // the one account the home's account_info answers too
        JsonObject data = home.account(user).deepCopy();
        data.addProperty("new_msg", account.unread(user));
        data.addProperty("server_time", System.currentTimeMillis() / 1000);
        return ok(data);
    }

    private Object pushId(JsonObject body, User user, HttpExchange exchange) {
        String id = body.has("push_id") ? body.get("push_id").getAsString() : "";
        if (id.isEmpty()) {
            return envelope(BAD_REQUEST, "push_id missing", null);
        }
        pushIdByUser.put(user == null ? "" : user.id, id);
        return ok(null);
    }

    private Object cashInfo(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        cashInfoByUser.put(user.id, body);
        return ok(null);
    }

    private Object coupons(JsonObject body, User user, HttpExchange exchange) {
        if (user == null) {
            return needLogin();
        }
        // the coupons the home's endpoints keep for the user
        List<JsonObject> list = new ArrayList<>(home.couponsByUser.getOrDefault(user.id, Collections.emptyList()));
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("size", list.size());
        data.put("server_time", System.currentTimeMillis() / 1000);
        return ok(data);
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
