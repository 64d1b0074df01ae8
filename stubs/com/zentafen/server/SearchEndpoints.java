// Stand-in for the app's backend (see BackendServer): the search endpoints of networklib/api's
// SearchApi: members matching the searcher's filters, page by page, and members the
// searcher hid from their results; the search feed (/api/search/feed) pages the same matches as feed items.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SearchEndpoints {
    private final BackendServer server;
    /** The members each member hid from their search results. */
    public final Map<String, Set<String>> hidden = new ConcurrentHashMap<>();

    private SearchEndpoints(BackendServer server) {
        this.server = server;
    }

    static SearchEndpoints register(BackendServer server) {
        SearchEndpoints endpoints = new SearchEndpoints(server);
        server.route("GET", "/api/search", request -> endpoints.withMember(request,
                account -> Reply.ok(endpoints.search(account, request.query))));
        server.route("GET", "/api/search/feed", request -> endpoints.withMember(request,
                account -> Reply.ok(endpoints.feed(account, request.query))));
        server.route("POST", "/api/search/hidden/{userId}", request -> endpoints.withMember(request, account -> {
            if (server.accounts().byUserId(request.pathParams.get("userId")) == null) {
                return Reply.error(404, "No such member.");
            }
            endpoints.hidden.computeIfAbsent(account.userId, id -> ConcurrentHashMap.newKeySet())
                    .add(request.pathParams.get("userId"));
            return Reply.status(204, null);
        }));
        return endpoints;
    }

    private Reply withMember(BackendServer.Request request, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
        return account == null ? Reply.error(401, "Your session has ended. Please log in again.") : then.apply(account);
    }

    /** The gender code the app sends (1 male, 2 female, 0 any) of a stored gender. */
    static int genderCode(String gender) {
        if (gender == null) {
            return 0;
        }
        switch (gender.toLowerCase(java.util.Locale.US)) {
            case "1": case "m": case "male":
                return 1;
            case "2": case "f": case "female":
                return 2;
            default:
                return 0;
        }
    }

    private static int number(Map<String, String> query, String name, int fallback) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Whether a stored height (cm) lies outside the range sought (a rounding's width kept in). */
    private static boolean outside(String heightCm, double min, double max) {
        if (heightCm == null) {
            return false;
        }
        double height = Double.parseDouble(heightCm);
        return height < min - 1 || height > max + 1;
    }

    /** The members matching the query's filters, in the order it asks for. */
    private List<Accounts.Account> matching(Accounts.Account searcher, Map<String, String> query) {
        int seek = number(query, "GenderSeek", 0);
        int minAge = number(query, "LAge", 0);
        int maxAge = number(query, "UAge", Integer.MAX_VALUE);
        boolean photosOnly = Boolean.parseBoolean(query.get("PhotoOnly"));
        boolean onlineOnly = Boolean.parseBoolean(query.get("OnlineOnly"));
        // heights sought, in cm (HeightUnit 1) or in inches (0); a member without a height is kept
        double perUnit = number(query, "HeightUnit", 1) == 0 ? 2.54 : 1;
        double minHeight = number(query, "LHeight", 0) * perUnit;
        double maxHeight = query.containsKey("UHeight") ? number(query, "UHeight", 0) * perUnit : Double.MAX_VALUE;
        Set<String> hiddenBySearcher = hidden.getOrDefault(searcher.userId, Collections.emptySet());
        Map<String, Set<String>> blocks = server.profiles().blocks;

        List<Accounts.Account> matches = new ArrayList<>();
        for (Accounts.Account member : server.accounts().all()) {
            int age = InteractionsEndpoints.age(member.birthDate);
            if (member.userId.equals(searcher.userId)
                    || hiddenBySearcher.contains(member.userId)
                    || blocks.getOrDefault(member.userId, Collections.emptySet()).contains(searcher.userId)
                    || blocks.getOrDefault(searcher.userId, Collections.emptySet()).contains(member.userId)
                    || (seek != 0 && genderCode(member.gender) != seek)
                    || age < minAge || age > maxAge
                    || (photosOnly && server.profiles().of(member.userId).photos.isEmpty())
                    || (onlineOnly && !member.isOnline())
                    || outside(server.profiles().of(member.userId).fields.get("height"), minHeight, maxHeight)) {
                continue;
            }
            matches.add(member);
        }
        Comparator<Accounts.Account> order;
        switch (number(query, "OrderBy", 1)) {
            case 3:
                order = Comparator.comparingInt(member -> InteractionsEndpoints.age(member.birthDate));
                break;
            case 5:
                order = Comparator.comparing(member -> String.valueOf(member.handle));
                break;
            case 6:
                order = Comparator.comparing((Accounts.Account member) -> Integer.parseInt(member.userId)).reversed();
                break;
            default:
                order = Comparator.comparing(member -> Integer.parseInt(member.userId));
                break;
        }
        matches.sort(order);
        return matches;
    }

    private static int pageSize(Map<String, String> query) {
        return Math.max(1, number(query, "PageSize", 50));
    }

    private static int pageIndex(Map<String, String> query) {
        return Math.max(0, number(query, "PageIndex", 0));
    }

    /** The asked page of the matches ("PageIndex" from 0, "PageSize" members a page). */
    private static List<Accounts.Account> page(List<Accounts.Account> matches, Map<String, String> query) {
        int from = Math.min(matches.size(), pageIndex(query) * pageSize(query));
        return matches.subList(from, Math.min(matches.size(), from + pageSize(query)));
    }

    private JsonObject search(Accounts.Account searcher, Map<String, String> query) {
        List<Accounts.Account> matches = matching(searcher, query);
        JsonArray profiles = new JsonArray();
        for (Accounts.Account member : page(matches, query)) {
            List<String> photos = server.profiles().of(member.userId).photos;
            JsonObject profile = new JsonObject();
            profile.addProperty("userId", member.userId);
            profile.addProperty("handle", member.handle);
            profile.addProperty("age", InteractionsEndpoints.age(member.birthDate));
            profile.addProperty("gender", genderCode(member.gender));
            profile.addProperty("primaryPhotoUri", photos.isEmpty() ? null : photos.get(0));
            profile.addProperty("photoCount", photos.size());
            profile.addProperty("location", server.profiles().cityName(member.cityCode));
            profile.addProperty("isUserProfileVisible", true);
            profile.addProperty("isOnline", member.isOnline());
            profile.addProperty("lastActiveDate", member.lastActiveDate());
            boolean liked = !server.interactions().between(InteractionsEndpoints.LIKE, searcher.userId, member.userId).isEmpty();
            profile.addProperty("canSendUserLike", !liked);
            profile.addProperty("userLikeSent", liked);
            profiles.add(profile);
        }
        JsonObject body = new JsonObject();
        body.addProperty("searchId", searcher.userId + "-" + query.hashCode());
        body.addProperty("totalCount", matches.size());
        body.add("profiles", profiles);
        return body;
    }

    /** One page of the search feed: the same matches as the search, as feed items. */
    private JsonObject feed(Accounts.Account searcher, Map<String, String> query) {
        List<Accounts.Account> matches = matching(searcher, query);
        JsonArray items = new JsonArray();
        for (Accounts.Account member : page(matches, query)) {
            List<String> photos = server.profiles().of(member.userId).photos;
            JsonObject item = new JsonObject();
            item.addProperty("userId", member.userId);
            item.addProperty("handle", member.handle);
            item.addProperty("age", InteractionsEndpoints.age(member.birthDate));
            item.addProperty("gender", genderCode(member.gender));
            item.addProperty("primaryPhotoUri", photos.isEmpty() ? null : photos.get(0));
            item.addProperty("photoCount", photos.size());
            item.addProperty("location", server.profiles().cityName(member.cityCode));
            item.addProperty("isOnline", member.isOnline());
            item.addProperty("lastActiveDate", member.lastActiveDate() == null ? "" : member.lastActiveDate());
            item.addProperty("userLikeSent", !server.interactions().between(InteractionsEndpoints.LIKE, searcher.userId, member.userId).isEmpty());
            JsonObject status = ProfileEndpoints.connection(server, searcher, member);
            item.add("connectionsHistoryStatus", status != null ? status : new JsonObject());
            boolean wroteToSearcher = false;
            for (MessagingEndpoints.Message message : server.messaging().between(searcher.userId, member.userId)) {
                wroteToSearcher |= message.from.equals(member.userId);
            }
            item.addProperty("messageReceived", wroteToSearcher);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("callId", searcher.userId + "-" + query.hashCode());
        body.add("items", items);
        body.addProperty("maxResults", matches.size());
        body.addProperty("pageIndex", pageIndex(query));
        body.addProperty("pageSize", pageSize(query));
        body.addProperty("totalItems", matches.size());
        return body;
    }
}
