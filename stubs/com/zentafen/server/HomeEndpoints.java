// Stand-in for the app's backend (see BackendServer): the home tab's daily matches
// (networklib/api/MatchesApi). A member's daily matches are the other members whose gender is the
// one the member seeks and who seek the member's gender.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Objects;

public final class HomeEndpoints {
    /** The queue type and view type of today's daily matches. */
    static final int TODAYS_QUEUE = 1;

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();
        server.route("GET", "/api/dailymatches", request -> {
            Accounts.Account member = accounts.bySession(request.header("Authorization"));
            if (member == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonArray entries = new JsonArray();
            for (Accounts.Account other : accounts.all()) {
                if (other != member && seeks(member, other) && seeks(other, member)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("userId", other.userId);
                    entry.addProperty("viewType", TODAYS_QUEUE);
                    entry.addProperty("queueType", TODAYS_QUEUE);
                    entries.add(entry);
                }
            }
            return Reply.ok(entries);
        });
    }

    /** Whether the seeker looks for the other's gender (a member who set none looks for anyone). */
    private static boolean seeks(Accounts.Account seeker, Accounts.Account other) {
        return seeker.seekGender == null || Objects.equals(seeker.seekGender, other.gender);
    }
}
