// Stand-in for the loan backend (the real service is not available here): the order and
// repayment endpoints. Each signed-in user may hold one active order; its amounts, due date and
// rollover offer are computed from that order.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public final class RepayBackend {
    static final int NO_ORDER = 404001;
    public static final long DAY = 24L * 60 * 60 * 1000;

    /** An active order: principal, interest and fee, paid so far, due time and term in days. */
    public static final class Order {
        public long principal;
        public long interest;
        public long serviceFee;
        public long paid;
        public long dueTime;
        public int termDays;
        public int rolls;

        long unpaid() {
            return principal + interest + serviceFee - paid;
        }
    }

    public final Map<String, Order> ordersByUser = Collections.synchronizedMap(new HashMap<>());

    /** A repayment voucher a user sent: the channel paid through and the picture. */
    public static final class Voucher {
        public final int channelId;
        public final byte[] image;

        Voucher(int channelId, byte[] image) {
            this.channelId = channelId;
            this.image = image;
        }
    }

    public final Map<String, List<Voucher>> vouchersByUser = Collections.synchronizedMap(new HashMap<>());

    /** The channels a repayment can be made through. */
    static final String[] CHANNELS = {"SPEI", "OXXO", "Paynet"};

    void register(LoanBackend backend) {
        backend.route("/api/v1/roll/detail", (body, user, exchange) -> user == null ? notLoggedIn() : rollDetail(ordersByUser.get(user.id), user));
        backend.route("/api/v1/roll/apply", (body, user, exchange) -> user == null ? notLoggedIn() : rollApply(ordersByUser.get(user.id), body));
        backend.route("/api/v1/repay/channels", (body, user, exchange) -> user == null ? notLoggedIn() : LoanBackend.ok(channels()));
        backend.route("/api/v1/repay/voucher", (body, user, exchange) -> user == null ? notLoggedIn() : voucher(user, body));
        backend.route("/api/v1/roll/info", (body, user, exchange) -> user == null ? notLoggedIn() : rollInfo(ordersByUser.get(user.id), body));
    }

    /** Gives the user an order of principal lent now for termDays. */
    public Order addOrder(LoanBackend.User user, long principal, int termDays) {
        Order order = new Order();
        order.principal = principal;
        order.interest = principal * termDays / 100;
        order.serviceFee = principal * 5 / 100;
        order.termDays = termDays;
        order.dueTime = System.currentTimeMillis() + termDays * DAY;
        ordersByUser.put(user.id, order);
        return order;
    }

    private static Object notLoggedIn() {
        return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
    }

    /** The rollover fee: 10% of the principal. */
    static long rollFee(Order order) {
        return order.principal / 10;
    }

    /** Pay the interest, the service fee and the rollover fee now; the term starts again from the due date. */
    private Object rollDetail(Order order, LoanBackend.User user) {
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        long min = order.interest + order.serviceFee + rollFee(order);
        Map<String, Object> data = new HashMap<>();
        data.put("fee", rollFee(order));
        data.put("min_repay_amount", min);
        data.put("period", order.termDays);
        data.put("lastest_repay_time", order.dueTime);
        data.put("next_repay_time", order.dueTime + order.termDays * DAY);
        data.put("next_repay_amount", order.principal + order.interest + order.serviceFee);
        data.put("server_time", System.currentTimeMillis());
        Map<String, Object> info = new HashMap<>();
        info.put("stp", payType(min, 0, "646180157" + String.format("%09d", Long.parseLong(user.id))));
        info.put("oxxo", payType(min, 12, "9300" + String.format("%010d", Long.parseLong(user.id))));
        info.put("paynet", payType(min, 10, "7000" + String.format("%012d", Long.parseLong(user.id))));
        data.put("repay_info", info);
        return LoanBackend.ok(data);
    }

    private static Map<String, Object> payType(long amount, int fee, String code) {
        Map<String, Object> pay = new HashMap<>();
        pay.put("amount", amount);
        pay.put("repay_fee", fee);
        pay.put("repay_code", code);
        pay.put("inuse", true);
        return pay;
    }

    /** The rollover products: 7 days and the order's own term. */
    static List<Integer> rollPeriods(Order order) {
        List<Integer> periods = new ArrayList<>();
        periods.add(7);
        if (order.termDays != 7) {
            periods.add(order.termDays);
        }
        return periods;
    }

    private static String text(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    /** The term of product id "roll_<days>", or the order's own term when none is named; -1 if unknown. */
    private static int period(Order order, String productId) {
        if (productId.isEmpty()) {
            return order.termDays;
        }
        for (int period : rollPeriods(order)) {
            if (productId.equals("roll_" + period)) {
                return period;
            }
        }
        return -1;
    }

    /** The least to pay now: interest, service fee and the rollover fee. */
    static long rollMinimum(Order order) {
        return order.interest + order.serviceFee + rollFee(order);
    }

    /** Pay at least the minimum now (at most the unpaid amount and the fee); what stays unpaid is due one term later. */
    private Object rollInfo(Order order, JsonObject body) {
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        int period = period(order, text(body, "product_id"));
        if (period < 0) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown product", null);
        }
        long pay = rollMinimum(order);
        String amount = text(body, "amount");
        if (!amount.isEmpty()) {
            pay = Math.min(Math.max(Long.parseLong(amount), pay), order.unpaid() + rollFee(order));
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (int p : rollPeriods(order)) {
            Map<String, Object> product = new HashMap<>();
            product.put("id", "roll_" + p);
            product.put("period", p);
            products.add(product);
        }
        Map<String, Object> calc = new HashMap<>();
        calc.put("product_id", "roll_" + period);
        calc.put("period", period);
        calc.put("capital", String.valueOf(order.principal));
        calc.put("fee", String.valueOf(rollFee(order)));
        calc.put("min_repay_amount", pay);
        calc.put("lastest_repay_time", order.dueTime);
        calc.put("next_repay_amount", String.valueOf(order.unpaid() + rollFee(order) - pay));
        calc.put("next_repay_time", order.dueTime + period * DAY);
        calc.put("un_paid_amount", order.unpaid());
        Map<String, Object> data = new HashMap<>();
        data.put("calc", calc);
        data.put("product", products);
        return LoanBackend.ok(data);
    }

    /**
     * Grants the rollover: the due date moves one term on (the named product's term). With an
     * amount, that amount is paid now (less the rollover fee it counts towards the order); it must
     * reach the minimum.
     */
    private Object rollApply(Order order, JsonObject body) {
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        int period = period(order, text(body, "product_id"));
        if (period < 0) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown product", null);
        }
        String amount = text(body, "amount");
        if (!amount.isEmpty()) {
            long pay = Long.parseLong(amount);
            if (pay < rollMinimum(order)) {
                return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "amount below the minimum", null);
            }
            order.paid += Math.min(pay, order.unpaid() + rollFee(order)) - rollFee(order);
        }
        order.dueTime += period * DAY;
        order.rolls++;
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private static Map<String, Object> channels() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CHANNELS.length; i++) {
            Map<String, Object> channel = new HashMap<>();
            channel.put("channel_id", i + 1);
            channel.put("channel_name", CHANNELS[i]);
            list.add(channel);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("channel", list);
        return data;
    }

    /** Keeps the voucher of a known channel with a picture. */
    private Object voucher(LoanBackend.User user, JsonObject body) {
        String channel = text(body, "channel_id");
        int channelId = channel.matches("\\d+") ? Integer.parseInt(channel) : 0;
        byte[] image = java.util.Base64.getDecoder().decode(text(body, "image"));
        if (channelId < 1 || channelId > CHANNELS.length || image.length == 0) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "channel and picture required", null);
        }
        vouchersByUser.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).add(new Voucher(channelId, image));
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }
}
