// Stand-in for the app's backend (see BackendServer): the question screens' survey and schools:
// RegistrationApi.getEditProfileSurvey, the legacy edit-profile survey whose
// questions the search filters offer; the school search (RegionSearchApi.searchSchools) and the
// member's schools (ProfileApi.addUserSchool/deleteUserSchools), kept in ProfileEndpoints' profile.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Locale;

public final class EducationEndpoints {

    /** The school levels (the app's EditProfileViewModel). */
    static final int HIGH_SCHOOL = 1;
    static final int UNDERGRADUATE = 2;
    static final int GRADUATE = 3;

    /** The schools the search knows: id, level, name, city, state. */
    private static final Object[][] SCHOOLS = {
            {1, HIGH_SCHOOL, "Austin High School", "Austin", "TX"},
            {2, HIGH_SCHOOL, "Lincoln High School", "Portland", "OR"},
            {101, UNDERGRADUATE, "Stanford University", "Stanford", "CA"},
            {102, UNDERGRADUATE, "Stetson University", "DeLand", "FL"},
            {103, UNDERGRADUATE, "University of Texas", "Austin", "TX"},
            {201, GRADUATE, "Stanford Graduate School of Business", "Stanford", "CA"},
            {202, GRADUATE, "Harvard Law School", "Cambridge", "MA"},
    };

    private final BackendServer server;

    private EducationEndpoints(BackendServer server) {
        this.server = server;
    }

