// Stand-in for the loan backend (the real service is not available here): the home area's
// endpoints. Each user has a loan state (the account answer: user_order_classify, repeat loan,
// unread notices, the fake disbursement and the disbursing loan); tests set it, the app reads it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public final class HomeEndpoints {
    /** The code the app reads as a session the backend no longer accepts. */
    static final int SESSION_INVALID = 400114;

    private final Map<String, JsonObject> accounts = Collections.synchronizedMap(new HashMap<>());
    /** The app's remote settings (ConfigInfo), the same for every user. */
    public final JsonObject config = new JsonObject();
    /** The loan products on offer (ProductInfor), the same for every user; tests may change them. */
    public final JsonArray products = new JsonArray();
    /** Each user's coupons (CouponActiveInfo: id, coupon_type, increase_limit, loan_min, loan_max, ...). */
    public final Map<String, List<JsonObject>> couponsByUser = Collections.synchronizedMap(new HashMap<>());
    /** Orders created, by user: the request as sent (loan, period, coupon_id, stage_num). */
    public final Map<String, List<JsonObject>> ordersByUser = Collections.synchronizedMap(new HashMap<>());
    /** The lottery pop-up (LotteryLayout) of each page position. */
    public final Map<String, JsonObject> lotteryByPosition = Collections.synchronizedMap(new HashMap<>());
    /** How long a liveness licence handed out stays valid. */
    public volatile long livenessLicenceMillis = 24 * 60 * 60 * 1000L;

    public HomeEndpoints() {
        products.add(product("200109830300000519", 7, 1000, 5000));
        products.add(product("200109830300000524", 14, 1000, 5000));
    }

    /** A visible product of the given term and amount range, 0.99% interest a day. */
    public static JsonObject product(String id, int days, long min, long max) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("day_interest_rate", 99);
        product.addProperty("day_fee_rate", 0);
        product.addProperty("min_amount", min);
        product.addProperty("max_amount", max);
        product.addProperty("min_period", days);
        product.addProperty("max_period", days);
        product.addProperty("customer_visible", 1);
        product.addProperty("ceil_way_unit", 10);
        return product;
    }

    void register(LoanBackend backend) {
        backend.route("/api/v1/user/account_info", (body, user, exchange) -> accountInfo(backend, user));
        backend.route("/api/v1/common/server_time", this::serverTime);
        backend.route("/api/v1/order/loan_online", this::loanOnline);
        backend.route("/api/v1/activity/float", this::floats);
        backend.route("/api/v1/order/loan_failed", this::loanFailed);
        backend.route("/api/v1/order/rebind_bank", this::rebindBank);
        backend.route("/api/v1/product/list", this::productList);
        backend.route("/api/v1/order/create", (body, user, exchange) -> createOrder(backend, body, user));
        backend.route("/api/v1/order/invalid_info", this::invalidInfo);
        backend.route("/api/v1/user/push_package", this::pushPackage);
        backend.route("/api/v1/coupon/trial", this::couponTrial);
        backend.route("/api/v1/liveness/license", this::livenessLicense);
        backend.route("/api/v1/activity/lottery_entry", this::lotteryEntry);
        backend.route("/api/v1/user/enhance_check", this::enhanceCheck);
        backend.route("/api/v1/config/banner", this::banners);
        backend.route("/api/v1/coupon/seen", this::couponSeen);
        backend.route("/api/v1/user/logout", (body, user, exchange) -> logout(backend, user));
        backend.route("/api/v1/share/short_link", (body, user, exchange) -> shortLink(backend, body, user));
    }

    /** The user's account answer, created on first use in state 0 (no loan yet), its credit's NIP not verified. */
    public JsonObject account(LoanBackend.User user) {
        return accounts.computeIfAbsent(user.id, id -> {
            JsonObject account = new JsonObject();
            account.addProperty("user_order_classify", 0);
            account.addProperty("is_repeat_loan", false);
            JsonObject credit = new JsonObject();
            credit.addProperty("nip_verified", 0);
            JsonObject profile = new JsonObject();
            profile.add("credit_info", credit);
            account.add("account_profile", profile);
            return account;
        });
    }

    /** The payout account on file, "" if none. */
    public String bankNo(LoanBackend.User user) {
        JsonObject profile = account(user).getAsJsonObject("account_profile");
        JsonObject card = profile == null ? null : profile.getAsJsonObject("bank_card");
        return card == null || !card.has("bank_no") ? "" : card.get("bank_no").getAsString();
    }

    /** Keeps the payout account where the app and the confirm step read it: account_profile.bank_card.bank_no. */
    public void keepBankNo(LoanBackend.User user, String bankNo) {
        profileSection(user, "bank_card").addProperty("bank_no", bankNo);
    }

    /** The user's profile (account_profile: the forms' sections as sent), the one the login and account answers carry. */
    public JsonObject profile(LoanBackend.User user) {
        JsonObject account = account(user);
        if (!account.has("account_profile")) {
            account.add("account_profile", new JsonObject());
        }
        return account.getAsJsonObject("account_profile");
    }

    /** A section of the user's profile (bank_card, identity_info, ...), added empty when there is none yet. */
    public JsonObject profileSection(LoanBackend.User user, String name) {
        JsonObject profile = profile(user);
        if (!profile.has(name)) {
            profile.add(name, new JsonObject());
        }
        return profile.getAsJsonObject(name);
    }

    /** Puts the user in a loan state: the code the home's screens are chosen by. */
    public void setState(LoanBackend.User user, int userOrderClassify) {
        account(user).addProperty("user_order_classify", userOrderClassify);
    }

    private Object accountInfo(LoanBackend backend, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        account(user).addProperty("new_msg", backend.account.unread(user));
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

    /** The floating activity (ResponseActivities: img_url, redirect_url, title) of each page position. */
    public final Map<Integer, JsonObject> floatByPosition = Collections.synchronizedMap(new HashMap<>());

    /** The floating activity running at the position asked, if any. */
    private Object floats(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        JsonObject activity = floatByPosition.get(body.has("position") ? body.get("position").getAsInt() : -1);
        return LoanBackend.ok(activity == null ? null : activity.deepCopy());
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
     * A new payout account for the failed order: an 18-digit CLABE (card type 1) or a 16-digit card
     * number (type 2) puts the order back in review (state 1); any other number is refused.
     */
    private Object rebindBank(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        String no = body.has("bank_no") ? body.get("bank_no").getAsString() : "";
        int type = body.has("bank_card_type") ? body.get("bank_card_type").getAsInt() : 1;
        boolean valid = no.matches("\\d+") && no.length() == (type == 1 ? 18 : 16);
        if (!valid || !body.has("bank_name") || body.get("bank_name").getAsString().isEmpty()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Cuenta de depósito no válida", null);
        }
        account(user).addProperty("user_order_classify", 1);
        keepBankNo(user, no);
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private Object productList(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject data = new JsonObject();
        synchronized (products) {
            data.add("product_suitable", products.deepCopy());
        }
        data.addProperty("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /**
     * A loan's order: needs a user without a loan under way (state 0), a visible product of the
     * requested term whose range holds the amount, and, when a coupon is named, one of the user's.
     * A first loan's order waits for the user's steps: the answer is the account with the user's
     * next missing step (the state stays), and the order is placed when the application is
     * confirmed (placeFirstOrder). A repeat loan's answer names the repeat NIP (101) while the user
     * has none verified; after that the order waits for the user's confirmation (state 4, the
     * repeat endpoints' pending order).
     */
    private Object createOrder(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        if (account.get("user_order_classify").getAsInt() != 0) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Ya tienes un préstamo en curso", null);
        }
        long loan;
        int period;
        try {
            loan = Long.parseLong(body.get("loan").getAsString());
            period = Integer.parseInt(body.get("period").getAsString());
        } catch (RuntimeException e) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Monto o plazo no válido", null);
        }
        if (findProduct(loan, period) == null) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Monto o plazo no disponible", null);
        }
        String couponId = body.has("coupon_id") && !body.get("coupon_id").isJsonNull() ? body.get("coupon_id").getAsString() : "";
        if (!couponId.isEmpty() && coupons(user).stream().noneMatch(c -> couponId.equals(c.get("id").getAsString()))) {
            return LoanBackend.envelope(COUPON_INVALID, "Cupón no válido", null);
        }
        if (!account.get("is_repeat_loan").getAsBoolean()) {
            applications.put(user.id, body.deepCopy());
            JsonObject answer = account.deepCopy();
            backend.process.progress(user, -1).forEach((key, value) -> answer.addProperty(key, (Integer) value));
            return LoanBackend.ok(answer);
        }
        if (!backend.process.nipVerified(user)) {
            // a repeat application asks for the NIP again (step 101) until one is verified
            JsonObject answer = account.deepCopy();
            answer.addProperty("next_step", 101);
            return LoanBackend.ok(answer);
        }
        ordersByUser.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).add(body.deepCopy());
        int stages = body.has("stage_num") ? body.get("stage_num").getAsInt() : 1;
        backend.repeat.addPendingOrder(user, loan, period, Math.max(1, stages));
        account.addProperty("user_order_classify", 4);
        account.addProperty("amount", loan);
        return LoanBackend.ok(account.deepCopy());
    }

    /** First loans' orders waiting for the application's confirmation, by user id. */
    public final Map<String, JsonObject> applications = Collections.synchronizedMap(new HashMap<>());

    /** The application is confirmed: the first loan's order waiting for it is placed (none: nothing). */
    void placeFirstOrder(LoanBackend.User user) {
        JsonObject order = applications.remove(user.id);
        if (order != null) {
            ordersByUser.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).add(order.deepCopy());
            account(user).addProperty("user_order_classify", 1);
            account(user).addProperty("amount", Long.parseLong(order.get("loan").getAsString()));
        }
    }

    /** The code the app reads as a coupon that can no longer be used. */
    static final int COUPON_INVALID = 400301;

    private JsonObject findProduct(long loan, int period) {
        synchronized (products) {
            for (JsonElement element : products) {
                JsonObject p = element.getAsJsonObject();
                if (p.get("customer_visible").getAsInt() == 1 && p.get("max_period").getAsInt() == period
                        && loan >= p.get("min_amount").getAsLong() && loan <= p.get("max_amount").getAsLong()) {
                    return p;
                }
            }
        }
        return null;
    }

    private List<JsonObject> coupons(LoanBackend.User user) {
        return couponsByUser.getOrDefault(user.id, Collections.emptyList());
    }

    /** The coupon (one the user holds) is used up: it is the user's no more. */
    void useCoupon(LoanBackend.User user, JsonObject coupon) {
        String used = coupon.get("id").getAsString();
        coupons(user).removeIf(c -> used.equals(c.get("id").getAsString()));
    }

    /** The user's last order that was invalidated: the account's "invalid_order", if any. */
    private Object invalidInfo(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        JsonObject data = account.has("invalid_order") ? account.getAsJsonObject("invalid_order").deepCopy() : new JsonObject();
        data.addProperty("is_show_update", account.has("invalid_order") ? 1 : 0);
        data.addProperty("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /**
     * Which pop-up the home shows (cleared_order_num): the red package (2) when the user holds
     * coupons, else the push prompt (1) when the account asks for it ("push_prompt"), else none;
     * with the coupons' total.
     */
    private Object pushPackage(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        JsonObject account = account(user);
        List<JsonObject> coupons = coupons(user);
        int total = 0;
        for (JsonObject c : coupons) {
            total += c.has("amount") ? c.get("amount").getAsInt() : c.has("increase_limit") ? c.get("increase_limit").getAsInt() : 0;
        }
        JsonObject data = new JsonObject();
        boolean pushPrompt = account.has("push_prompt") && account.get("push_prompt").getAsBoolean();
        data.addProperty("cleared_order_num", !coupons.isEmpty() ? 2 : pushPrompt ? 1 : 0);
        data.addProperty("coupon_is_popup", !coupons.isEmpty());
        data.addProperty("coupon_amount", total);
        data.addProperty("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /**
     * The user's coupons that apply to the loan: interest and red coupons from loan_min up, increase
     * coupons up to loan_max; a loan of 0 asks for all of them.
     */
    private Object couponTrial(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        long loan = body.has("loan") ? body.get("loan").getAsLong() : 0;
        JsonObject data = new JsonObject();
        data.add("list", couponsFor(user, loan));
        data.addProperty("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Copies of the user's coupons that apply to a loan of loan pesos (0: all of them). */
    JsonArray couponsFor(LoanBackend.User user, long loan) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons(user)) {
            int type = c.has("coupon_type") ? c.get("coupon_type").getAsInt() : 0;
            boolean applies = loan == 0
                    || ((type == 1 || type == 3) && loan >= (c.has("loan_min") ? c.get("loan_min").getAsLong() : 0))
                    || (type == 4 && loan <= (c.has("loan_max") ? c.get("loan_max").getAsLong() : Long.MAX_VALUE));
            if (applies) {
                list.add(c.deepCopy());
            }
        }
        return list;
    }

    /** A liveness licence for the app's package, valid for livenessLicenceMillis. */
    private Object livenessLicense(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (!body.has("package") || body.get("package").getAsString().isEmpty()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "package missing", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("license", Integer.toHexString((body.get("package").getAsString() + System.nanoTime()).hashCode()));
        data.addProperty("expire_time", System.currentTimeMillis() + livenessLicenceMillis);
        return LoanBackend.ok(data);
    }

    /** Banners by the place (position) the app asks for. */
    public final Map<Integer, java.util.List<JsonObject>> banners = Collections.synchronizedMap(new HashMap<>());
    /** Users (by id) who have seen their coupons. */
    public final java.util.Set<String> couponsSeen = Collections.synchronizedSet(new java.util.HashSet<>());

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

    private Object lotteryEntry(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        if (user == null) {
            return LoanBackend.envelope(SESSION_INVALID, "Sesión expirada", null);
        }
        String position = body.has("position") ? body.get("position").getAsString() : "";
        JsonObject layout = lotteryByPosition.get(position);
        JsonObject data = new JsonObject();
        if (layout != null) {
            data.add("layout", layout.deepCopy());
            data.addProperty("sale_id", layout.has("sale_id") ? layout.get("sale_id").getAsLong() : 0);
        }
        return LoanBackend.ok(data);
    }
}
