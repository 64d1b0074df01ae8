/*
 * Binds each settings request event type to the API call that serves it, and the mapping takes
 * effect once register has run. Most lambdas just forward the event's getters. The password change
 * first fills the request's credentials from CredentialStore. The notification-types call asks by
 * the installed app's version code, read from the PackageManager.
 */
package com.zentafen.matchlocal.flows.settings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.response.PhoneVerificationRequest;
import com.zentafen.android.networklib.model.response.PhoneVerificationUpdate;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.events.ChangePasswordRequestEvent;
import com.zentafen.matchlocal.events.NotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.NotificationTypesRequestEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.TextAlertsRequestEvent;
import com.zentafen.matchlocal.events.UserSettingsRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;

/**
 * The server calls of the settings screens, registered with the request layer at start: a request
 * event posted on the bus is sent through its call here and answered with its response event.
 */
public final class SettingsRequests {

    /**
     * Holds only static methods and is never instantiated.
     */
    private SettingsRequests() {
    }

    public static void register() {
        ApiRequests.register(UserSettingsRequestEvent.class, (client, request) ->
                client.getProfileApi().getUserSettings());
        // Email alerts, SMS alerts and the phone number travel in one update, so all three are
        // sent every time.
        ApiRequests.register(TextAlertsRequestEvent.class, (client, request) ->
                client.getAccountApi().updateTextAlerts(request.isEmailAlerts(), request.isSmsAlerts(),
                        request.getPhoneNumber()));
        // The types are requested for the installed version, passed as the string appVersionCode
        // returns.
        ApiRequests.register(NotificationTypesRequestEvent.class, (client, request) ->
                client.getPushNotificationApi().getPushNotificationTypeForAppVersion(appVersionCode()));
        ApiRequests.register(NotificationMaskRequestEvent.class, (client, request) ->
                client.getPushNotificationApi().getPushNotifications(null));
        ApiRequests.register(PostNotificationMaskRequestEvent.class, (client, request) ->
                client.getPushNotificationApi().updateNotificationMask(request.getMask()));
        // Phone verification takes two calls: this one sends the number and channel, and the next
        // one sends the same number with the request's token.
        ApiRequests.register(PhoneVerificationRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().createPhoneVerification(
                        new PhoneVerificationRequest(request.getPhoneNumber(), request.getChannel())));
        ApiRequests.register(VerifyTokenRequestEvent.class, (client, request) ->
                client.getPhoneVoicemailApi().updatePhoneVerification(
                        new PhoneVerificationUpdate(request.getPhoneNumber(), request.getToken())));
        ApiRequests.register(com.zentafen.matchlocal.events.NpsUserPostSurveyRequestEvent.class, (client, request) ->
                client.getSurveyApi().submitSurvey(request.getSurvey()));
        // The change is authorised with the stored credentials: the request carries them in its
        // Authorization header, and the server checks them before it changes the password.
        ApiRequests.register(ChangePasswordRequestEvent.class, (client, request) -> {
            CredentialStore.Credentials credentials =
                    CredentialStore.getInstance().loadCredentials(MatchApplication.getContext());
            // Without stored credentials, setCredentials is skipped and the request is sent with
            // whatever authorization it already carries.
            if (credentials != null) {
                request.setCredentials(credentials.getUsername(), credentials.getPassword());
            }
            return client.getPasswordApi().changePassword(request.getAuthorization(), request.getNewPassword());
        });
    }

    private static String appVersionCode() {
        Context context = MatchApplication.getContext();
        try {
            // versionCode is turned into text, so version code 412 is sent as "412". A package
            // that cannot be found gives "0" instead of an exception.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
