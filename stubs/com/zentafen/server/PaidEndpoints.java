// Stand-in for the app's backend (see BackendServer): the paid-feature endpoints of
// networklib/api/SubscriptionApi, PaymentApi and TopSpotApi, and the web rate cards.
/*
 * The backend's paid features (subscription state, purchase receipts, reply for
 * free, discounts, Top Spot / Boost activations and impressions) and for its web rate cards. The
 * real billing is not rebuilt: the rate-card pages are plain pages whose purchase form always
 * answers that the payment did not go through, so no member becomes paid through the app. Only
 * test code records a purchase (recordPurchase), which is how a test walks the paid path.
 * State is kept in memory per member id; every reply is computed from it.
 */
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

public final class PaidEndpoints {

    /** How long one Top Spot activation runs. */
    public static final long ACTIVATION_MILLIS = 30L * 60 * 1000;
    /** Impressions per page of /api/topspot/impressions. */
    public static final int IMPRESSIONS_PAGE = 20;


    private static final class Receipt {
        final String product;
        final String confirmationNumber;
        final Date transactionDate;
        final Date paidThroughDate;
        boolean delivered;

        Receipt(String product, Date transactionDate, Date paidThroughDate) {
            this.product = product;
            this.confirmationNumber = UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
            this.transactionDate = transactionDate;
            this.paidThroughDate = paidThroughDate;
        }
    }

    private static final class Activation {
        final String id = UUID.randomUUID().toString();
        final boolean free;
        final long start;
        final long end;

        Activation(boolean free, long start) {
            this.free = free;
            this.start = start;
            this.end = start + ACTIVATION_MILLIS;
        }
    }

    private static final class Impression {
        final String viewerId;
        final String handle;
        final int age;
        final String location;
        final String photoUrl;
        final long at;

        Impression(String viewerId, String handle, int age, String location, String photoUrl, long at) {
            this.viewerId = viewerId;
            this.handle = handle;
            this.age = age;
            this.location = location;
            this.photoUrl = photoUrl;
            this.at = at;
        }
    }

    private static final class Member {
        int siteId = 1;
        String subscribedUntil;
        Date paidThrough;
        boolean replyForFreeBought;
        int profileProPurchases;
        String discountCode = "";
        int freeTopSpots = 1;
        int paidTopSpots;
        boolean benefitsViewed;
        final List<Receipt> receipts = new ArrayList<>();
        final List<Activation> activations = new ArrayList<>();
        final List<Impression> impressions = new ArrayList<>();

        boolean isSubscribed(long now) {
            return paidThrough != null && paidThrough.getTime() > now;
        }

        Activation latest() {
            return activations.isEmpty() ? null : activations.get(activations.size() - 1);
        }
    }

    private final Map<String, Member> members = new LinkedHashMap<>();

    private synchronized Member member(String memberId) {
        return members.computeIfAbsent(memberId, id -> new Member());
    }

    /** Whether the member bought reply-for-free (their messages can be answered without paying). */
    public synchronized boolean boughtReplyForFree(String memberId) {
        return member(memberId).replyForFreeBought;
    }

