/*
 * Builds and posts a local reminder when one of the scheduled alarms fires. onReceive stores the
 * context and notification manager in fields. chooseAlarmType then picks at most one case from the
 * cached user and the stored profile and records it in alarmType. showLocalNotification reads that
 * field through createIntent, getMessage and getTitle to pick the target screen and texts, posts
 * the notification, and posts a tracking event on the EventBus with the same random id it puts
 * into the notification's intent.
 */
package com.zentafen.matchlocal.pushnotifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a local notification chosen by the current user's state.
 */

public class MatchAlarmReceiver extends BroadcastReceiver {
    private static final String logTag = MatchAlarmReceiver.class.getSimpleName();
    private static final int ALARM_TYPE_INSTALLED = 100;
    private static final int ALARM_TYPE_REGISTERED_PROFILE_NOT_SUBMITTED = 101;
    private static final int ALARM_TYPE_REGISTERED_APPROVED_WITHOUT_PHOTOS = 102;
    private static final int ALARM_TYPE_REGISTERED_AND_MATCHES_READY = 103;
    private static final int NOTIFICATION_REQUEST_CODE = 122323;
    /**
     * Set at the start of each onReceive and used by every helper, so no helper may run before
     * onReceive.
     */
    private Context context;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;


    public MatchAlarmReceiver() {
    }

