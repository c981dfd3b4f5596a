// Stand-in for the loan backend, the liveness area's endpoint: the upload of the liveness pictures.
// Registered on LoanBackend's server; keeps each user's checks in memory and computes the answer
// from the request (the pictures sent and the detector's face flag) and the user's form steps.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LivenessEndpoints {
    /** The liveness step code (IFillInInfoProgress.CurrentStepNew_3). */
    static final int STEP_LIVENESS = 1003;

    /** Per user id: whether each upload passed, in order. */
    final Map<String, List<Boolean>> checks = Collections.synchronizedMap(new HashMap<>());

    static void register(LoanBackend backend) {
        LivenessEndpoints liveness = new LivenessEndpoints();
        backend.route("/api/v1/user/living_upload", (body, user, exchange) -> liveness.upload(backend, body, user));
    }

    /**
     * Alive when the best picture came with bytes and the detector saw a face (flag "0"). The
     * answer's next step is the first form step the user has not answered, 0 when none is left.
     */
    private Object upload(LoanBackend backend, JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "not logged in", null);
        }
        JsonObject images = body.has("images") && body.get("images").isJsonObject() ? body.getAsJsonObject("images") : new JsonObject();
        JsonElement best = images.get("image_best");
        boolean hasPicture = best != null && !best.getAsString().isEmpty() && Base64.getDecoder().decode(best.getAsString()).length > 0;
        boolean face = body.has("extra_flag") && "0".equals(body.get("extra_flag").getAsString());
        boolean alive = hasPicture && face;
        checks.computeIfAbsent(user.id, k -> Collections.synchronizedList(new ArrayList<>())).add(alive);
        int next = 0;
        for (int code : ProcessEndpoints.STEPS) {
            if (!backend.process.answersOf(user).containsKey(code)) {
                next = code;
                break;
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("is_alive", alive);
        data.put("confidence", alive ? 0.9 : 0.1);
        data.put("current_step", STEP_LIVENESS);
        data.put("next_step", next);
        return LoanBackend.ok(data);
    }
}