    /** Whether the member has a receipt for this product (an add-on such as "matchphone"). */
    public synchronized boolean hasProduct(String memberId, String product) {
        for (Receipt receipt : member(memberId).receipts) {
            if (receipt.product.equals(product)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- test-only state changes

    /**
     * Records a completed purchase for a member, as billing would after a real payment: a
     * "subscription" (months of paid access), "replyforfree", "topspot" (count activations) or
     * "profilepro" (count Profile Pro purchases); the add-ons "privatemode", "matchphone" (a receipt).
     * The app never calls this; only test code does, to walk the paid path.
     */
    public synchronized void recordPurchase(Accounts.Account account, String product, int count) {
        Member m = member(account.userId);
        long now = System.currentTimeMillis();
        Date paidThrough = null;
        switch (product) {
            case "subscription":
                long from = m.isSubscribed(now) ? m.paidThrough.getTime() : now;
                paidThrough = new Date(from + count * 30L * 24 * 60 * 60 * 1000);
                m.paidThrough = paidThrough;
                account.subscriber = true;
                break;
            case "replyforfree":
                m.replyForFreeBought = true;
                break;
            case "topspot":
                m.paidTopSpots += count;
                break;
            case "profilepro":
                m.profileProPurchases += count;
                break;
            case "privatemode":
            case "matchphone":
                break;
            default:
                throw new IllegalArgumentException("unknown product " + product);
        }
        m.receipts.add(new Receipt(product, new Date(now), paidThrough != null ? paidThrough : new Date(now)));
    }

    /** The member's free Top Spot was used more than a day ago: none left, none recent. */
    public synchronized void useTopSpotsUp(Accounts.Account account) {
        Member m = member(account.userId);
        m.freeTopSpots = 0;
        m.activations.add(new Activation(true, System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000));
    }

    /** The member's free Top Spot ran and ended this long ago; these members saw her while it ran. */
    public synchronized void endedTopSpot(Accounts.Account account, long endedMillisAgo, Accounts.Account... viewers) {
        Member m = member(account.userId);
        m.freeTopSpots = 0;
        Activation a = new Activation(true, System.currentTimeMillis() - endedMillisAgo - ACTIVATION_MILLIS);
        m.activations.add(a);
        for (Accounts.Account viewer : viewers) {
            m.impressions.add(new Impression(viewer.userId, viewer.handle, 30, "Austin", null, a.start + 60_000));
        }
    }

    /** Sets the discount promo code the server offers a member. */
    public synchronized void setDiscountCode(Accounts.Account account, String code) {
        member(account.userId).discountCode = code == null ? "" : code;
    }

    /**
     * Another member opened this member's profile: counted as a Top Spot impression while an
     * activation runs, otherwise not.
     */
    public synchronized boolean recordProfileView(Accounts.Account viewed, String viewerId, String handle, int age,
            String location, String photoUrl) {
        Member m = member(viewed.userId);
        long now = System.currentTimeMillis();
        Activation a = m.latest();
        if (a == null || now >= a.end) {
            return false;
        }
        m.impressions.add(new Impression(viewerId, handle, age, location, photoUrl, now));
        return true;
    }

    // ---------------------------------------------------------------- requests

    private final Accounts accounts;

    private PaidEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static PaidEndpoints register(BackendServer server) {
        PaidEndpoints paid = new PaidEndpoints(server.accounts());
        server.route("GET", "/api/subscription/status", r -> paid.signedIn(r, m -> Reply.ok(paid.status(m, now()))));
        server.route("GET", "/api/subscription/replyforfree", r -> paid.signedIn(r,
                m -> Reply.ok(!m.isSubscribed(now()) && !m.replyForFreeBought)));
        server.route("GET", "/api/subscription/discount", r -> paid.signedIn(r, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("discountCode", m.isSubscribed(now()) ? "" : m.discountCode);
            return Reply.ok(o);
        }));
        server.route("GET", "/api/payments/receipt", r -> paid.signedIn(r, paid::receipt));
        // The member's session read again after a purchase: the account as it stands, its token and site.
        server.route("GET", "/api/me/session", r -> paid.signedIn(r, m -> {
            JsonObject o = new JsonObject();
            o.add("mobileSession", LoginEndpoints.user(paid.accounts.bySession(r.header("Authorization")),
                    r.header("Authorization"), r.header("Host")));
            return Reply.ok(o);
        }));
        server.route("GET", "/api/profilepropurchases/status", r -> paid.signedIn(r, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("purchaseCount", m.profileProPurchases);
            return Reply.ok(o);
        }));
        server.route("GET", "/api/subscriptionbenefits", r -> paid.signedIn(r, m -> Reply.ok(paid.benefits(m, now()))));
        server.route("POST", "/api/subscriptionbenefits/viewed", r -> paid.signedIn(r, m -> {
            m.benefitsViewed = true;
            return Reply.status(204, null);
        }));
        server.route("GET", "/api/topspot/status", r -> paid.signedIn(r, m -> Reply.ok(paid.topSpot(m, now()))));
        server.route("POST", "/api/topspot/activations", r -> paid.signedIn(r, m -> paid.startTopSpot(m, now())));
        server.route("GET", "/api/topspot/impressions", r -> paid.signedIn(r,
                m -> paid.impressionsPage(m, r.query.get("cursor"))));
        server.route("GET", "/api/topspot/impressions/list", r -> paid.signedIn(r,
                m -> paid.impressionList(m, "true".equals(r.query.get("includeAll")), r.query.get("since"))));
        // The web rate cards (subscription, add-ons, Top Spot): an offer page, and its purchase form.
        for (String page : new String[] {"/subscribe/{page}", "/subscribe/offers/{page}",
                "/subscribe/addon/index/{page}", "/subscribe/upsell/{page}", "/subscribe/upsell/{page}/{offer}"}) {
            server.route("GET", page, r -> paid.rateCard("GET", r.path));
            server.route("POST", page, r -> paid.rateCard("POST", r.path));
        }
        return paid;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private interface MemberReply {
        Reply answer(Member member);
    }

    private Reply signedIn(Request request, MemberReply reply) {
        Accounts.Account account = accounts.bySession(request.header("Authorization"));
        if (account == null) {
            return Reply.error(401, "Your session has ended. Please log in again.");
        }
        synchronized (this) {
            Member m = member(account.userId);
            m.siteId = account.siteId;
            return reply.answer(m);
        }
    }

    private JsonObject status(Member m, long now) {
        JsonObject o = new JsonObject();
        boolean subscribed = m.isSubscribed(now);
        o.addProperty("isSubscribed", subscribed);
        o.addProperty("hasPaidAccess", subscribed);
        o.addProperty("isAutoRenewing", subscribed);
        o.addProperty("siteId", m.siteId);
        return o;
    }

    /**
     * A subscriber's benefits: Profile Pro Lite granted with the subscription (redeemed once bought),
     * the free Top Spot while it is unused, and member prices for events; none without a subscription.
     * They are new until the member has seen them.
     */
    private JsonObject benefits(Member m, long now) {
        JsonArray list = new JsonArray();
        if (m.isSubscribed(now)) {
            list.add(benefit(m, "ProfileProLite", m.profileProPurchases == 0, "COMPLIMETARY_GRANT"));
            list.add(benefit(m, "Topspot", m.freeTopSpots > 0, "COMPLIMETARY_GRANT"));
            list.add(benefit(m, "DiscountedEvents", false, "ELIGIBLE_TO_PURCHASE"));
        }
        JsonObject o = new JsonObject();
        o.add("benefits", list);
        return o;
    }

    private static JsonObject benefit(Member m, String type, boolean pending, String purchaseStatus) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("isNew", !m.benefitsViewed);
        b.addProperty("activationStatus", pending ? "PENDING_ACTIVATION" : "ACTIVATED");
        b.addProperty("purchaseStatus", purchaseStatus);
        return b;
    }

    /** The oldest receipt not handed out yet; none when billing recorded no purchase. */
    private Reply receipt(Member m) {
        for (Receipt r : m.receipts) {
            if (!r.delivered) {
                r.delivered = true;
                JsonObject details = new JsonObject();
                details.addProperty("message", "Thank you for your purchase.");
                details.addProperty("confirmationNumber", r.confirmationNumber);
                details.addProperty("transactionDate", utc(r.transactionDate.getTime()));
                details.addProperty("paidThroughDate", utc(r.paidThroughDate.getTime()));
                JsonObject o = new JsonObject();
                o.add("receipt", details);
                return Reply.ok(o);
            }
        }
        return Reply.error(404, "No purchase was found for this member");
    }

    private JsonObject topSpot(Member m, long now) {
        JsonObject o = new JsonObject();
        Activation a = m.latest();
        if (a != null) {
            JsonObject act = new JsonObject();
            act.addProperty("activationId", a.id);
            act.addProperty("isFree", a.free);
            act.addProperty("startDate", utc(a.start));
            act.addProperty("endDate", utc(a.end));
            act.addProperty("isRunning", now < a.end);
            act.addProperty("hasRun", true);
            o.add("mostRecentActivation", act);
        }
        o.addProperty("remainingFree", m.freeTopSpots);
        o.addProperty("remainingPurchased", m.paidTopSpots);
        o.addProperty("oneClickEligible", false);
        return o;
    }

    private Reply startTopSpot(Member m, long now) {
        Activation running = m.latest();
        if (running != null && now < running.end) {
            return Reply.error(409, "A Top Spot is already running");
        }
        boolean free;
        if (m.freeTopSpots > 0) {
            m.freeTopSpots--;
            free = true;
        } else if (m.paidTopSpots > 0) {
            m.paidTopSpots--;
            free = false;
        } else {
            return Reply.error(402, "No Top Spot left; buy one first");
        }
        m.activations.add(new Activation(free, now));
        return Reply.ok(topSpot(m, now));
    }

    private List<Impression> ofLatest(Member m) {
        List<Impression> out = new ArrayList<>();
        Activation a = m.latest();
        if (a == null) {
            return out;
        }
        for (Impression i : m.impressions) {
            if (i.at >= a.start && i.at < a.end) {
                out.add(i);
            }
        }
        return out;
    }

    private JsonObject item(Impression i) {
        JsonObject o = new JsonObject();
        o.addProperty("encryptedUserId", i.viewerId);
        o.addProperty("handle", i.handle);
        o.addProperty("age", i.age);
        o.addProperty("location", i.location);
        o.addProperty("photoUrl", i.photoUrl);
        o.addProperty("impressionDate", utc(i.at));
        return o;
    }

    private Reply impressionsPage(Member m, String cursor) {
        List<Impression> all = ofLatest(m);
        int from;
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            return Reply.error(400, "Bad cursor");
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + IMPRESSIONS_PAGE);
        JsonArray items = new JsonArray();
        for (Impression i : all.subList(from, to)) {
            items.add(item(i));
        }
        JsonObject o = new JsonObject();
        o.add("impressions", items);
        o.addProperty("cursor", String.valueOf(to));
        return Reply.ok(o);
    }

