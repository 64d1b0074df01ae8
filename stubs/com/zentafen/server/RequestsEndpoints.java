// Stand-in for the app's backend (see BackendServer): the calls of request events that the request
// layer sends for several screens: the impressions a search page showed (SearchApi), the
// application events the app tracks (TrackingApi) and the phone add-on's invites marked seen
// (PhoneVoicemailApi; the invites are kept by MatchTalkEndpoints).
package com.zentafen.server;

import com.google.gson.JsonElement;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestsEndpoints {

    /** One member shown to a viewer by a search of a type. */
    private static final class Impression {
        final String viewer;
        final int searchTypeId;
        final String userId;

        Impression(String viewer, int searchTypeId, String userId) {
            this.viewer = viewer;
            this.searchTypeId = searchTypeId;
            this.userId = userId;
        }
    }

    private final List<Impression> impressions = new CopyOnWriteArrayList<>();
    /** The tracking codes of the application events, in the order they came. */
    private final List<String> applicationEvents = new CopyOnWriteArrayList<>();

    private RequestsEndpoints() {
    }

    /** The members a viewer's searches of this type showed, in the order reported (repeats kept). */
    public List<String> impressions(String viewer, int searchTypeId) {
        List<String> shown = new ArrayList<>();
        for (Impression impression : impressions) {
            if (impression.viewer.equals(viewer) && impression.searchTypeId == searchTypeId) {
                shown.add(impression.userId);
            }
        }
        return shown;
    }

    /** The tracking codes of the application events the app reported, oldest first. */
    public List<String> applicationEvents() {
        return new ArrayList<>(applicationEvents);
    }

    static RequestsEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        RequestsEndpoints endpoints = new RequestsEndpoints();

        server.route("POST", "/api/search/impressions", request -> {
            Accounts.Account me = accounts.bySession(request.header("Authorization"));
            if (me == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("searchTypeId")
                    || !body.getAsJsonObject().has("impressions") || !body.getAsJsonObject().get("impressions").isJsonArray()) {
                return Reply.error(400, "A search type and a list of impressions are needed.");
            }
            int searchTypeId = body.getAsJsonObject().get("searchTypeId").getAsInt();
            List<Impression> shown = new ArrayList<>();
            for (JsonElement item : body.getAsJsonObject().getAsJsonArray("impressions")) {
                JsonElement userId = item.isJsonObject() ? item.getAsJsonObject().get("userId") : null;
                if (userId == null || userId.isJsonNull() || accounts.byUserId(userId.getAsString()) == null) {
                    return Reply.error(400, "An impression names no member.");
                }
                shown.add(new Impression(me.userId, searchTypeId, userId.getAsString()));
            }
            endpoints.impressions.addAll(shown);
            return Reply.status(204, null);
        });

        // an install is tracked before anyone signs in: no session needed
        server.route("POST", "/api/tracking/applicationevents/{trackingCode}", request -> {
            String code = request.pathParams.get("trackingCode");
            JsonElement data = request.json();
            if (code == null || code.isEmpty() || (data != null && !data.isJsonObject())) {
                return Reply.error(400, "An event needs a tracking code, and its data must be an object.");
            }
            endpoints.applicationEvents.add(code);
            return Reply.ok("ok");
        });

        server.route("POST", "/api/matchtalkconnections/markasviewed", request -> {
            Accounts.Account me = accounts.bySession(request.header("Authorization"));
            if (me == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            MatchTalkEndpoints.of(accounts).markInvitesViewed(me.userId);
            return Reply.status(204, null);
        });
        return endpoints;
    }
}
