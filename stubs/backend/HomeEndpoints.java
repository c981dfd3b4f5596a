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
    }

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
}
