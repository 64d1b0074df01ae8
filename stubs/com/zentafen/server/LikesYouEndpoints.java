// Stand-in for the app's backend (see BackendServer): the Likes You cards (networklib/api
// ChooseOrLoseApi and LikesApi). The likes a member received, one card per liker, are read from
// the likes kept by InteractionsEndpoints; answering one (choose: like back, lose: pass) changes
// them there, so the other lists see it too.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

public final class LikesYouEndpoints {
    private final Accounts accounts;
    private final InteractionsEndpoints interactions;
    private final MessagingEndpoints messaging;

    private LikesYouEndpoints(BackendServer server) {
        this.accounts = server.accounts();
        this.interactions = server.interactions();
        this.messaging = server.messaging();
    }

    static LikesYouEndpoints register(BackendServer server) {
        LikesYouEndpoints endpoints = new LikesYouEndpoints(server);
        server.route("GET", "/api/likes/received", endpoints::received);
        server.route("POST", "/api/likes/received/choose", r -> endpoints.answer(r, true));
        server.route("POST", "/api/likes/received/lose", r -> endpoints.answer(r, false));
        return endpoints;
    }

    /** One card per member whose like the member has not passed on, newest like first. */
    private Reply received(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        JsonArray cards = new JsonArray();
        for (InteractionsEndpoints.Interaction like : interactions.likesReceived(me.userId)) {
            Accounts.Account liker = accounts.byUserId(like.from);
            if (liker == null) {
                continue;
            }
            boolean likedBack = !interactions.between(InteractionsEndpoints.LIKE, me.userId, liker.userId).isEmpty();
            boolean received = false;
            boolean sent = false;
            for (MessagingEndpoints.Message message : messaging.between(me.userId, liker.userId)) {
                received |= message.from.equals(liker.userId);
                sent |= message.from.equals(me.userId);
            }
            JsonObject card = new JsonObject();
            card.addProperty("userId", liker.userId);
            card.addProperty("removed", false);
            card.addProperty("viewType", 0);
            card.addProperty("age", InteractionsEndpoints.age(liker.birthDate));
            card.addProperty("gender", "Male".equalsIgnoreCase(liker.gender) ? 1 : "Female".equalsIgnoreCase(liker.gender) ? 2 : 0);
            card.addProperty("handle", liker.handle == null ? "" : liker.handle);
            card.addProperty("isMutual", likedBack);
            card.addProperty("isNewConnection", !like.isViewed());
            card.addProperty("isOnline", liker.isOnline());
            card.addProperty("isUserProfileVisible", "Approved".equals(liker.profileStatus));
            card.addProperty("lastActiveDate", liker.lastActiveDate() == null ? "" : liker.lastActiveDate());
            card.addProperty("location", liker.postalCode == null ? "" : liker.postalCode);
            card.addProperty("messageReceived", received);
            card.addProperty("messageSent", sent);
            card.addProperty("onlineStatus", liker.isOnline() ? 1 : 0);
            card.add("primaryPhotoUri", null);
            card.addProperty("userLikeSent", likedBack);
            card.addProperty("superLikeReceived", false);
            cards.add(card);
        }
        return Reply.ok(cards);
    }

    /** Likes back (choose) or passes on (lose) a member whose like the member received. */
    private Reply answer(Request request, boolean choose) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        JsonElement body = request.json();
        JsonElement userId = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get("userId");
        Accounts.Account other = userId == null ? null : accounts.byUserId(userId.getAsString());
        if (other == null || other == me) {
            return Reply.error(404, "No such member.");
        }
        if (choose) {
            if (interactions.between(InteractionsEndpoints.LIKE, me.userId, other.userId).isEmpty()) {
                interactions.like(me.userId, other.userId);
            }
        } else {
            interactions.deleteReceivedLikes(me.userId, other.userId);
        }
        return Reply.ok(new JsonObject());
    }
}
