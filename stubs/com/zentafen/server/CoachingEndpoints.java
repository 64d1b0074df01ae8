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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /** The coaching plan: a week of days, each with its tasks (type, title); the type names the screen a task leads to. */
    private static final Object[][][] PLAN = {
        {{2, "Look at your profile"}, {17, "See the six-month offer"}},
        {{8, "Add to your bucket list"}, {20, "Choose your notifications"}},
        {{9, "Check today's matches"}, {22, "Get a profile review"}},
        {{12, "Search for someone new"}},
        {{18, "See who viewed you"}, {24, "Try private mode"}},
        {{10, "Browse the search tab"}},
        {{11, "Back to the home page"}, {21, "Look at missed connections"}},
    };

    private final Accounts accounts;
    private BackendServer server;
    /** The day each member's plan started (UTC), set on their first look at it. */
    private final Map<String, LocalDate> planStart = new LinkedHashMap<>();
    /** Each member's done tasks, as "day index:type". */
    private final Map<String, Set<String>> doneTasks = new LinkedHashMap<>();
    private final Map<String, Coach> coaches = new LinkedHashMap<>();
    private final Map<String, List<CoachMessage>> messagesByMember = new LinkedHashMap<>();
    /** Each member's coaching subscription; a member without one has bought nothing. */
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    /** Members whose payments go through (set by test code; every other purchase answers unpaid). */
    private final Set<String> paying = new HashSet<>();
    /** The session packages on sale: id, name, sessions, price. */
    private static final Object[][] PACKAGES = {{"1", "One session", 1, "$49.99"}, {"3", "Three sessions", 3, "$129.99"}};

    /** Sessions bought and not yet used, the coach assigned, the calls booked (ISO instants). */
    private static final class Subscription {
        int unusedSessions;
        Coach coach;
        final List<String> appointments = new ArrayList<>();
        /** The name and phone number the coaches call, once the member has confirmed them. */
        String name;
        String phoneNumber;
    }

    private CoachingEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static CoachingEndpoints register(BackendServer server) {
        CoachingEndpoints coaching = new CoachingEndpoints(server.accounts());
        coaching.server = server;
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
        server.route("POST", "/api/matchcoach/contact", r -> coaching.signedIn(r, member -> coaching.confirmContact(member, r.form())));
        server.route("GET", "/api/usertasks", r -> coaching.signedIn(r, coaching::tasks));
        server.route("GET", "/api/matchcoach/schedule", r -> coaching.signedIn(r, coaching::schedule));
        server.route("GET", "/api/presentation/coachingsubscriptionstatus", r -> coaching.signedIn(r, coaching::subscriptionStatus));
        // The cancel page on the member's site (the member is named by the MobileToken the app puts in the link).
        server.route("GET", "/coaching/cancel", r -> coaching.cancelPage("GET", r.query.get("MobileToken")));
        server.route("POST", "/coaching/cancel", r -> coaching.cancelPage("POST", r.query.get("MobileToken")));
        server.route("GET", "/coaching/cancelconfirm", r -> Reply.ok("<html><body><h1>Coaching cancelled</h1></body></html>"));
        // The sessions page on the member's site: its packages, each bought through the form's POST.
        server.route("GET", "/coaching/sessions", r -> coaching.sessionsPage(r.query.get("MobileToken"), null));
        server.route("POST", "/coaching/sessions", r -> coaching.sessionsPage(r.query.get("MobileToken"), r.query.get("packageId")));
        return coaching;
    }

    /** A coach writes to a member (the coaches' side of the service; test code only). */
    public synchronized void coachWrites(Accounts.Account member, String coachHandle, String bio, String content) {
        Coach coach = coaches.computeIfAbsent(coachHandle,
                handle -> new Coach(handle, "/photos/coaches/" + handle + ".jpg", bio));
        messagesByMember.computeIfAbsent(member.userId, id -> new ArrayList<>()).add(new CoachMessage(coach, null, content));
    }

    /**
     * The member bought coaching sessions with a coach and booked a call (the purchase side of the
     * service; test code only: the app's purchases answer unpaid).
     */
    public synchronized void sessionsBought(Accounts.Account member, int sessions, String coachHandle, String bio, String appointment) {
        Subscription sub = subscriptions.computeIfAbsent(member.userId, id -> new Subscription());
        sub.unusedSessions += sessions;
        sub.coach = coaches.computeIfAbsent(coachHandle, handle -> new Coach(handle, "/photos/coaches/" + handle + ".jpg", bio));
        if (appointment != null) {
            sub.appointments.add(appointment);
        }
    }

    /** The member's payments go through from now on (the billing side; test code only: unpaid otherwise). */
    public synchronized void paymentsAccepted(Accounts.Account member) {
        paying.add(member.userId);
    }

    /** The member did one of today's plan tasks (the app's other screens report it; test code only here). */
    public synchronized void completeTodaysTask(Accounts.Account member, int type) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate start = planStart.computeIfAbsent(member.userId, id -> today);
        doneTasks.computeIfAbsent(member.userId, id -> new HashSet<>())
                .add((today.toEpochDay() - start.toEpochDay()) + ":" + type);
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

    /** The member's plan: each day with its tasks and what is done, whole-plan counts, the next day's unlock time. */
    private Reply tasks(Accounts.Account member) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate start = planStart.computeIfAbsent(member.userId, id -> today);
        long todayIndex = today.toEpochDay() - start.toEpochDay();
        Set<String> done = doneTasks.getOrDefault(member.userId, new HashSet<>());
        JsonArray days = new JsonArray();
        int total = 0;
        int completed = 0;
        for (int d = 0; d < PLAN.length; d++) {
            JsonArray tasks = new JsonArray();
            int dayDone = 0;
            for (Object[] t : PLAN[d]) {
                boolean isDone = done.contains(d + ":" + t[0]);
                JsonObject task = new JsonObject();
                task.addProperty("type", (Integer) t[0]);
                task.addProperty("title", (String) t[1]);
                task.addProperty("isCompleted", isDone);
                tasks.add(task);
                dayDone += isDone ? 1 : 0;
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", start.plusDays(d).toString());
            day.addProperty("isToday", d == todayIndex);
            day.addProperty("isFuture", d > todayIndex);
            day.addProperty("totalTaskCount", PLAN[d].length);
            day.addProperty("completedTaskCount", dayDone);
            day.add("tasks", tasks);
            days.add(day);
            total += PLAN[d].length;
            completed += dayDone;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("completedTaskCount", completed);
        counts.addProperty("totalTaskCount", total);
        counts.addProperty("remainingTaskCount", total - completed);
        JsonObject o = new JsonObject();
        o.add("taskList", days);
        o.add("counts", counts);
        o.addProperty("nextCutOverDate", today.plusDays(1) + "T00:00:00Z");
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

    /** The member's coaching subscription: none (nothing bought) until sessions are bought. */
    private Reply subscriptionStatus(Accounts.Account member) {
        Subscription sub = subscriptions.get(member.userId);
        JsonArray appointments = new JsonArray();
        if (sub != null) {
            for (String date : sub.appointments) {
                JsonObject a = new JsonObject();
                a.addProperty("appointmentDate", date);
                a.addProperty("appointmentCoachName", sub.coach.handle);
                appointments.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("coachingState", sub == null ? 0 : 1);
        o.addProperty("name", sub == null || sub.name == null ? member.handle : sub.name);
        o.addProperty("phoneNumber", sub == null ? null : sub.phoneNumber);
        o.addProperty("planType", 0);
        o.add("appointments", appointments);
        o.addProperty("coachName", sub == null || sub.coach == null ? null : sub.coach.handle);
        o.addProperty("coachBio", sub == null || sub.coach == null ? null : sub.coach.bio);
        o.addProperty("coachPhotoUri", sub == null || sub.coach == null ? null : sub.coach.photoUri);
        o.addProperty("totalUnusedSessions", sub == null ? 0 : sub.unusedSessions);
        o.add("unusedSessions", new JsonArray());
        o.addProperty("canCancel", sub != null);
        o.addProperty("canPurchaseAdditionalSessions", true);
        o.addProperty("hasDeletedCoachingInboxMessage", false);
        return Reply.ok(o);
    }

    /** The member confirms the name and number the coaches call; only a member who bought sessions has coaches to call. */
    private Reply confirmContact(Accounts.Account member, Map<String, String> form) {
        String name = form.get("name");
        String phoneNumber = form.get("phoneNumber");
        if (name == null || name.trim().isEmpty() || phoneNumber == null || phoneNumber.trim().isEmpty()) {
            return Reply.error(400, "A name and a phone number are needed.");
        }
        Subscription sub = subscriptions.get(member.userId);
        if (sub == null) {
            return Reply.error(404, "You have no coaching sessions.");
        }
        sub.name = name.trim();
        sub.phoneNumber = phoneNumber.trim();
        return Reply.status(204, null);
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The offer to cancel (with buying sessions instead); its form's POST ends the member's coaching. */
    private synchronized Reply cancelPage(String method, String mobileToken) {
        Accounts.Account member = accounts.bySession(mobileToken);
        if (member == null) {
            return Reply.status(401, "<html><body><h1>Please log in again</h1></body></html>");
        }
        if ("POST".equals(method)) {
            subscriptions.remove(member.userId);
            return Reply.ok("<html><body><h1>Your coaching is cancelled</h1>"
                    + "<a href=\"/coaching/cancelconfirm\">Done</a></body></html>");
        }
        if (!subscriptions.containsKey(member.userId)) {
            return Reply.ok("<html><body><h1>You have no coaching to cancel</h1></body></html>");
        }
        return Reply.ok("<html><body><h1>Cancel coaching</h1>"
                + "<form method=\"post\" action=\"/coaching/cancel?MobileToken=" + mobileToken + "\">"
                + "<button type=\"submit\">Cancel my coaching</button></form>"
                + "<a href=\"/coaching/sessions\">Buy more sessions instead</a></body></html>");
    }

    /** The packages on sale; buying one adds its sessions once paid, then goes on to the dashboard (more sessions) or the confirmation (first ones). */
    private synchronized Reply sessionsPage(String mobileToken, String packageId) {
        Accounts.Account member = accounts.bySession(mobileToken);
        if (member == null) {
            return Reply.status(401, "<html><body><h1>Please log in again</h1></body></html>");
        }
        if (packageId == null) {
            StringBuilder page = new StringBuilder("<html><body><h1>Buy coaching sessions</h1>");
            for (Object[] p : PACKAGES) {
                page.append("<form method=\"post\" action=\"/coaching/sessions?MobileToken=").append(mobileToken)
                        .append("&packageId=").append(p[0]).append("\"><button type=\"submit\">").append(p[1])
                        .append(" ").append(p[3]).append("</button></form>");
            }
            return Reply.ok(page.append("</body></html>").toString());
        }
        for (Object[] p : PACKAGES) {
            if (!p[0].equals(packageId)) {
                continue;
            }
            if (!paying.contains(member.userId)) {
                return Reply.ok("<html><body><h1>Your payment was not completed</h1></body></html>");
            }
            boolean first = !subscriptions.containsKey(member.userId);
            subscriptions.computeIfAbsent(member.userId, id -> new Subscription()).unusedSessions += (Integer) p[2];
            if (!first) {
                return Reply.ok("<html><body><h1>Sessions added</h1><a href=\"/coaching/dashboard\">Done</a></body></html>");
            }
            // the confirmation is filled with what the site knows: the member's name and verified phone number
            return Reply.ok("<html><body><h1>Thank you</h1><a href=\"/coaching/purchaseconfirm?name=" + encode(member.handle)
                    + "&amp;phoneNumber=" + encode(server.settings().verifiedNumber(member)) + "\">Continue</a></body></html>");
        }
        return Reply.status(404, "<html><body><h1>No such package</h1></body></html>");
    }
}
