// Stand-in for the app's backend (see BackendServer): the Match video hub's catalogue of
// networklib/api/MatchVideoApi (kept in memory; a subscribers-only video is locked for other members),
// and the survey answers members send after a video.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MatchVideoEndpoints {

    /** One member's answers to the survey after a video. */
    public static final class Feedback {
        public final String userId;
        public final int videoId;
        public final int rating;
        public final Integer videoLength;
        public final boolean feedbackRequested;
        public final String text;

        Feedback(String userId, JsonObject body) {
            this.userId = userId;
            this.videoId = body.get("videoId").getAsInt();
            this.rating = body.get("rating").getAsInt();
            this.videoLength = body.has("videoLength") ? body.get("videoLength").getAsInt() : null;
            this.feedbackRequested = body.has("feedbackRequested") && body.get("feedbackRequested").getAsBoolean();
            this.text = body.has("feedback") ? body.get("feedback").getAsString() : null;
        }
    }

    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    /** The survey answers received, oldest first. */
    public List<Feedback> feedback() {
        return feedback;
    }

    private static final class Video {
        final int videoId;
        final String category;
        final String categoryDescription;
        final String headline;
        final String duration;
        final String contributor;
        final boolean subscribersOnly;
        final String fullDescription;
        final String contributorBio;

        Video(int videoId, String category, String categoryDescription, String headline, String duration,
                String contributor, boolean subscribersOnly, String fullDescription, String contributorBio) {
            this.videoId = videoId;
            this.category = category;
            this.categoryDescription = categoryDescription;
            this.headline = headline;
            this.duration = duration;
            this.contributor = contributor;
            this.subscribersOnly = subscribersOnly;
            this.fullDescription = fullDescription;
            this.contributorBio = contributorBio;
        }
    }

    /** The catalogue, in the order the hub shows it. */
    private final List<Video> videos = new ArrayList<>();

    private MatchVideoEndpoints() {
        String firstDates = "Make a great first impression";
        String profiles = "Stand out with your profile";
        String dana = "Dana Reyes has coached singles for ten years.";
        String sam = "Sam Okafor is a portrait photographer.";
        videos.add(new Video(1, "First dates", firstDates, "Planning the first date", "4:12", "Dana Reyes", false,
                "Where to go and how long to stay.", dana));
        videos.add(new Video(2, "First dates", firstDates, "What to talk about", "5:40", "Dana Reyes", true,
                "Questions that keep a talk going.", dana));
        videos.add(new Video(3, "Your profile", profiles, "Choosing your photos", "3:05", "Sam Okafor", false,
                "Light, smiles and a clear face.", sam));
        videos.add(new Video(4, "Your profile", profiles, "Writing about yourself", "6:18", "Sam Okafor", true,
                "Say what you love doing.", sam));
    }

    private JsonArray reply(boolean subscriber) {
        JsonArray list = new JsonArray();
        for (Video video : videos) {
            JsonObject item = new JsonObject();
            item.addProperty("id", "mv" + video.videoId);
            item.addProperty("videoId", video.videoId);
            item.addProperty("title", video.category);
            item.addProperty("description", video.categoryDescription);
            item.addProperty("headline", video.headline);
            item.addProperty("duration", video.duration);
            item.addProperty("contributorName", video.contributor);
            item.addProperty("fullDescription", video.fullDescription);
            item.addProperty("contributorBio", video.contributorBio);
            item.addProperty("videoUrl", "/media/matchvideo/" + video.videoId + "/index.m3u8");
            item.addProperty("isAvailable", subscriber || !video.subscribersOnly);
            list.add(item);
        }
        return list;
    }

    static MatchVideoEndpoints register(BackendServer server) {
        MatchVideoEndpoints matchVideo = new MatchVideoEndpoints();

        server.route("GET", "/api/matchvideo/videos", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            return Reply.ok(matchVideo.reply(account.subscriber));
        });

        server.route("POST", "/api/matchvideo/feedback", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = request.json().getAsJsonObject();
            if (!body.has("videoId") || matchVideo.videos.stream().noneMatch(v -> v.videoId == body.get("videoId").getAsInt())) {
                return Reply.error(404, "No such video.");
            }
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) {
                return Reply.error(400, "A rating is from 1 to 5 stars.");
            }
            matchVideo.feedback.add(new Feedback(account.userId, body));
            return Reply.status(201, null);
        });
        return matchVideo;
    }
}
