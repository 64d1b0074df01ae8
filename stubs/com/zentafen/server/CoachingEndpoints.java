// Stand-in for the app's backend (see BackendServer): the coaching endpoints of
// networklib/api/MessageApi (the member's coach conversations and the coaches' schedule).
/*
 * Each member's coaching is kept in memory: the coaches who wrote to the member, the member's own
 * messages to the coaches, oldest first. Coaches write through coachWrites (called by test code,
 * as the coaches' side of the service would); the member writes and may clear the conversations.
 */
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoachingEndpoints {

    /** The coaches' line members call. */
    public static final String COACH_PHONE = "+1 800 555 0100";

    private static final class Coach {
        final String handle;
        final String photoUri;
        final String bio;

        Coach(String handle, String photoUri, String bio) {
            this.handle = handle;
            this.photoUri = photoUri;
            this.bio = bio;
        }
    }

    /** A message in a member's coaching thread: from a coach, or (coach null) from the member. */
    private static final class CoachMessage {
        final Coach coach;
        final String memberHandle;
        final String content;

        CoachMessage(Coach coach, String memberHandle, String content) {
            this.coach = coach;
            this.memberHandle = memberHandle;
            this.content = content;
        }
    }

    private final Accounts accounts;
    private final Map<String, Coach> coaches = new LinkedHashMap<>();
    private final Map<String, List<CoachMessage>> messagesByMember = new LinkedHashMap<>();

    private CoachingEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static CoachingEndpoints register(BackendServer server) {
        CoachingEndpoints coaching = new CoachingEndpoints(server.accounts());
        server.route("GET", "/api/matchcoachconversations", r -> coaching.signedIn(r, coaching::conversations));
        server.route("POST", "/api/matchcoachconversations", r -> coaching.signedIn(r, member -> {
            String content = r.form().get("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.error(400, "A message needs some text.");
            }
            coaching.messagesByMember.computeIfAbsent(member.userId, id -> new ArrayList<>())
                    .add(new CoachMessage(null, member.handle, content.trim()));
            return Reply.status(204, null);
        }));
        server.route("DELETE", "/api/matchcoachconversations", r -> coaching.signedIn(r, member -> {
            coaching.messagesByMember.remove(member.userId);
            return Reply.status(204, null);
        }));
        server.route("GET", "/api/matchcoach/schedule", r -> coaching.signedIn(r, coaching::schedule));
        return coaching;
    }

    /** A coach writes to a member (the coaches' side of the service; test code only). */
    public synchronized void coachWrites(Accounts.Account member, String coachHandle, String bio, String content) {
        Coach coach = coaches.computeIfAbsent(coachHandle,
                handle -> new Coach(handle, "/photos/coaches/" + handle + ".jpg", bio));
        messagesByMember.computeIfAbsent(member.userId, id -> new ArrayList<>()).add(new CoachMessage(coach, null, content));
    }

    private interface MemberReply {
        Reply answer(Accounts.Account member);
    }

    private synchronized Reply signedIn(Request request, MemberReply reply) {
        Accounts.Account account = accounts.bySession(request.header("Authorization"));
        if (account == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        return reply.answer(account);
    }

    private Reply conversations(Accounts.Account member) {
        List<CoachMessage> messages = messagesByMember.getOrDefault(member.userId, new ArrayList<>());
        JsonArray items = new JsonArray();
        List<Coach> writers = new ArrayList<>();
        for (CoachMessage m : messages) {
            JsonObject item = new JsonObject();
            item.addProperty("handle", m.coach != null ? m.coach.handle : m.memberHandle);
            item.addProperty("primaryPhotoUri", m.coach != null ? m.coach.photoUri : "");
            item.addProperty("content", m.content);
            items.add(item);
            if (m.coach != null && !writers.contains(m.coach)) {
                writers.add(m.coach);
            }
        }
        JsonArray coachList = new JsonArray();
        for (Coach c : writers) {
            JsonObject coach = new JsonObject();
            coach.addProperty("handle", c.handle);
            coach.addProperty("primaryPhotoUri", c.photoUri);
            coach.addProperty("bio", c.bio);
            coachList.add(coach);
        }
        JsonObject o = new JsonObject();
        o.addProperty("maxResults", items.size());
        o.addProperty("totalItems", items.size());
        o.add("coaches", coachList);
        o.add("items", items);
        o.addProperty("talkedWithCoach", !writers.isEmpty());
        return Reply.ok(o);
    }

    /** Coaches take calls once one of them is in touch with the member. */
    private Reply schedule(Accounts.Account member) {
        boolean available = false;
        for (CoachMessage m : messagesByMember.getOrDefault(member.userId, new ArrayList<>())) {
            available |= m.coach != null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("coachesAvailable", available);
        if (available) {
            o.addProperty("phoneNumber", COACH_PHONE);
        } else {
            o.addProperty("unavailableMessage", "No coach has been assigned to you yet.");
        }
        return Reply.ok(o);
    }
}