    static EducationEndpoints register(BackendServer server) {
        EducationEndpoints endpoints = new EducationEndpoints(server);
        // The path segments read "userid=<id>" and "sitecode=<code>".
        server.route("GET", "/rest/editprofilesurvey/{user}/{site}", request -> endpoints.withMember(request, account -> {
            Accounts.Account member = server.accounts().byUserId(request.pathParams.get("user").replace("userid=", ""));
            return member == null ? Reply.error(404, "No such member.")
                    : Reply.ok(payload(marked(legacySurvey(member), server.profiles().of(member.userId))));
        }));
        // The legacy profile editor saves one page: its questions with their answers marked "Selected";
        // an open-text question's text is its one answer's "Value".
        server.route("POST", "/rest/editprofilesurvey/{user}/{site}", request -> endpoints.withMember(request, account -> {
            if (!account.userId.equals(request.pathParams.get("user").replace("userid=", ""))) {
                return Reply.error(403, "This is not your profile.");
            }
            ProfileEndpoints.Profile profile = server.profiles().of(account.userId);
            for (com.google.gson.JsonElement element : request.json().getAsJsonArray()) {
                JsonObject question = element.getAsJsonObject();
                int id = question.get("Id").getAsInt();
                JsonArray answers = question.has("Answers") ? question.getAsJsonArray("Answers") : new JsonArray();
                if (id == HEADLINE || id == ESSAY) {
                    JsonObject answer = answers.size() == 0 ? new JsonObject() : answers.get(0).getAsJsonObject();
                    profile.essays.put(id, answer.has("Value") ? answer.get("Value").getAsString() : "");
                } else {
                    JsonArray chosen = new JsonArray();
                    for (com.google.gson.JsonElement a : answers) {
                        JsonObject answer = a.getAsJsonObject();
                        if (answer.has("Selected") && answer.get("Selected").getAsBoolean()) {
                            chosen.add(Integer.parseInt(answer.get("Value").getAsString()));
                        }
                    }
                    profile.answers.put(id, chosen);
                }
            }
            return Reply.ok(ProfileEndpoints.status("Saved."));
        }));
        // The schools of one level with a word of the name starting with the text (without case).
        server.route("GET", "/es/search/schools", request -> endpoints.withMember(request, account -> {
            String q = request.query.getOrDefault("q", "").trim().toLowerCase(Locale.US);
            int type = Integer.parseInt(request.query.get("type"));
            int size = Integer.parseInt(request.query.getOrDefault("size", "10"));
            JsonArray schools = new JsonArray();
            for (Object[] school : SCHOOLS) {
                if (!q.isEmpty() && (int) school[1] == type && schools.size() < size && matches(school, q)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", (int) school[0]);
                    data.addProperty("name", (String) school[2]);
                    data.addProperty("city", (String) school[3]);
                    data.addProperty("state", (String) school[4]);
                    JsonObject hit = new JsonObject();
                    hit.add("data", data);
                    schools.add(hit);
                }
            }
            JsonObject hits = new JsonObject();
            hits.add("schools", schools);
            JsonObject body = new JsonObject();
            body.addProperty("type", type);
            body.add("schoolSearchHits", hits);
            return Reply.ok(body);
        }));
        // The member's school of a level: one the search knows, at its own level.
        server.route("POST", "/api/userschools", request -> endpoints.withMember(request, account -> {
            JsonObject body = request.json().getAsJsonObject();
            int level = body.get("educationLevel").getAsInt();
            Object[] school = school(body.get("schoolId").getAsInt());
            if (school == null || (int) school[1] != level) {
                return Reply.error(404, "No such school.");
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("educationLevel", level);
            saved.addProperty("schoolId", (int) school[0]);
            saved.addProperty("schoolName", (String) school[2]);
            server.profiles().of(account.userId).schools.put(level, saved);
            return Reply.ok(ProfileEndpoints.status("Saved."));
        }));
        server.route("DELETE", "/api/userschools", request -> endpoints.withMember(request, account -> {
            server.profiles().of(account.userId).schools.remove(Integer.parseInt(request.query.get("educationLevel")));
            return Reply.ok(ProfileEndpoints.status("Deleted."));
        }));
        return endpoints;
    }

    /** Each word of the text starts a word of the school's name, city or state (without case). */
    private static boolean matches(Object[] school, String q) {
        String[] words = (school[2] + " " + school[3] + " " + school[4]).toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+");
        for (String token : q.split("[^\\p{L}\\p{N}]+")) {
            if (!token.isEmpty() && java.util.Arrays.stream(words).noneMatch(word -> word.startsWith(token))) {
                return false;
            }
        }
        return true;
    }

    private static Object[] school(int id) {
        for (Object[] school : SCHOOLS) {
            if ((int) school[0] == id) {
                return school;
            }
        }
        return null;
    }

    private Reply withMember(BackendServer.Request request, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
        return account == null ? Reply.error(401, "Your session has ended. Please log in again.") : then.apply(account);
    }

    private static JsonObject payload(JsonArray groups) {
        JsonObject payload = new JsonObject();
        payload.add("Groups", groups);
        JsonObject body = new JsonObject();
        body.add("Payload", payload);
        return body;
    }

    /**
     * Three groups: the first (lifestyle extras) holds the profile editor's lifestyle questions and
     * the exercise question (360); the third the editor's headline and essay; the second the
     * member questions in the order the filters read them: height, body type, eyes, hair,
     * ethnicity, faith, education, languages, smoking, drinking, has kids, wants kids, marital
     * status, income, pets.
     */
    private static JsonArray legacySurvey(Accounts.Account account) {
        JsonArray extras = new JsonArray();
        // The profile editor's lifestyle questions (drinking 1697 and smoking 1698, whose answer the
        // editor recodes by the drinking answer; children) and exercise.
        extras.add(choice(question(1697, "Do you drink?", "No", "1", "Yes", "2"), "drink"));
        extras.add(choice(question(1698, "Do you smoke?", "No", "1", "Yes", "2"), "smoke"));
        extras.add(choice(question(1699, "Do you have children?", "No", "57", "Yes, they live at home", "56",
                "Yes, they live away from home", "58", "Yes, sometimes at home", "59"), "haskids"));
        extras.add(choice(question(1702, "How many children?", "One", "1", "Two", "2", "Three or more", "3"), "numKids"));
        extras.add(question(360, "How often do you exercise?", "Never", "361", "Sometimes", "362", "Daily", "363"));
        JsonArray member = new JsonArray();
        member.add(question(1, "Height", "Any", "0", "Any", "0"));
        member.add(question(2, "Body type", "Slender", "45", "Athletic", "46", "Average", "47", "Curvy", "48"));
        member.add(question(3, "Eyes", "Blue", "51", "Brown", "52", "Green", "53"));
        member.add(question(4, "Hair", "Black", "61", "Blond", "62", "Brown", "63", "Red", "64"));
        member.add(question(6, "Ethnicity", "Asian", "1", "Black", "2", "Latino", "3", "White", "4"));
        member.add(question(9, "Faith", "Christian", "71", "Jewish", "72", "Muslim", "73", "Spiritual", "74"));
        member.add(question(2, "Education", "High school", "1", "College", "2", "Graduate degree", "3"));
        member.add(question(7, "Languages", "English", "1", "French", "2", "Spanish", "3"));
        member.add(question(5, "Smokes", "No way", "1", "Occasionally", "2", "Daily", "3"));
        member.add(question(10, "Drinks", "Never", "81", "Socially", "82", "Regularly", "83"));
        member.add(question(4, "Has kids", "No", "1", "Yes", "2"));
        member.add(question(11, "Wants kids", "No", "91", "Someday", "92", "Yes", "93"));
        member.add(question(3, "Relationship status", "Never married", "1", "Divorced", "2", "Widowed", "3"));
        member.add(question(12, "Income", "Under $50,000", "101", "$50,000 to $100,000", "102", "Over $100,000", "103"));
        member.add(question(8, "Pets", "Dogs", "1", "Cats", "3"));
        JsonArray detail = new JsonArray();
        detail.add(question(HEADLINE, "Headline", "", ""));
        detail.add(question(ESSAY, "About me in my own words", "", ""));
        JsonArray groups = new JsonArray();
        JsonObject about = group(extras);
        JsonObject lifestyle = about.getAsJsonArray("Sections").get(0).getAsJsonObject();
        lifestyle.addProperty("Id", 2);
        lifestyle.addProperty("Name", "Lifestyle");
        groups.add(about);
        JsonObject match = group(member);
        match.addProperty("Name", "Female".equalsIgnoreCase(account.seekGender) ? "About her" : "About him");
        groups.add(match);
        groups.add(group(detail));
        return groups;
    }

    /** The legacy editor's headline and essay: open-text questions (kept with the member's essays). */
    static final int HEADLINE = 1700;
    static final int ESSAY = 1701;

    /** A single-choice question the profile editor asks (server type 2), found by its form key. */
    private static JsonObject choice(JsonObject question, String formKey) {
        question.addProperty("QuestionType", 2);
        question.addProperty("MultipleChoice", false);
        question.addProperty("FormKey", formKey);
        return question;
    }

    /** The survey as the member answered it: chosen answers marked, open-text answers filled in. */
    private static JsonArray marked(JsonArray groups, ProfileEndpoints.Profile profile) {
        for (com.google.gson.JsonElement group : groups) {
            for (com.google.gson.JsonElement section : group.getAsJsonObject().getAsJsonArray("Sections")) {
                for (com.google.gson.JsonElement element : section.getAsJsonObject().getAsJsonArray("Questions")) {
                    JsonObject question = element.getAsJsonObject();
                    int id = question.get("Id").getAsInt();
                    JsonArray answers = question.getAsJsonArray("Answers");
                    if (id == HEADLINE || id == ESSAY) {
                        answers.get(0).getAsJsonObject().addProperty("Value", profile.essays.getOrDefault(id, ""));
                    } else if (profile.answers.containsKey(id)) {
                        for (com.google.gson.JsonElement a : answers) {
                            JsonObject answer = a.getAsJsonObject();
                            answer.addProperty("Selected", profile.answers.get(id).contains(
                                    new com.google.gson.JsonPrimitive(Integer.parseInt(answer.get("Value").getAsString()))));
                        }
                    }
                }
            }
        }
        return groups;
    }

    private static JsonObject group(JsonArray questions) {
        JsonObject section = new JsonObject();
        section.add("Questions", questions);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject group = new JsonObject();
        group.add("Sections", sections);
        return group;
    }

    /** answers: text, value, ... */
    private static JsonObject question(int id, String text, String... answers) {
        JsonObject question = new JsonObject();
        question.addProperty("Id", id);
        question.addProperty("Text", text);
        JsonArray list = new JsonArray();
        for (int i = 0; i < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", answers[i]);
            answer.addProperty("Value", answers[i + 1]);
            list.add(answer);
        }
        question.add("Answers", list);
        return question;
    }
}
