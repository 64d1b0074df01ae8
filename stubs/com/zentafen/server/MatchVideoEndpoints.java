// Stand-in for the app's backend (see BackendServer): the Match video hub's catalogue of
// networklib/api/MatchVideoApi (kept in memory; a subscribers-only video is locked for other members).
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;

final class MatchVideoEndpoints {

    private static final class Video {
        final int videoId;
        final String category;
        final String categoryDescription;
        final String headline;
        final String duration;
        final String contributor;
        final boolean subscribersOnly;

        Video(int videoId, String category, String categoryDescription, String headline, String duration,
                String contributor, boolean subscribersOnly) {
            this.videoId = videoId;
            this.category = category;
            this.categoryDescription = categoryDescription;
            this.headline = headline;
            this.duration = duration;
            this.contributor = contributor;
            this.subscribersOnly = subscribersOnly;
        }
    }

    /** The catalogue, in the order the hub shows it. */
    private final List<Video> videos = new ArrayList<>();

    private MatchVideoEndpoints() {
        String firstDates = "Make a great first impression";
        String profiles = "Stand out with your profile";
        videos.add(new Video(1, "First dates", firstDates, "Planning the first date", "4:12", "Dana Reyes", false));
        videos.add(new Video(2, "First dates", firstDates, "What to talk about", "5:40", "Dana Reyes", true));
        videos.add(new Video(3, "Your profile", profiles, "Choosing your photos", "3:05", "Sam Okafor", false));
        videos.add(new Video(4, "Your profile", profiles, "Writing about yourself", "6:18", "Sam Okafor", true));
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
        return matchVideo;
    }
}
