// Stand-in for the app's backend (see BackendServer): the push registration endpoint of
// networklib/api's PushNotificationApi. Each member's devices are kept by their push token.
package com.zentafen.server;

import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PushEndpoints {

    /** One registered device: its token and the app version and code it reported. */
    public static final class Device {
        public final String token;
        public final String version;
        public final String appCode;

        Device(String token, String version, String appCode) {
            this.token = token;
            this.version = version;
            this.appCode = appCode;
        }
    }

    private final Map<String, Map<String, Device>> byUser = new ConcurrentHashMap<>();

    private PushEndpoints() {
    }

    /** The push tokens registered for a member. */
    public Set<String> tokensOf(String userId) {
        return byUser.getOrDefault(userId, Map.of()).keySet();
    }

    static PushEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        PushEndpoints push = new PushEndpoints();

        server.route("POST", "/rest/mobilepushnotifications", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            String token = request.form().getOrDefault("c", "");
            if (token.isEmpty()) {
                return Reply.error(400, "No push token.");
            }
            Map<String, Device> devices = push.byUser.computeIfAbsent(account.userId, id -> new ConcurrentHashMap<>());
            devices.put(token, new Device(token, request.form().get("t"), request.form().get("n")));
            JsonObject body = new JsonObject();
            body.addProperty("DeviceCount", devices.size());
            return Reply.ok(body);
        });
        return push;
    }
}
