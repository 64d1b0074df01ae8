// Stand-in for the app's backend (see BackendServer): the phone add-on's endpoints of
// networklib/api/PhoneVoicemailApi (phone contacts and invites, voicemail, the member's phone
// verification status).
/*
 * A member with the phone add-on (a "matchphone" receipt in PaidEndpoints, which only test code
 * records) invites another; the invite waits (received pending for the one, sent pending for the
 * other) until it is accepted, which makes both contacts who see each other's verified numbers,
 * or until either side deletes it. Voicemails are left by calls, which are not made through the
 * app: test code leaves them (leaveVoicemail). State is kept in memory.
 */
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

public final class MatchTalkEndpoints {

    /** Connection statuses as one member sees them. */
    public static final int RECEIVED_PENDING = 1;
    public static final int SENT_PENDING = 2;
    public static final int ACCEPTED = 3;

    /** Each running server's phone add-on state, by its accounts (weakly: a closed server goes). */
    private static final Map<Accounts, WeakReference<MatchTalkEndpoints>> BY_ACCOUNTS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Link {
        final String from;
        final String to;
        final String sentDate;
        String respondedDate;
        boolean accepted;
        /** The invited member saw the invite (the contacts list marks them viewed). */
        boolean viewed;

        Link(String from, String to, String sentDate) {
            this.from = from;
            this.to = to;
            this.sentDate = sentDate;
        }

        boolean joins(String a, String b) {
            return (from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a));
        }

