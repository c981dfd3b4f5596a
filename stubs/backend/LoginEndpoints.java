// Stand-in for the backend's login API (the real service is not available here), part of
// LoanBackend: numbers, passwords and the codes it "sent" by SMS or voice call, kept in memory.
// A finished login is a LoanBackend user with a new session token. A test reads a sent code with
// sentCode(mobile), as a user reads the SMS.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LoginEndpoints {
    static final int WRONG_CODE = 400101;
    static final int WRONG_PASSWORD = 400102;
    static final int NOT_VERIFIED = 400103;

    private final LoanBackend backend;
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> known = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    /** The number a signed-in user last had a code texted to, by user id. */
    private final Map<String, String> textedFor = new HashMap<>();
    private final Set<String> voiceCalls = new HashSet<>();
    private final Set<String> verified = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    LoginEndpoints(LoanBackend backend) {
        this.backend = backend;
        backend.route("/api/v1/user/check_mobile", this::checkMobile);
        backend.route("/api/v1/user/send_code", (body, user, exchange) -> sendCode(body, user, false));
        backend.route("/api/v1/user/send_voice_code", (body, user, exchange) -> sendCode(body, user, true));
        backend.route("/api/v1/user/login", this::loginByCode);
        backend.route("/api/v1/user/login_pwd", this::loginByPassword);
        backend.route("/api/v1/user/check_code", this::checkCode);
        backend.route("/api/v1/user/reset_pwd", this::resetPassword);
        backend.route("/api/v1/user/set_pwd", this::setPassword);
        backend.route("/api/v1/user/update_pwd", this::updatePassword);
    }

    /** A number the backend knows, with this password (null: none yet). */
    public synchronized void addUser(String mobile, String password) {
        known.add(mobile);
        if (password != null) {
            passwords.put(mobile, password);
        }
    }

    /** The last code sent to the number and not used yet, or null. */
    public synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized boolean calledByVoice(String mobile) {
        return voiceCalls.contains(mobile);
    }

    public synchronized String password(String mobile) {
        return passwords.get(mobile);
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private synchronized Object checkMobile(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String mobile = str(body, "mobile");
        Map<String, Object> data = new HashMap<>();
        data.put("mobile_exist", known.contains(mobile));
        data.put("password_exist", passwords.containsKey(mobile));
        return LoanBackend.ok(data);
    }

    /** The code last texted for the signed-in user (to the number the user gave), or null. */
    public synchronized String sentCode(LoanBackend.User user) {
        return codes.get(textedFor.getOrDefault(user.id, user.mobile));
    }

    private synchronized Object sendCode(JsonObject body, LoanBackend.User user, boolean voice) {
        String mobile = str(body, "mobile");
        if (!mobile.matches("\\d{10}")) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Número de celular inválido", null);
        }
        codes.put(mobile, String.format("%04d", random.nextInt(10000)));
        if (user != null) {
            textedFor.put(user.id, mobile);
        }
        if (voice) {
            voiceCalls.add(mobile);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        data.put("voice_code", true);
        data.put("countdown", 60);
        data.put("message", voice ? "Llamar de nuevo" : "Enviar de nuevo");
        return LoanBackend.ok(data);
    }

    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** A new session for the number (under the id it had, if it had one), as LoanBackend keeps them. */
    private Object loggedIn(String mobile) {
        // the number's account, if it has signed in before (one account per number)
        String id = backend.idByMobile.computeIfAbsent(mobile, m -> backend.newId());
        LoanBackend.User user = new LoanBackend.User(id, mobile, UUID.randomUUID().toString());
        backend.usersByToken.put(user.token, user);
        return LoanBackend.ok(answer(user));
    }

    /** The login answer's data for a session: its token, the user's id (the profile's account_id), a password or not. */
    public synchronized Map<String, Object> answer(LoanBackend.User user) {
        Map<String, Object> data = new HashMap<>();
        // the login answer carries the account as the home reads it (state, repeat loan, profile)
        JsonObject account = backend.home.account(user);
        account.entrySet().forEach(e -> data.put(e.getKey(), e.getValue()));
        data.put("access_token", user.token);
        data.put("is_exist_pwd", passwords.containsKey(user.mobile));
        JsonObject profile = account.has("account_profile") ? account.getAsJsonObject("account_profile").deepCopy() : new JsonObject();
        JsonObject base = profile.has("base_info") ? profile.getAsJsonObject("base_info") : new JsonObject();
        base.addProperty("account_id", user.id);
        profile.add("base_info", base);
        data.put("account_profile", profile);
        return data;
    }

    private synchronized Object loginByCode(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String mobile = str(body, "mobile");
        if (!takeCode(mobile, str(body, "code"))) {
            return LoanBackend.envelope(WRONG_CODE, "Código incorrecto", null);
        }
        known.add(mobile);
        return loggedIn(mobile);
    }

    private synchronized Object loginByPassword(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String mobile = str(body, "mobile");
        String password = passwords.get(mobile);
        if (password == null || !password.equals(str(body, "password"))) {
            return LoanBackend.envelope(WRONG_PASSWORD, "Número o contraseña incorrectos", null);
        }
        return loggedIn(mobile);
    }

    private synchronized Object checkCode(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String mobile = str(body, "mobile");
        if (!takeCode(mobile, str(body, "code"))) {
            return LoanBackend.envelope(WRONG_CODE, "Código incorrecto", null);
        }
        verified.add(mobile);
        Map<String, Object> data = new HashMap<>();
        data.put("is_exist", known.contains(mobile));
        return LoanBackend.ok(data);
    }

    private synchronized Object resetPassword(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String mobile = str(body, "mobile");
        if (!known.contains(mobile) || !verified.remove(mobile)) {
            return LoanBackend.envelope(NOT_VERIFIED, "Verifica tu número primero", null);
        }
        passwords.put(mobile, str(body, "password"));
        return loggedIn(mobile);
    }

    private synchronized Object setPassword(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "Inicia sesión de nuevo", null);
        }
        passwords.put(user.mobile, str(body, "password"));
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private synchronized Object updatePassword(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "Inicia sesión de nuevo", null);
        }
        String password = passwords.get(user.mobile);
        if (password == null || !password.equals(str(body, "old_password"))) {
            return LoanBackend.envelope(WRONG_PASSWORD, "Contraseña actual incorrecta", null);
        }
        passwords.put(user.mobile, str(body, "password"));
        return loggedIn(user.mobile);
    }
}
