// Stand-in for the app's backend (see BackendServer): what a member seeks. Takes
// ProfileApi.updateSeekAttributes (the answers sought for one question and how much they matter);
// gives the seek section of the edit survey and the seek part of a full profile, from those answers
// and from the seek profile fields (age range, distance, height range) that
// ProfileApi.updateSeekProfile stores in OnboardingEndpoints.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SeekEndpoints {

    /** A must-have answer's weight; the app sends 10 or 5 for a wish. */
    static final int MUST_HAVE = 11;

    /** The question ids of the seek questions (the app's QuestionTypeMapper). */
    static final int HEIGHT = 1;
    static final int MARITAL = 22;
    static final int HAVE_KIDS = 5;
    static final int SMOKE = 31;
    static final int HAVE_PET = 67;

    private final BackendServer server;

    /** Each member's answers sought: question id to {answerType, answerIds}. */
    private final Map<String, Map<Integer, JsonObject>> answers = new ConcurrentHashMap<>();

    private SeekEndpoints(BackendServer server) {
        this.server = server;
    }

    static SeekEndpoints register(BackendServer server) {
        SeekEndpoints seek = new SeekEndpoints(server);
        server.route("POST", "/api/seekattributes", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = request.json().getAsJsonObject();
            int question = body.get("questionId").getAsInt();
            if (question != HEIGHT && question != MARITAL && question != HAVE_KIDS && question != SMOKE
                    && question != HAVE_PET) {
                return Reply.error(400, "Unknown question.");
            }
            seek.keep(account.userId, question, body.get("answerType").getAsInt(), body.getAsJsonArray("answerIds"));
            return Reply.ok(ProfileEndpoints.status("Saved."));
        });
        return seek;
    }

    /** Keeps the answers the member seeks for a question and how much they matter. */
    void keep(String userId, int question, int answerType, JsonArray answerIds) {
        JsonObject answer = new JsonObject();
        answer.addProperty("answerType", answerType);
        answer.add("answerIds", answerIds);
        answers.computeIfAbsent(userId, id -> new ConcurrentHashMap<>()).put(question, answer);
    }

    /** The member's seek profile fields (path to value), as ProfileApi.updateSeekProfile stores them. */
    public Map<String, String> fields(String userId) {
        return server.onboarding().seekFields.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** The answers the member seeks for a question (empty before any). */
    public JsonArray answerIds(String userId, int question) {
        JsonObject answer = answers.getOrDefault(userId, Map.of()).get(question);
        return answer == null ? new JsonArray() : answer.getAsJsonArray("answerIds");
    }

    /**
     * What the member seeks as a profile's match data gives it ("detail", which the profile's "looking for" rows
     * show): the distance and its unit, the height range in inches.
     */
    JsonObject detail(String userId) {
        Map<String, String> fields = fields(userId);
        JsonObject detail = new JsonObject();
        detail.addProperty("radius", number(fields.get("/withinRadius"), 50));
        detail.addProperty("distanceUnit", number(fields.get("/distanceUnit"), 0));
        detail.addProperty("minHeight", number(fields.get("/lHeight"), 60));
        detail.addProperty("maxHeight", number(fields.get("/uHeight"), 78));
        return detail;
    }

    /** Adds to a full profile what the member seeks: "seekProfile" and "seekAttributes". */
    void addTo(JsonObject fullProfile, String userId) {
        Map<String, String> fields = fields(userId);
        JsonObject detail = detail(userId);
        JsonObject profile = new JsonObject();
        profile.addProperty("lowerAge", number(fields.get("/lAge"), 18));
        profile.addProperty("upperAge", number(fields.get("/uAge"), 99));
        profile.add("withinRadius", detail.get("radius"));
        profile.add("distanceUnit", detail.get("distanceUnit"));
        fullProfile.add("seekProfile", profile);
        JsonArray attributes = new JsonArray();
        answers.getOrDefault(userId, Map.of()).forEach((question, answer) -> {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("attributeId", question);
            attribute.addProperty("attributeType", answer.get("answerType").getAsInt());
            attributes.add(attribute);
        });
        fullProfile.add("seekAttributes", attributes);
    }

    /**
     * Adds the seek section to an edit survey: appearance (the height range: its answers are the
     * lower and upper inches, then the lower and upper centimetres), background (marital status) and
     * lifestyle (kids, smoking, pets as has/likes pairs), the member's answers selected.
     */
    JsonObject withSeekSection(JsonObject survey, String userId) {
        JsonObject detail = detail(userId);
        int lower = detail.get("minHeight").getAsInt();
        int upper = detail.get("maxHeight").getAsInt();
        JsonObject height = question(HEIGHT, "heightSeek", "Height", new JsonArray(),
                "Lower", String.valueOf(lower), "Upper", String.valueOf(upper),
                "Lower", String.valueOf(Math.round(lower * 2.54f)), "Upper", String.valueOf(Math.round(upper * 2.54f)));
        height.addProperty("Minimum", 48);
        height.addProperty("Maximum", 84);
        JsonArray appearance = new JsonArray();
        appearance.add(height);
        JsonArray background = new JsonArray();
        background.add(question(MARITAL, "seekMarital", "Relationship status", answerIds(userId, MARITAL),
                "Never married", "1", "Divorced", "2", "Widowed", "3"));
        JsonArray lifestyle = new JsonArray();
        lifestyle.add(question(HAVE_KIDS, "seekHaveKids", "Has kids", answerIds(userId, HAVE_KIDS),
                "No", "1", "Yes", "2"));
        lifestyle.add(question(SMOKE, "seekSmoke", "Smokes", answerIds(userId, SMOKE),
                "No", "1", "Occasionally", "2", "Yes", "3"));
        lifestyle.add(question(HAVE_PET, "seekHavePet", "Pets", answerIds(userId, HAVE_PET),
                "Dogs", "1", "Dogs", "2", "Cats", "3", "Cats", "4"));
        JsonArray subSections = new JsonArray();
        subSections.add(subSection(5, "Appearance", appearance));
        subSections.add(subSection(6, "Background", background));
        subSections.add(subSection(7, "Lifestyle", lifestyle));
        JsonObject section = new JsonObject();
        section.addProperty("SectionType", 2);
        section.add("SubSections", subSections);
        survey.getAsJsonArray("sections").add(section);
        return survey;
    }

    private static JsonObject subSection(int type, String title, JsonArray questions) {
        JsonObject subSection = new JsonObject();
        subSection.addProperty("SectionType", type);
        subSection.addProperty("displaytitle", title);
        subSection.add("Questions", questions);
        return subSection;
    }

    /** A question with the chosen answers selected; answers: text, value, ... */
    private static JsonObject question(int id, String formKey, String title, JsonArray chosen, String... answers) {
        JsonObject question = new JsonObject();
        question.addProperty("attrId", id);
        question.addProperty("FormKey", formKey);
        question.addProperty("displaytitle", title);
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", answers[i]);
            answer.addProperty("Value", answers[i + 1]);
            answer.addProperty("Selected", chosen.contains(new com.google.gson.JsonPrimitive(Integer.parseInt(answers[i + 1]))));
            list.add(answer);
        }
        question.add("Answers", list);
        return question;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
