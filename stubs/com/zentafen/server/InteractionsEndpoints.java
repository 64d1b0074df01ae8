// Stand-in for the app's backend (see BackendServer): likes, profile views and the interaction
// lists of the notifications tab (networklib/api/InterestsApi and ConnectionsApi), with their
// counts and the spotlight profiles; the members' reported locations and the missed-connection
// feed built from them; and what members did with interstitials (AppConfigApi). Each like or view from one member to another is kept in
// memory with its time, whether its receiver has seen it, and who deleted it from their lists.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class InteractionsEndpoints {
    /** The interaction type codes the app reads (networklib util.InteractionTypes). */
    static final int VIEW = 1;
    static final int LIKE = 3;
    static final int LIKE_SENT = 4;

    /** One like or profile view from one member to another. */
    public static final class Interaction {
        public final int type;
        public final String from;
        public final String to;
        public final long at;
        boolean viewed;
        final Set<String> deletedFor = new HashSet<>();

        Interaction(int type, String from, String to, long at) {
            this.type = type;
            this.from = from;
            this.to = to;
            this.at = at;
        }

        public boolean isViewed() {
            return viewed;
        }
    }

    private final Accounts accounts;
    private MessagingEndpoints messaging;
    private PaidEndpoints paid;
    private final List<Interaction> interactions = new ArrayList<>();
    /** Per member: the members they passed on (an interest of type 2). */
    private final Map<String, Set<String>> passes = new LinkedHashMap<>();
    /** One reported location of a member. */
    static final class Place {
        final double latitude;
        final double longitude;
        final long at;

        Place(double latitude, double longitude, long at) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.at = at;
        }
    }

    /** Two members' paths crossed when they were this close (metres) within this time (ms). */
    static final double CROSSING_METRES = 500;
    static final long CROSSING_MILLIS = 2 * 60 * 60 * 1000L;
    private final Map<String, List<Place>> places = new LinkedHashMap<>();
    /** Per member: the last action (1 viewed, 2 dismissed, 3 completed) per interstitial. */
    private final Map<String, Map<String, Integer>> interstitials = new LinkedHashMap<>();
    private long clock;

    private InteractionsEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static InteractionsEndpoints register(BackendServer server) {
        InteractionsEndpoints endpoints = new InteractionsEndpoints(server.accounts());
        endpoints.messaging = server.messaging();
        endpoints.paid = server.paid();
        server.route("POST", "/api/interests", endpoints::sendInterest);
        server.route("DELETE", "/api/interests/received/{userId}", r -> endpoints.delete(r, LIKE, false));
        server.route("DELETE", "/api/interests/sent/{userId}", r -> endpoints.delete(r, LIKE, true));
        server.route("GET", "/api/connections/profileviews", endpoints::profileViews);
        server.route("DELETE", "/api/connections/profileviews/{userId}", r -> endpoints.delete(r, VIEW, false));
        server.route("GET", "/api/interactions/received", r -> endpoints.list(r, false));
        server.route("GET", "/api/interactions/sent", r -> endpoints.list(r, true));
        server.route("POST", "/api/interactions/markasviewed", endpoints::markAsViewed);
        server.route("GET", "/api/interactions/counts", endpoints::counts);
        server.route("GET", "/api/spotlight", endpoints::spotlight);
        server.route("POST", "/api/location", endpoints::location);
        server.route("GET", "/api/missedconnections", endpoints::missedConnections);
        server.route("POST", "/api/interstitials/{interstitialId}", endpoints::interstitial);
        return endpoints;
    }

    /** A member likes another, the way the app's like does (for tests and sample data). */
    public synchronized Interaction like(String fromUserId, String toUserId) {
        return add(LIKE, fromUserId, toUserId);
    }

    /** A member views another's profile (the profile screen's visit; for tests and sample data). */
    public synchronized Interaction view(String fromUserId, String toUserId) {
        return add(VIEW, fromUserId, toUserId);
    }

    /** A member's device reports where it is (the app's location call; for tests and sample data). */
    public synchronized void reportLocation(String userId, double latitude, double longitude) {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        places.computeIfAbsent(userId, id -> new ArrayList<>()).add(new Place(latitude, longitude, clock));
    }

    /** Where a member's device last reported being, {latitude, longitude}; null before any report (for tests). */
    public synchronized double[] lastPlace(String userId) {
        List<Place> reported = places.getOrDefault(userId, List.of());
        Place last = reported.isEmpty() ? null : reported.get(reported.size() - 1);
        return last == null ? null : new double[]{last.latitude, last.longitude};
    }

    /** Whether a member passed on another (the mixer's no). */
    public synchronized boolean passedOn(String fromUserId, String toUserId) {
        return passes.getOrDefault(fromUserId, Set.of()).contains(toUserId);
    }

    /** The interactions of a type from one member to another that neither side deleted. */
    public synchronized List<Interaction> between(int type, String fromUserId, String toUserId) {
        List<Interaction> result = new ArrayList<>();
        for (Interaction i : interactions) {
            if (i.type == type && i.from.equals(fromUserId) && i.to.equals(toUserId) && i.deletedFor.isEmpty()) {
                result.add(i);
            }
        }
        return result;
    }

    /** The latest like from each member to the member that the member has not deleted, newest first. */
    public synchronized List<Interaction> likesReceived(String member) {
        return latestPerMember(member, new HashSet<>(Arrays.asList(LIKE)), false);
    }

    /** Deletes the likes from another member out of the member's received list (the Likes You pass). */
    public synchronized void deleteReceivedLikes(String member, String from) {
        for (Interaction i : interactions) {
            if (i.type == LIKE && i.from.equals(from) && i.to.equals(member)) {
                i.deletedFor.add(member);
            }
        }
    }

    private Interaction add(int type, String from, String to) {
        // the clock only moves forward, so two interactions in one millisecond keep their order
        clock = Math.max(clock + 1, System.currentTimeMillis());
        Interaction interaction = new Interaction(type, from, to, clock);
        interactions.add(interaction);
        return interaction;
    }

    private static Reply noSession() {
        return Reply.error(401, "Your session has ended. Please log in again.");
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private synchronized Reply sendInterest(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        Map<String, String> form = request.form();
        Accounts.Account other = accounts.byUserId(form.get("userId"));
        if (other == null || other == me) {
            return Reply.error(404, "No such member.");
        }
        if ("1".equals(form.get("interestType"))) {
            if (between(LIKE, me.userId, other.userId).isEmpty()) {
                add(LIKE, me.userId, other.userId);
            }
        } else {
            // a pass takes back an earlier like
            interactions.removeAll(between(LIKE, me.userId, other.userId));
            passes.computeIfAbsent(me.userId, id -> new HashSet<>()).add(other.userId);
        }
        return Reply.ok(null);
    }

    /** Deletes the interactions of a type with a member from the current member's own list. */
    private synchronized Reply delete(Request request, int type, boolean sent) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String other = request.pathParams.get("userId");
        int deleted = 0;
        for (Interaction i : interactions) {
            if (i.type == type && (sent ? i.from.equals(me.userId) && i.to.equals(other)
                    : i.from.equals(other) && i.to.equals(me.userId)) && i.deletedFor.add(me.userId)) {
                deleted++;
            }
        }
        return deleted == 0 ? Reply.error(404, "Nothing to delete.") : Reply.ok(null);
    }

    /**
     * The latest interaction of the given types per other member, newest first, that the member has
     * not deleted: sent by the member, or received.
     */
    private List<Interaction> latestPerMember(String member, Set<Integer> types, boolean sent) {
        Map<String, Interaction> latest = new LinkedHashMap<>();
        for (Interaction i : interactions) {
            boolean mine = sent ? i.from.equals(member) : i.to.equals(member);
            if (mine && types.contains(i.type) && !i.deletedFor.contains(member)) {
                String other = sent ? i.to : i.from;
                Interaction known = latest.get(other);
                if (known == null || known.at < i.at) {
                    latest.put(other, i);
                }
            }
        }
        List<Interaction> result = new ArrayList<>(latest.values());
        result.sort((a, b) -> Long.compare(b.at, a.at));
        return result;
    }

    private static <T> List<T> page(List<T> all, Request request) {
        int pageIndex = Math.max(0, number(request.query.get("pageIndex"), 0));
        int pageSize = Math.max(1, number(request.query.get("pageSize"), 20));
        int from = Math.min(all.size(), pageIndex * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private synchronized Reply profileViews(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        List<Interaction> views = latestPerMember(me.userId, new HashSet<>(Arrays.asList(VIEW)), false);
        JsonArray profiles = new JsonArray();
        for (Interaction view : page(views, request)) {
            JsonObject profile = member(view.from);
            profile.addProperty("primaryPhotoUri", (String) null);
            profile.addProperty("isNewConnection", !view.viewed);
            profile.addProperty("canSendUserLike", between(LIKE, me.userId, view.from).isEmpty());
            profile.addProperty("isSuperLikeReceived", false);
            profile.addProperty("latestInteractionDate", date(view.at));
            profiles.add(profile);
        }
        JsonObject body = new JsonObject();
        body.add("profiles", profiles);
        body.addProperty("totalCount", views.size());
        return Reply.ok(body);
    }

    /** The received or sent list of the notifications tab, for the type names in "types". */
    private synchronized Reply list(Request request, boolean sent) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        Set<Integer> types = new HashSet<>();
        String names = request.query.get("types");
        for (String name : names == null ? new String[0] : names.split(",")) {
            if (name.startsWith("Interest")) {
                types.add(LIKE);
            } else if (name.startsWith("ProfileView")) {
                types.add(VIEW);
            }
        }
        JsonArray items = new JsonArray();
        for (Interaction i : page(latestPerMember(me.userId, types, sent), request)) {
            String other = sent ? i.to : i.from;
            JsonObject item = member(other);
            item.addProperty("latestInteractionType", sent && i.type == LIKE ? LIKE_SENT : i.type);
            item.addProperty("latestInteractionDate", date(i.at));
            item.addProperty("latestInteractionId", String.valueOf(i.at));
            item.addProperty("isNew", !sent && !i.viewed);
            item.addProperty("isMutual", !between(LIKE, me.userId, other).isEmpty()
                    && !between(LIKE, other, me.userId).isEmpty());
            item.addProperty("canSendUserLike", between(LIKE, me.userId, other).isEmpty());
            item.addProperty("isUserLikeSent", !between(LIKE, me.userId, other).isEmpty());
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        return Reply.ok(body);
    }

    /** Marks the received interactions of the type codes in the form as seen. */
    private synchronized Reply markAsViewed(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        // one "interactionTypes" field per type code
        Set<Integer> types = new HashSet<>();
        for (String pair : request.body == null ? new String[0] : request.body.split("&")) {
            if (pair.startsWith("interactionTypes=")) {
                types.add(number(pair.substring("interactionTypes=".length()), -1));
            }
        }
        for (Interaction i : interactions) {
            if (i.to.equals(me.userId) && types.contains(i.type)) {
                i.viewed = true;
            }
        }
        return Reply.ok(null);
    }

    private synchronized Reply counts(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        JsonObject body = new JsonObject();
        body.add("profileViews", count(me.userId, VIEW));
        body.add("interests", count(me.userId, LIKE));
        body.add("messages", messaging.counts(me.userId, sender -> true));
        body.add("replyForFreeMessages", messaging.counts(me.userId, paid::boughtReplyForFree));
        // the phone add-on's received invites and voicemails (MatchTalkEndpoints)
        body.add("matchtalkInvite", MatchTalkEndpoints.of(accounts).inviteCounts(me.userId));
        body.add("matchtalkVoiceMail", MatchTalkEndpoints.of(accounts).voicemailCounts(me.userId));
        return Reply.ok(body);
    }

    /** Received (members, not deleted), new received (not seen) and sent counts of one type. */
    private JsonObject count(String member, int type) {
        Set<Integer> types = new HashSet<>(Arrays.asList(type));
        List<Interaction> received = latestPerMember(member, types, false);
        int unseen = 0;
        for (Interaction i : received) {
            if (!i.viewed) {
                unseen++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("receivedCount", received.size());
        count.addProperty("newReceivedCount", unseen);
        count.addProperty("sentCount", latestPerMember(member, types, true).size());
        return count;
    }

    /** Up to "limit" other members to show when a list is empty. */
    private synchronized Reply spotlight(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        int limit = Math.max(0, number(request.query.get("limit"), 6));
        JsonArray profiles = new JsonArray();
        for (Accounts.Account account : accounts.all()) {
            if (profiles.size() >= limit) {
                break;
            }
            if (account != me) {
                JsonObject profile = new JsonObject();
                profile.addProperty("EncryptedUserId", account.userId);
                profile.addProperty("UserId", number(account.userId, 0));
                profile.addProperty("Handle", account.handle);
                profile.addProperty("Age", age(account.birthDate));
                profile.addProperty("Location", account.postalCode);
                profile.addProperty("ProfileOn", true);
                profiles.add(profile);
            }
        }
        return Reply.ok(profiles);
    }

    private synchronized Reply location(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        try {
            double latitude = Double.parseDouble(request.form().get("latitude"));
            double longitude = Double.parseDouble(request.form().get("longitude"));
            clock = Math.max(clock + 1, System.currentTimeMillis());
            places.computeIfAbsent(me.userId, id -> new ArrayList<>()).add(new Place(latitude, longitude, clock));
            return Reply.ok(null);
        } catch (NullPointerException | NumberFormatException e) {
            return Reply.error(400, "A location needs a latitude and a longitude.");
        }
    }

    /**
     * The members whose paths crossed the current member's (close in place and time), the latest
     * crossing first.
     */
    private synchronized Reply missedConnections(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        Map<String, Long> crossed = new LinkedHashMap<>();
        Map<String, Integer> times = new LinkedHashMap<>();
        Map<String, Place> where = new LinkedHashMap<>();
        for (Place mine : places.getOrDefault(me.userId, new ArrayList<>())) {
            for (Map.Entry<String, List<Place>> other : places.entrySet()) {
                if (other.getKey().equals(me.userId)) {
                    continue;
                }
                for (Place theirs : other.getValue()) {
                    if (Math.abs(mine.at - theirs.at) <= CROSSING_MILLIS && metres(mine, theirs) <= CROSSING_METRES) {
                        crossed.merge(other.getKey(), Math.max(mine.at, theirs.at), Math::max);
                        times.merge(other.getKey(), 1, Integer::sum);
                        where.put(other.getKey(), mine);
                    }
                }
            }
        }
        List<Map.Entry<String, Long>> latest = new ArrayList<>(crossed.entrySet());
        latest.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Long> entry : page(latest, request)) {
            JsonObject item = member(entry.getKey());
            item.addProperty("crossedDate", date(entry.getValue()));
            item.addProperty("crossedCount", times.get(entry.getKey()));
            item.addProperty("latitude", where.get(entry.getKey()).latitude);
            item.addProperty("longitude", where.get(entry.getKey()).longitude);
            item.addProperty("isNew", System.currentTimeMillis() - entry.getValue() < 24 * 60 * 60 * 1000L);
            item.addProperty("isUserLikeSent", !between(LIKE, me.userId, entry.getKey()).isEmpty());
            item.addProperty("canSendMessage", me.subscriber);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.addProperty("totalCount", latest.size());
        return Reply.ok(body);
    }

    /** Distance on the earth's surface (haversine). */
    private static double metres(Place a, Place b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** The last action of a member on an interstitial, else 0. */
    public synchronized int interstitialAction(String userId, String interstitialId) {
        return interstitials.getOrDefault(userId, new LinkedHashMap<>()).getOrDefault(interstitialId, 0);
    }

    private synchronized Reply interstitial(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        int action = number(request.form().get("action"), 0);
        if (action < 1 || action > 3) {
            return Reply.error(400, "Unknown action.");
        }
        interstitials.computeIfAbsent(me.userId, id -> new LinkedHashMap<>())
                .put(request.pathParams.get("interstitialId"), action);
        return Reply.ok(null);
    }

    /** A member as the lists show them. */
    private JsonObject member(String userId) {
        Accounts.Account account = accounts.byUserId(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("handle", account == null ? null : account.handle);
        o.addProperty("age", account == null ? 0 : age(account.birthDate));
        o.addProperty("location", account == null ? null : account.postalCode);
        o.addProperty("isUserProfileVisible", account != null && "Approved".equals(account.profileStatus));
        o.addProperty("isOnline", account != null && account.isOnline());
        o.addProperty("lastActiveDate", account == null ? null : account.lastActiveDate());
        return o;
    }

    /** Whole years since a month/day/year birth date; 0 when there is none. */
    static int age(String birthDate) {
        if (birthDate == null) {
            return 0;
        }
        String[] parts = birthDate.split("/");
        if (parts.length != 3) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int month = number(parts[0], 1);
        int day = number(parts[1], 1);
        int age = now.get(Calendar.YEAR) - number(parts[2], now.get(Calendar.YEAR));
        int monthNow = now.get(Calendar.MONTH) + 1;
        if (monthNow < month || (monthNow == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * UTC, marked with its Z: the app's JSON reads it so (GsonSettings), as the feed's row does
     * (MapDateUtils.isWithinLastDay, "yyyy-MM-dd'T'HH:mm:ss'Z'").
     */
    private static String date(long at) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(at));
    }
}
