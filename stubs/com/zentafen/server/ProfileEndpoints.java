// Stand-in for the app's backend (see BackendServer): the own-profile endpoints of networklib/api's
// ProfileApi and RegionSearchApi: region search, profile fields, essays, answers
// and the edit-profile survey that reads them back.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {

    /** What one member wrote about themself. */
    public static final class Profile {
        /** Profile fields by their patch path ("/gender", "/cityCode", ...). */
        public final Map<String, String> fields = new java.util.concurrent.ConcurrentSkipListMap<>();
        /** Essays by attribute type. */
        public final Map<Integer, String> essays = new java.util.concurrent.ConcurrentSkipListMap<>();
        /** The moderation of an essay by attribute type (2 pending, 3 rejected); none: approved. */
        public final Map<Integer, Integer> essayApprovals = new java.util.concurrent.ConcurrentSkipListMap<>();
        /** Photo ids, the primary first. */
        public final java.util.List<String> photos = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Chosen answer ids by question. */
        public final Map<Integer, JsonArray> answers = new java.util.concurrent.ConcurrentSkipListMap<>();
        /** The member's schools by education level (EducationEndpoints). */
        public final Map<Integer, JsonObject> schools = new ConcurrentHashMap<>();
    }

    private static final String NAME_CHARACTERS = "\\p{L}[\\p{L} '-]*";

    private final Accounts accounts;
    private final RegistrationEndpoints regions;
    private final Map<String, Profile> profiles = new ConcurrentHashMap<>();
    /** Reports as "reporter>reported:reasonCode:details". */
    public final java.util.List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The members each member blocked. */
    public final Map<String, java.util.Set<String>> blocks = new ConcurrentHashMap<>();

    private ProfileEndpoints(Accounts accounts, RegistrationEndpoints regions) {
        this.accounts = accounts;
        this.regions = regions;
    }

    /** The member's profile (made empty on first use). */
    public Profile of(String userId) {
        return profiles.computeIfAbsent(userId, id -> new Profile());
    }

    static ProfileEndpoints register(BackendServer server, RegistrationEndpoints regions) {
        ProfileEndpoints endpoints = new ProfileEndpoints(server.accounts(), regions);
        server.route("GET", "/es/search/regions", request -> endpoints.searchRegions(request.query.get("q"),
                request.query.get("size"), request.query.get("restrictions"), false));
        server.route("POST", "/es/search/regions", request -> {
            JsonObject body = request.json().getAsJsonObject();
            return endpoints.searchRegions(body.has("query") ? body.get("query").getAsString() : null,
                    body.has("size") ? body.get("size").getAsString() : null, null, true);
        });
        server.route("PATCH", "/api/selfprofiles/{userId}", request -> endpoints.withMember(request, account -> {
            if (!account.userId.equals(request.pathParams.get("userId"))) {
                return Reply.error(403, "You can only edit your own profile.");
            }
            for (JsonElement item : request.json().getAsJsonArray()) {
                JsonObject patch = item.getAsJsonObject();
                endpoints.setField(account, patch.get("path").getAsString(),
                        patch.get("value").isJsonNull() ? null : patch.get("value").getAsString());
                if (!patch.get("value").isJsonNull()) { // the wizard's answers become the profile others see
                    server.onboarding().choiceAnswer(1, patch.get("path").getAsString(), patch.get("value").getAsString(),
                            endpoints.of(account.userId).answers::put);
                }
            }
            return Reply.ok(status("Saved."));
        }));
        // The rules a first name must meet: the same the save below checks.
        server.route("GET", "/api/users/validatefirstname", request -> endpoints.withMember(request, account -> {
            JsonObject rules = new JsonObject();
            rules.addProperty("characterAllowedRegex", NAME_CHARACTERS);
            rules.addProperty("minLength", 1);
            rules.addProperty("maxLength", 32);
            return Reply.ok(rules);
        }));
        server.route("PATCH", "/api/users", request -> endpoints.withMember(request, account -> {
            for (JsonElement item : request.json().getAsJsonArray()) {
                JsonElement firstName = item.getAsJsonObject().get("firstName");
                String name = firstName == null ? "" : firstName.getAsString().trim();
                if (!name.matches(NAME_CHARACTERS) || name.length() > 32) {
                    return Reply.error(400, "Please enter a first name of letters only.");
                }
                endpoints.setField(account, "/firstName", name);
            }
            return Reply.ok(status("Saved."));
        }));
        server.route("PUT", "/api/selfessays", request -> endpoints.withMember(request, account -> {
            JsonElement text = request.json().getAsJsonObject().get("essay");
            if (text == null || text.getAsString().trim().isEmpty()) {
                return Reply.error(400, "Please write something before saving.");
            }
            endpoints.of(account.userId).essays.put(Integer.parseInt(request.query.get("attributeType")),
                    text.getAsString().trim());
            return Reply.ok(status("Saved."));
        }));
        server.route("DELETE", "/api/selfessays", request -> endpoints.withMember(request, account ->
                endpoints.of(account.userId).essays.remove(Integer.parseInt(request.query.get("attributeType"))) != null
                        ? Reply.ok(status("Deleted.")) : Reply.error(404, "No such essay.")));
        server.route("POST", "/api/selfattributes", request -> endpoints.withMember(request, account -> {
            JsonObject body = request.json().getAsJsonObject();
            endpoints.of(account.userId).answers.put(body.get("questionId").getAsInt(),
                    body.getAsJsonArray("answerIds"));
            return Reply.ok(status("Saved."));
        }));
        server.route("GET", "/api/selfattributes", request -> endpoints.withMember(request, account -> {
            int attribute = Integer.parseInt(request.query.get("attributeType"));
            JsonArray chosen = endpoints.of(request.query.get("userId")).answers.get(attribute);
            JsonArray items = new JsonArray();
            if (chosen != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", attribute);
                item.add("answerIds", chosen);
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            return Reply.ok(body);
        }));
        server.route("POST", "/api/user/{userID}/report", request -> endpoints.withMember(request, account -> {
            String reported = request.pathParams.get("userID");
            if (server.accounts().byUserId(reported) == null) {
                return Reply.error(404, "No such member.");
            }
            endpoints.reports.add(account.userId + ">" + reported + ":" + request.form().get("reasonCode") + ":"
                    + request.form().getOrDefault("details", ""));
            return Reply.ok(status("Thank you."));
        }));
        server.route("POST", "/api/user/{userID}/contactblock", request -> endpoints.withMember(request, account -> {
            endpoints.blocks.computeIfAbsent(account.userId, id -> ConcurrentHashMap.newKeySet())
                    .add(request.pathParams.get("userID"));
            return Reply.ok(status("Blocked."));
        }));
        server.route("DELETE", "/api/user/{userID}/contactblock", request -> endpoints.withMember(request, account -> {
            endpoints.blocks.getOrDefault(account.userId, java.util.Collections.emptySet())
                    .remove(request.pathParams.get("userID"));
            return Reply.ok(status("Unblocked."));
        }));
        // A member deletes only their own photos.
        server.route("DELETE", "/api/userphotos/{photoId}", request -> endpoints.withMember(request, account ->
                endpoints.of(account.userId).photos.remove(request.pathParams.get("photoId"))
                        ? Reply.status(204, null) : Reply.error(404, "No such photo.")));
        // Another member's profile; a member who blocked the viewer is not found.
        server.route("GET", "/api/android/user/{userID}/profile", request -> endpoints.withMember(request, account -> {
            Accounts.Account member = server.accounts().byUserId(request.pathParams.get("userID"));
            if (member == null || endpoints.blocks.getOrDefault(member.userId, java.util.Set.of()).contains(account.userId)) {
                return Reply.error(404, "No such member.");
            }
            JsonObject profile = endpoints.memberProfile(server, account, member);
            JsonObject body = new JsonObject();
            body.add("profile", profile);
            return Reply.ok(body);
        }));
        // The member-profile screen's profile, by numeric profile id or by user id, as a
        // list of one; a member who blocked the viewer is not found.
        server.route("GET", "/api/profiles", request -> endpoints.withMember(request, account -> {
            String userId = request.query.getOrDefault("userId", request.query.get("profileId"));
            Accounts.Account member = server.accounts().byUserId(userId);
            if (member == null || endpoints.blocks.getOrDefault(member.userId, java.util.Set.of()).contains(account.userId)) {
                return Reply.error(404, "No such member.");
            }
            JsonArray profiles = new JsonArray();
            profiles.add(endpoints.memberProfile(server, account, member));
            JsonObject body = new JsonObject();
            body.add("profiles", profiles);
            return Reply.ok(body);
        }));
        // Shows a member the viewer removed from their search again.
        server.route("DELETE", "/api/search/hidden/{userId}", request -> endpoints.withMember(request, account ->
                server.search().hidden.getOrDefault(account.userId, java.util.Set.of())
                        .remove(request.pathParams.get("userId")) ? Reply.status(204, null)
                        : Reply.error(404, "The member is not removed from your search.")));
        // More like this: up to 10 other members of the member's gender, nearest in age first (then by
        // handle), leaving out the viewer, members the viewer blocked or removed from search, and
        // members whose profile is not approved.
        server.route("GET", "/api/android/user/{userID}/similar", request -> endpoints.withMember(request, account -> {
            Accounts.Account member = server.accounts().byUserId(request.pathParams.get("userID"));
            if (member == null) {
                return Reply.error(404, "No such member.");
            }
            java.util.Set<String> left = new java.util.HashSet<>(endpoints.blocks.getOrDefault(account.userId, java.util.Set.of()));
            left.addAll(server.search().hidden.getOrDefault(account.userId, java.util.Set.of()));
            int age = InteractionsEndpoints.age(member.birthDate);
            JsonArray members = new JsonArray();
            server.accounts().all().stream()
                    .filter(other -> other != member && other != account && !left.contains(other.userId)
                            && "Approved".equals(other.profileStatus) && java.util.Objects.equals(other.gender, member.gender))
                    .sorted(java.util.Comparator.<Accounts.Account>comparingInt(other -> Math.abs(InteractionsEndpoints.age(other.birthDate) - age))
                            .thenComparing(other -> String.valueOf(other.handle)))
                    .limit(10)
                    .forEach(other -> {
                        JsonObject summary = new JsonObject();
                        summary.addProperty("userId", other.userId);
                        summary.addProperty("handle", other.handle);
                        summary.addProperty("age", InteractionsEndpoints.age(other.birthDate));
                        summary.addProperty("location", endpoints.cityName(other.cityCode));
                        java.util.List<String> photos = endpoints.of(other.userId).photos;
                        summary.addProperty("photoUrl", photos.isEmpty() ? null : photos.get(0));
                        members.add(summary);
                    });
            JsonObject body = new JsonObject();
            body.add("members", members);
            return Reply.ok(body);
        }));
        // The path segments read "userid=<id>" and "sitecode=<code>".
        server.route("GET", "/api/editprofilesurvey/v1/{user}/{site}", request -> endpoints.withMember(request,
                account -> {
                    String userId = request.pathParams.get("user").replace("userid=", "");
                    Accounts.Account member = server.accounts().byUserId(userId);
                    return member == null ? Reply.error(404, "No such member.") : Reply.ok(server.seek().withSeekSection(endpoints.survey(member), member.userId));
                }));
        return endpoints;
    }

    /** What the member looks for: the age range of their seek answers (lower "/lAge", upper "/uAge"). */
    private static JsonObject datePreferences(Accounts.Account member, Map<String, String> seekFields) {
        JsonObject preferences = new JsonObject();
        preferences.addProperty("gender", member.gender);
        JsonObject seeking = new JsonObject();
        if (seekFields.containsKey("/lAge") && seekFields.containsKey("/uAge")) {
            JsonObject ageRange = new JsonObject();
            ageRange.addProperty("minAge", Integer.parseInt(seekFields.get("/lAge")));
            ageRange.addProperty("maxAge", Integer.parseInt(seekFields.get("/uAge")));
            seeking.add("ageRange", ageRange);
        }
        preferences.add("seekingPreferences", seeking);
        return preferences;
    }

    /** Another member's profile as the viewer sees it. */
    private JsonObject memberProfile(BackendServer server, Accounts.Account account, Accounts.Account member) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", member.userId);
        profile.addProperty("handle", member.handle);
        profile.addProperty("gender", member.gender);
        java.util.List<String> photos = of(member.userId).photos;
        profile.addProperty("photoUrl", photos.isEmpty() ? null : photos.get(0));
        JsonArray photoList = new JsonArray();
        for (int i = 0; i < photos.size(); i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("PhotoImageId", photos.get(i));
            photo.addProperty("PhotoUrl", photos.get(i));
            photo.addProperty("Position", i + 1);
            photo.addProperty("IsApproved", true);
            photo.addProperty("PrimaryCapable", true);
            photoList.add(photo);
        }
        profile.add("photos", photoList);
        profile.addProperty("photoCount", photos.size());
        JsonObject summary = new JsonObject();
        summary.addProperty("userId", member.userId);
        summary.addProperty("handle", member.handle);
        JsonObject age = new JsonObject();
        age.addProperty("years", InteractionsEndpoints.age(member.birthDate));
        summary.add("age", age);
        if (member.lastActive > 0) {
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            summary.addProperty("lastActiveDate", utc.format(new java.util.Date(member.lastActive)));
        }
        profile.add("userSummary", summary);
        // the bucket list goals the member chose (self attribute 155), comma separated
        JsonArray bucketList = of(member.userId).answers.get(155);
        if (bucketList != null) {
            StringBuilder ids = new StringBuilder();
            bucketList.forEach(id -> ids.append(ids.length() == 0 ? "" : ",").append(id.getAsInt()));
            profile.addProperty("bucketListAnswerIds", ids.toString());
        }
        profile.addProperty("location", cityName(member.cityCode));
        // The hometown the member chose in edit profile, by its region id.
        String hometown = of(member.userId).fields.get("hometownCityCode");
        if (hometown != null) {
            profile.addProperty("hometownCityCode", Integer.parseInt(hometown));
            profile.addProperty("hometownLocation", cityName(Integer.parseInt(hometown)));
        }
        JsonArray essays = new JsonArray();
        of(member.userId).essays.forEach((type, text) -> {
            JsonObject essay = new JsonObject();
            essay.addProperty("id", type);
            essay.addProperty("text", text);
            essays.add(essay);
        });
        profile.add("essays", essays);
        JsonArray schools = new JsonArray();
        of(member.userId).schools.values().forEach(schools::add);
        profile.add("schools", schools);
        profile.add("datePreferences", datePreferences(member,
                server.onboarding().seekFields.getOrDefault(member.userId, java.util.Map.of())));
        // what the member-profile screen reads: the viewer's like, block and search
        // choices, and whether the member's profile is out
        profile.addProperty("profileId", Integer.parseInt(member.userId));
        boolean liked = !server.interactions().between(InteractionsEndpoints.LIKE, account.userId, member.userId).isEmpty();
        profile.addProperty("interestType", liked ? 1 : 0);
        profile.addProperty("canSendUserLike", !liked);
        profile.addProperty("isPrimaryPhotoLiked", liked);
        profile.addProperty("isBlocked", blocks.getOrDefault(account.userId, java.util.Set.of()).contains(member.userId));
        profile.addProperty("phoneStatus", MatchTalkEndpoints.of(server.accounts()).phoneStatus(account.userId, member.userId));
        // the viewer's private mode as the member meets it (the profile's add-on cards): not bought, or
        // bought and on, when only the members the viewer liked can see the viewer's profile
        profile.addProperty("privateModeStatus", !server.paid().hasProduct(account.userId, "privatemode") ? "EligibleToPurchase"
                : liked ? "SettingOnAndMyProfileVisible" : "SettingOnAndMyProfileNotVisible");
        profile.addProperty("isRemovedFromSearch", server.search().hidden
                .getOrDefault(account.userId, java.util.Set.of()).contains(member.userId));
        profile.addProperty("isProfileVisible", "Approved".equals(member.profileStatus));
        profile.addProperty("submissionStatus", member.profileStatus);
        profile.addProperty("onlineStatus", member.presenceText());
        // The full profile: gender (1 man, 2 woman), sought gender, the basic essays (summary 38,
        // job 204, company 157) and all essays.
        JsonObject full = new JsonObject();
        JsonObject gender = new JsonObject();
        gender.addProperty("id", genderId(member.gender));
        full.add("gender", gender);
        JsonObject detail = new JsonObject();
        detail.addProperty("seekingGender", String.valueOf(genderId(member.seekGender)));
        full.add("profileDetail", detail);
        JsonArray basics = new JsonArray();
        for (JsonElement essay : essays) {
            int type = essay.getAsJsonObject().get("id").getAsInt();
            if (type == 38 || type == 204 || type == 157) {
                basics.add(essay);
            }
        }
        full.add("essaysBasics", basics);
        full.add("essaysAll", essays);
        server.seek().addTo(full, member.userId);
        // Where the member lives and where they seek matches (the location editor).
        Map<String, String> seek = server.seek().fields(member.userId);
        full.add("selfLocation", location(member.postalCode, member.cityCode, member.countryCode));
        full.add("seekDetail", location(seek.get("/postalCode"), number(seek.get("/cityCode")), number(seek.get("/countryCode"))));
        profile.addProperty("selfLocationText", cityName(member.cityCode));
        profile.addProperty("seekLocationText", cityName(number(seek.get("/cityCode"))));
        profile.add("fullProfile", full);
        profile.add("stories", server.video().userStories(member.userId));
        JsonObject matchData = matchData(member);
        matchData.add("detail", server.seek().detail(member.userId));
        profile.add("matchData", matchData);
        // the member's answers the viewer gave too
        java.util.Set<JsonElement> viewers = new java.util.HashSet<>();
        of(account.userId).answers.values().forEach(ids -> ids.forEach(viewers::add));
        JsonArray shared = new JsonArray();
        of(member.userId).answers.values().forEach(ids -> ids.forEach(id -> {
            if (viewers.contains(id)) {
                shared.add(id);
            }
        }));
        // the member's interests (question 55), those the viewer chose too, and what passed between them
        JsonArray interests = of(member.userId).answers.getOrDefault(55, new JsonArray());
        JsonArray viewersInterests = of(account.userId).answers.getOrDefault(55, new JsonArray());
        StringBuilder interestIds = new StringBuilder();
        StringBuilder matching = new StringBuilder();
        interests.forEach(id -> {
            interestIds.append(interestIds.length() == 0 ? "" : ",").append(id.getAsInt());
            if (viewersInterests.contains(id)) {
                matching.append(matching.length() == 0 ? "" : ",").append(id.getAsInt());
            }
        });
        profile.addProperty("interestIds", interestIds.toString());
        profile.addProperty("matchingInterests", matching.toString());
        profile.addProperty("isMutualMatch", liked && !server.interactions()
                .between(InteractionsEndpoints.LIKE, member.userId, account.userId).isEmpty());
        boolean wrote = false;
        boolean answered = false;
        for (MessagingEndpoints.Message message : server.messaging().between(account.userId, member.userId)) {
            wrote |= account.userId.equals(message.from);
            answered |= member.userId.equals(message.from);
        }
        profile.addProperty("hasEmailed", wrote);
        profile.addProperty("isInConversation", wrote && answered);
        // the match score: the share of the member's answered questions the viewer answered alike
        int alike = 0;
        for (Map.Entry<Integer, JsonArray> answer : of(member.userId).answers.entrySet()) {
            JsonArray mine = of(account.userId).answers.get(answer.getKey());
            boolean same = false;
            for (JsonElement id : answer.getValue()) {
                same |= mine != null && mine.contains(id);
            }
            alike += same ? 1 : 0;
        }
        if (!of(member.userId).answers.isEmpty()) {
            JsonObject score = new JsonObject();
            score.addProperty("percentage", 100 * alike / of(member.userId).answers.size());
            profile.add("matchScore", score);
        }
        // whom the member seeks (ages of their seek answers, none given: 18 to 99) and the member's gender
        Map<String, String> seekAges = server.onboarding().seekFields.getOrDefault(member.userId, Map.of());
        JsonObject seekRange = new JsonObject();
        seekRange.addProperty("seekGenderCode", genderId(member.seekGender));
        seekRange.addProperty("minAge", Integer.parseInt(seekAges.getOrDefault("/lAge", "18")));
        seekRange.addProperty("maxAge", Integer.parseInt(seekAges.getOrDefault("/uAge", "99")));
        JsonObject genderInfo = new JsonObject();
        genderInfo.addProperty("genderCode", genderId(member.gender));
        JsonObject general = new JsonObject();
        general.add("seekRange", seekRange);
        general.add("genderInfo", genderInfo);
        profile.add("summary", general);
        profile.add("connectionsHistoryStatus", connection(server, account, member));
        JsonObject similarities = new JsonObject();
        similarities.add("selfToSelfAnswerIds", shared);
        profile.add("similarities", similarities);
        return profile;
    }

    /**
     * Where the viewer and the member stand (1 like sent, 2 like received, 3 match) since the latest
     * like, and their last message: whose turn it is; null when neither liked the other.
     */
    static JsonObject connection(BackendServer server, Accounts.Account account, Accounts.Account member) {
        java.util.List<InteractionsEndpoints.Interaction> sent = server.interactions().between(InteractionsEndpoints.LIKE, account.userId, member.userId);
        java.util.List<InteractionsEndpoints.Interaction> received = server.interactions().between(InteractionsEndpoints.LIKE, member.userId, account.userId);
        if (sent.isEmpty() && received.isEmpty()) {
            return null;
        }
        int type = !sent.isEmpty() && !received.isEmpty() ? 3 : received.isEmpty() ? 1 : 2;
        long at = 0;
        for (InteractionsEndpoints.Interaction like : sent) {
            at = Math.max(at, like.at);
        }
        for (InteractionsEndpoints.Interaction like : received) {
            at = Math.max(at, like.at);
        }
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject status = new JsonObject();
        status.addProperty("connectionHistoryStatus", type);
        status.addProperty("connectionDate", utc.format(new java.util.Date(at)));
        status.addProperty("connectionSummaryText", type == 3 ? "You and " + member.handle + " matched"
                : type == 2 ? member.handle + " liked you" : "You liked " + member.handle);
        status.addProperty("isSparkling", type == 3);
        java.util.List<MessagingEndpoints.Message> messages = server.messaging().between(account.userId, member.userId);
        MessagingEndpoints.Message last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        if (last != null) {
            status.addProperty("messageText", last.content);
        }
        if (last != null ? member.userId.equals(last.from) : type != 1) {
            status.addProperty("yourTurnText", "Your turn");
        } else {
            status.addProperty("yourTurnText", "Waiting for " + member.handle + " to reply");
        }
        return status;
    }

    /** What the member-profile rows are built from: the answers by question and the height (inches). */
    private JsonObject matchData(Accounts.Account member) {
        JsonArray selfAnswers = new JsonArray();
        of(member.userId).answers.forEach((question, ids) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("questionId", question);
            answer.add("valueIds", ids);
            selfAnswers.add(answer);
        });
        JsonObject matchData = new JsonObject();
        matchData.add("selfAnswers", selfAnswers);
        String heightCm = of(member.userId).fields.get("height");
        if (heightCm != null) {
            JsonObject basics = new JsonObject();
            basics.addProperty("height", Integer.parseInt(heightCm) / 2.54);
            matchData.add("basics", basics);
        }
        return matchData;
    }

    private static JsonObject location(String zipCode, int cityCode, int countryCode) {
        JsonObject location = new JsonObject();
        location.addProperty("zipCode", zipCode);
        location.addProperty("cityCode", cityCode < 0 ? null : String.valueOf(cityCode));
        location.addProperty("countryCode", countryCode < 0 ? null : String.valueOf(countryCode));
        return location;
    }

    private static int number(String value) {
        return value == null ? -1 : Integer.parseInt(value);
    }

    private static JsonObject subSection(int type, JsonArray questions) {
        JsonObject subSection = new JsonObject();
        subSection.addProperty("SectionType", type);
        subSection.add("Questions", questions);
        return subSection;
    }

    /** A single-choice question with the member's chosen answers selected; answers: text, id, ... */
    private static JsonObject choice(int id, String formKey, String title, JsonArray chosen, String... answers) {
        JsonObject question = new JsonObject();
        question.addProperty("attrId", id);
        question.addProperty("FormKey", formKey);
        question.addProperty("displaytitle", title);
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", answers[i]);
            answer.addProperty("Value", answers[i + 1]);
            answer.addProperty("Selected", chosen != null
                    && chosen.contains(new com.google.gson.JsonPrimitive(Integer.parseInt(answers[i + 1]))));
            list.add(answer);
        }
        question.add("Answers", list);
        return question;
    }

    /** 1 for a man, 2 for a woman (stored as the word or the id), else 0. */
    private static int genderId(String gender) {
        return "Male".equalsIgnoreCase(gender) || "1".equals(gender) ? 1
                : "Female".equalsIgnoreCase(gender) || "2".equals(gender) ? 2 : 0;
    }

    private Reply withMember(BackendServer.Request request, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account account = accounts.bySession(request.header("Authorization"));
        return account == null ? Reply.error(401, "Your session has ended. Please log in again.") : then.apply(account);
    }

    /** Stores a field; the ones the account keeps itself go there too. */
    private void setField(Accounts.Account account, String path, String value) {
        of(account.userId).fields.put(path, value);
        switch (path) {
            case "/firstName":
                account.firstName = value;
                break;
            case "/gender":
                account.gender = value;
                break;
            case "/seekGender":
                account.seekGender = value;
                break;
            case "/cityCode":
                account.cityCode = value == null ? -1 : Integer.parseInt(value);
                break;
            case "/postalCode":
                account.postalCode = value;
                break;
            case "/countryCode":
                account.countryCode = value == null ? -1 : Integer.parseInt(value);
                break;
            default:
                break;
        }
    }

    private JsonObject survey(Accounts.Account member) {
        Profile profile = of(member.userId);
        JsonObject fields = new JsonObject();
        profile.fields.forEach(fields::addProperty);
        fields.addProperty("/firstName", member.firstName);
        JsonObject essays = new JsonObject();
        profile.essays.forEach((type, text) -> essays.addProperty(String.valueOf(type), text));
        JsonObject answers = new JsonObject();
        profile.answers.forEach((question, ids) -> answers.add(String.valueOf(question), ids));
        JsonObject body = new JsonObject();
        body.addProperty("userId", member.userId);
        body.add("fields", fields);
        body.add("essays", essays);
        body.add("answers", answers);
        // The same by section: the self section's basics hold the member's essays.
        JsonArray essayList = new JsonArray();
        profile.essays.forEach((type, text) -> {
            JsonObject essay = new JsonObject();
            essay.addProperty("attributeType", type);
            essay.addProperty("approvalStatus", profile.essayApprovals.get(type));
            essay.addProperty("text", text);
            essayList.add(essay);
        });
        JsonObject basics = new JsonObject();
        basics.addProperty("SectionType", 2);
        basics.addProperty("name", member.firstName);
        basics.add("essays", essayList);
        // The basics' height question: the stored height (cm) in whole inches; no value when unset.
        basics.addProperty("displaytitle", "Basics");
        JsonObject heightAnswer = new JsonObject();
        String heightCm = profile.fields.get("height");
        if (heightCm != null) {
            heightAnswer.addProperty("Value", String.valueOf(Math.round(Integer.parseInt(heightCm) / 2.54)));
        }
        JsonArray heightAnswers = new JsonArray();
        heightAnswers.add(heightAnswer);
        JsonObject height = new JsonObject();
        height.addProperty("FormKey", "height");
        height.add("Answers", heightAnswers);
        JsonArray basicQuestions = new JsonArray();
        basicQuestions.add(height);
        basics.add("Questions", basicQuestions);
        // Self subsections in order: top level, basics, background, lifestyle (whose first
        // question asks about kids, the survey's question 5).
        JsonArray subSections = new JsonArray();
        subSections.add(subSection(1, new JsonArray()));
        subSections.add(basics);
        JsonArray background = new JsonArray();
        // question and answer ids as ProfileFormatter and its answer table (arrays_profileviews) read them
        background.add(choice(10, "ethnic", "Ethnicity", profile.answers.get(10), "Asian", "11001", "Black", "11002", "Latino", "11003", "White", "11004"));
        background.add(choice(20, "Language", "Languages", profile.answers.get(20), "English", "12001", "French", "12002", "Spanish", "12003", "No preference", "12000"));
        subSections.add(subSection(3, background));
        JsonArray lifestyle = new JsonArray();
        lifestyle.add(choice(5, "haskids", "Do you have kids?", profile.answers.get(5), "No", "10501", "Yes", "10502"));
        // pets as has/likes pairs (the question screen's pets editor finds it by this title and key)
        // (the pets one has: 16701, 16702; the ones liked, 16711, 16712, are not shown on a profile)
        lifestyle.add(choice(67, "HavePet", "Pets", profile.answers.get(67), "Dogs", "16701", "Dogs", "16711", "Cats", "16702", "Cats", "16712"));
        // the interests (question 55), several may be chosen
        lifestyle.add(choice(55, "interests", "Interests", profile.answers.get(55), "Hiking", "1004", "Cooking", "1002",
                "Travel", "1008", "Photography", "1006", "Movies", "1005", "Reading", "1007", "Yoga", "1009"));
        subSections.add(subSection(4, lifestyle));
        JsonObject self = new JsonObject();
        self.addProperty("SectionType", 1);
        self.add("SubSections", subSections);
        // the lifestyle subsection's title: the pets editor finds its question by it
        subSections.get(3).getAsJsonObject().addProperty("displaytitle", "Lifestyle");
        JsonArray sections = new JsonArray();
        sections.add(self);
        body.add("sections", sections);
        return body;
    }

    /**
     * Regions whose city, state or country name starts with the query (without case); restrictions
     * keep one level (1 city, 2 state, 3 country); size caps the hits.
     */
    /** The name of the city with this region id; null when there is none. */
    String cityName(int cityCode) {
        for (Object[] row : regions.regionRows()) {
            if (row[0] != null && ((Integer) row[3]) == cityCode) {
                return (String) row[0];
            }
        }
        return null;
    }

    /** byZip (the text search of the location editor) also finds a city by its zip codes. */
    private Reply searchRegions(String query, String size, String restriction, boolean byZip) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        int max = size == null ? 10 : Integer.parseInt(size);
        JsonArray results = new JsonArray();
        int total = 0;
        if (!q.isEmpty()) {
            for (Object[] row : regions.regionRows()) {
                String name = (String) (row[0] != null ? row[0] : row[1] != null ? row[1] : row[2]);
                java.util.List<String> zipCodes = regions.zipCodesOf((String) row[0]);
                if (!(name.toLowerCase(Locale.US).startsWith(q) || byZip && zipCodes.stream().anyMatch(zip -> zip.startsWith(q)))
                        || (restriction != null && !restriction.equals(String.valueOf(row[4])))) {
                    continue;
                }
                total++;
                if (results.size() < max) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", (Integer) row[3]);
                    data.addProperty("regionId", (Integer) row[3]);
                    data.addProperty("cityName", (String) row[0]);
                    data.addProperty("stateName", (String) row[1]);
                    data.addProperty("shortStateName", row.length > 6 ? (String) row[6] : null);
                    data.addProperty("countryName", (String) row[2]);
                    data.addProperty("name", name);
                    data.addProperty("region", row[0] == null ? null : (String) row[1]);
                    data.addProperty("country", (String) row[2]);
                    data.addProperty("countyId", (Integer) row[5]);
                    JsonArray aliases = new JsonArray();
                    zipCodes.forEach(aliases::add);
                    data.add("aliases", aliases);
                    JsonObject hit = new JsonObject();
                    hit.add("data", data);
                    results.add(hit);
                }
            }
        }
        JsonObject hits = new JsonObject();
        hits.addProperty("total", total);
        hits.add("regionResults", results);
        JsonObject body = new JsonObject();
        body.add("regionSearchHits", hits);
        return Reply.ok(body);
    }

    static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        return body;
    }
}