        int statusFor(String member) {
            return accepted ? ACCEPTED : to.equals(member) ? RECEIVED_PENDING : SENT_PENDING;
        }
    }

    private static final class Voicemail {
        final long id;
        final String from;
        final String to;
        final int seconds;
        final String date;
        boolean listened;

        Voicemail(long id, String from, String to, int seconds, String date) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.seconds = seconds;
            this.date = date;
        }
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final List<Link> links = new ArrayList<>();
    private final List<Voicemail> voicemails = new ArrayList<>();
    private long nextVoicemailId = 1;

    private MatchTalkEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    /** The phone add-on's state of the server that keeps these accounts. */
    public static MatchTalkEndpoints of(Accounts accounts) {
        WeakReference<MatchTalkEndpoints> talk = BY_ACCOUNTS.get(accounts);
        return talk == null ? null : talk.get();
    }

    static MatchTalkEndpoints register(BackendServer server) {
        MatchTalkEndpoints talk = new MatchTalkEndpoints(server);
        BY_ACCOUNTS.put(server.accounts(), new WeakReference<>(talk));
        server.route("GET", "/api/phoneverifications", r -> talk.signedIn(r, me -> {
            String number = server.settings().verifiedNumber(me);
            JsonObject body = new JsonObject();
            body.addProperty("isVerified", number != null);
            body.addProperty("phoneNumber", number);
            return Reply.ok(body);
        }));
        server.route("GET", "/api/presentation/matchtalkconnections", r -> talk.signedIn(r, me -> talk.connections(me, r)));
        server.route("POST", "/api/matchtalkconnections", r -> talk.signedIn(r, me -> talk.invite(me, r.form().get("userId"))));
        server.route("PUT", "/api/matchtalkconnections", r -> talk.signedIn(r, me ->
                talk.answer(me, r.query.get("senderUserId"), r.form().get("inviteStatus"))));
        server.route("DELETE", "/api/matchtalkconnections", r -> talk.signedIn(r, me -> talk.delete(me, r.query.get("userId"))));
        server.route("GET", "/api/presentation/voicemails", r -> talk.signedIn(r, me -> talk.voicemails(me, r.query.get("maxResults"))));
        server.route("POST", "/api/voicemails/markaslistened", r -> talk.signedIn(r, me -> talk.listened(me, r.form().get("id"))));
        server.route("DELETE", "/api/voicemails/{id}", r -> talk.signedIn(r, me -> talk.deleteVoicemail(me, r.pathParams.get("id"))));
        return talk;
    }

    // ---------------------------------------------------------------- test-only state changes

    /** One member invites another, the way the app's invite does; accepted at once if asked (for tests). */
    public synchronized void invite(Accounts.Account from, Accounts.Account to, boolean accepted) {
        Link link = new Link(from.userId, to.userId, now());
        link.accepted = accepted;
        link.respondedDate = accepted ? link.sentDate : null;
        links.add(link);
    }

    /** A call from one member to another ended in a voicemail of this length; its id. */
    public synchronized long leaveVoicemail(Accounts.Account from, Accounts.Account to, int seconds) {
        Voicemail voicemail = new Voicemail(nextVoicemailId++, from.userId, to.userId, seconds, now());
        voicemails.add(voicemail);
        return voicemail.id;
    }

    // ---------------------------------------------------------------- reads for tests and other endpoints

    /** The connection status between two members as the first sees it, 0 for none. */
    public synchronized int status(String member, String other) {
        Link link = link(member, other);
        return link == null ? 0 : link.statusFor(member);
    }

    /** The voicemail ids left for the member, newest first. */
    public synchronized List<Long> voicemailIds(String member) {
        List<Long> ids = new ArrayList<>();
        for (Voicemail voicemail : received(member)) {
            ids.add(voicemail.id);
        }
        return ids;
    }

    /** The interaction counts of received invites and voicemails (newReceivedCount: unanswered and unseen, unheard). */
    public synchronized JsonObject inviteCounts(String member) {
        int received = 0;
        int sent = 0;
        for (Link link : links) {
            if (!link.accepted && link.to.equals(member)) {
                received++;
            } else if (!link.accepted && link.from.equals(member)) {
                sent++;
            }
        }
        return count(received, (int) links.stream().filter(l -> !l.accepted && l.to.equals(member) && !l.viewed).count(), sent);
    }

    /** The member saw the invites they received: none of them counts as new any more. */
    public synchronized void markInvitesViewed(String member) {
        for (Link link : links) {
            if (link.to.equals(member)) {
                link.viewed = true;
            }
        }
    }

    public synchronized JsonObject voicemailCounts(String member) {
        List<Voicemail> mine = received(member);
        int unheard = 0;
        for (Voicemail voicemail : mine) {
            if (!voicemail.listened) {
                unheard++;
            }
        }
        return count(mine.size(), unheard, 0);
    }

    /**
     * The phone status a profile shows its viewer: on their own profile, whether they have the
     * add-on ("DoesntHaveFeature" or "NotConnected"); on another's, the invite between them.
     */
    public synchronized String phoneStatus(String viewer, String member) {
        if (viewer.equals(member)) {
            return server.paid().hasProduct(viewer, "matchphone") ? "NotConnected" : "DoesntHaveFeature";
        }
        Link link = link(viewer, member);
        if (link == null) {
            return "NotConnected";
        }
        switch (link.statusFor(viewer)) {
            case ACCEPTED:
                return "Connected";
            case SENT_PENDING:
                return "SentPending";
            default:
                return "ReceivedPending";
        }
    }

    /** The member's phone add-on state for their session ("DoesntHaveFeature" or "NotConnected"). */
    static String addOnStatus(Accounts.Account account) {
        synchronized (BY_ACCOUNTS) {
            for (Map.Entry<Accounts, WeakReference<MatchTalkEndpoints>> entry : BY_ACCOUNTS.entrySet()) {
                MatchTalkEndpoints talk = entry.getValue().get();
                if (talk != null && entry.getKey().byUserId(account.userId) == account) {
                    return talk.phoneStatus(account.userId, account.userId);
                }
            }
        }
        return "DoesntHaveFeature";
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized Reply connections(Accounts.Account me, Request request) {
        Set<Integer> statuses = new HashSet<>();
        String wanted = request.query.get("status");
        if (wanted != null) {
            for (String status : wanted.split(",")) {
                statuses.add(Integer.parseInt(status.trim()));
            }
        }
        List<Link> mine = new ArrayList<>();
        for (int status = RECEIVED_PENDING; status <= ACCEPTED; status++) {
            for (int i = links.size() - 1; i >= 0; i--) {
                Link link = links.get(i);
                if ((link.from.equals(me.userId) || link.to.equals(me.userId)) && link.statusFor(me.userId) == status
                        && (statuses.isEmpty() || statuses.contains(status))) {
                    mine.add(link);
                }
            }
        }
        int pageIndex = intOr(request.query.get("pageIndex"), 0);
        int pageSize = intOr(request.query.get("pageSize"), 100);
        int maxResults = intOr(request.query.get("maxResults"), 100);
        int from = Math.min(pageIndex * pageSize, mine.size());
        int to = Math.min(Math.min(from + pageSize, mine.size()), maxResults);
        JsonArray connections = new JsonArray();
        for (Link link : mine.subList(from, Math.max(from, to))) {
            connections.add(connection(me, link));
        }
        JsonObject body = new JsonObject();
        body.add("connections", connections);
        body.addProperty("totalCount", mine.size());
        return Reply.ok(body);
    }

    private JsonObject connection(Accounts.Account me, Link link) {
        Accounts.Account other = accounts.byUserId(link.from.equals(me.userId) ? link.to : link.from);
        int status = link.statusFor(me.userId);
        JsonObject json = new JsonObject();
        json.addProperty("userId", other.userId);
        json.addProperty("handle", other.handle);
        json.addProperty("age", InteractionsEndpoints.age(other.birthDate));
        json.addProperty("gender", "Female".equalsIgnoreCase(other.gender) ? 2 : 1);
        json.addProperty("connectionStatus", status);
        json.addProperty("isNewConnection", status == RECEIVED_PENDING);
        json.addProperty("sentDate", link.sentDate);
        json.addProperty("respondedDate", link.respondedDate);
        // numbers are exchanged only between contacts
        json.addProperty("phoneNumber", status == ACCEPTED ? server.settings().verifiedNumber(other) : null);
        return json;
    }

    private synchronized Reply invite(Accounts.Account me, String userId) {
        Accounts.Account other = userId == null ? null : accounts.byUserId(userId);
        if (other == null || other.userId.equals(me.userId)) {
            return Reply.error(404, "No such member.");
        }
        if (!server.paid().hasProduct(me.userId, "matchphone")) {
            return Reply.error(403, "The phone add-on is needed to invite a member.");
        }
        if (server.settings().verifiedNumber(me) == null) {
            return Reply.error(403, "Please verify your phone number first.");
        }
        if (link(me.userId, other.userId) != null) {
            return Reply.error(409, "An invite between you already exists.");
        }
        links.add(new Link(me.userId, other.userId, now()));
        return Reply.ok(new JsonObject());
    }

    /** inviteStatus 1 accepts the sender's invite; any other value declines (removes) it. */
    private synchronized Reply answer(Accounts.Account me, String senderId, String inviteStatus) {
        Link link = senderId == null ? null : link(me.userId, senderId);
        if (link == null || link.accepted || !link.to.equals(me.userId)) {
            return Reply.error(404, "No invite from this member.");
        }
        if (!"1".equals(inviteStatus)) {
            links.remove(link);
            return Reply.ok(new JsonObject());
        }
        if (!server.paid().hasProduct(me.userId, "matchphone")) {
            return Reply.error(403, "The phone add-on is needed to accept an invite.");
        }
        link.accepted = true;
        link.respondedDate = now();
        JsonObject body = new JsonObject();
        body.addProperty("userId", senderId);
        body.addProperty("inviteStatus", ACCEPTED);
        return Reply.ok(body);
    }

    private synchronized Reply delete(Accounts.Account me, String userId) {
        Link link = userId == null ? null : link(me.userId, userId);
        if (link == null) {
            return Reply.error(404, "No connection with this member.");
        }
        links.remove(link);
        return Reply.status(204, null);
    }

    private synchronized Reply voicemails(Accounts.Account me, String maxResults) {
        int max = intOr(maxResults, 20);
        JsonArray list = new JsonArray();
        for (Voicemail voicemail : received(me.userId)) {
            if (list.size() >= max) {
                break;
            }
            Accounts.Account caller = accounts.byUserId(voicemail.from);
            JsonObject json = new JsonObject();
            json.addProperty("voicemailId", voicemail.id);
            json.addProperty("encryptedUserId", caller.userId);
            json.addProperty("handle", caller.handle);
            json.addProperty("age", InteractionsEndpoints.age(caller.birthDate));
            json.addProperty("date", voicemail.date);
            json.addProperty("durationSeconds", voicemail.seconds);
            json.addProperty("streamUrl", server.host() + "/voicemails/" + voicemail.id);
            json.addProperty("callbackNumber", server.settings().verifiedNumber(caller));
            json.addProperty("isListened", voicemail.listened);
            Link link = link(me.userId, caller.userId);
            json.addProperty("isMatch", link != null && link.accepted);
            list.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("voicemails", list);
        return Reply.ok(body);
    }

    private synchronized Reply listened(Accounts.Account me, String id) {
        Voicemail voicemail = voicemail(me, id);
        if (voicemail == null) {
            return Reply.error(404, "No such voicemail.");
        }
        voicemail.listened = true;
        return Reply.status(204, null);
    }

    private synchronized Reply deleteVoicemail(Accounts.Account me, String id) {
        Voicemail voicemail = voicemail(me, id);
        if (voicemail == null) {
            return Reply.error(404, "No such voicemail.");
        }
        voicemails.remove(voicemail);
        return Reply.status(204, null);
    }

    // ---------------------------------------------------------------- helpers

    private Reply signedIn(Request request, java.util.function.Function<Accounts.Account, Reply> reply) {
        Accounts.Account account = accounts.bySession(request.header("Authorization"));
        if (account == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        return reply.apply(account);
    }

    private Link link(String a, String b) {
        for (Link link : links) {
            if (link.joins(a, b)) {
                return link;
            }
        }
        return null;
    }

    private List<Voicemail> received(String member) {
        List<Voicemail> mine = new ArrayList<>();
        for (int i = voicemails.size() - 1; i >= 0; i--) {
            if (voicemails.get(i).to.equals(member)) {
                mine.add(voicemails.get(i));
            }
        }
        return mine;
    }

    private Voicemail voicemail(Accounts.Account me, String id) {
        for (Voicemail voicemail : voicemails) {
            if (String.valueOf(voicemail.id).equals(id) && voicemail.to.equals(me.userId)) {
                return voicemail;
            }
        }
        return null;
    }

    private static JsonObject count(int received, int newReceived, int sent) {
        JsonObject count = new JsonObject();
        count.addProperty("receivedCount", received);
        count.addProperty("newReceivedCount", newReceived);
        count.addProperty("sentCount", sent);
        return count;
    }

    private static int intOr(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** UTC, marked with its Z: the phone book's lists read these dates with DateParser (DateUtil.parseUtc). */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
