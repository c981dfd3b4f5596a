// Stand-in for the loan backend (the real service is not available here): the confirmation of a
// granted loan. A loan offered to a user waits for confirmation (home state 4); confirming it with
// a valid payout account creates the order and puts the user in review (state 1).
package backend;

import static backend.LoanBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoanEndpoints {
    /** The code the confirm screen reads as a payout account the backend refuses. */
    static final int BAD_ACCOUNT = 402006;
    /** Interest per day of the term, in hundredths of a percent of the amount. */
    static final int DAILY_RATE_BASIS_POINTS = 50;
    /** How long a granted loan waits for confirmation. */
    static final long CONFIRM_WINDOW_MILLIS = 24 * 60 * 60 * 1000L;

    private final HomeEndpoints home;
    private final Map<String, JsonObject> offers = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, JsonObject> relations = Collections.synchronizedMap(new HashMap<>());
    /** The orders created, in order. */
    public final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());

    LoanEndpoints(HomeEndpoints home) {
        this.home = home;
    }

    void register(LoanBackend backend) {
        backend.route("/api/v1/order/loan_info", this::loanInfo);
        backend.route("/api/v1/order/confirm_loan", this::confirmLoan);
        backend.route("/api/v1/order/esign_confirm", this::eSignConfirm);
        backend.route("/api/v1/order/confirm_otp", this::confirmOtp);
        backend.route("/api/v1/coupon/avail", (body, user, exchange) -> availCoupons(backend, body, user));
        backend.route("/api/v1/notice/info", this::notice);
        backend.route("/api/v1/user/not_self_bank", this::notSelfBank);
    }

    /**
     * The user's coupons usable where the request says ("type"): 1 on the loan granted, 2 on the
     * repeat order waiting for confirmation ("order_id"), with that order's figures after each.
     */
    private Object availCoupons(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(HomeEndpoints.SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject loan = offers.get(user.id);
        JsonArray list = "2".equals(text(body, "type")) ? backend.repeat.couponsFor(user, text(body, "order_id"))
                : loan == null ? new JsonArray() : home.couponsFor(user, loan.get("loan_amount").getAsLong());
        return LoanBackend.ok(Collections.singletonMap("list", list));
    }

    /** The notice shown at each page position (NoticeInfoBean: title, content, type, start_tm, end_tm). */
    public final Map<Integer, JsonObject> noticeByPosition = Collections.synchronizedMap(new HashMap<>());

    /** The notice of the position asked ("info"), none when the position has none. */
    private Object notice(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        JsonObject notice = noticeByPosition.get(body.has("position") ? body.get("position").getAsInt() : -1);
        JsonObject data = new JsonObject();
        if (notice != null) {
            data.add("info", notice.deepCopy());
        }
        data.addProperty("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Grants the user a loan of amount pesos for term days: it waits for confirmation. */
    public JsonObject offer(LoanBackend.User user, int amount, int term) {
        long interest = (long) amount * term * DAILY_RATE_BASIS_POINTS / 10000;
        JsonObject loan = new JsonObject();
        loan.addProperty("loan_amount", String.valueOf(amount));
        loan.addProperty("loan_term", String.valueOf(term));
        loan.addProperty("interest_fee", String.valueOf(interest));
        loan.addProperty("total_amount_due", String.valueOf(amount + interest));
        loan.addProperty("confirm_end_time", System.currentTimeMillis() + CONFIRM_WINDOW_MILLIS);
        loan.addProperty("bank_card_type", 1);
        offers.put(user.id, loan);
        home.setState(user, 4);
        // scene_status 1: the user has confirmed a loan before (the screen then shows no countdown)
        boolean confirmedBefore = false;
        synchronized (orders) {
            for (JsonObject order : orders) {
                confirmedBefore |= order.get("user_id").getAsString().equals(user.id);
            }
        }
        home.account(user).addProperty("scene_status", confirmedBefore ? 1 : 0);
        return loan;
    }

    private Object loanInfo(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(HomeEndpoints.SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject loan = offers.get(user.id);
        if (loan == null) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "No hay préstamo por confirmar", null);
        }
        JsonObject answer = loan.deepCopy();
        answer.addProperty("left_confirm_time", Math.max(0L, loan.get("confirm_end_time").getAsLong() - System.currentTimeMillis()));
        JsonObject coupon = couponOf(user, loan);
        if (coupon != null) {
            JsonArray coupons = new JsonArray();
            coupons.add(coupon);
            answer.add("coupon_list", coupons);
        }
        return LoanBackend.ok(Collections.singletonMap("loan_info", answer));
    }

    /**
     * Creates the order of the granted loan when the request names its amount and term. A user
     * with no account on file must send one: a CLABE (type 1) of 18 digits or a card number
     * (type 2) of 16, with its bank.
     */
    private Object confirmLoan(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(HomeEndpoints.SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject loan = offers.get(user.id);
        if (loan == null || !loan.get("loan_amount").getAsString().equals(text(body, "loan"))
                || !loan.get("loan_term").getAsString().equals(text(body, "period"))) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "El préstamo ya no está disponible", null);
        }
        String bankNo = text(body, "bank_no");
        if (home.bankNo(user).isEmpty() || !bankNo.isEmpty()) {
            int type = body.has("bank_card_type") && !body.get("bank_card_type").isJsonNull() ? body.get("bank_card_type").getAsInt() : 0;
            boolean valid = bankNo.matches("\\d+") && bankNo.length() == (type == 1 ? 18 : 16)
                    && (type == 1 || type == 2) && !text(body, "bank_name").isEmpty()
                    && (type != 1 || bankNo.startsWith(text(body, "clabe_prefix")));
            if (!valid) {
                return LoanBackend.envelope(BAD_ACCOUNT, "Cuenta de depósito no válida", null);
            }
            home.keepBankNo(user, bankNo);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(1000 + orders.size()));
        order.addProperty("user_id", user.id);
        order.addProperty("loan", text(body, "loan"));
        order.addProperty("period", text(body, "period"));
        // the coupon the loan carries, when the confirmation names it, lowers what it repays and is the user's no more
        JsonObject coupon = couponOf(user, loan);
        boolean couponUsed = coupon != null && coupon.get("id").getAsString().equals(text(body, "coupon_id"));
        order.addProperty("amount", couponUsed ? coupon.get("amount").getAsString() : loan.get("total_amount_due").getAsString());
        if (couponUsed) {
            home.useCoupon(user, coupon);
        }
        order.addProperty("bank_no", home.bankNo(user));
        order.addProperty("coupon_id", text(body, "coupon_id"));
        order.addProperty("beneficiary_type", body.has("beneficiary_type") ? body.get("beneficiary_type").getAsInt() : 1);
        order.addProperty("beneficiary_certify_photo", text(body, "beneficiary_certify_photo"));
        orders.add(order);
        offers.remove(user.id);
        home.setState(user, 1);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", order.get("order_id").getAsString());
        data.put("coupon_result", "");
        return LoanBackend.ok(data);
    }

    /**
     * The user's first red (1) or interest (3) coupon that applies to the granted loan, with the
     * loan's figures after it (CouponLoanInfo: id, type, decrease, loan, interest, amount); null: none.
     */
    private JsonObject couponOf(LoanBackend.User user, JsonObject loan) {
        long amount = loan.get("loan_amount").getAsLong();
        long interest = loan.get("interest_fee").getAsLong();
        for (JsonElement element : home.couponsFor(user, amount)) {
            JsonObject coupon = element.getAsJsonObject();
            int type = coupon.get("coupon_type").getAsInt();
            if (type == 1 || type == 3) {
                long decrease = RepeatEndpoints.reduce(coupon, interest, amount + interest);
                JsonObject figures = new JsonObject();
                figures.add("id", coupon.get("id"));
                figures.addProperty("type", type);
                figures.addProperty("decrease", decrease);
                figures.addProperty("loan", amount);
                figures.addProperty("interest", type == 3 ? interest - decrease : interest);
                figures.addProperty("amount", amount + interest - decrease);
                return figures;
            }
        }
        return null;
    }

    private Object eSignConfirm(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        String orderId = text(body, "order_id");
        for (JsonObject order : orders) {
            if (order.get("order_id").getAsString().equals(orderId) && user != null && order.get("user_id").getAsString().equals(user.id)) {
                order.addProperty("e_signed", true);
                return LoanBackend.ok(Collections.singletonMap("server_time", System.currentTimeMillis()));
            }
        }
        return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Pedido no encontrado", null);
    }

    /** A code is asked for when the account says so ("confirm_otp"). */
    private Object confirmOtp(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        boolean need = user != null && home.account(user).has("confirm_otp") && home.account(user).get("confirm_otp").getAsBoolean();
        return LoanBackend.ok(Collections.singletonMap("in_valid_period", need));
    }

    /** Type 1 reads the stored holder of the user's payout account, type 2 stores it. */
    private Object notSelfBank(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(HomeEndpoints.SESSION_INVALID, "Sesión expirada", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 1;
        if (type == 2 && body.has("account_relation") && body.get("account_relation").isJsonObject()) {
            relations.put(user.id, body.getAsJsonObject("account_relation"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", type);
        JsonObject relation = relations.get(user.id);
        if (relation != null) {
            answer.add("account_relation", relation);
        }
        return LoanBackend.ok(answer);
    }
}
