// Stand-in for the loan backend (the real service is not available here): the home area's
// endpoints. Each user has a loan state (the account answer: user_order_classify, repeat loan,
// unread notices, the fake disbursement and the disbursing loan); tests set it, the app reads it.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HomeEndpoints {
    /** The code the app reads as a session the backend no longer accepts. */
    static final int SESSION_INVALID = 400114;

    private final Map<String, JsonObject> accounts = Collections.synchronizedMap(new HashMap<>());
    /** The app's remote settings (ConfigInfo), the same for every user. */
    public final JsonObject config = new JsonObject();

    void register(LoanBackend backend) {
        backend.route("/api/v1/user/account_info", this::accountInfo);
        backend.route("/api/v1/common/server_time", this::serverTime);
        backend.route("/api/v1/common/config", (body, user, exchange) -> LoanBackend.ok(config));
        backend.route("/api/v1/order/loan_online", this::loanOnline);
        backend.route("/api/v1/activity/float", this::floats);
        backend.route("/api/v1/order/loan_failed", this::loanFailed);
        backend.route("/api/v1/order/rebind_bank", this::rebindBank);
        backend.route("/api/v1/user/enhance_check", this::enhanceCheck);
        backend.route("/api/v1/config/banner", this::banners);
        backend.route("/api/v1/coupon/seen", this::couponSeen);
        backend.route("/api/v1/user/logout", (body, user, exchange) -> logout(backend, user));
        backend.route("/api/v1/share/short_link", (body, user, exchange) -> shortLink(backend, body, user));
    }

    /** Banners by the place (position) the app asks for. */
    public final Map<Integer, java.util.List<JsonObject>> banners = Collections.synchronizedMap(new HashMap<>());
    /** Users (by id) who have seen their coupons. */
    public final java.util.Set<String> couponsSeen = Collections.synchronizedSet(new java.util.HashSet<>());

    /** The user's account answer, created on first use in state 0 (no loan yet). */
    public JsonObject account(LoanBackend.User user) {
        return accounts.computeIfAbsent(user.id, id -> {
            JsonObject account = new JsonObject();
            account.addProperty("user_order_classify", 0);
            account.addProperty("is_repeat_loan", false);
            account.addProperty("new_msg", 0);
            return account;
        });
    }

    /** Puts the user in a loan state: the code the home's screens are chosen by. */
    public void setState(LoanBackend.User user, int userOrderClassify) {
        account(user).addProperty("user_order_classify", userOrderClassify);
    }

    private Object accountInfo(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        return LoanBackend.ok(account(user));
    }

    private Object serverTime(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** The disbursing loan: the amount of the account answer's "disburse_amount", due in two hours. */
    private Object loanOnline(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        Map<String, Object> data = new HashMap<>();
        data.put("disburse_amount", account.has("disburse_amount") ? account.get("disburse_amount").getAsString() : "0");
        data.put("estimate_time", System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** No floating activity is running. */
    private Object floats(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        return LoanBackend.ok(null);
    }

    /** Why the payout failed: the account answer's "failed_reason", shown when there is one. */
    private Object loanFailed(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        String reason = account.has("failed_reason") ? account.get("failed_reason").getAsString() : "";
        Map<String, Object> data = new HashMap<>();
        data.put("content", reason);
        data.put("is_visible", !reason.isEmpty());
        return LoanBackend.ok(data);
    }

    /**
     * A new payout account for the failed order: an 18-digit CLABE (card type 2) or a 16-digit card
     * number (type 1) puts the order back in review (state 1); any other number is refused.
     */
    private Object rebindBank(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        String no = body.has("bank_no") ? body.get("bank_no").getAsString() : "";
        int type = body.has("bank_card_type") ? body.get("bank_card_type").getAsInt() : 1;
        boolean valid = no.matches("\\d+") && no.length() == (type == 2 ? 18 : 16);
        if (!valid || !body.has("bank_name") || body.get("bank_name").getAsString().isEmpty()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Cuenta de depósito no válida", null);
        }
        JsonObject account = account(user);
        account.addProperty("user_order_classify", 1);
        account.addProperty("bank_no", no);
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Whether the application in review needs more information: the account answer's "need_enhance". */
    private Object enhanceCheck(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        Map<String, Object> data = new HashMap<>();
        data.put("need_enhance", account.has("need_enhance") && account.get("need_enhance").getAsBoolean());
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** The banners of the place asked ("position"); none unless set. */
    private Object banners(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        int position = body.has("position") ? body.get("position").getAsInt() : -1;
        Map<String, Object> data = new HashMap<>();
        data.put("banners", banners.getOrDefault(position, Collections.emptyList()));
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private Object couponSeen(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        couponsSeen.add(user.id);
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Short invitation links made so far: code -> the long link it stands for. */
    public final Map<String, String> shortLinks = Collections.synchronizedMap(new HashMap<>());

    /** A short link for an invite code and channel (both needed), standing for the long invitation link. */
    private Object shortLink(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        String code = body.has("invite_code") ? body.get("invite_code").getAsString() : "";
        String channel = body.has("channel") ? body.get("channel").getAsString() : "";
        if (code.isEmpty() || channel.isEmpty()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "invite_code and channel are required", null);
        }
        String key = Integer.toHexString((code + "|" + channel).hashCode());
        shortLinks.put(key, backend.baseUrl() + "h5/invite?code=" + code + "&channel=" + channel);
        Map<String, Object> data = new HashMap<>();
        data.put("short_link", backend.baseUrl() + "s/" + key);
        return LoanBackend.ok(data);
    }

    /** Ends the caller's session: its token is no longer accepted. */
    private Object logout(LoanBackend backend, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        backend.usersByToken.remove(user.token);
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }
}
