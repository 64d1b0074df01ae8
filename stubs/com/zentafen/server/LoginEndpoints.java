// Stand-in for the app's backend (see BackendServer): the log-in endpoints of
// networklib/api/LoginApi.
package com.zentafen.server;

import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();

        // A session token for email and password.
        server.route("POST", "/api/sessions", request -> {
            String username = request.form().get("username");
            String password = request.form().get("password");
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                return Reply.error(400, "Please enter your email and password.");
            }
            String token = accounts.openSession(username, password);
            if (token == null) {
                return Reply.error(401, "The email or password you entered is incorrect.");
            }
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            return Reply.status(201, body);
        });

        // The member whose session token is in the Authorization header.
        server.route("GET", "/api/me", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = new JsonObject();
            body.add("user", user(account, request.header("Authorization"), request.header("Host")));
            return Reply.ok(body);
        });
    }

    /**
     * The member as the log-in, the sign-up and the session replies give her: her account, her country, and her
     * session on her site (the token of the Authorization header, without the client tag, opens the site's pages).
     */
    static JsonObject user(Accounts.Account account, String authorization, String host) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", account.userId);
        user.addProperty("email", account.email);
        user.addProperty("handle", account.handle);
        // a member who gave no first name (the four-step sign-up asks none) is greeted by her handle
        user.addProperty("firstName", account.firstName == null || account.firstName.isBlank() ? account.handle : account.firstName);
        user.addProperty("gender", account.gender);
        user.addProperty("seekGender", account.seekGender);
        user.addProperty("siteId", account.siteId);
        user.addProperty("profileStatus", account.profileStatus);
        user.addProperty("isSubscriber", account.subscriber);
        user.addProperty("age", InteractionsEndpoints.age(account.birthDate));
        user.addProperty("isRatingPromptAllowed", account.ratingPromptAllowed);
        user.addProperty("profileCreateDate", "/Date(" + account.created + "+0000)/");
        user.addProperty("matchPhoneStatus", MatchTalkEndpoints.addOnStatus(account));
        user.addProperty("countryCode", account.countryCode < 0 ? null : String.valueOf(account.countryCode));
        user.addProperty("mobileToken", authorization.split(",")[0]);
        user.addProperty("siteUrl", "http://" + host + "/");
        return user;
    }
}
