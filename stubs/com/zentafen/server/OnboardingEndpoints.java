// Stand-in for the app's backend (see BackendServer): the profile-capture wizard's endpoints of
// networklib/api/RegistrationApi (the onboarding survey, the default seek height range and the
// registration source survey), ProfileApi.submitProfile and
// ProfileApi.updateSeekProfile (the wizard's answers about the profile sought); MatchesApi's "wow"
// sample profiles (members the member seeks), the ones liked becoming likes the others see.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public final class OnboardingEndpoints {

    static final int MIN_HEIGHT_CM = 137;
    static final int MAX_HEIGHT_CM = 213;

    /** The survey each site asks, by site code; a site starts with the standard survey. */
    private final Map<Integer, JsonArray> surveys = new ConcurrentHashMap<>();

    /** The wizard's answers about the profile sought, by member id: field path to value. */
    public final Map<String, Map<String, String>> seekFields = new ConcurrentHashMap<>();

    /** Each member's answers to the registration survey: question id to the answer that counted most. */
    private final Map<String, Map<Integer, Integer>> registrationSurveys = new ConcurrentHashMap<>();

    private OnboardingEndpoints() {
    }

    /** The member's answers to the registration survey (empty before any). */
    public Map<Integer, Integer> registrationSurvey(String userId) {
        return registrationSurveys.getOrDefault(userId, java.util.Collections.emptyMap());
    }

    /** The survey the site asks: sections, each with its questions. */
    public JsonArray survey(int siteCode) {
        return surveys.computeIfAbsent(siteCode, code -> standardSurvey());
    }

    static OnboardingEndpoints register(BackendServer server) {
        OnboardingEndpoints onboarding = new OnboardingEndpoints();

        server.route("PATCH", "/api/seekprofiles/{userId}", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            if (!account.userId.equals(request.pathParams.get("userId"))) {
                return Reply.error(403, "You can only edit your own profile.");
            }
            Map<String, String> fields = onboarding.seekFields.computeIfAbsent(account.userId, id -> new ConcurrentHashMap<>());
            for (com.google.gson.JsonElement item : request.json().getAsJsonArray()) {
                JsonObject patch = item.getAsJsonObject();
                // A JSON Patch path: "lAge" and "/lAge" name the same member
                String path = patch.get("path").getAsString().replaceFirst("^/?", "/");
                if (patch.get("value").isJsonNull()) {
                    fields.remove(path);
                } else {
                    fields.put(path, patch.get("value").getAsString());
                    // a seek question's answers become what the member seeks (a wish, as the pill dialog sends)
                    onboarding.choiceAnswer(2, path, patch.get("value").getAsString(),
                            (question, ids) -> server.seek().keep(account.userId, question, 10, ids));
                }
            }
            return Reply.ok(new JsonObject());
        });

        server.route("POST", "/api/registrationsurvey", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            Map<Integer, Integer> answers = new ConcurrentHashMap<>();
            JsonArray responses = request.json().getAsJsonObject().getAsJsonArray("Responses");
            for (int i = 0; responses != null && i < responses.size(); i++) {
                JsonObject response = responses.get(i).getAsJsonObject();
                for (com.google.gson.JsonElement item : response.getAsJsonArray("Answers")) {
                    JsonObject answer = item.getAsJsonObject();
                    if (answer.has("MostInfluential") && answer.get("MostInfluential").getAsBoolean()) {
                        answers.put(response.get("QuestionId").getAsInt(), answer.get("AnswerId").getAsInt());
                    }
                }
            }
            onboarding.registrationSurveys.put(account.userId, answers);
            return Reply.ok(new JsonObject());
        });

        server.route("GET", "/api/onboardingsurvey/v2/{site}/{age}/{genders}", request -> {
            Integer site = intAfter(request.pathParams.get("site"), "sitecode=");
            if (site == null || !isGenderCode(request.pathParams.get("genders"))) {
                return Reply.error(400, "Unknown site or gender code.");
            }
            JsonObject body = new JsonObject();
            body.add("Payload", onboarding.survey(site).deepCopy());
            return Reply.ok(body);
        });

        // A member seeking a woman is shown women from a little taller down to a good deal
        // shorter than themself, a member seeking a man the other way round.
        server.route("GET", "/api/getheightrange/{site}/{heightCm}/{genders}", request -> {
            Integer height = intAfter(request.pathParams.get("heightCm"), "");
            String genders = request.pathParams.get("genders");
            if (height == null || height < MIN_HEIGHT_CM || height > MAX_HEIGHT_CM || !isGenderCode(genders)) {
                return Reply.error(400, "Height out of range.");
            }
            boolean seeksWoman = genders.charAt(1) == 'F';
            int min = clamp(seeksWoman ? height - 25 : height - 5);
            int max = clamp(seeksWoman ? height + 5 : height + 25);
            JsonObject body = new JsonObject();
            body.addProperty("MinHeightCm", min);
            body.addProperty("MaxHeightCm", max);
            body.addProperty("MinHeightInches", Math.round(min / 2.54f));
            body.addProperty("MaxHeightInches", Math.round(max / 2.54f));
            return Reply.ok(body);
        });
        server.route("GET", "/api/wow", request -> {
            Accounts.Account me = server.accounts().bySession(request.header("Authorization"));
            if (me == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            Integer count = intAfter(request.query.get("count"), "");
            Integer max = intAfter(request.query.get("max"), "");
            if (count == null || max == null) {
                return Reply.error(400, "How many profiles?");
            }
            JsonArray profiles = new JsonArray();
            for (Accounts.Account other : server.accounts().all()) {
                if (profiles.size() < Math.min(count, max) && !other.userId.equals(me.userId) && other.gender != null
                        && other.gender.equalsIgnoreCase(me.seekGender)
                        && server.interactions().between(InteractionsEndpoints.LIKE, me.userId, other.userId).isEmpty()) {
                    JsonObject profile = new JsonObject();
                    profile.addProperty("UserId", other.userId);
                    profile.addProperty("Handle", other.handle);
                    profile.addProperty("Age", InteractionsEndpoints.age(other.birthDate));
                    profile.addProperty("Location", other.postalCode);
                    profiles.add(profile);
                }
            }
            JsonObject body = new JsonObject();
            body.add("WowProfiles", profiles);
            return Reply.ok(body);
        });

        // ProfileApi.submitProfile: the member hands the profile in; it waits for review (a profile
        // already approved stays so)
        server.route("POST", "/api/users/submitprofile", request -> {
            Accounts.Account me = server.accounts().bySession(request.header("Authorization"));
            if (me == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            if (!"Approved".equals(me.profileStatus)) {
                me.profileStatus = "FirstTimeSubmissionPending";
            }
            JsonObject body = new JsonObject();
            body.addProperty("submitted", true);
            return Reply.ok(body);
        });

        server.route("POST", "/api/wow", request -> {
            Accounts.Account me = server.accounts().bySession(request.header("Authorization"));
            if (me == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonArray added = request.json().getAsJsonObject().getAsJsonArray("Added");
            for (int i = 0; added != null && i < added.size(); i++) {
                String userId = added.get(i).getAsString();
                // the re-subscribe picker names a profile as "<search algorithm>-<user id>"
                userId = userId.substring(userId.indexOf('-') + 1);
                if (server.accounts().byUserId(userId) != null
                        && server.interactions().between(InteractionsEndpoints.LIKE, me.userId, userId).isEmpty()) {
                    server.interactions().like(me.userId, userId);
                }
            }
            return Reply.ok(new JsonObject());
        });
        return onboarding;
    }

    /**
     * The wizard sends each answer under its question's form key. An answer to one of the survey's
     * choice questions (in the section about the member, 1, or about whom they seek, 2) is handed on
     * as the question id and the answer ids chosen among those it offers; other fields (height,
     * hometown, age range) are not answers.
     */
    void choiceAnswer(int sectionType, String path, String value, BiConsumer<Integer, JsonArray> keep) {
        String formKey = path.replaceFirst("^/", "");
        for (JsonArray survey : surveys.values()) {
            for (com.google.gson.JsonElement section : survey) {
                if (section.getAsJsonObject().get("SectionType").getAsInt() != sectionType) {
                    continue;
                }
                for (com.google.gson.JsonElement item : section.getAsJsonObject().getAsJsonArray("Section")) {
                    JsonObject question = item.getAsJsonObject();
                    int type = question.get("QuestionType").getAsInt();
                    if (!formKey.equals(question.get("FormKey").getAsString()) || (type != 1 && type != 2)) {
                        continue;
                    }
                    java.util.Set<String> offered = new java.util.HashSet<>();
                    question.getAsJsonArray("Answers").forEach(a -> offered.add(a.getAsJsonObject().get("Value").getAsString()));
                    JsonArray ids = new JsonArray();
                    for (String id : value.split(",\\s*")) {
                        if (offered.contains(id.trim())) {
                            ids.add(Integer.parseInt(id.trim()));
                        }
                    }
                    if (ids.size() > 0) {
                        keep.accept(question.get("Id").getAsInt(), ids);
                    }
                    return;
                }
            }
        }
    }

    private static boolean isGenderCode(String code) {
        return code != null && code.matches("[MF][MF]");
    }

    private static int clamp(int heightCm) {
        return Math.max(MIN_HEIGHT_CM, Math.min(MAX_HEIGHT_CM, heightCm));
    }

    private static Integer intAfter(String value, String prefix) {
        if (value == null || !value.startsWith(prefix)) {
            return null;
        }
        try {
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Section 1 asks about the member, section 2 about whom they seek (question ids: the app's
     * QuestionTypeMapper; the member's answer ids as ProfileFormatter's answer table names them).
     */
    private static JsonArray standardSurvey() {
        JsonArray sections = new JsonArray();
        JsonArray self = new JsonArray();
        // heights in inches: the scale (Minimum, Maximum) and the answer first shown
        self.add(range(question(1, "height", "How tall are you?", 3, "Default", "66"), 54, 84));
        self.add(question(9, "edu", "What is your education?", 1, "High school", "10901", "College", "10903", "Graduate degree", "10904"));
        self.add(question(22, "marital", "What is your relationship status?", 1, "Never married", "12201", "Divorced", "12202", "Widowed", "12203"));
        self.add(question(5, "haskids", "Do you have kids?", 1, "No", "10501", "Yes", "10502"));
        self.add(question(31, "smoke", "Do you smoke?", 1, "No way", "13101", "Occasionally", "13102", "Daily", "13103"));
        self.add(question(10, "ethnic", "What is your ethnicity?", 2, "Asian", "11001", "Black", "11002", "Hispanic", "11003", "White", "11004", "Other", "11005"));
        self.add(question(7, "hometown", "Where is your hometown?", 5));
        self.add(question(55, "interests", "What are you into?", 2, "Hiking", "1004", "Cooking", "1002", "Travel", "1008",
                "Photography", "1006", "Movies", "1005", "Reading", "1007", "Yoga", "1009"));
        sections.add(section("About you", 1, self));
        JsonArray seek = new JsonArray();
        seek.add(question(11, "seekAge", "What ages are you looking for?", 4, "lAge", "25", "uAge", "35"));
        seek.add(range(question(12, "heightSeek", "What heights are you looking for?", 4, "lHeight", "60", "uHeight", "72"), 54, 84));
        seek.add(question(31, "seekSmoke", "Would you date a smoker?", 2, "No way", "1", "Occasionally", "2", "Daily", "3"));
        sections.add(section("Who you're looking for", 2, seek));
        return sections;
    }

    private static JsonObject section(String title, int type, JsonArray questions) {
        JsonObject section = new JsonObject();
        section.addProperty("displaytitle", title);
        section.addProperty("SectionType", type);
        section.add("Section", questions);
        return section;
    }

    private static JsonObject range(JsonObject question, int minimum, int maximum) {
        question.addProperty("Minimum", minimum);
        question.addProperty("Maximum", maximum);
        return question;
    }

    /** answers: text, value, text, value... */
    private static JsonObject question(int id, String formKey, String text, int type, String... answers) {
        JsonObject question = new JsonObject();
        question.addProperty("Id", id);
        question.addProperty("FormKey", formKey);
        question.addProperty("Text", text);
        question.addProperty("displaytitle", text);
        question.addProperty("QuestionType", type);
        question.addProperty("MultipleChoice", type == 2);
        question.addProperty("IsActive", true);
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", answers[i]);
            answer.addProperty("Value", answers[i + 1]);
            answer.addProperty("Sequence", i / 2 + 1);
            answer.addProperty("IsActive", true);
            list.add(answer);
        }
        question.add("Answers", list);
        return question;
    }
}
