// Stand-in for the loan backend, the extra credit (enhancement) area's endpoints: the bind status of
// the extra credit items and the RFC upload. Registered on LoanBackend's server; keeps each user's
// status and RFC in memory and computes every answer from the request and that state. A test reads
// the phone check code texted with sentCode(user), as a user reads the SMS.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdditionalEndpoints {
    /** Step codes of the application flow (IFillInInfoProgress): RFC, then the next one. */
    static final int STEP_RFC = 1012;
    static final int STEP_AFTER_RFC = 1015;

    /** Per user id: the BindStatusInfo fields. */
    private final Map<String, Map<String, Object>> status = new HashMap<>();
    /** Per user id: the bound e-mail address. */
    private final Map<String, String> emails = new HashMap<>();
    /** Per user id: the bound extra phone number. */
    private final Map<String, String> phones = new HashMap<>();
    /** Per user id: the phone check code last texted, and the Facebook data given. */
    private final Map<String, String> matiCodes = new HashMap<>();
    private final Map<String, JsonObject> facebook = new HashMap<>();
    private final Map<String, JsonObject> contacts = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    /** Per user id: the RFC sent. */
    private final Map<String, String> rfcs = new HashMap<>();

    static AdditionalEndpoints register(LoanBackend backend) {
        AdditionalEndpoints additional = new AdditionalEndpoints();
        backend.route("/api/v1/enhance/status", (body, user, exchange) -> additional.status(user));
        backend.route("/api/v1/enhance/rfc", (body, user, exchange) -> additional.rfc(backend, body, user));
        backend.route("/api/v1/enhance/email", (body, user, exchange) -> additional.email(body, user));
        backend.route("/api/v1/enhance/phone", (body, user, exchange) -> additional.phone(body, user));
        backend.route("/api/v1/enhance/mati_phone", (body, user, exchange) -> additional.matiPhone(user));
        backend.route("/api/v1/enhance/mati_phone_verify", (body, user, exchange) -> additional.matiVerify(body, user));
        backend.route("/api/v1/enhance/contact", (body, user, exchange) -> additional.contact(body, user));
        backend.route("/api/v1/enhance/facebook_sdk", (body, user, exchange) -> additional.facebookSdk(body, user));
        backend.route("/api/v1/enhance/facebook", (body, user, exchange) -> additional.facebook(body, user));
        return additional;
    }

    /** The phone check code last texted to the user and not used yet, or null. */
    public synchronized String sentCode(LoanBackend.User user) {
        return matiCodes.get(user.id);
    }

    /** The user's bind status; every item starts unfinished, the sheets are done once SalaryRoutes keeps them. */
    synchronized Map<String, Object> statusOf(LoanBackend.User user) {
        Map<String, Object> answer = status.computeIfAbsent(user.id, id -> {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String name : new String[]{"finish_answer_card", "finish_mati_phone", "finish_bank_statement",
                    "finish_salary_sheet", "finish_tel_enhance", "finish_email_enhance", "finish_contact3", "finish_all_enhance"}) {
                fields.put(name, false);
            }
            fields.put("finish_fb_enhance", 0);
            return fields;
        });
        answer.put("finish_salary_sheet", SalaryRoutes.salarySheets.containsKey(user.id));
        answer.put("finish_bank_statement", SalaryRoutes.bankStatements.containsKey(user.id));
        return answer;
    }

    private Object status(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        return LoanBackend.ok(statusOf(user));
    }

    /** Whether the user has an RFC on file. */
    public synchronized boolean hasRfc(LoanBackend.User user) {
        return rfcs.containsKey(user.id);
    }

    /** type 1 skips the RFC; type 2 sends one, which must read as an RFC (4 letters, 6 digits, 3 characters), and keeps it in the profile. */
    private Object rfc(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        // a backend takes the RFC in either case: it is compared and kept in capitals
        String rfc = body.has("rfc") ? body.get("rfc").getAsString().trim().toUpperCase(java.util.Locale.ROOT) : "";
        if (type == 2) {
            if (!rfc.matches("[A-ZÑ&]{3,4}\\d{6}[A-Z0-9]{3}")) {
                return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "RFC no válido", null);
            }
            synchronized (this) {
                rfcs.put(user.id, rfc);
            }
            // the profile the account answers carry shows the RFC on file
            backend.home.profileSection(user, "identity_info").addProperty("rfc_code", rfc);
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        Map<String, Object> progress = new HashMap<>();
        progress.put("current_step", STEP_RFC);
        progress.put("next_step", STEP_AFTER_RFC);
        return LoanBackend.ok(progress);
    }

    /**
     * type 1: the bound address and its state (1 not bound, 3 bound); type 2: binds the address,
     * confirmed at once (no mail goes out here), unless another user has it (5).
     */
    private synchronized Object email(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        String email = body.has("email") ? body.get("email").getAsString().trim() : "";
        Map<String, Object> info = new HashMap<>();
        if (type == 2) {
            if (!email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}")) {
                return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "correo no válido", null);
            }
            for (Map.Entry<String, String> bound : emails.entrySet()) {
                if (!bound.getKey().equals(user.id) && bound.getValue().equalsIgnoreCase(email)) {
                    info.put("email", email);
                    info.put("bind_status", 5);
                    return LoanBackend.ok(info);
                }
            }
            emails.put(user.id, email);
            statusOf(user).put("finish_email_enhance", true);
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        String bound = emails.get(user.id);
        info.put("email", bound == null ? "" : bound);
        info.put("bind_status", bound == null ? 1 : 3);
        return LoanBackend.ok(info);
    }

    /**
     * type 1: the bound extra number and its state (1 not bound, 2 bound); type 2: binds a number
     * of 8 to 15 digits, unless another user has it (3, bind error).
     */
    private synchronized Object phone(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        String phone = body.has("telephone") ? body.get("telephone").getAsString().trim() : "";
        Map<String, Object> info = new HashMap<>();
        if (type == 2) {
            if (!phone.matches("\\d{8,15}")) {
                return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "número no válido", null);
            }
            for (Map.Entry<String, String> bound : phones.entrySet()) {
                if (!bound.getKey().equals(user.id) && bound.getValue().equals(phone)) {
                    info.put("telephone", phone);
                    info.put("bind_status", 3);
                    return LoanBackend.ok(info);
                }
            }
            phones.put(user.id, phone);
            statusOf(user).put("finish_tel_enhance", true);
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        String bound = phones.get(user.id);
        info.put("telephone", bound == null ? "" : bound);
        info.put("bind_status", bound == null ? 1 : 2);
        return LoanBackend.ok(info);
    }

    /** Starts (or restarts) the phone check: a new code is texted (kept here); a checked phone stays bound (3), else doing (1). */
    private synchronized Object matiPhone(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, Object> status = new HashMap<>();
        if (Boolean.TRUE.equals(statusOf(user).get("finish_mati_phone"))) {
            status.put("bind_status", 3);
        } else {
            matiCodes.put(user.id, String.format("%04d", random.nextInt(10000)));
            status.put("bind_status", 1);
        }
        return LoanBackend.ok(status);
    }

    /** The code texted last: right (result 0) binds the phone, wrong gives result 1 with the reason. */
    private synchronized Object matiVerify(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        String code = body.has("code") ? body.get("code").getAsString().trim() : "";
        Map<String, Object> result = new HashMap<>();
        if (!code.isEmpty() && code.equals(matiCodes.get(user.id))) {
            matiCodes.remove(user.id);
            statusOf(user).put("finish_mati_phone", true);
            result.put("result", 0);
        } else {
            result.put("result", 1);
            result.put("msg", "Código incorrecto");
        }
        return LoanBackend.ok(result);
    }

    /** type 1 gives back the data stored; type 2 stores the data given (all fields filled) and marks Facebook bound by hand (2). */
    private synchronized Object facebook(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        JsonObject info = facebook.containsKey(user.id) ? facebook.get(user.id).deepCopy() : new JsonObject();
        if (type == 2) {
            for (String field : new String[]{"fb_user_name", "fb_home_page_url", "fb_id", "fb_login_method"}) {
                if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
                    return LoanBackend.envelope(LoanBackend.BAD_REQUEST, field + " missing", null);
                }
                info.add(field, body.get(field));
            }
            facebook.put(user.id, info.deepCopy());
            statusOf(user).put("finish_fb_enhance", 2);
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        info.addProperty("type", type);
        info.addProperty("verified", facebook.containsKey(user.id));
        return LoanBackend.ok(info);
    }

    /** type 1 gives back the third contact given; type 2 stores one (a 10-digit number and a relationship key). */
    private synchronized Object contact(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type == 2) {
            String phone = body.has("contact3") ? body.get("contact3").getAsString() : "";
            String relation = body.has("relationship3") ? body.get("relationship3").getAsString() : "";
            if (!phone.matches("\\d{10}") || !relation.matches("\\d+")) {
                return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "contacto no válido", null);
            }
            JsonObject given = new JsonObject();
            given.addProperty("contact3", phone);
            given.addProperty("contact3_name", body.has("contact3_name") ? body.get("contact3_name").getAsString() : "");
            given.addProperty("relationship3", Integer.parseInt(relation));
            contacts.put(user.id, given);
            statusOf(user).put("finish_contact3", true);
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        JsonObject info = contacts.containsKey(user.id) ? contacts.get(user.id).deepCopy() : new JsonObject();
        info.addProperty("type", type);
        return LoanBackend.ok(info);
    }

    /**
     * type 1: whether Facebook is bound through the SDK; type 2 binds it with the login's token,
     * which must carry a token, a user id and the public_profile permission (SDK bound, 1).
     */
    private synchronized Object facebookSdk(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        Map<String, Object> info = new HashMap<>();
        if (type == 2) {
            String token = body.has("fb_token") && !body.get("fb_token").isJsonNull() ? body.get("fb_token").getAsString() : "";
            String userId = body.has("user_id") && !body.get("user_id").isJsonNull() ? body.get("user_id").getAsString() : "";
            String permissions = body.has("permissions") && !body.get("permissions").isJsonNull() ? body.get("permissions").getAsString() : "";
            if (!token.isEmpty() && !userId.isEmpty() && java.util.Arrays.asList(permissions.split(",")).contains("public_profile")) {
                statusOf(user).put("finish_fb_enhance", 1);
                info.put("user_id", userId);
            }
        } else if (type != 1) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "unknown type", null);
        }
        info.put("type", type);
        info.put("verified", Integer.valueOf(1).equals(statusOf(user).get("finish_fb_enhance")));
        return LoanBackend.ok(info);
    }
}
