// Stand-in for the app's backend (see BackendServer): the JSON Patch of the member's settings
// (networklib/api's ProfileApi.updateProfileVisibility), which sets whether the profile shows in
// search, and whether the member has joined missed connections. The values are kept with the member's other settings (SettingsEndpoints).
package com.zentafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

final class ProfileVisibilityEndpoints {

    private ProfileVisibilityEndpoints() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();
        server.route("PATCH", "/api/usersettings", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonElement body = request.json();
            if (body == null || !body.isJsonArray()) {
                return Reply.error(400, "The body must be a list of patch operations.");
            }
            // Every operation is checked before any is applied.
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject operation = element.getAsJsonObject();
                if (!"replace".equals(operation.get("op").getAsString())
                        || !("/ProfileVisibility".equals(operation.get("path").getAsString())
                                || "/OptInForFlyBy".equals(operation.get("path").getAsString()))
                        || !operation.has("value")) {
                    return Reply.error(400, "Only /ProfileVisibility and /OptInForFlyBy can be replaced.");
                }
            }
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject operation = element.getAsJsonObject();
                if ("/OptInForFlyBy".equals(operation.get("path").getAsString())) {
                    server.settings().of(account).optInForFlyBy = operation.get("value").getAsBoolean();
                } else {
                    server.settings().of(account).profileVisibility = operation.get("value").getAsInt();
                }
            }
            // UserSettingsApi.updateUserSettings reads the reply as a string; ProfileApi's calls ignore it
            return Reply.ok("updated");
        });
    }
}
