// Stand-in for the app's backend (see BackendServer): ID verification. The photo of an
// ID card that the onboarding wizard's ID page sends (PhotoApi.uploadCertification, certification
// type 6) is kept for review, apart from the member's profile photos: nobody else sees it.
package com.zentafen.server;

import com.zentafen.server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnbphotosEndpoints {

    /** The ID photos each member sent (their sizes), oldest first. */
    private final Map<String, List<Integer>> idPhotos = new ConcurrentHashMap<>();

    private OnbphotosEndpoints() {
    }

    static OnbphotosEndpoints register(BackendServer server) {
        OnbphotosEndpoints endpoints = new OnbphotosEndpoints();
        // /rest/certification/userid={userid}/certificationType=6/logpagecode=false/sitecode={sitecode}
        server.route("POST", "/rest/certification/{userid}/{certificationType}/{logpagecode}/{sitecode}", request -> {
            Accounts.Account account = server.accounts().bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            if (!("userid=" + account.userId).equals(request.pathParams.get("userid"))) {
                return Reply.error(403, "You can only verify your own account.");
            }
            if (!"certificationType=6".equals(request.pathParams.get("certificationType"))) {
                return Reply.error(400, "Unknown certification type.");
            }
            if (request.body == null || request.body.isEmpty()) {
                return Reply.error(400, "The photo of your ID is missing.");
            }
            endpoints.idPhotos.computeIfAbsent(account.userId, id -> new CopyOnWriteArrayList<>()).add(request.body.length());
            com.google.gson.JsonObject pending = new com.google.gson.JsonObject();
            pending.addProperty("CertificationStatus", "Pending");
            return Reply.status(201, pending);
        });
        return endpoints;
    }

    /** The ID photos a member sent for verification. */
    public int idPhotoCount(String userId) {
        return idPhotos.getOrDefault(userId, new ArrayList<>()).size();
    }
}
