// Stand-in for the app's backend (see BackendServer): the vibe-check video dates of
// networklib/api/VideoDateApi (kept in memory). A date is offered by one member to another, answered
// by the member it was offered to (which gives the room and its access token), and ended by either.
package com.zentafen.server;

import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoDateEndpoints {

    /** One video date. */
    public static final class VideoDate {
        public final String callId;
        public final Accounts.Account caller;
        public final Accounts.Account callee;
        public final int durationSeconds;
        public volatile String status = "ringing";
        public volatile String endReason;
        volatile String accessToken;

        VideoDate(String callId, Accounts.Account caller, Accounts.Account callee, int durationSeconds) {
            this.callId = callId;
            this.caller = caller;
            this.callee = callee;
            this.durationSeconds = durationSeconds;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("callId", callId);
            json.addProperty("status", status);
            json.addProperty("callerUserId", caller.userId);
            json.addProperty("callerHandle", caller.handle);
            json.addProperty("durationSeconds", durationSeconds);
            if (accessToken != null) {
                json.addProperty("roomName", "vibecheck-" + callId);
                json.addProperty("accessToken", accessToken);
            }
            return json;
        }
    }

    private final Map<String, VideoDate> dates = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    /** A date the caller offers the callee, ringing until answered or ended. */
    public VideoDate offer(Accounts.Account caller, Accounts.Account callee, int durationSeconds) {
        VideoDate date = new VideoDate("vd" + ids.incrementAndGet(), caller, callee, durationSeconds);
        dates.put(date.callId, date);
        return date;
    }

    public VideoDate byId(String callId) {
        return dates.get(callId);
    }

    static VideoDateEndpoints register(BackendServer server) {
        VideoDateEndpoints endpoints = new VideoDateEndpoints();
        server.route("GET", "/api/videodates/{callId}", request -> endpoints.withDate(server, request, (member, date) -> Reply.ok(date.json())));
        server.route("POST", "/api/videodates/{callId}/answer", request -> endpoints.withDate(server, request, (member, date) -> {
            synchronized (date) {
                if (member != date.callee) {
                    return Reply.error(403, "Only the member called can answer.");
                }
                if (!"ringing".equals(date.status)) {
                    return Reply.error(409, "This video date has ended.");
                }
                date.status = "connected";
                date.accessToken = UUID.randomUUID().toString();
                return Reply.ok(date.json());
            }
        }));
        server.route("POST", "/api/videodates/{callId}/end", request -> endpoints.withDate(server, request, (member, date) -> {
            synchronized (date) {
                if (!"ended".equals(date.status)) {
                    date.status = "ended";
                    date.endReason = request.json().getAsJsonObject().get("reason").getAsString();
                }
                return Reply.ok(date.json());
            }
        }));
        return endpoints;
    }

    private interface DateAction {
        Reply run(Accounts.Account member, VideoDate date);
    }

    /** The signed-in member's date: 401 without a session, 404 for a date that is not theirs. */
    private Reply withDate(BackendServer server, BackendServer.Request request, DateAction action) {
        Accounts.Account member = server.accounts().bySession(request.header("Authorization"));
        if (member == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        VideoDate date = dates.get(request.pathParams.get("callId"));
        if (date == null || (member != date.caller && member != date.callee)) {
            return Reply.error(404, "No such video date.");
        }
        return action.run(member, date);
    }
}
