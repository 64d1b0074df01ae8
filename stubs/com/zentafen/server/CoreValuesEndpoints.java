// Stand-in for the app's backend (see BackendServer): the core values of networklib/api/CoreValuesApi
// (the values on offer, and the ones each member chose, kept in memory).
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CoreValuesEndpoints {

    /** The values on offer: id to text, in the order shown. */
    private final Map<String, String> values = new LinkedHashMap<>();

    /** The ids each member chose, by member id. */
    private final Map<String, List<String>> chosen = new ConcurrentHashMap<>();

    private CoreValuesEndpoints() {
        String[] texts = {"Honesty", "Kindness", "Family", "Adventure", "Faith", "Ambition", "Humour", "Loyalty"};
        for (String text : texts) {
            values.put(text.toLowerCase(), text);
        }
    }

    private JsonObject reply(String userId) {
        JsonArray offered = new JsonArray();
        values.forEach((id, text) -> {
            JsonObject value = new JsonObject();
            value.addProperty("id", id);
            value.addProperty("text", text);
            offered.add(value);
        });
        JsonArray picked = new JsonArray();
        chosen.getOrDefault(userId, List.of()).forEach(picked::add);
        JsonObject body = new JsonObject();
        body.add("values", offered);
        body.add("chosen", picked);
        return body;
    }

    static CoreValuesEndpoints register(BackendServer server) {
        CoreValuesEndpoints coreValues = new CoreValuesEndpoints();

        server.route("GET", "/api/corevalues", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            return Reply.ok(coreValues.reply(account.userId));
        });

        server.route("PUT", "/api/corevalues", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            List<String> picked = new ArrayList<>();
            for (JsonElement id : request.json().getAsJsonObject().getAsJsonArray("chosen")) {
                if (!coreValues.values.containsKey(id.getAsString())) {
                    return Reply.error(400, "Unknown core value: " + id.getAsString());
                }
                if (!picked.contains(id.getAsString())) {
                    picked.add(id.getAsString());
                }
            }
            if (picked.isEmpty()) {
                return Reply.error(400, "Choose at least one core value.");
            }
            coreValues.chosen.put(account.userId, picked);
            return Reply.ok(coreValues.reply(account.userId));
        });
        return coreValues;
    }
}
