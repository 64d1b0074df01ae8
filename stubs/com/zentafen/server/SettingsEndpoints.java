// Stand-in for the app's backend (see BackendServer): the settings endpoints (account settings,
// password change, text alerts, push-notification types and mask, notification settings per
// communication type) of networklib/api's ProfileApi, PasswordApi, AccountApi, PushNotificationApi
// and UserNotificationSettingsApi.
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

    /** The notification settings offered per communication type (1 push, 2 e-mail, 3 in-app): type, name. */
    private static final Map<Integer, Object[][]> NOTIFICATION_SETTINGS = Map.of(
            1, new Object[][] {{1, "New matches"}, {2, "Messages"}, {3, "Super likes"}, {4, "Profile views"},
                    {5, "Likes"}, {6, "Who viewed me"}, {7, "Promotions"}, {8, "Events"}},
            2, new Object[][] {{10, "E-mails"}, {11, "Likes"}, {12, "Super likes"}, {13, "Messages"},
                    {14, "Matches"}, {15, "Special offers"}, {16, "News"}, {17, "Events"},
                    {18, "Daily matches"}, {19, "Dating tips"}},
            3, new Object[][] {{9, "In-app notifications"}});
    /** Off until the member turns it on: promotions. */
    private static final int OFF_BY_DEFAULT = 7;

    /** One member's settings. */
    static final class Settings {
        int profileVisibility = 1;
        final Map<String, JsonObject> surveys = new ConcurrentHashMap<>();
        /** Whether the member has joined missed connections. */
        boolean optInForFlyBy;
        int notificationMask = ALL_TYPES;
        boolean emailAlerts = true;
        boolean smsAlerts;
        String mobileNumber = "";
        /** The code last sent to a phone number, until it is verified. */
        String pendingNumber;
        String pendingCode;
        String verifiedNumber;
        /** communication type * 100 + setting type -> on, for the settings the member changed. */
        final Map<Integer, Boolean> notificationSettings = new ConcurrentHashMap<>();

        boolean notificationSetting(int communicationType, int type) {
            return notificationSettings.getOrDefault(communicationType * 100 + type, type != OFF_BY_DEFAULT);
        }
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

    /** The push-notification types the member gets, one mask bit each. */
    public int notificationMask(Accounts.Account account) {
        return of(account).notificationMask;
    }

    /** Whether the member gets this notification (communication type 1 push, 2 e-mail, 3 in-app). */
    public boolean notificationSetting(Accounts.Account account, int communicationType, int type) {
        return of(account).notificationSetting(communicationType, type);
    }

    /** Whether the member has joined missed connections. */
    public boolean optInForFlyBy(Accounts.Account account) {
        return of(account).optInForFlyBy;
    }

    /** The member's answers to a user survey as last sent (surveyId, actionType: how far they got, responses), else null. */
    public JsonObject survey(Accounts.Account account, String surveyId) {
        return of(account).surveys.get(surveyId);
    }

    /** The phone number the member has verified, else null. */
    public String verifiedNumber(Accounts.Account account) {
        return of(account).verifiedNumber;
    }

    static SettingsEndpoints register(BackendServer server) {
        Accounts accounts = server.accounts();
        SettingsEndpoints settings = new SettingsEndpoints();

        server.route("GET", "/api/usernotificationsettings", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            int communicationType = Integer.parseInt(request.query.getOrDefault("communicationType", "0"));
            JsonArray items = new JsonArray();
            for (Object[] offered : NOTIFICATION_SETTINGS.getOrDefault(communicationType, new Object[0][])) {
                JsonObject item = new JsonObject();
                item.addProperty("notificationSettingType", (Integer) offered[0]);
                item.addProperty("name", (String) offered[1]);
                item.addProperty("communicationType", communicationType);
                item.addProperty("deliveryType", 1);
                item.addProperty("isEnabled", settings.of(account).notificationSetting(communicationType, (Integer) offered[0]));
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.addProperty("totalItems", items.size());
            body.add("items", items);
            return Reply.ok(body);
        });

        server.route("POST", "/api/usernotificationsettings/bulkupdate", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonArray items = request.json().getAsJsonObject().getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                int communicationType = item.get("communicationType").getAsInt();
                int type = item.get("notificationSettingType").getAsInt();
                boolean offered = false;
                for (Object[] setting : NOTIFICATION_SETTINGS.getOrDefault(communicationType, new Object[0][])) {
                    offered |= (Integer) setting[0] == type;
                }
                if (!offered) {
                    return Reply.error(400, "Unknown notification setting " + type + ".");
                }
            }
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                settings.of(account).notificationSettings.put(item.get("communicationType").getAsInt() * 100
                        + item.get("notificationSettingType").getAsInt(), item.get("isEnabled").getAsBoolean());
            }
            return Reply.ok(new JsonObject());
        });

        server.route("GET", "/api/usersettings", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = new JsonObject();
            body.addProperty("profileVisibility", settings.of(account).profileVisibility);
            body.addProperty("optInForFlyBy", settings.of(account).optInForFlyBy);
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

        // A survey's answers: each post replaces the member's earlier answers to that survey.
        server.route("POST", "/api/usersurveys", request -> {
            Accounts.Account account = accounts.bySession(request.header("Authorization"));
            if (account == null) {
                return Reply.error(401, "Your session has ended. Please log in again.");
            }
            JsonObject body = request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
            if (!body.has("surveyId") || !body.has("actionType")) {
                return Reply.error(400, "A survey and how far it was answered are needed.");
            }
            settings.of(account).surveys.put(body.get("surveyId").getAsString(), body);
            JsonObject result = new JsonObject();
            result.addProperty("surveyId", body.get("surveyId").getAsString());
            result.addProperty("shouldShow", false);
            return Reply.ok(result);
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
