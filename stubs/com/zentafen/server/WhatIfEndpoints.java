// Stand-in for the app's backend (see BackendServer): the discover tab's "what if" sets
// (networklib/api/SearchApi.getWhatIf, GET /api/search/whatif). A "what if" is a search the member
// has not run; this stand-in knows three: the singles who already like the member, the singles of
// the gender the member seeks at any age, and those in other cities than the member's. Each member
// has a current one; "next" true moves on to the following one (the shuffle). The singles are the
// other members matching it, less the member, members either side blocked, members the member hid
// from search, liked or passed on. No member is featured (Top Spot) in these sets.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WhatIfEndpoints {
    /** The search type codes of the three sets, in shuffle order. */
    public static final int LIKES_YOU = 101;
    public static final int ANY_AGE = 102;
    public static final int OTHER_CITIES = 103;
    private static final int[] TYPES = {LIKES_YOU, ANY_AGE, OTHER_CITIES};

    private final BackendServer server;
    /** Per member: the index (in TYPES) of the current set. */
    private final Map<String, Integer> current = new ConcurrentHashMap<>();
    private final AtomicInteger calls = new AtomicInteger();

    private WhatIfEndpoints(BackendServer server) {
        this.server = server;
    }

    static WhatIfEndpoints register(BackendServer server) {
        WhatIfEndpoints endpoints = new WhatIfEndpoints(server);
        server.route("GET", "/api/search/whatif", request -> {
            Accounts.Account member = server.accounts().bySession(request.header("Authorization"));
            if (member == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            return Reply.ok(endpoints.whatIf(member, Boolean.parseBoolean(request.query.get("next"))));
        });
        return endpoints;
    }

    private JsonObject whatIf(Accounts.Account member, boolean next) {
        int index = current.compute(member.userId, (id, at) -> at == null ? 0 : next ? (at + 1) % TYPES.length : at);
        int type = TYPES[index];
        InteractionsEndpoints interactions = server.interactions();
        Set<String> hidden = server.search().hidden.getOrDefault(member.userId, Set.of());
        List<Accounts.Account> singles = new ArrayList<>();
        for (Accounts.Account other : server.accounts().all()) {
            if (MixerEndpoints.answeredOrBlocked(server, member, other) || hidden.contains(other.userId)
                    || !matches(type, member, other, interactions)) {
                continue;
            }
            singles.add(other);
        }
        singles.sort(Comparator.comparing(other -> Integer.parseInt(other.userId)));

        String callId = member.userId + "-whatif-" + type + "-" + calls.incrementAndGet();
        String description = description(type);
        JsonArray items = new JsonArray();
        JsonArray thumbnails = new JsonArray();
        for (Accounts.Account other : singles) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", other.userId);
            item.addProperty("trackingId", callId);
            item.addProperty("searchTypeTitle", description);
            item.addProperty("isTopSpot", false);
            items.add(item);
            List<String> photos = server.profiles().of(other.userId).photos;
            if (!photos.isEmpty() && thumbnails.size() < 2) {
                thumbnails.add(photos.get(0));
            }
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.addProperty("searchType", type);
        body.addProperty("searchTypeDescription", description);
        body.addProperty("searchTypeSummary", singles.size() + (singles.size() == 1 ? " single" : " singles"));
        body.addProperty("totalItems", singles.size());
        body.add("thumbnails", thumbnails);
        body.addProperty("callId", callId);
        return body;
    }

    private static boolean matches(int type, Accounts.Account member, Accounts.Account other, InteractionsEndpoints interactions) {
        switch (type) {
            case LIKES_YOU:
                return !interactions.between(InteractionsEndpoints.LIKE, other.userId, member.userId).isEmpty();
            case ANY_AGE:
                return member.seekGender == null || Objects.equals(member.seekGender, other.gender);
            default:
                return (member.seekGender == null || Objects.equals(member.seekGender, other.gender))
                        && other.cityCode != member.cityCode;
        }
    }

    private static String description(int type) {
        switch (type) {
            case LIKES_YOU:
                return "What if they liked you first?";
            case ANY_AGE:
                return "What if age were just a number?";
            default:
                return "What if you looked further away?";
        }
    }
}
