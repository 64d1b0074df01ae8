// Stand-in for the app's backend (see BackendServer): the mixer's one-push search
// (networklib/api/OnePushSearchApi). A member's cards are the other members whose gender the member
// seeks and who seek the member's, less the members either side blocked and those the member already
// liked or passed on (POST /api/interests, InteractionsEndpoints); "interested" 1 keeps only the members
// who liked the member. orderBy as the search's (3 age, 5 handle, 6 newest, else oldest first);
// pageSize cards at most.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class MixerEndpoints {

    private MixerEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/api/presentation/search/onepush", request -> {
            Accounts.Account member = server.accounts().bySession(request.header("Authorization"));
            if (member == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            return Reply.ok(cards(server, member, request.query));
        });
    }

    /** Whether the other member is out of the member's cards: the member, blocked either way, or already liked or passed on. */
    static boolean answeredOrBlocked(BackendServer server, Accounts.Account member, Accounts.Account other) {
        Map<String, Set<String>> blocks = server.profiles().blocks;
        InteractionsEndpoints interactions = server.interactions();
        return other == member
                || blocks.getOrDefault(member.userId, Set.of()).contains(other.userId)
                || blocks.getOrDefault(other.userId, Set.of()).contains(member.userId)
                || !interactions.between(InteractionsEndpoints.LIKE, member.userId, other.userId).isEmpty()
                || interactions.passedOn(member.userId, other.userId);
    }

    private static JsonObject cards(BackendServer server, Accounts.Account member, Map<String, String> query) {
        boolean interestedOnly = "1".equals(query.get("interested"));
        int pageSize = Math.max(0, number(query.get("pageSize"), 50));
        InteractionsEndpoints interactions = server.interactions();
        List<Accounts.Account> matches = new ArrayList<>();
        for (Accounts.Account other : server.accounts().all()) {
            if (answeredOrBlocked(server, member, other) || !seeks(member, other) || !seeks(other, member)
                    || (interestedOnly && interactions.between(InteractionsEndpoints.LIKE, other.userId, member.userId).isEmpty())) {
                continue;
            }
            matches.add(other);
        }
        matches.sort(order(number(query.get("orderBy"), 1)));

        JsonArray profiles = new JsonArray();
        for (Accounts.Account other : matches.subList(0, Math.min(pageSize, matches.size()))) {
            List<String> photos = server.profiles().of(other.userId).photos;
            JsonObject profile = new JsonObject();
            profile.addProperty("userId", other.userId);
            profile.addProperty("handle", other.handle);
            profile.addProperty("age", InteractionsEndpoints.age(other.birthDate));
            profile.addProperty("location", server.profiles().cityName(other.cityCode));
            profile.addProperty("primaryPhotoUri", photos.isEmpty() ? null : photos.get(0));
            profile.addProperty("isOnline", other.isOnline());
            profiles.add(profile);
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", matches.size());
        body.add("profiles", profiles);
        return body;
    }

    private static Comparator<Accounts.Account> order(int orderBy) {
        switch (orderBy) {
            case 3:
                return Comparator.comparingInt(other -> InteractionsEndpoints.age(other.birthDate));
            case 5:
                return Comparator.comparing(other -> String.valueOf(other.handle));
            case 6:
                return Comparator.comparing((Accounts.Account other) -> Integer.parseInt(other.userId)).reversed();
            default:
                return Comparator.comparing(other -> Integer.parseInt(other.userId));
        }
    }

    /** Whether the seeker looks for the other's gender (a member who set none looks for anyone). */
    private static boolean seeks(Accounts.Account seeker, Accounts.Account other) {
        return seeker.seekGender == null || Objects.equals(seeker.seekGender, other.gender);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
