package com.zalbetor.credit.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the loan backend: the account area's endpoints (messages). Keeps its data in memory;
 * handle answers one call with the {"code","msg","data"} envelope, or null for a path it doesn't serve.
 */
public final class AccountEndpoints {
    /** Messages by group (push type); each {"id","type","title","body","ctime","url","is_read"}. */
    private final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();

    public AccountEndpoints() {
        int id = 1;
        int[][] groups = {{1, 2}, {2, 1}, {3, 25}, {4, 0}, {6, 1}};
        for (int[] group : groups) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < group[1]; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(id++));
                m.addProperty("type", group[0]);
                m.addProperty("title", "Aviso " + m.get("id").getAsString());
                m.addProperty("body", "Mensaje del grupo " + group[0]);
                m.addProperty("ctime", "2026-12-01 10:00");
                m.addProperty("url", group[0] == 6 ? "h5/offer" : "");
                m.addProperty("is_read", 0);
                list.add(m);
            }
            messages.put(group[0], list);
        }
    }

    public synchronized JsonObject handle(String path, JsonObject body) {
        switch (path) {
            case "message/summary":
                return ok(summary());
            case "message/list":
                return ok(page(body.get("type").getAsInt(), body.get("offset").getAsString(), body.get("size").getAsInt()));
            case "message/read":
                return ok(read(body.get("type").getAsInt()));
            default:
                return null;
        }
    }

    private JsonObject summary() {
        JsonArray summary = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> group : messages.entrySet()) {
            int unread = 0;
            for (JsonObject m : group.getValue()) {
                unread += m.get("is_read").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("push_type", group.getKey());
            item.addProperty("unread_count", unread);
            summary.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("server_time", System.currentTimeMillis());
        data.add("summary", summary);
        return data;
    }

    /** The messages after the one whose id is offset ("0": from the first), at most size of them. */
    private JsonObject page(int type, String offset, int size) {
        List<JsonObject> group = messages.getOrDefault(type, new ArrayList<>());
        int from = 0;
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).get("id").getAsString().equals(offset)) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        String last = offset;
        for (int i = from; i < group.size() && page.size() < size; i++) {
            page.add(group.get(i).deepCopy());
            last = group.get(i).get("id").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("offset", last);
        data.addProperty("size", page.size());
        data.add("messages", page);
        data.addProperty("server_time", System.currentTimeMillis());
        return data;
    }

    private JsonObject read(int type) {
        for (JsonObject m : messages.getOrDefault(type, new ArrayList<>())) {
            m.addProperty("is_read", 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("server_time", System.currentTimeMillis());
        return data;
    }

    static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }
}
