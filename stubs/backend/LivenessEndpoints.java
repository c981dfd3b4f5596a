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
     * Alive when the best picture came with bytes and the detector saw a face (flag "0"); a passed
     * check is kept as the user's liveness step. The answer names the user's next missing step.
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
        if (alive) {
            backend.process.answersOf(user).put(STEP_LIVENESS, new JsonObject());
        }
        Map<String, Object> data = backend.process.progress(user, STEP_LIVENESS);
        data.put("is_alive", alive);
        data.put("confidence", alive ? 0.9 : 0.1);
        return LoanBackend.ok(data);
    }
}
