// Stand-in for the loan backend's bank statement endpoint (part of LoanBackend): per user it keeps
// the cheque number and the two RFCs the app submitted, with the screen (token_source) and how the
// values were entered (result_type).
package backend;

import static backend.LoanBackend.text;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SalaryRoutes {
    /** The last submission of each user id. */
    public static final Map<String, JsonObject> bankStatements = Collections.synchronizedMap(new HashMap<>());
    /** The last salary sheet of each user id. */
    public static final Map<String, JsonObject> salarySheets = Collections.synchronizedMap(new HashMap<>());

    private SalaryRoutes() {
    }

    static void register(LoanBackend backend) {
        backend.route("/api/v1/user/bank_statement", SalaryRoutes::bankStatement);
        backend.route("/api/v1/user/salary_sheet", SalaryRoutes::salarySheet);
    }

    private static Object bankStatement(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        return form(bankStatements, body.has("type") ? body.get("type").getAsInt() : 1, false, body, user);
    }

    /** As the bank statement, with mode for load/save; a skip (type 3) saves empty fields. */
    private static Object salarySheet(JsonObject body, LoanBackend.User user, HttpExchange exchange) {
        boolean skip = body.has("type") && body.get("type").getAsInt() == 3;
        return form(salarySheets, body.has("mode") ? body.get("mode").getAsInt() : 1, skip, body, user);
    }

    /** type 1 loads what the user saved (empty fields at first); type 2 checks and saves the form. */
    private static Object form(Map<String, JsonObject> store, int type, boolean skip, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        if (type == 1) {
            JsonObject saved = store.get(user.id);
            for (String key : new String[]{"cheque_no", "rfc_company", "rfc_self"}) {
                data.put(key, saved == null ? "" : text(saved, key));
            }
            return LoanBackend.ok(data);
        }
        String cheque = text(body, "cheque_no");
        String rfcCompany = text(body, "rfc_company");
        String rfcSelf = text(body, "rfc_self");
        if (!skip && (!cheque.matches("[0-9A-Fa-f]{32}") || !rfcCompany.matches(".{12,13}") || !rfcSelf.matches(".{12,13}"))) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "Datos del comprobante no válidos", null);
        }
        store.put(user.id, body.deepCopy());
        data.put("cheque_no", cheque);
        data.put("rfc_company", rfcCompany);
        data.put("rfc_self", rfcSelf);
        return LoanBackend.ok(data);
    }
}
