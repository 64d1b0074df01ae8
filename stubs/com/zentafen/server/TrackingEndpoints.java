// Stand-in for the app's backend (see BackendServer): the batches of user-activity events that
// analytics/AnalyticsTracker2 sends (networklib/api's TrackingApi.sendUserActivityEvents), kept in
// the order they came.
package com.zentafen.server;

import com.google.gson.JsonElement;

import com.zentafen.server.BackendServer.Reply;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class TrackingEndpoints {

    final List<JsonElement> events = new CopyOnWriteArrayList<>();

    private TrackingEndpoints() {
    }

    static TrackingEndpoints register(BackendServer server) {
        TrackingEndpoints tracking = new TrackingEndpoints();
        server.route("POST", "/api/tracking/useractivity", request -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonArray()) {
                return Reply.error(400, "The body must be a list of events.");
            }
            body.getAsJsonArray().forEach(tracking.events::add);
            return Reply.status(204, null);
        });
        return tracking;
    }
}
