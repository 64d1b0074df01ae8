// Stand-in for the app's backend (see BackendServer): the story upload endpoints of
// networklib/api/UserStoriesApi.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A member opens an upload slot, sends the video to the slot's address, then confirms the slot;
 * a confirmed slot with content becomes the member's story. Slots and stories are kept in memory.
 */
public final class VideoEndpoints {

    private static final class Slot {
        final String userId;
        int contentLength = -1;

        Slot(String userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Slot> slots = new ConcurrentHashMap<>();
    private final Map<String, Integer> storyLengths = new ConcurrentHashMap<>();
    private final Map<String, String> storyUrls = new ConcurrentHashMap<>();

    private VideoEndpoints() {
    }

    static VideoEndpoints register(BackendServer server) {
        VideoEndpoints video = new VideoEndpoints();
        Accounts accounts = server.accounts();

        server.route("POST", "/api/userstories/uploadrequests", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            String id = UUID.randomUUID().toString();
            video.slots.put(id, new Slot(account.userId));
            JsonObject body = new JsonObject();
            body.addProperty("id", id);
            body.addProperty("uploadUrl", "http://" + server.host() + "/uploads/stories/" + id);
            return Reply.status(201, body);
        });

        server.route("PUT", "/uploads/stories/{id}", request -> {
            Slot slot = video.slots.get(request.pathParams.get("id"));
            if (slot == null) {
                return Reply.error(404, "No such upload.");
            }
            slot.contentLength = request.body == null ? 0 : request.body.length();
            return Reply.ok(null);
        });

        server.route("PUT", "/api/userstories/uploadrequests/{id}", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            Slot slot = video.slots.get(request.pathParams.get("id"));
            if (account == null || slot == null || !slot.userId.equals(account.userId)) {
                return Reply.error(404, "No such upload.");
            }
            if (slot.contentLength <= 0) {
                return Reply.error(400, "The upload has no video.");
            }
            video.slots.remove(request.pathParams.get("id"));
            video.storyLengths.put(account.userId, slot.contentLength);
            video.storyUrls.put(account.userId, "http://" + server.host() + "/uploads/stories/" + request.pathParams.get("id"));
            return Reply.ok(null);
        });
        return video;
    }

    /** The size of the member's story video, or null when the member has none. */
    public Integer storyLength(String userId) {
        return storyLengths.get(userId);
    }

    /** The member's story as a profile carries it ("stories": its one video), or null when none. */
    JsonObject userStories(String userId) {
        String url = storyUrls.get(userId);
        if (url == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", url.substring(url.lastIndexOf('/') + 1));
        item.addProperty("url", url);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject stories = new JsonObject();
        stories.addProperty("totalItems", 1);
        stories.add("items", items);
        return stories;
    }
}
