// Stand-in for the app's backend (see BackendServer): super likes (networklib/api/SuperLikesApi).
// Each member has FREE super likes to send and none to buy here (the rate cards answer unpaid); the
// stand-in counts down what each member has left. A super like is also a like, kept by
// InteractionsEndpoints like the others.
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SuperLikesEndpoints {
    /** The super likes a member may send without paying. */
    static final int FREE = 1;

    private final Accounts accounts;
    private final InteractionsEndpoints interactions;
    /** Per member: the super likes sent. */
    private final Map<String, Integer> sent = new ConcurrentHashMap<>();

    private SuperLikesEndpoints(BackendServer server) {
        this.accounts = server.accounts();
        this.interactions = server.interactions();
    }

    static SuperLikesEndpoints register(BackendServer server) {
        SuperLikesEndpoints endpoints = new SuperLikesEndpoints(server);
        server.route("GET", "/api/superlikepurchases/status", endpoints::status);
        server.route("POST", "/api/superlikes", endpoints::send);
        return endpoints;
    }

    /** The super likes a member has left to send. */
    public int left(String userId) {
        return Math.max(0, FREE - sent.getOrDefault(userId, 0));
    }

    private Reply status(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        JsonObject body = balance("totalUnActivatedCount", left(me.userId));
        body.addProperty("oneClickEligible", false);
        body.add("mostRecentActivationDate", null);
        return Reply.ok(body);
    }

    /** Sends a super like: one fewer left, and a like to the recipient; none left is refused. */
    private Reply send(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        JsonElement body = request.json();
        JsonElement recipient = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get("recipientUserId");
        Accounts.Account other = recipient == null || recipient.isJsonNull() ? null : accounts.byUserId(recipient.getAsString());
        if (other == null || other == me) {
            return Reply.error(404, "No such member.");
        }
        synchronized (this) {
            if (left(me.userId) == 0) {
                return Reply.error(403, "No super likes left.");
            }
            sent.merge(me.userId, 1, Integer::sum);
        }
        if (interactions.between(InteractionsEndpoints.LIKE, me.userId, other.userId).isEmpty()) {
            interactions.like(me.userId, other.userId);
        }
        JsonObject reply = balance("totalUnactivatedCounts", left(me.userId));
        reply.add("mutualIntent", null);
        reply.add("sentInteractionIntent", null);
        reply.addProperty("causedMutualMatch", !interactions.between(InteractionsEndpoints.LIKE, other.userId, me.userId).isEmpty());
        return Reply.ok(reply);
    }

    /** What both replies tell of the member's balance, the total under each reply's own name. */
    private static JsonObject balance(String totalName, int left) {
        JsonObject body = new JsonObject();
        body.addProperty(totalName, left);
        body.addProperty("canRedeem", left > 0);
        body.addProperty("freeUnActivatedCount", left);
        body.addProperty("purchasedUnActivatedCount", 0);
        body.addProperty("canPurchase", true);
        body.addProperty("hasPurchased", false);
        return body;
    }
}
