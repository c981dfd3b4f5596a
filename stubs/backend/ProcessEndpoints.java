// Stand-in endpoints of the application forms: the address and country lists, the step
// list, and each user's answers and the steps they have reached. Part of the LoanBackend stand-in.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public final class ProcessEndpoints {
    /** The form steps in list order: work, contacts, base info, identity, bank card. */
    static final int[] STEPS = {1001, 1002, 1004, 1005, 1010};
    /** The step each form upload (api/v1/process/<name>) answers. */
    private static final Map<String, Integer> STEP_NAMES = new LinkedHashMap<>();

    static {
        STEP_NAMES.put("work_info", 1001);
        STEP_NAMES.put("contact_info", 1002);
        STEP_NAMES.put("base_info", 1004);
        STEP_NAMES.put("identity_info", 1005);
        STEP_NAMES.put("bank_card", 1010);
    }

    /** Places by parent id (0 holds the regions), each {"id","pid","name"}. */
    private final Map<Integer, List<Map<String, Object>>> places = new HashMap<>();
    /** Each user's submitted answers by step code. */
    public final Map<String, Map<Integer, JsonObject>> answers = Collections.synchronizedMap(new HashMap<>());
    /** Users (by id) whose state gives them the short work form (step 1012, kept as the work answer) in place of the work form. */
    public final Set<String> expressWork = Collections.synchronizedSet(new HashSet<>());
    /** Seconds left while a user's credit is evaluated (reloan_risk_quotaconf_left_time of a step's answer), by user id. */
    public final Map<String, Long> creditWaitSeconds = Collections.synchronizedMap(new HashMap<>());

    public ProcessEndpoints() {
        place(0, 1, "Ciudad de México");
        place(0, 2, "Jalisco");
        place(1, 11, "Coyoacán");
        place(1, 12, "Benito Juárez");
        place(2, 21, "Guadalajara");
        place(2, 22, "Zapopan");
    }

    private void place(int pid, int id, String name) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", id);
        place.put("pid", pid);
        place.put("name", name);
        places.computeIfAbsent(pid, k -> new ArrayList<>()).add(place);
    }

    private LoanBackend backend;

    void register(LoanBackend backend) {
        this.backend = backend;
        BiConsumer<String, LoanBackend.Handler> route = backend::route;
        route.accept("/api/v1/user/nip", (body, user, exchange) -> nip(body, user));
        route.accept("/api/v1/file/region", (body, user, exchange) -> json(list(places.get(0))));
        route.accept("/api/v1/file/home_land", (body, user, exchange) -> json(list(countries())));
        route.accept("/api/v1/address/list", (body, user, exchange) -> {
            int pid = body.has("pid") ? body.get("pid").getAsInt() : 0;
            return LoanBackend.ok(list(places.getOrDefault(pid, new ArrayList<>())));
        });
        route.accept("/api/v1/bank/list", (body, user, exchange) -> LoanBackend.ok(banks()));
        route.accept("/api/v1/upload/image", (body, user, exchange) -> upload(backend, body, user));
        route.accept("/api/v1/bank/not_self", (body, user, exchange) -> notSelfBank(body, user));
        route.accept("/api/v1/config/copy_writer", (body, user, exchange) -> {
            String resId = body.has("res_id") ? body.get("res_id").getAsString() : "";
            Map<String, Object> data = new HashMap<>();
            data.put("res_id", resId);
            data.put("content", copyWriter.get(resId));
            return LoanBackend.ok(data);
        });
        for (Map.Entry<String, Integer> step : STEP_NAMES.entrySet()) {
            route.accept("/api/v1/process/" + step.getKey(), (body, user, exchange) -> {
                Object answer = submit(step.getValue(), body, user);
                if (user != null && body.size() > 0) {
                    // the section sent is the profile's: the forms read it back from the account answers
                    backend.home.profile(user).add(step.getKey(), body.deepCopy());
                }
                return answer;
            });
        }
        route.accept("/api/v1/process/status", (body, user, exchange) -> user == null
                ? LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null) : LoanBackend.ok(status(user, false)));
        route.accept("/api/v1/process/repeat_status", (body, user, exchange) -> user == null
                ? LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null) : LoanBackend.ok(status(user, true)));
    }

    private static Map<String, Object> list(Object list) {
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return data;
    }

    private byte[] json(Object value) {
        return new com.google.gson.Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static List<Map<String, Object>> countries() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] all = {{"GT", "Guatemala", "G"}, {"HN", "Honduras", "H"}, {"SV", "El Salvador", "E"}, {"US", "Estados Unidos", "E"}};
        for (String[] c : all) {
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("country_code", c[0]);
            country.put("country_name", c[1]);
            country.put("tag", c[2]);
            list.add(country);
        }
        return list;
    }

    private static Map<String, Object> banks() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] all = {{"40002", "002", "BANAMEX", "B"}, {"40012", "012", "BBVA MEXICO", "B"}, {"40014", "014", "SANTANDER", "S"}};
        for (String[] b : all) {
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("bank_id", b[0]);
            bank.put("clabe_prefix", b[1]);
            bank.put("bank_name", b[2]);
            bank.put("tag", b[3]);
            list.add(bank);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("bank_list", list);
        return data;
    }

    /** Whether the user's NIP (the code last texted to their mobile) was confirmed: the profile's credit_info.nip_verified. */
    public boolean nipVerified(LoanBackend.User user) {
        JsonObject credit = backend.home.profile(user).getAsJsonObject("credit_info");
        return credit != null && credit.has("nip_verified") && credit.get("nip_verified").getAsInt() == 1;
    }

    /** Keeps the user's NIP as confirmed in the profile the account answers carry. */
    public void verifyNip(LoanBackend.User user) {
        backend.home.profileSection(user, "credit_info").addProperty("nip_verified", 1);
    }

    private Object nip(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        String nip = body.has("nip") ? body.get("nip").getAsString() : "";
        String sent = backend.login.sentCode(user);
        // trans_index 1 skips the check: the user goes on without a verified NIP
        boolean skip = body.has("trans_index") && body.get("trans_index").getAsInt() == 1;
        if (!skip && (sent == null || !sent.equals(nip))) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "NIP incorrecto", null);
        }
        if (!skip) {
            verifyNip(user);
            backend.home.account(user).addProperty("is_show_credit_enhancement", 0);
        }
        if (!backend.home.account(user).get("is_repeat_loan").getAsBoolean()) {
            return LoanBackend.ok(progress(user, 1020));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("current_step", 1020);
        // a repeat application goes on to the RFC (102) while none is on file
        data.put("next_step", backend.additional.hasRfc(user) ? 0 : 102);
        return LoanBackend.ok(data);
    }

    /** Screen texts the config gives, by res_id. */
    public final Map<String, String> copyWriter = Collections.synchronizedMap(new HashMap<>(Collections.singletonMap(
            "contact1", "Tus contactos no recibirán ningún mensaje de nuestra parte.")));

    Map<Integer, JsonObject> answersOf(LoanBackend.User user) {
        return answers.computeIfAbsent(user.id, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The steps (a repeat application asks only identity and bank card again) and how many are left. */
    private Map<String, Object> status(LoanBackend.User user, boolean repeat) {
        Map<Integer, JsonObject> done = answersOf(user);
        List<Map<String, Object>> steps = new ArrayList<>();
        int left = 0;
        int progress = 1;
        for (int code : STEPS) {
            if (repeat && code != 1005 && code != 1010) {
                continue;
            }
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("id", code);
            step.put("finish", done.containsKey(code));
            step.put("progress", progress++);
            left += done.containsKey(code) ? 0 : 1;
            steps.add(step);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("finish_status", steps);
        data.put("left_step", left);
        return data;
    }

    /** Pictures each user uploaded (base64 text) by resource id, and the next id. */
    public final Map<String, Map<Integer, String>> uploads = Collections.synchronizedMap(new HashMap<>());
    private int nextResource = 1;

    /** Keeps a picture (base64 "image" of a "type") and answers its resource id and url; nothing can be read from it here. */
    private synchronized Object upload(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        String image = body.has("image") ? body.get("image").getAsString() : "";
        if (image.isEmpty()) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "imagen vacía", null);
        }
        int id = nextResource++;
        uploads.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(id, image);
        Map<String, Object> data = new HashMap<>();
        data.put("resource_id", String.valueOf(id));
        data.put("resource_url", backend.baseUrl() + "static/upload/" + id + ".jpg");
        data.put("can_ocr", false);
        return LoanBackend.ok(data);
    }

    /** Holders of accounts that are not the user's own, by user id. */
    public final Map<String, JsonObject> accountHolders = Collections.synchronizedMap(new HashMap<>());

    /** type 2 stores the account holder sent, type 1 asks for the one stored; both answer it. */
    private Object notSelfBank(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 1;
        if (type == 2 && body.has("account_relation") && body.get("account_relation").isJsonObject()) {
            accountHolders.put(user.id, body.getAsJsonObject("account_relation"));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("account_relation", accountHolders.get(user.id));
        return LoanBackend.ok(data);
    }

    /** The order's confirmation, the step after the forms and the liveness check. */
    static final int STEP_CONFIRM = 1110;

    /**
     * The user's next missing step, in the app's order: the first form not answered, then the
     * liveness check (1003), then the order's confirmation (1110) while the first loan is not under
     * way (state 0); 0 when none is left.
     */
    int nextStep(LoanBackend.User user) {
        Map<Integer, JsonObject> done = answersOf(user);
        for (int code : STEPS) {
            if (!done.containsKey(code)) {
                return stepFor(user, code);
            }
        }
        if (!done.containsKey(LivenessEndpoints.STEP_LIVENESS)) {
            return LivenessEndpoints.STEP_LIVENESS;
        }
        return backend.home.account(user).get("user_order_classify").getAsInt() == 0 ? STEP_CONFIRM : 0;
    }

    /** The step of STEPS the user is given: the express work form in place of the work form when the user's state asks it. */
    private int stepFor(LoanBackend.User user, int code) {
        return code == 1001 && expressWork.contains(user.id) ? 1012 : code;
    }

    /**
     * The answer that leads to the user's next missing step: that step, with its place in the form
     * list; when the confirmation is next, the current step is the confirmation (the app confirms).
     */
    Map<String, Object> progress(LoanBackend.User user, int current) {
        int next = nextStep(user);
        Map<String, Object> data = new HashMap<>();
        data.put("current_step", next == STEP_CONFIRM ? STEP_CONFIRM : current);
        data.put("next_step", next);
        for (int i = 0; i < STEPS.length; i++) {
            if (stepFor(user, STEPS[i]) == next) {
                data.put("progress", i + 1);
            }
        }
        return data;
    }

    /** Keeps a step's answers and names the user's next missing step. */
    private Object submit(int code, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        if (body.size() == 0) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "sin datos", null);
        }
        answersOf(user).put(code, body);
        Map<String, Object> data = progress(user, code);
        data.put("reloan_risk_quotaconf_left_time", creditWaitSeconds.getOrDefault(user.id, 0L));
        return LoanBackend.ok(data);
    }
}
