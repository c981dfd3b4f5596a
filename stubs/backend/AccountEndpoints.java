// Stand-in for the loan backend, the account area's endpoints: the message centre and the sign-in
// rewards. Registered on LoanBackend's server; keeps each user's messages and points in memory and
// computes every answer from the request and that state.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {
    /** The groups (push types) and how many messages each user starts with in them. */
    private static final int[][] GROUPS = {{1, 2}, {2, 1}, {3, 25}, {4, 0}, {6, 1}};

    /** Per user id: messages by group, each {"id","type","title","body","ctime","url","is_read"}. */
    private final Map<String, Map<Integer, List<Map<String, Object>>>> messages = new HashMap<>();

    static void register(LoanBackend backend) {
        AccountEndpoints account = new AccountEndpoints();
        backend.route("/api/v1/message/summary", (body, user, exchange) -> account.summary(user));
        backend.route("/api/v1/message/list", (body, user, exchange) -> account.page(body, user));
        backend.route("/api/v1/message/read", (body, user, exchange) -> account.read(body, user));
    }

    private synchronized Map<Integer, List<Map<String, Object>>> messagesOf(LoanBackend.User user) {
        return messages.computeIfAbsent(user.id, id -> {
            Map<Integer, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            int next = 1;
            for (int[] group : GROUPS) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < group[1]; i++, next++) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", String.valueOf(next));
                    m.put("type", group[0]);
                    m.put("title", "Aviso " + next);
                    m.put("body", "Mensaje " + next);
                    m.put("ctime", "2026-12-01 10:00");
                    m.put("url", group[0] == 6 ? "h5/offer/" + next : "");
                    m.put("is_read", 0);
                    list.add(m);
                }
                groups.put(group[0], list);
            }
            return groups;
        });
    }

    private synchronized Object summary(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        List<Map<String, Object>> summary = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> group : messagesOf(user).entrySet()) {
            int unread = 0;
            for (Map<String, Object> m : group.getValue()) {
                unread += (Integer) m.get("is_read") == 0 ? 1 : 0;
            }
            Map<String, Object> item = new HashMap<>();
            item.put("push_type", group.getKey());
            item.put("unread_count", unread);
            summary.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        data.put("summary", summary);
        return LoanBackend.ok(data);
    }

    /** The group's messages after the one whose id is "offset" ("0": from the first), at most "size". */
    private synchronized Object page(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        if (!body.has("type") || !body.has("offset") || !body.has("size")) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "type, offset and size required", null);
        }
        List<Map<String, Object>> group = messagesOf(user).getOrDefault(body.get("type").getAsInt(), new ArrayList<>());
        String offset = body.get("offset").getAsString();
        int size = body.get("size").getAsInt();
        int from = 0;
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).get("id").equals(offset)) {
                from = i + 1;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        String last = offset;
        for (int i = from; i < group.size() && page.size() < size; i++) {
            page.add(new HashMap<>(group.get(i)));
            last = (String) group.get(i).get("id");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("offset", last);
        data.put("size", page.size());
        data.put("messages", page);
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private synchronized Object read(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        if (!body.has("type")) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "type required", null);
        }
        for (Map<String, Object> m : messagesOf(user).getOrDefault(body.get("type").getAsInt(), new ArrayList<>())) {
            m.put("is_read", 1);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }
}
