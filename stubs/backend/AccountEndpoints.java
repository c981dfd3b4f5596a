// Stand-in for the loan backend, the account area's endpoints: the message centre and the sign-in
// rewards, and the web pages they lead to (the customer-service chat, the promotions). Registered on
// LoanBackend's server; keeps each user's messages and points in memory and computes every answer
// from the request and that state (the die of the sign-in game too, from the user and their count of
// sign-ins; the unread count the account answers carry, from the messages).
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

    /** Where the app reaches this backend: the promotions' pages are addressed under it. */
    private final String baseUrl;

    private AccountEndpoints(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    static AccountEndpoints register(LoanBackend backend) {
        AccountEndpoints account = new AccountEndpoints(backend.baseUrl());
        backend.route("/api/v1/message/summary", (body, user, exchange) -> account.summary(user));
        backend.route("/api/v1/message/list", (body, user, exchange) -> account.page(body, user));
        backend.route("/api/v1/message/read", (body, user, exchange) -> account.read(body, user));
        backend.route("/api/v1/sign/info", (body, user, exchange) -> account.signInfo(user));
        backend.route("/api/v1/sign/game", (body, user, exchange) -> account.game(user));
        backend.route("/api/v1/sign/today", (body, user, exchange) -> account.signToday(user));
        backend.route("/api/v1/sign/receive", (body, user, exchange) -> account.receive(body, user));
        backend.route("/api/v1/sign/history", (body, user, exchange) -> account.history(user));
        backend.route("/h5/chat", (body, user, exchange) -> page("Chat", "Cliente " + query(exchange, "phone")));
        backend.route("/h5/offer/", (body, user, exchange) -> page("Promoción", exchange.getRequestURI().getPath().replaceAll(".*/", "")));
        return account;
    }

    /** A web page of this title and text. */
    private static byte[] page(String title, String text) {
        return ("<html><head><title>" + title + "</title></head><body><p>" + text.replace("<", "&lt;") + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A parameter of the request's address, "" without it. */
    private static String query(com.sun.net.httpserver.HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** How many of the user's messages are unread: the account answers' "new_msg". */
    synchronized int unread(LoanBackend.User user) {
        int unread = 0;
        for (List<Map<String, Object>> group : messagesOf(user).values()) {
            for (Map<String, Object> m : group) {
                unread += (Integer) m.get("is_read") == 0 ? 1 : 0;
            }
        }
        return unread;
    }

    /** The plate's cell values, clockwise from the start cell. */
    private static final int[] PLATE = {0, 5, 7, 5, 11, 15, 8, 6, 21, 14, 10, 5, 17, 6, 25, 10, 5, 12, 18, 6};

    /** A user's sign-in rewards: points, days in a row, place on the plate, tasks and history. */
    private static final class Rewards {
        int point;
        int continueDay;
        int position;
        int signs;
        boolean signedToday;
        /** 0 task not done, 1 done and its points not received, 2 received. */
        int firstConfirm = 1;
        int firstDisburse;
        final List<Map<String, Object>> history = new ArrayList<>();

        void add(String task, int points) {
            point += points;
            Map<String, Object> record = new HashMap<>();
            record.put("task_date", java.time.LocalDate.now().toString());
            record.put("task_name", task);
            record.put("task_point", String.valueOf(points));
            history.add(0, record);
        }
    }

    private final Map<String, Rewards> rewards = new HashMap<>();

    private Rewards rewardsOf(LoanBackend.User user) {
        return rewards.computeIfAbsent(user.id, id -> new Rewards());
    }

    private synchronized Object signInfo(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        Rewards r = rewardsOf(user);
        Map<String, Object> data = new HashMap<>();
        data.put("point", r.point);
        data.put("continue_day", r.continueDay);
        data.put("first_confirm", r.firstConfirm);
        data.put("first_disburse", r.firstDisburse);
        data.put("note_switch", 0);
        data.put("today_sign", r.signedToday ? 1 : 0);
        return LoanBackend.ok(data);
    }

    private synchronized Object game(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        Rewards r = rewardsOf(user);
        List<Integer> values = new ArrayList<>();
        for (int value : PLATE) {
            values.add(value);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("point_list", values);
        data.put("position", r.position);
        data.put("sign_status", r.signedToday ? 1 : 3);
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    /** Rolls the user's die (1 to 6, from the user and how often they signed), moves them and pays the cell. */
    private synchronized Object signToday(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        Rewards r = rewardsOf(user);
        Map<String, Object> data = new HashMap<>();
        data.put("server_time", System.currentTimeMillis());
        if (r.signedToday) {
            data.put("res", 2);
            data.put("fail_reason", 2);
            data.put("point", 0);
            data.put("position", r.position);
            return LoanBackend.envelope(LoanBackend.OK, "already signed today", data);
        }
        int roll = 1 + Math.floorMod((user.id + ":" + r.signs).hashCode(), 6);
        r.position = (r.position + roll) % PLATE.length;
        r.signs++;
        r.continueDay++;
        r.signedToday = true;
        r.add("Registro diario", PLATE[r.position]);
        data.put("res", 0);
        data.put("fail_reason", 0);
        data.put("point", PLATE[r.position]);
        data.put("position", r.position);
        return LoanBackend.ok(data);
    }

    /** Pays a finished task once: 3 first check (+15), 4 first loan (+20). */
    private synchronized Object receive(JsonObject body, LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        if (!body.has("task_id")) {
            return LoanBackend.envelope(LoanBackend.BAD_REQUEST, "task_id required", null);
        }
        Rewards r = rewardsOf(user);
        int task = body.get("task_id").getAsInt();
        int res = 0;
        int points = 0;
        if (task == 3 && r.firstConfirm == 1) {
            r.firstConfirm = 2;
            points = 15;
        } else if (task == 4 && r.firstDisburse == 1) {
            r.firstDisburse = 2;
            points = 20;
        }
        if (points > 0) {
            res = 1;
            r.add(task == 3 ? "Primera revisión" : "Primer préstamo", points);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("res", res);
        data.put("point", points);
        data.put("task_id", task);
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private synchronized Object history(LoanBackend.User user) {
        if (user == null) {
            return LoanBackend.envelope(LoanBackend.NOT_LOGGED_IN, "login required", null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", new ArrayList<>(rewardsOf(user).history));
        data.put("server_time", System.currentTimeMillis());
        return LoanBackend.ok(data);
    }

    private synchronized Map<Integer, List<Map<String, Object>>> messagesOf(LoanBackend.User user) {
        return messages.computeIfAbsent(user.id, id -> {
            Map<Integer, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            // the messages are made with the mailbox, on the user's first visit
            String made = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            int next = 1;
            for (int[] group : GROUPS) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < group[1]; i++, next++) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", String.valueOf(next));
                    m.put("type", group[0]);
                    m.put("title", "Aviso " + next);
                    m.put("body", "Mensaje " + next);
                    m.put("ctime", made);
                    m.put("url", group[0] == 6 ? baseUrl + "h5/offer/" + next : "");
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
