// Stand-in for the app's backend (see BackendServer): the vibe-check video dates of
// networklib/api/VideoDateApi (kept in memory). A date is offered by one member to another, answered
// by the member it was offered to (which gives the room and its access token), and ended by either.
// After it, either member sends feedback on it (a rating of 1 to 5 and a comment) or reports the
// other (a reason and details; the reporter reads the report back by its id).
package com.zentafen.server;

import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
        /** The members' feedback on the date, one each (a later one replaces the earlier). */
        public final Map<Accounts.Account, Feedback> feedback = new ConcurrentHashMap<>();
        final int seq;

        VideoDate(int seq, String callId, Accounts.Account caller, Accounts.Account callee, int durationSeconds) {
            this.seq = seq;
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

    /** A member's rating of a date and what they said about it. */
    public static final class Feedback {
        public final int rating;
        public final String comment;

        Feedback(int rating, String comment) {
            this.rating = rating;
            this.comment = comment;
        }
    }

    /** A member reported by the other after a date. */
    public static final class Report {
        public final String id;
        public final VideoDate date;
        public final Accounts.Account reporter;
        public final Accounts.Account reported;
        public final String reason;
        public final String details;

        Report(String id, VideoDate date, Accounts.Account reporter, String reason, String details) {
            this.id = id;
            this.date = date;
            this.reporter = reporter;
            this.reported = reporter == date.caller ? date.callee : date.caller;
            this.reason = reason;
            this.details = details;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("callId", date.callId);
            json.addProperty("reportedUserId", reported.userId);
            json.addProperty("reportedHandle", reported.handle);
            json.addProperty("reason", reason);
            json.addProperty("details", details);
            return json;
        }
    }

    private final Map<String, VideoDate> dates = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    public final List<Report> reports = new CopyOnWriteArrayList<>();

    /** A date the caller offers the callee, ringing until answered or ended. */
    public VideoDate offer(Accounts.Account caller, Accounts.Account callee, int durationSeconds) {
        int seq = ids.incrementAndGet();
        VideoDate date = new VideoDate(seq, "vd" + seq, caller, callee, durationSeconds);
        dates.put(date.callId, date);
        return date;
    }

    /**
     * The member's date named by the call page: by the date's id, or by the other member's user id
     * (what the call page hands on), the latest date between the two. Null when there is none.
     */
    private VideoDate dateOf(Accounts.Account member, String id) {
        VideoDate found = dates.get(id == null ? "" : id);
        if (found != null) {
            return member == found.caller || member == found.callee ? found : null;
        }
        for (VideoDate date : dates.values()) {
            boolean between = (member == date.caller && date.callee.userId.equals(id))
                    || (member == date.callee && date.caller.userId.equals(id));
            if (between && (found == null || date.seq > found.seq)) {
                found = date;
            }
        }
        return found;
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
        server.route("POST", "/api/videodates/feedback", request -> endpoints.withMember(server, request, member -> {
            JsonObject body = request.json().getAsJsonObject();
            VideoDate date = endpoints.dateOf(member, string(body, "videoCallId"));
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (date == null) {
                return Reply.error(404, "No such video date.");
            }
            if (rating < 1 || rating > 5) {
                return Reply.error(400, "Rate the call from 1 to 5 stars.");
            }
            date.feedback.put(member, new Feedback(rating, string(body, "comment")));
            return Reply.ok(date.json());
        }));
        server.route("POST", "/api/videodates/reports", request -> endpoints.withMember(server, request, member -> {
            JsonObject body = request.json().getAsJsonObject();
            VideoDate date = endpoints.dateOf(member, string(body, "videoDateId"));
            String reason = string(body, "reason");
            if (date == null) {
                return Reply.error(404, "No such video date.");
            }
            if (reason == null || reason.trim().isEmpty()) {
                return Reply.error(400, "Choose what happened.");
            }
            Report report = new Report("r" + endpoints.ids.incrementAndGet(), date, member, reason, string(body, "details"));
            endpoints.reports.add(report);
            return Reply.ok(report.json());
        }));
        server.route("GET", "/api/videodates/reports/{reportId}", request -> endpoints.withMember(server, request, member -> {
            for (Report report : endpoints.reports) {
                if (report.id.equals(request.pathParams.get("reportId")) && report.reporter == member) {
                    return Reply.ok(report.json());
                }
            }
            return Reply.error(404, "No such report.");
        }));
        return endpoints;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private interface MemberAction {
        Reply run(Accounts.Account member);
    }

    private Reply withMember(BackendServer server, BackendServer.Request request, MemberAction action) {
        Accounts.Account member = server.accounts().bySession(request.header("Authorization"));
        return member == null ? Reply.error(401, "Your session has ended. Please log in again.") : action.run(member);
    }

    private interface DateAction {
        Reply run(Accounts.Account member, VideoDate date);
    }

    /** The signed-in member's date: 401 without a session, 404 for a date that is not theirs. */
    private Reply withDate(BackendServer server, BackendServer.Request request, DateAction action) {
        return withMember(server, request, member -> {
            VideoDate date = dates.get(request.pathParams.get("callId"));
            if (date == null || (member != date.caller && member != date.callee)) {
                return Reply.error(404, "No such video date.");
            }
            return action.run(member, date);
        });
    }
}
