// Stand-in for the app's backend (see BackendServer): the home tab's daily matches
// (networklib/api/MatchesApi). A member's daily matches are the other members whose gender is the
// one the member seeks and who seek the member's gender, then the other members who liked the member,
// less those the member already liked or passed on; a like becomes a like the other member receives.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HomeEndpoints {
    /** The queue type and view type of today's daily matches. */
    static final int TODAYS_QUEUE = 1;
    /** The queue type and view type of the members who liked the member, shown after today's. */
    static final int OTHERS_QUEUE = 2;

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();
        // per member: the daily matches they liked or passed on
        Map<String, Set<String>> rated = new HashMap<>();
        server.route("GET", "/api/dailymatches", request -> {
            Accounts.Account member = accounts.bySession(request.header("Authorization"));
            if (member == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonArray today = new JsonArray();
            JsonArray others = new JsonArray();
            synchronized (HomeEndpoints.class) {
                for (Accounts.Account other : accounts.all()) {
                    if (other == member || rated.getOrDefault(member.userId, Set.of()).contains(other.userId)) {
                        continue;
                    }
                    if (seeks(member, other) && seeks(other, member)) {
                        today.add(entry(other, TODAYS_QUEUE));
                    } else if (!server.interactions().between(InteractionsEndpoints.LIKE, other.userId, member.userId).isEmpty()) {
                        others.add(entry(other, OTHERS_QUEUE));
                    }
                }
            }
            today.addAll(others);
            return Reply.ok(today);
        });
        server.route("POST", "/api/dailymatches/{userId}/like", request -> rate(server, rated, request, true));
        server.route("POST", "/api/dailymatches/{userId}/pass", request -> rate(server, rated, request, false));
    }

    private static JsonObject entry(Accounts.Account other, int queue) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", other.userId);
        entry.addProperty("viewType", queue);
        entry.addProperty("queueType", queue);
        return entry;
    }

    /** Records the member's like or pass of a daily match. */
    private static synchronized Reply rate(BackendServer server, Map<String, Set<String>> rated,
            BackendServer.Request request, boolean like) {
        Accounts.Account member = server.accounts().bySession(request.header("Authorization"));
        if (member == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        Accounts.Account other = server.accounts().byUserId(request.pathParams.get("userId"));
        if (other == null || other == member) {
            return Reply.error(404, "No such member.");
        }
        rated.computeIfAbsent(member.userId, k -> new HashSet<>()).add(other.userId);
        if (like && server.interactions().between(InteractionsEndpoints.LIKE, member.userId, other.userId).isEmpty()) {
            server.interactions().like(member.userId, other.userId);
        }
        return Reply.ok(null);
    }

    /** Whether the seeker looks for the other's gender (a member who set none looks for anyone). */
    private static boolean seeks(Accounts.Account seeker, Accounts.Account other) {
        return seeker.seekGender == null || Objects.equals(seeker.seekGender, other.gender);
    }
}
