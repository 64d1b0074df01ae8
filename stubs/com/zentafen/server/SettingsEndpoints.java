// Stand-in for the app's backend (see BackendServer): the settings endpoints (account settings,
// password change, text alerts, push-notification types and mask) of networklib/api's
// ProfileApi, PasswordApi, AccountApi and PushNotificationApi.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsEndpoints {

    /** The push-notification types the server offers: type id, mask bit, name. */
    private static final Object[][] PUSH_TYPES = {
            {1, 1, "Winks"}, {2, 2, "Messages"}, {3, 4, "Interested"}, {4, 8, "Favorites"},
            {6, 16, "Daily matches"}, {7, 32, "Account alerts"}, {8, 64, "Offers"},
            {10, 128, "Service messages"}, {12, 256, "Super likes"}};
    private static final int ALL_TYPES = 511;

    /** One member's settings. */
    static final class Settings {
        int profileVisibility = 1;
        int notificationMask = ALL_TYPES;
        boolean emailAlerts = true;
        boolean smsAlerts;
        String mobileNumber = "";
        /** The code last sent to a phone number, until it is verified. */
        String pendingNumber;
        String pendingCode;
        String verifiedNumber;
    }

    private final Map<String, Settings> byUser = new ConcurrentHashMap<>();

    private SettingsEndpoints() {
    }

    Settings of(Accounts.Account account) {
        return byUser.computeIfAbsent(account.userId, id -> new Settings());
    }

    /** The text messages the server sent: phone number, then the code in it. */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The code last texted to this number, else null. */
    public String sentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    /** The member's profile visibility as the server keeps it (1 shown, 2 private, 0 hidden). */
    public int profileVisibility(Accounts.Account account) {
        return of(account).profileVisibility;
    }

    /** The phone number the member has verified, else null. */
    public String verifiedNumber(Accounts.Account account) {
        return of(account).verifiedNumber;
    }

    static SettingsEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        SettingsEndpoints settings = new SettingsEndpoints();

        server.route("GET", "/api/usersettings", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = new JsonObject();
            body.addProperty("profileVisibility", settings.of(account).profileVisibility);
            return Reply.ok(body);
        });

        // The Authorization header holds the scheme, then base64 of "email:current password".
        server.route("PUT", "/api/users/password", request -> {
            String[] credentials = basicCredentials(request.header("Authorization"));
            Accounts.Account account = credentials == null ? null : accounts.byEmail(credentials[0]);
            if (account == null || !accounts.changePassword(account, credentials[1], request.form().get("newPassword"))) {
                return Reply.error(401, "Your current password is not correct.");
            }
            return Reply.ok(new JsonObject());
        });

        server.route("PUT", "/api/textalertsettings", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            String mobileNumber = request.form().getOrDefault("mobileNumber", "").trim();
            boolean sms = Boolean.parseBoolean(request.form().get("sms"));
            if (!mobileNumber.isEmpty() && !mobileNumber.matches("\\+?[0-9 ()-]{7,20}")) {
                return Reply.error(400, "Please enter a valid mobile number.");
            }
            if (sms && mobileNumber.isEmpty()) {
                return Reply.error(400, "Text alerts need a mobile number.");
            }
            Settings mine = settings.of(account);
            mine.emailAlerts = Boolean.parseBoolean(request.form().get("email"));
            mine.smsAlerts = sms;
            mine.mobileNumber = mobileNumber;
            JsonObject alerts = new JsonObject();
            alerts.addProperty("Email", mine.emailAlerts);
            alerts.addProperty("Sms", mine.smsAlerts);
            alerts.addProperty("Swarm", false);
            alerts.addProperty("IsRecipientSubscribedToSite", account.subscriber);
            alerts.addProperty("MobileNumber", mine.mobileNumber);
            alerts.addProperty("Freq", 1);
            JsonObject body = new JsonObject();
            body.add("TextAlertSettings", alerts);
            return Reply.ok(body);
        });

        server.route("GET", "/rest/mobilepushnotificationtype/{version}", request -> {
            JsonArray types = new JsonArray();
            for (Object[] type : PUSH_TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("PushTypeId", (Integer) type[0]);
                item.addProperty("MaskBit", (Integer) type[1]);
                item.addProperty("Name", (String) type[2]);
                types.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("NotificationTypes", types);
            return Reply.ok(body);
        });

        server.route("GET", "/rest/mobilepushnotifications", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            return Reply.ok(mask(settings.of(account).notificationMask));
        });

        server.route("POST", "/rest/mobilepushnotifications/mask", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            int mask;
            try {
                mask = Integer.parseInt(request.form().getOrDefault("mask", ""));
            } catch (NumberFormatException e) {
                return Reply.error(400, "The notification settings could not be read.");
            }
            if (mask < 0 || (mask & ~ALL_TYPES) != 0) {
                return Reply.error(400, "Unknown notification type.");
            }
            settings.of(account).notificationMask = mask;
            return Reply.ok(mask(mask));
        });

        // Phone verification: a code is texted to the number (channel 2; 1 would be a call), then
        // the member sends it back.
        server.route("POST", "/api/phoneverifications", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
            String number = body.has("phoneNumber") ? body.get("phoneNumber").getAsString() : "";
            if (!number.matches("[0-9]{10,15}")) {
                return Reply.error(400, "Please enter a valid phone number.");
            }
            Settings mine = settings.of(account);
            mine.pendingNumber = number;
            // four digits: the phone verification screen has four code fields
            mine.pendingCode = String.format("%04d", settings.random.nextInt(10_000));
            settings.sentCodes.put(number, mine.pendingCode);
            return Reply.ok(new JsonObject());
        });

        server.route("PUT", "/api/phoneverifications", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
            Settings mine = settings.of(account);
            String number = body.has("phoneNumber") ? body.get("phoneNumber").getAsString() : null;
            String token = body.has("token") ? body.get("token").getAsString() : null;
            if (mine.pendingCode == null || !mine.pendingNumber.equals(number) || !mine.pendingCode.equals(token)) {
                return Reply.error(400, "The code is not correct.");
            }
            mine.verifiedNumber = number;
            mine.pendingCode = null;
            return Reply.ok(new JsonObject());
        });
        return settings;
    }

    private static JsonObject mask(int mask) {
        JsonObject data = new JsonObject();
        data.addProperty("Mask", mask);
        JsonObject body = new JsonObject();
        body.add("Data", data);
        return body;
    }

    /** {email, password} of an Authorization header "scheme base64(email:password)", else null. */
    private static String[] basicCredentials(String authorization) {
        if (authorization == null || authorization.indexOf(' ') < 0) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(authorization.indexOf(' ') + 1).trim()),
                    StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