    private Reply impressionList(Member m, boolean includeAll, String since) {
        List<Impression> source = includeAll ? m.impressions : ofLatest(m);
        Long sinceMillis = since == null ? null : parseUtc(since);
        JsonArray items = new JsonArray();
        for (Impression i : source) {
            if (sinceMillis == null || i.at > sinceMillis) {
                items.add(item(i));
            }
        }
        return Reply.ok(items);
    }

    /** The rate cards: a plain offer page whose form posts here and always answers unpaid. */
    private synchronized Reply rateCard(String method, String path) {
        if ("POST".equals(method)) {
            return Reply.ok("<html><body><h1>Payment not completed</h1>"
                    + "<p>Your payment could not be processed. You have not been charged.</p>"
                    + "<a href=\"" + path + "\">Back to the offers</a></body></html>");
        }
        return Reply.ok("<html><body><h1>Choose your plan</h1>"
                + "<form method=\"post\" action=\"" + path + "\">"
                + "<label><input type=\"radio\" name=\"plan\" value=\"1\" checked> 1 month</label>"
                + "<label><input type=\"radio\" name=\"plan\" value=\"6\"> 6 months</label>"
                + "<button type=\"submit\">Continue</button></form></body></html>");
    }

    private static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static Long parseUtc(String value) {
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(value).getTime();
            } catch (java.text.ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
