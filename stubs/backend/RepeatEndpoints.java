// Stand-in for the loan backend (the real service is not available here): the repeat loan's
// order confirmation. A user's new order waits here (amount, term, stages) until it is confirmed;
// its amounts are computed as RepayBackend's orders are, and confirming it makes it the user's
// active order there.
package backend;

import static backend.LoanBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RepeatEndpoints {
    /** A new order waiting for confirmation. */
    public static final class Pending {
        public String orderId;
        public long loan;
        public int period;
        public int stages;
    }

    public final Map<String, Pending> pendingByUser = Collections.synchronizedMap(new HashMap<>());
    /** Users who must confirm their order with a code sent to their number. */
    public final Set<String> codeRequired = Collections.synchronizedSet(new HashSet<>());
    private LoanBackend backend;
    private int lastOrderId = 7000;

    void register(LoanBackend backend) {
        this.backend = backend;
        backend.route("/api/v1/order/otp_status", this::otpStatus);
        backend.route("/api/v1/order/calculate", this::calculate);
        backend.route("/api/v1/order/confirm", this::confirm);
        backend.route("/api/v1/order/repay_trial", this::repayTrial);
    }

    /** Gives the user a new order of loan for period days in the given number of stages. */
    public synchronized Pending addPendingOrder(LoanBackend.User user, long loan, int period, int stages) {
        Pending order = new Pending();
        order.orderId = String.valueOf(++lastOrderId);
        order.loan = loan;
        order.period = period;
        order.stages = stages;
        pendingByUser.put(user.id, order);
        return order;
    }

    private static Object notLoggedIn() {
        return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
    }

    private Object otpStatus(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("in_valid_period", codeRequired.contains(user.id));
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Interest 1% a day and a 5% service fee, as RepayBackend.addOrder charges them. */
    private Object calculate(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return notLoggedIn();
        }
        Pending order = pendingByUser.get(user.id);
        if (order == null) {
            return LoanBackend.envelope(RepayBackend.NO_ORDER, "no order to confirm", null);
        }
        return LoanBackend.ok(figures(order, null));
    }

    /**
     * The order's figures with the coupon used on it (null: none): the interest after it, the
     * amount to repay (total less the coupon's reduce) and each instalment before and after it.
     */
    private Map<String, Object> figures(Pending order, JsonObject coupon) {
        long interest = order.loan * order.period / 100;
        long fee = order.loan * 5 / 100;
        long total = order.loan + interest + fee;
        long reduce = reduce(coupon, interest, total);
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", order.orderId);
        data.put("loan", String.valueOf(order.loan));
        data.put("contract_amount", String.valueOf(order.loan));
        data.put("period", String.valueOf(order.period));
        data.put("interest", String.valueOf(interest - (coupon != null && coupon.get("coupon_type").getAsInt() == 3 ? reduce : 0)));
        data.put("fee", String.valueOf(fee));
        data.put("amount", String.valueOf(total - reduce));
        data.put("repay_time", String.valueOf(System.currentTimeMillis() + order.period * RepayBackend.DAY));
        if (order.stages > 1) {
            // the total in equal instalments (the last takes the rest), due at equal steps of the term
            java.util.List<Map<String, Object>> stages = new java.util.ArrayList<>();
            for (int i = 1; i <= order.stages; i++) {
                Map<String, Object> stage = new HashMap<>();
                stage.put("repay_amount", total / order.stages + (i == order.stages ? total % order.stages : 0));
                if (reduce > 0) {
                    stage.put("repay_amount_after", (total - reduce) / order.stages + (i == order.stages ? (total - reduce) % order.stages : 0));
                }
                stage.put("repay_date", java.time.LocalDate.now().plusDays((long) order.period * i / order.stages)
                        .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                stages.add(stage);
            }
            data.put("staging_info", stages);
        }
        return data;
    }

    /** What a coupon takes off the order: an interest coupon (3) its discount up to the interest, a red one (1) up to the total. */
    static long reduce(JsonObject coupon, long interest, long total) {
        long discount = coupon == null || !coupon.has("discount_amount") ? 0 : coupon.get("discount_amount").getAsLong();
        return coupon == null ? 0 : Math.min(discount, coupon.get("coupon_type").getAsInt() == 3 ? interest : total);
    }

    /**
     * The user's coupons that lower the waiting order of that id (red and interest coupons from
     * their loan_min up; the order's amount is set, so no increase coupon), each with the order's
     * figures after it; none for another order.
     */
    JsonArray couponsFor(LoanBackend.User user, String orderId) {
        Pending order = pendingByUser.get(user.id);
        JsonArray list = new JsonArray();
        if (order != null && order.orderId.equals(orderId)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (JsonElement c : backend.home.couponsFor(user, order.loan)) {
                if (c.getAsJsonObject().get("coupon_type").getAsInt() != 4) {
                    JsonObject coupon = c.getAsJsonObject();
                    figures(order, coupon).forEach((key, value) -> coupon.add(key, gson.toJsonTree(value)));
                    list.add(coupon);
                }
            }
        }
        return list;
    }

    /**
     * What a loan of the product and amount repays at the end of the product's term: the product's
     * daily interest and fee rates (in hundredths of a percent) for each day.
     */
    private Object repayTrial(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return notLoggedIn();
        }
        String productId = body.has("product_id") ? body.get("product_id").getAsString() : "";
        long loan;
        try {
            loan = Long.parseLong(body.get("loan").getAsString());
        } catch (RuntimeException e) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Monto no válido", null);
        }
        JsonObject product = null;
        synchronized (backend.home.products) {
            for (com.google.gson.JsonElement element : backend.home.products) {
                if (productId.equals(element.getAsJsonObject().get("id").getAsString())) {
                    product = element.getAsJsonObject();
                }
            }
        }
        if (product == null || loan < product.get("min_amount").getAsLong() || loan > product.get("max_amount").getAsLong()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Monto o producto no disponible", null);
        }
        int period = product.get("max_period").getAsInt();
        long interest = loan * product.get("day_interest_rate").getAsLong() * period / 10000;
        long fee = loan * product.get("day_fee_rate").getAsLong() * period / 10000;
        Map<String, Object> step = new HashMap<>();
        step.put("loan", loan);
        step.put("interest", interest);
        step.put("service_fee", fee);
        step.put("repay_amount", loan + interest + fee);
        step.put("repay_date", String.valueOf(System.currentTimeMillis() + period * RepayBackend.DAY));
        Map<String, Object> data = new HashMap<>();
        data.put("product_id", productId);
        data.put("period", period);
        data.put("loan_step_result", java.util.Collections.singletonList(step));
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /**
     * The application's confirm (step 1110, no order id): accepted once the confirmation is the
     * user's next missing step (forms and liveness done); the first loan's order waiting for it is
     * placed. The answer names the step left then.
     */
    private Object confirmApplication(LoanBackend.User user) {
        if (backend.process.nextStep(user) != ProcessEndpoints.STEP_CONFIRM) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Faltan datos de la solicitud", null);
        }
        backend.home.placeFirstOrder(user);
        return LoanBackend.ok(backend.process.progress(user, ProcessEndpoints.STEP_CONFIRM));
    }

    /**
     * The waiting order becomes the user's active order, in its instalments and with the payee sent
     * (the proof picture's id and the beneficiary type), and the account goes to review (state 1).
     */
    private Object confirm(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return notLoggedIn();
        }
        if (!body.has("order_id")) {
            return confirmApplication(user);
        }
        Pending order = pendingByUser.get(user.id);
        String orderId = body.has("order_id") ? body.get("order_id").getAsString() : "";
        if (order == null || !order.orderId.equals(orderId)) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Pedido no encontrado", null);
        }
        JsonObject coupon = null;
        for (JsonElement offered : couponsFor(user, orderId)) {
            coupon = offered.getAsJsonObject().get("id").getAsString().equals(text(body, "coupon_id")) ? offered.getAsJsonObject() : coupon;
        }
        if (!text(body, "coupon_id").isEmpty() && coupon == null) {
            return LoanBackend.envelope(HomeEndpoints.COUPON_INVALID, "Cupón no válido", null);
        }

        pendingByUser.remove(user.id);
        RepayBackend.Order active = backend.repay.addOrder(user, order.loan, order.period);
        // repaid in the instalments it was created with (one stage: a single payment)
        active.stages = order.stages > 1 ? order.stages : 0;
        active.imageId = body.has("image_id") ? body.get("image_id").getAsString() : "0";
        active.beneficiaryType = body.has("beneficiary_type") ? body.get("beneficiary_type").getAsInt() : 1;
        backend.home.setState(user, 1);

        // the coupon used is taken off what the order repays and is the user's no more
        active.couponReduce = reduce(coupon, active.interest, active.total());
        if (coupon != null) {
            backend.home.useCoupon(user, coupon);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", order.orderId);
        data.put("coupon_result", "");
        return LoanBackend.ok(data);
    }
}
