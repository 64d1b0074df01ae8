// Stand-in for the app's backend (see BackendServer): the Me tab's endpoints of
// networklib/api's ProfileApi and SubscriptionApi: Profile Pro Lite redemptions and the
// subscription summary; the profile review a coach writes for a member (ReviewApi).
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class MeEndpoints {

    /** Per member: the ids of the Profile Pro Lite redemptions still open to them, oldest first. */
    private final Map<String, Deque<String>> openRedemptions = new ConcurrentHashMap<>();
    /** Per member: how many redemptions they have used. */
    private final Map<String, Integer> redeemed = new ConcurrentHashMap<>();
    /** Per member: the review their coach wrote (the reply of GET /api/profilereview). */
    private final Map<String, JsonObject> reviews = new ConcurrentHashMap<>();

    private MeEndpoints() {
    }

    private Deque<String> open(String userId) {
        return openRedemptions.computeIfAbsent(userId, id -> new ConcurrentLinkedDeque<>());
    }

    /** Offers the member one Profile Pro Lite redemption. */
    public void grantProfileProLite(Accounts.Account account) {
        open(account.userId).add(UUID.randomUUID().toString());
    }

    /** How many redemptions the member has used. */
    public int redeemedCount(Accounts.Account account) {
        return redeemed.getOrDefault(account.userId, 0);
    }

    /**
     * The coach's review of the member's profile: tips as {section, title, text} triples, and the
     * reading it links to (null: none). A later review replaces the earlier one.
     */
    public void writeReview(Accounts.Account account, String url, String... tips) {
        JsonArray list = new JsonArray();
        for (int i = 0; i + 2 < tips.length; i += 3) {
            JsonObject tip = new JsonObject();
            tip.addProperty("section", tips[i]);
            tip.addProperty("title", tips[i + 1]);
            tip.addProperty("text", tips[i + 2]);
            list.add(tip);
        }
        JsonObject review = new JsonObject();
        review.add("tips", list);
        review.addProperty("url", url);
        reviews.put(account.userId, review);
    }

    static MeEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        MeEndpoints me = new MeEndpoints();

        server.route("GET", "/api/profileproliteredemptions", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            int maxResults = Integer.parseInt(request.query.getOrDefault("maxResults", "10"));
            JsonArray list = new JsonArray();
            me.open(account.userId).stream().limit(maxResults).forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("redemptions", list);
            return Reply.ok(body);
        });

        server.route("POST", "/api/profileproliteredemptions", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            if (me.open(account.userId).poll() == null) {
                return Reply.error(409, "You have no Profile Pro Lite to redeem.");
            }
            me.redeemed.merge(account.userId, 1, Integer::sum);
            return Reply.ok(new JsonObject());
        });

        server.route("GET", "/api/profilereview", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject review = me.reviews.get(account.userId);
            return review == null ? Reply.error(404, "Your profile has not been reviewed yet.") : Reply.ok(review);
        });

        server.route("GET", "/api/subscriptionsummary", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = new JsonObject();
            body.addProperty("isPremium", account.subscriber);
            body.addProperty("isElite", false);
            return Reply.ok(body);
        });
        return me;
    }
}
