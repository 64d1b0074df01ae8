// Stand-in for the app's backend (see BackendServer): the member's own photos, the calls
// of networklib/api's PhotoApi that the photo grid makes: list, upload, caption and order (and the
// gallery's set as primary). The photo
// ids are kept in ProfileEndpoints' profile (the primary first, as everyone sees them); deleting is
// ProfileEndpoints' route.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MyProfileEndpoints {

    /** The most photos a member may have. */
    static final int MAX_PHOTOS = 26;

    private final BackendServer server;
    /** Captions by photo id. */
    private final Map<String, String> captions = new ConcurrentHashMap<>();
    /** The hash of each uploaded photo's content, by photo id. */
    private final Map<String, Integer> contentHashes = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private MyProfileEndpoints(BackendServer server) {
        this.server = server;
    }

    static MyProfileEndpoints register(BackendServer server) {
        MyProfileEndpoints endpoints = new MyProfileEndpoints(server);
        server.route("GET", "/api/presentation/photogallery", request -> endpoints.withMember(request, account ->
                Reply.ok(endpoints.gallery(request.query.get("photoOwnerId")))));
        server.route("POST", "/api/my/photo", request -> endpoints.withMember(request, account ->
                endpoints.upload(account.userId, request)));
        server.route("PATCH", "/api/userphotos/{photoId}", request -> endpoints.withMember(request, account -> {
            String photoId = request.pathParams.get("photoId");
            if (!endpoints.photos(account.userId).contains(photoId)) {
                return Reply.error(404, "No such photo.");
            }
            for (JsonElement item : request.json().getAsJsonArray()) {
                JsonObject patch = item.getAsJsonObject();
                if ("/caption".equals(patch.get("path").getAsString())) {
                    endpoints.setCaption(photoId, patch.get("value").isJsonNull() ? "" : patch.get("value").getAsString());
                } else if ("/isHeadshot".equals(patch.get("path").getAsString()) && patch.get("value").getAsBoolean()) {
                    // the gallery's set as primary: the primary is the first photo
                    List<String> photos = endpoints.photos(account.userId);
                    synchronized (photos) {
                        photos.remove(photoId);
                        photos.add(0, photoId);
                    }
                }
            }
            return Reply.status(204, null);
        }));
        server.route("PUT", "/api/userphotos/reorder", request -> endpoints.withMember(request, account -> {
            JsonObject body = request.json().getAsJsonObject();
            List<String> order = new ArrayList<>();
            if (body.has("MainPhotoId") && !body.get("MainPhotoId").isJsonNull()) {
                order.add(body.get("MainPhotoId").getAsString());
            }
            for (JsonElement id : body.getAsJsonArray("PhotoIds")) {
                order.add(id.getAsString());
            }
            List<String> photos = endpoints.photos(account.userId);
            // The new order must name each of the member's photos once.
            if (order.size() != photos.size() || !new HashSet<>(order).equals(new HashSet<>(photos))) {
                return Reply.error(400, "The order must name each of your photos once.");
            }
            synchronized (photos) {
                photos.clear();
                photos.addAll(order);
            }
            return Reply.status(204, null);
        }));
        return endpoints;
    }

    /** The caption of a photo ("" for none). */
    public String caption(String photoId) {
        return captions.getOrDefault(photoId, "");
    }

    private List<String> photos(String userId) {
        return server.profiles().of(userId).photos;
    }

    private void setCaption(String photoId, String caption) {
        if (caption.trim().isEmpty()) {
            captions.remove(photoId);
        } else {
            captions.put(photoId, caption.trim());
        }
    }

    private JsonObject gallery(String ownerId) {
        JsonArray list = new JsonArray();
        List<String> photos = photos(ownerId);
        for (int i = 0; i < photos.size(); i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("PhotoImageId", photos.get(i));
            photo.addProperty("PhotoUrl", photos.get(i));
            photo.addProperty("Position", i + 1);
            photo.addProperty("IsApproved", true);
            photo.addProperty("PrimaryCapable", true);
            JsonObject caption = new JsonObject();
            caption.addProperty("Text", caption(photos.get(i)));
            photo.add("PhotoCaption", caption);
            list.add(photo);
        }
        JsonObject body = new JsonObject();
        body.add("Photos", list);
        return body;
    }

    /** A multipart upload: the "data" part (JSON with the caption) and the photo part. */
    private Reply upload(String userId, BackendServer.Request request) {
        String contentType = request.header("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return Reply.error(400, "Expected a multipart upload.");
        }
        String data = null;
        String photo = null;
        for (String part : request.body.split("--" + contentType.substring(at + 9).trim())) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            if (headers.contains("name=\"data\"")) {
                data = content;
            } else if (headers.contains("filename=")) {
                photo = content;
            }
        }
        List<String> photos = photos(userId);
        if (photo == null || photo.isEmpty()) {
            return uploadFailed("BadPhoto");
        }
        if (photos.size() >= MAX_PHOTOS) {
            return uploadFailed("PhotoCollectionFull");
        }
        int hash = photo.hashCode();
        for (String id : photos) {
            if (Integer.valueOf(hash).equals(contentHashes.get(id))) {
                return duplicate();
            }
        }
        String id = "photo-" + nextId.getAndIncrement();
        contentHashes.put(id, hash);
        photos.add(id);
        if (data != null && !data.isEmpty()) {
            JsonElement caption = JsonParser.parseString(data).getAsJsonObject().get("Caption");
            if (caption != null && !caption.isJsonNull()) {
                setCaption(id, caption.getAsString());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("Success", true);
        body.addProperty("PhotoImageId", id);
        return Reply.ok(body);
    }

    /** A photo already in the collection: 422, as PhotoUploadResponseEvent and PhotoUploadService read it. */
    private static Reply duplicate() {
        JsonObject body = new JsonObject();
        body.addProperty("Success", false);
        body.addProperty("ErrorCode", "DuplicatePhoto");
        body.addProperty("code", 422);
        body.addProperty("message", "This photo is already in your collection.");
        body.addProperty("detail", "duplicate photo");
        return Reply.status(422, body);
    }

    private static Reply uploadFailed(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("Success", false);
        body.addProperty("ErrorCode", code);
        return Reply.ok(body);
    }

    private Reply withMember(BackendServer.Request request, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
        return account == null ? Reply.error(401, "Your session has ended. Please log in again.") : then.apply(account);
    }
}
