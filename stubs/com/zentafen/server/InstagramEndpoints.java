// Stand-in for Instagram's sign-in (an outside service: its authorize page gives a one-time code for
// the redirect address the app named) and for the app server's endpoint that links the member's
// Instagram account with such a code (networklib/api ProfileApi.connectInstagram).
package com.zentafen.server;

import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InstagramEndpoints {

    /** Codes Instagram gave and nobody used yet: the redirect address each was given for, and the Instagram user. */
    private final Map<String, String[]> openCodes = new ConcurrentHashMap<>();
    /** Per member: the Instagram user linked to the profile. */
    private final Map<String, String> linked = new ConcurrentHashMap<>();

    private InstagramEndpoints() {
    }

    /** What Instagram's authorize page does when its user signs in: a one-time code for that redirect address. */
    public String authorize(String instagramUser, String redirectUri) {
        String code = UUID.randomUUID().toString();
        openCodes.put(code, new String[] {redirectUri, instagramUser});
        return code;
    }

    /** The Instagram user linked to the member's profile (null: none). */
    public String linkedUser(Accounts.Account account) {
        return linked.get(account.userId);
    }

    static InstagramEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        InstagramEndpoints instagram = new InstagramEndpoints();
        server.route("POST", "/api/instagram/connections", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            String code = request.form().get("code");
            String[] issued = code == null ? null : instagram.openCodes.remove(code);
            if (issued == null || !issued[0].equals(request.form().get("redirectUri"))) {
                return Reply.error(400, "Instagram did not accept the sign-in.");
            }
            instagram.linked.put(account.userId, issued[1]);
            return Reply.ok(new JsonObject());
        });
        return instagram;
    }
}
