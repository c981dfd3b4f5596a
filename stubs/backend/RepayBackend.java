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
        /** When it was lent. */
        public long loanTime;
        /** Instalments it is repaid in; 0 for one payment at the due time. */
        public int stages;
        /** Taken off the amount due by coupons used on it. */
        public long couponReduce;
        /** The payee it was confirmed with: the proof picture's resource id ("0": none), the beneficiary type (1: the user, 2: someone else). */
        public String imageId = "0";
        public int beneficiaryType = 1;

        long total() {
            return principal + interest + serviceFee;
        }

        long unpaid() {
            return total() - couponReduce - paid;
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

    /** A coupon a user can use on the repayment: the amount it takes off. */
    public static final class RepayCoupon {
        public final String id;
        public final long discount;
        public boolean used;

        RepayCoupon(String id, long discount) {
            this.id = id;
            this.discount = discount;
        }
    }

    public final Map<String, List<RepayCoupon>> repayCouponsByUser = Collections.synchronizedMap(new HashMap<>());

    /** Gives the user a coupon that takes discount off the repayment. */
    public RepayCoupon addRepayCoupon(LoanBackend.User user, long discount) {
        List<RepayCoupon> coupons = repayCouponsByUser.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>()));
        RepayCoupon coupon = new RepayCoupon(user.id + "-r" + coupons.size(), discount);
        coupons.add(coupon);
        return coupon;
    }

    public final Map<String, List<Voucher>> vouchersByUser = Collections.synchronizedMap(new HashMap<>());

    /** The channels a repayment can be made through. */
    static final String[] CHANNELS = {"SPEI", "OXXO", "Paynet"};

    void register(LoanBackend backend) {
        backend.route("/api/v1/roll/detail", (body, user, exchange) -> user == null ? notLoggedIn() : rollDetail(ordersByUser.get(user.id), user));
        backend.route("/api/v1/roll/apply", (body, user, exchange) -> user == null ? notLoggedIn() : rollApply(ordersByUser.get(user.id), body));
        backend.route("/api/v1/order/repay_info", (body, user, exchange) -> user == null ? notLoggedIn() : repayInfo(user));
        backend.route("/api/v1/order/repay_status", (body, user, exchange) -> user == null ? notLoggedIn() : repayStatus(ordersByUser.get(user.id)));
        backend.route("/api/v1/coupon/repay_list", (body, user, exchange) -> user == null ? notLoggedIn() : repayCoupons(user));
        backend.route("/api/v1/coupon/use", (body, user, exchange) -> user == null ? notLoggedIn() : useCoupon(user, body));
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
        order.loanTime = System.currentTimeMillis();
        order.dueTime = order.loanTime + termDays * DAY;
        ordersByUser.put(user.id, order);
        return order;
    }

    private static Object notLoggedIn() {
        return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
    }

    /** Only an unpaid order repaid in one payment can be rolled over. */
    static boolean canRoll(Order order) {
        return order.unpaid() > 0 && order.stages == 0;
    }

    /** The refusal of a rollover for no order or one that can't be rolled over; null when it can. */
    private static Object rollRefusal(Order order) {
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        return canRoll(order) ? null : LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Este préstamo no admite prórroga", null);
    }

    /** The rollover fee: 10% of the principal. */
    static long rollFee(Order order) {
        return order.principal / 10;
    }

    /** Pay the interest, the service fee and the rollover fee now; the term starts again from the due date. */
    private Object rollDetail(Order order, LoanBackend.User user) {
        Object refused = rollRefusal(order);
        if (refused != null) {
            return refused;
        }
        long min = rollMinimum(order);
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
        Object refused = rollRefusal(order);
        if (refused != null) {
            return refused;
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
        Object refused = rollRefusal(order);
        if (refused != null) {
            return refused;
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

    private static String day(long time) {
        return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date(time));
    }

    /** Whole days from now to time, rounded up; negative once it has passed. */
    private static long daysLeft(long time) {
        return -Math.floorDiv(System.currentTimeMillis() - time, DAY);
    }

    /** The order's instalments: equal shares of the total (the last takes the rest), paid in turn. */
    static List<Map<String, Object>> stageList(Order order) {
        List<Map<String, Object>> list = new ArrayList<>();
        long share = order.total() / order.stages;
        long covered = order.paid + order.couponReduce;
        for (int i = 0; i < order.stages; i++) {
            long amount = i == order.stages - 1 ? order.total() - share * i : share;
            long unpaid = Math.max(0, Math.min(amount, amount - covered));
            covered = Math.max(0, covered - amount);
            long due = order.loanTime + (long) (i + 1) * order.termDays * DAY / order.stages;
            Map<String, Object> stage = new HashMap<>();
            stage.put("stage_index", i + 1);
            stage.put("repay_date", due);
            stage.put("unpaid_amount", unpaid);
            stage.put("check_status", unpaid == 0 ? "8" : due < System.currentTimeMillis() ? "9" : "7");
            list.add(stage);
        }
        return list;
    }

    /** The repayment of the user's order: amounts with the overdue penalty, dates, channels, instalments, the rollover and the voucher phase. */
    private Object repayInfo(LoanBackend.User user) {
        Order order = ordersByUser.get(user.id);
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        long now = System.currentTimeMillis();
        long unpaid = order.unpaid();
        long due = order.dueTime;
        Map<String, Object> stagingInfo = null;
        if (order.stages > 0) {
            List<Map<String, Object>> list = stageList(order);
            stagingInfo = new HashMap<>();
            stagingInfo.put("list", list);
            stagingInfo.put("curr_unpaid_amount", "0");
            for (Map<String, Object> stage : list) {
                if (!"8".equals(stage.get("check_status"))) {
                    stagingInfo.put("curr_unpaid_amount", String.valueOf(stage.get("unpaid_amount")));
                    due = (Long) stage.get("repay_date");
                    break;
                }
            }
        }
        // the penalty: 1% of the principal a full day past the due date; VAT: 16% of the penalty
        long penalty = unpaid > 0 ? order.principal * Math.max(0, -daysLeft(due)) / 100 : 0;
        long vat = penalty * 16 / 100;
        unpaid += penalty + vat;
        String id = String.format("%09d", Long.parseLong(user.id));
        Map<String, Object> info = new HashMap<>();
        info.put("order_id", "O" + user.id);
        info.put("order_status", unpaid <= 0 ? "8" : due < now ? "9" : "7");
        info.put("loan_amount", String.valueOf(order.principal));
        info.put("loan_time", day(order.loanTime));
        info.put("loan_term", String.valueOf(order.termDays));
        info.put("repay_time", day(due));
        info.put("repay_time_left_days", daysLeft(due));
        info.put("interest", String.valueOf(order.interest));
        info.put("service_fee", String.valueOf(order.serviceFee));
        info.put("commission", order.serviceFee);
        info.put("vat", String.valueOf(vat));
        info.put("penalty_amount", String.valueOf(penalty));
        info.put("paid_amount", String.valueOf(order.paid));
        info.put("paid_amount_no_reduce", order.paid);
        info.put("total_amount_due", String.valueOf(order.total() + penalty + vat));
        info.put("unpaid_amount", String.valueOf(unpaid));
        info.put("red_coupon", order.couponReduce);
        info.put("total_relief", order.couponReduce);
        info.put("beneficiary_bank_no", "646180157" + id);
        info.put("oxxo", payType(unpaid, 12, "9300" + String.format("%010d", Long.parseLong(user.id))));
        info.put("paynet", payType(unpaid, 10, "7000" + String.format("%012d", Long.parseLong(user.id))));
        if (order.stages > 0) {
            info.put("total_oxxo", payType(unpaid, 12, "9300" + String.format("%010d", Long.parseLong(user.id))));
            info.put("total_paynet", payType(unpaid, 10, "7000" + String.format("%012d", Long.parseLong(user.id))));
        }
        info.put("is_can_roll", canRoll(order));
        Map<String, Object> rollover = new HashMap<>();
        rollover.put("is_apply_roll", canRoll(order));
        rollover.put("lastest_repay_time", order.dueTime);
        rollover.put("min_repay_amount", rollMinimum(order));
        info.put("rollover", rollover);
        Map<String, Object> data = new HashMap<>();
        data.put("info", info);
        data.put("is_stage", order.stages > 0);
        data.put("staging_info", stagingInfo);
        data.put("repay_online", true);
        data.put("repay_voucher_phase", vouchersByUser.containsKey(user.id) ? 3 : 2);
        data.put("server_time", now);
        return LoanBackend.ok(data);
    }

    private Object repayStatus(Order order) {
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("repay_amount", String.valueOf(order.paid));
        data.put("is_cleared", order.unpaid() <= 0);
        return LoanBackend.ok(data);
    }

    /** The user's unused repayment coupons, while an order is active. */
    private Object repayCoupons(LoanBackend.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (ordersByUser.containsKey(user.id)) {
            for (RepayCoupon coupon : repayCouponsByUser.getOrDefault(user.id, Collections.emptyList())) {
                if (!coupon.used) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("id", coupon.id);
                    item.put("discount_amount", coupon.discount);
                    item.put("amount", 0);
                    list.add(item);
                }
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Takes an unused coupon's discount off the active order (never below nothing to pay). */
    private Object useCoupon(LoanBackend.User user, JsonObject body) {
        Order order = ordersByUser.get(user.id);
        if (order == null) {
            return LoanBackend.envelope(NO_ORDER, "no active order", null);
        }
        String id = text(body, "coupon_id");
        for (RepayCoupon coupon : repayCouponsByUser.getOrDefault(user.id, Collections.emptyList())) {
            if (coupon.id.equals(id) && !coupon.used) {
                coupon.used = true;
                order.couponReduce += Math.min(coupon.discount, order.unpaid());
                Map<String, Object> data = new HashMap<>();
                data.put("server_time", System.currentTimeMillis());
                return LoanBackend.ok(data);
            }
        }
        return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "coupon not usable", null);
    }
}
