// Stand-in for the app's backend (see BackendServer): the inbox and message-thread endpoints of
// networklib/api/MessageApi. Messages between members are kept in memory; a member's inbox is
// built from them (one conversation per other member, newest first), read marks and deletes are
// kept per member. The message templates are kept by type and language.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;
import com.zentafen.server.BackendServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

public final class MessagingEndpoints {

    /** One message from one member to another. */
    public static final class Message {
        public final long id;
        public final String from;
        public final String to;
        public final String content;
        public final String sentDate;
        boolean read;
        final Set<String> deletedFor = new HashSet<>();

        Message(long id, String from, String to, String content, String sentDate) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
            this.sentDate = sentDate;
        }

        boolean between(String member, String other) {
            return (from.equals(member) && to.equals(other)) || (from.equals(other) && to.equals(member));
        }

        String otherThan(String member) {
            return from.equals(member) ? to : from;
        }
    }

    private final Accounts accounts;
    private final List<Message> messages = new ArrayList<>();
    /** Smart inbox filters by member: lAge, uAge, postalCode, distance, answerIds. */
    private final Map<String, JsonObject> filterSettings = new HashMap<>();
    /** Message templates (id, text) by type id and language ("38/en_US"). */
    private final Map<String, JsonArray> templates = new HashMap<>();
    private long nextId = 1;

    private MessagingEndpoints(Accounts accounts) {
        this.accounts = accounts;
    }

    static MessagingEndpoints register(BackendServer server) {
        MessagingEndpoints endpoints = new MessagingEndpoints(server.accounts());
        server.route("GET", "/api/conversations", endpoints::conversations);
        server.route("GET", "/api/messages", endpoints::thread);
        server.route("POST", "/api/messages", endpoints::send);
        server.route("DELETE", "/api/messages", endpoints::delete);
        server.route("POST", "/api/messages/markconversationasread", endpoints::markAsRead);
        server.route("POST", "/api/communication/bulksend", endpoints::bulkSend);
        server.route("GET", "/api/emailtemplates", endpoints::templates);
        server.route("GET", "/api/messagefiltersettings", endpoints::filterSettings);
        server.route("POST", "/api/messagefiltersettings", endpoints::updateFilterSettings);
        return endpoints;
    }

    /** Sends a message as a member, the way the app's post does (for tests and sample data). */
    public synchronized Message send(String fromUserId, String toUserId, String content) {
        Message message = new Message(nextId++, fromUserId, toUserId, content, now());
        messages.add(message);
        return message;
    }

    /** Keeps a message template of a type in a language (for tests and sample data). */
    public synchronized void addTemplate(int typeId, String locale, int id, String text) {
        JsonObject template = new JsonObject();
        template.addProperty("id", id);
        template.addProperty("text", text);
        templates.computeIfAbsent(typeId + "/" + locale, key -> new JsonArray()).add(template);
    }

    /** The templates of the type (templateId) in the language (locale) asked for. */
    private synchronized Reply templates(Request request) {
        if (accounts.bySession(request.header("Authorization")) == null) {
            return noSession();
        }
        JsonArray kept = templates.get(request.query.get("templateId") + "/" + request.query.get("locale"));
        return Reply.ok(kept == null ? new JsonArray() : kept.deepCopy());
    }

    /** The messages between two members that the first one sees, oldest first (for tests). */
    public synchronized List<Message> between(String member, String other) {
        List<Message> result = new ArrayList<>();
        for (Message message : visibleTo(member)) {
            if (message.between(member, other)) {
                result.add(message);
            }
        }
        return result;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Reply noSession() {
        return Reply.error(401, "Your session has ended. Please log in again.");
    }

    /**
     * Received (members who wrote), new received (unread messages) and sent (members written to)
     * counts, of the messages whose sender passes the filter.
     */
    public synchronized JsonObject counts(String member, Predicate<String> sender) {
        Set<String> senders = new HashSet<>();
        Set<String> recipients = new HashSet<>();
        int unread = 0;
        for (Message message : visibleTo(member)) {
            if (!sender.test(message.from)) {
                continue;
            }
            if (message.to.equals(member)) {
                senders.add(message.from);
                unread += message.read ? 0 : 1;
            } else {
                recipients.add(message.to);
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("receivedCount", senders.size());
        count.addProperty("newReceivedCount", unread);
        count.addProperty("sentCount", recipients.size());
        return count;
    }

    /** The messages a member sees: not deleted by them, oldest first. */
    private List<Message> visibleTo(String member) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if ((message.from.equals(member) || message.to.equals(member)) && !message.deletedFor.contains(member)) {
                result.add(message);
            }
        }
        return result;
    }

    private synchronized Reply conversations(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        int pageIndex = Math.max(0, number(request.query.get("pageIndex"), 0));
        int pageSize = Math.max(1, number(request.query.get("pageSize"), 20));

        // The latest message and the unread count per other member.
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Message message : visibleTo(me.userId)) {
            String other = message.otherThan(me.userId);
            latest.put(other, message);
            int count = unread.getOrDefault(other, 0);
            if (message.to.equals(me.userId) && !message.read) {
                count++;
            }
            unread.put(other, count);
        }
        List<String> others = new ArrayList<>(latest.keySet());
        others.sort(Comparator.comparingLong((String other) -> latest.get(other).id).reversed());

        JsonArray items = new JsonArray();
        for (int i = pageIndex * pageSize; i < others.size() && i < (pageIndex + 1) * pageSize; i++) {
            String other = others.get(i);
            Message message = latest.get(other);
            Accounts.Account account = accounts.byUserId(other);
            JsonObject item = new JsonObject();
            item.addProperty("otherUserId", other);
            item.addProperty("handle", account == null ? null : account.handle);
            item.addProperty("content", message.content);
            item.addProperty("sentDate", message.sentDate);
            item.addProperty("newMessageCount", unread.get(other));
            item.addProperty("conversationType", 0);
            item.addProperty("userProfileVisible", account != null);
            item.addProperty("online", account != null && account.isOnline());
            item.addProperty("lastActiveDate", account == null ? null : account.lastActiveDate());
            items.add(item);
        }
        int totalUnread = 0;
        for (int count : unread.values()) {
            totalUnread += count > 0 ? 1 : 0;
        }
        JsonObject body = new JsonObject();
        body.addProperty("pageIndex", pageIndex);
        body.addProperty("pageSize", pageSize);
        body.addProperty("totalItems", others.size());
        body.addProperty("totalUnread", totalUnread);
        // The subscriber inbox's tabs: Preferred, the members the member's smart filter lets
        // through (all while none is saved), and Other, the rest; with the unread ones of each.
        JsonObject filter = filterSettings.get(me.userId);
        int totalPreferred = 0;
        int newPreferred = 0;
        int newOther = 0;
        for (String other : others) {
            boolean isNew = unread.get(other) > 0;
            if (passes(filter, accounts.byUserId(other))) {
                totalPreferred++;
                newPreferred += isNew ? 1 : 0;
            } else {
                newOther += isNew ? 1 : 0;
            }
        }
        body.addProperty("totalPreferred", totalPreferred);
        body.addProperty("totalOther", others.size() - totalPreferred);
        body.addProperty("newPreferred", newPreferred);
        body.addProperty("newOther", newOther);
        body.add("items", items);
        return Reply.ok(body);
    }

    /** Whether the member's age is within the filter's age range (no filter lets all through). */
    private static boolean passes(JsonObject filter, Accounts.Account account) {
        if (filter == null) {
            return true;
        }
        int age = account == null ? 0 : InteractionsEndpoints.age(account.birthDate);
        return age >= filter.get("lAge").getAsInt() && age <= filter.get("uAge").getAsInt();
    }

    private synchronized Reply thread(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String other = request.query.get("userId");
        Accounts.Account account = other == null ? null : accounts.byUserId(other);
        if (account == null) {
            return Reply.error(404, "This member is no longer available.");
        }
        int pageIndex = Math.max(0, number(request.query.get("pageIndex"), 0));
        int pageSize = Math.max(1, number(request.query.get("pageSize"), 20));

        List<Message> thread = new ArrayList<>();
        for (Message message : visibleTo(me.userId)) {
            if (message.between(me.userId, other)) {
                thread.add(0, message);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < thread.size() && i < (pageIndex + 1) * pageSize; i++) {
            Message message = thread.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", message.id);
            item.addProperty("content", message.content);
            item.addProperty("sentDate", message.sentDate);
            item.addProperty("sender", message.from.equals(me.userId));
            item.addProperty("hasRecipientRead", message.read);
            page.add(item);
        }
        JsonObject header = new JsonObject();
        header.addProperty("userId", account.userId);
        header.addProperty("handle", account.handle);
        header.addProperty("gender", account.gender);
        JsonObject body = new JsonObject();
        body.add("header", header);
        body.add("messages", page);
        body.addProperty("pageIndex", pageIndex);
        body.addProperty("totalItems", thread.size());
        return Reply.ok(body);
    }

    private synchronized Reply send(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        // a photo comment (PhotoApi.sendMessageWithType) names the fields capitalized
        String recipient = request.form().getOrDefault("recipientUserId", request.form().get("RecipientUserId"));
        String content = request.form().getOrDefault("content", request.form().get("Content"));
        if (recipient == null || accounts.byUserId(recipient) == null || recipient.equals(me.userId)) {
            return Reply.error(404, "This member is no longer available.");
        }
        if (content == null || content.trim().isEmpty()) {
            return Reply.error(400, "Please write a message.");
        }
        Message message = send(me.userId, recipient, content);
        JsonObject body = new JsonObject();
        body.addProperty("id", message.id);
        return Reply.status(201, body);
    }

    /** One message (a template the member picked) to each of the comma-separated recipients. */
    private synchronized Reply bulkSend(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String body = request.form().get("body");
        String recipients = request.form().get("recipientIds");
        if (body == null || body.trim().isEmpty()) {
            return Reply.error(400, "Please choose a message.");
        }
        int sent = 0;
        for (String recipient : recipients == null ? new String[0] : recipients.split(",")) {
            String id = recipient.trim();
            if (accounts.byUserId(id) != null && !id.equals(me.userId)) {
                send(me.userId, id, body);
                sent++;
            }
        }
        if (sent == 0) {
            return Reply.error(404, "This member is no longer available.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("sent", sent);
        return Reply.status(201, reply);
    }

    private synchronized Reply delete(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String other = request.query.get("userId");
        int deleted = 0;
        for (Message message : messages) {
            if (other != null && message.between(me.userId, other) && message.deletedFor.add(me.userId)) {
                deleted++;
            }
        }
        return deleted == 0 ? Reply.error(404, "There is no conversation with this member.") : Reply.status(204, null);
    }

    private synchronized Reply markAsRead(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String other = request.form().get("userId");
        long upTo = Long.MAX_VALUE;
        String last = request.form().get("lastUnreadMessageId");
        if (last != null && !last.isEmpty()) {
            try {
                upTo = Long.parseLong(last);
            } catch (NumberFormatException e) {
                return Reply.error(400, "Unknown message.");
            }
        }
        for (Message message : messages) {
            if (message.from.equals(other) && message.to.equals(me.userId) && message.id <= upTo) {
                message.read = true;
            }
        }
        return Reply.status(204, null);
    }

    /** The smart inbox filter a member saved (404 while they have none). */
    public synchronized JsonObject filterSettingsOf(String userId) {
        return filterSettings.get(userId);
    }

    private synchronized Reply filterSettings(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        JsonObject settings = filterSettings.get(me.userId);
        return settings == null ? Reply.error(404, "No filter settings saved.") : Reply.ok(settings);
    }

    /** Takes the filter as JSON, or as a form (distanceUnit, lAge, uAge, answerIds repeated). */
    private synchronized Reply updateFilterSettings(Request request) {
        Accounts.Account me = accounts.bySession(request.header("Authorization"));
        if (me == null) {
            return noSession();
        }
        String body = request.body == null ? "" : request.body.trim();
        JsonObject settings;
        if (body.startsWith("{")) {
            settings = request.json().getAsJsonObject();
        } else {
            settings = new JsonObject();
            JsonArray answerIds = new JsonArray();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                int value = number(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), -1);
                if (key.equals("answerIds")) {
                    answerIds.add(value);
                } else {
                    settings.addProperty(key, value);
                }
            }
            settings.add("answerIds", answerIds);
        }
        int minAge = settings.has("lAge") ? settings.get("lAge").getAsInt() : -1;
        int maxAge = settings.has("uAge") ? settings.get("uAge").getAsInt() : -1;
        if (minAge < 18 || maxAge < minAge) {
            return Reply.error(400, "Please choose an age range.");
        }
        filterSettings.put(me.userId, settings);
        return Reply.status(204, null);
    }
}