    /**
     * Case picked by chooseAlarmType. createIntent, getMessage and getTitle branch on it, so it
     * must be set before showLocalNotification runs.
     */
    private int alarmType;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(this.context);
        chooseAlarmType();
    }

    private void chooseAlarmType() {
        // Checks run in order and the first match wins: no cached user, then a profile never
        // submitted, then an approved profile with no photos. If none holds, no notification is
        // shown.
        if (!hasCurrentUser()) {
            alarmType = ALARM_TYPE_INSTALLED;
            showLocalNotification();
        } else if (!isProfileSubmitted()) { // Onboarding is not Completed
            alarmType = ALARM_TYPE_REGISTERED_PROFILE_NOT_SUBMITTED;
            showLocalNotification();
        } else if (isApprovedWithoutPhotos()) {
            alarmType = ALARM_TYPE_REGISTERED_APPROVED_WITHOUT_PHOTOS;
            showLocalNotification();
        }
    }

    private boolean hasCurrentUser() {
        return CurrentUserCache.getCurrentUser() != null;
    }

    private boolean isProfileSubmitted() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        // A missing user or a missing status counts as submitted, so only the exact status
        // "NeverSubmitted" leads to the onboarding reminder.
        if (user != null && user.getProfileStatus() != null) {
            return !"NeverSubmitted".equals(user.getProfileStatus());
        } else {
            return true;
        }
    }

    private boolean isApprovedWithoutPhotos() {
        boolean isApprovedWithoutPhotos = false;
        Profile profile = AppPreferences.getCurrentUserProfile();
        if (profile != null) {
            boolean profileApproved = false;
            CurrentUser user = CurrentUserCache.getCurrentUser();
            if (user != null) {
                profileApproved = "Approved".equals(user.getProfileStatus());
            }

            AppLogger.debug(logTag, "profileApproved  = " + profileApproved + " profile.getPhotoCount() " + profile.getPhotoCount()
                    + " profile.getPendingPhotoCount()" + profile.getPendingPhotoCount()
                    + " TextUtils.isEmpty(profile.getPrimaryPhotoGuid()" + TextUtils.isEmpty(profile.getPrimaryPhotoGuid()));
            // All four must hold: status "Approved", no photos, no pending photos, and a primary
            // photo id that is null or empty. With no stored profile the result is false, even for
            // an approved user.
            if (profileApproved && profile.getPhotoCount() < 1 && profile.getPendingPhotoCount() < 1 && TextUtils.isEmpty(profile.getPrimaryPhotoGuid())) {
                isApprovedWithoutPhotos = true;
            }
        }

        return isApprovedWithoutPhotos;
    }


    private void showLocalNotification() {
        // The same id goes into the notification's intent and the tracking payload, so both carry
        // one value for this display.
        String uniqueId = UUID.randomUUID().toString();
        Intent notificationIntent = createIntent();

        notificationIntent.putExtra("com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver", alarmType);
        notificationIntent.putExtra("uniqueId", uniqueId);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras
        // are replaced by those of the latest notification.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, NOTIFICATION_REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String message = getMessage();
        AppLogger.debug(logTag, "Acme ClientSide Push: sendLocalNotification mAlarmType = " + alarmType + " uniqueId=" + uniqueId + "message=" + message);

        // Posts to the "match_channel_other_alerts" channel, which NotificationChannelSetup
        // creates. On Android 8 and later, a notification for a channel that does not exist is not
        // shown.
        notificationBuilder = new NotificationCompat.Builder(context, "match_channel_other_alerts").setContentText(message)
                .setContentTitle(getTitle()).setContentIntent(pendingIntent).setGroup("com.zentafen.matchlocal.pushnotifications.MatchAlarmReceiver").setGroupSummary(true)
                .setColor(context.getResources().getColor(R.color.style_guide_match_blue))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_match_notifications);
        // A fixed tag and id mean each new reminder replaces the previous one from this receiver
        // instead of stacking.
        notificationManager.notify(logTag,
                NOTIFICATION_REQUEST_CODE, notificationBuilder.build());

        // SEND TRACKING

        ApplicationEventTrackingRequestEvent trackingEvent = new ApplicationEventTrackingRequestEvent("_LocalNotification_Displayed");
        // The tracking event is posted only after notify, on the EventBus default instance; its
        // subscribers handle the send.
        TrackingPayload payload = new TrackingPayload();
        payload.setUniqueId(uniqueId);
        payload.setSource("Local_Notification");
        trackingEvent.setEventData(payload);
        EventBus.getDefault().post(trackingEvent);
    }

    private Intent createIntent() {
        // Starts from BrandingActivity. The onboarding case keeps that target and only adds an
        // extra, and any type without a case falls through with this default.
        Intent intent = new Intent(context, BrandingActivity.class);

        switch (alarmType) {
            case ALARM_TYPE_INSTALLED:
                intent = new Intent(context, BrandingActivity.class);
                break;
            case ALARM_TYPE_REGISTERED_PROFILE_NOT_SUBMITTED:
                intent.putExtra("NewOnboarding", true);
                break;
            case ALARM_TYPE_REGISTERED_APPROVED_WITHOUT_PHOTOS:
                // Opens LandingActivity with the "My Profile" extra set.
                intent = new Intent(context, LandingActivity.class);
                intent.putExtra("My Profile", true);
                break;
            case ALARM_TYPE_REGISTERED_AND_MATCHES_READY:
                intent = new Intent(context, LandingActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }

    private String getMessage() {
        // The installed-but-not-registered text is also the fallback for any type not listed
        // below.
        String message = context.getString(R.string.message_app_installed_not_registered);
        switch (alarmType) {
            case ALARM_TYPE_INSTALLED:
                message = context.getString(R.string.message_app_installed_not_registered);
                break;
            case ALARM_TYPE_REGISTERED_PROFILE_NOT_SUBMITTED:
                message = context.getString(R.string.message_registered_no_profile_submitted);
                break;
            case ALARM_TYPE_REGISTERED_APPROVED_WITHOUT_PHOTOS:
                message = context.getString(R.string.message_registered_no_photo_profile_approved);
                break;
            case ALARM_TYPE_REGISTERED_AND_MATCHES_READY:
                message = context.getString(R.string.message_registered_and_matches_ready);
                break;
        }
        return message;
    }

    private String getTitle() {
        // Same fallback rule as getMessage, using the installed-but-not-registered title.
        String title = context.getString(R.string.content_title_app_installed_not_registered);
        switch (alarmType) {
            case ALARM_TYPE_INSTALLED:
                title = context.getString(R.string.content_title_app_installed_not_registered);
                break;
            case ALARM_TYPE_REGISTERED_PROFILE_NOT_SUBMITTED:
                title = context.getString(R.string.content_title_registered_no_profile_submitted);
                break;
            case ALARM_TYPE_REGISTERED_APPROVED_WITHOUT_PHOTOS:
                title = context.getString(R.string.content_title_registered_no_photo_profile_approved);
                break;
            case ALARM_TYPE_REGISTERED_AND_MATCHES_READY:
                title = context.getString(R.string.content_title_registered_and_matches_ready);
                break;
        }
        return title;
    }
}
