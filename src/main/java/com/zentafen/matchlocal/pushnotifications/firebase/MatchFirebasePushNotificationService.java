/*
 * Turns each incoming Firebase data message into a system notification for a logged-in user and
 * posts refresh and tracking events on EventBus. onMessageReceived checks login, then
 * showNotification reads the payload, picks a channel, starts interest or conversation refreshes,
 * builds an intent carrying the payload, and sets up a notification builder. Without an image URL
 * the notification is posted at once; with one it is posted from a Picasso callback on the main
 * thread once the image loads or fails. The builder, message and group key fields are overwritten
 * by each new message, so the image path copies them into locals first.
 */
package com.zentafen.matchlocal.pushnotifications.firebase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.events.InteractionsCountRequestEvent;
import com.zentafen.matchlocal.events.SenderProfileRequestEvent;
import com.zentafen.matchlocal.events.ShortcutDataRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.EmailNotificationEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.InterestRefresher;
import com.zentafen.matchlocal.util.NotificationBundleParser;
import com.zentafen.matchlocal.analytics.ShortcutHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Each notification is posted with the tag "genericMessage" and the numeric group key as its id,
 * so a later message with the same group key replaces the earlier notification.
 */
public class MatchFirebasePushNotificationService extends FirebaseMessagingService {

    private static final String logTag = MatchFirebasePushNotificationService.class.getSimpleName();

    /**
     * Per-message state set by onMessageReceived and showNotification and read by
     * postGenericNotification; valid only for the most recent message.
     */
    private Context context;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManagerCompat;
    private String imageUrl;
    private String message;
    private String groupKey;

    /**
     * Targets of image loads still in progress, kept reachable until one of their callbacks fires.
     * Only touched on the main thread.
     */
    private final Set<Target> pendingTargets = new HashSet<>();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Refreshed on every message, before showNotification runs, because postNotification needs
        // notificationManagerCompat.
        context = getApplicationContext();
        notificationManagerCompat = NotificationManagerCompat.from(context);

        AppLogger.debug(logTag, "onMessageReceived: " + remoteMessage.getData().get("message"));

        // A user counts as logged in only when the cached user name is non-empty; otherwise
        // nothing is shown and no events are posted.
        if (isUserLoggedIn()) {

            try {
                showNotification(remoteMessage);

                //Check for messages from users
                String userId = remoteMessage.getData().get("encrypted_sender_user_id");

                // The email refresh and shortcut events below run only for payloads that carry an
                // encrypted sender id.
                if(userId != null) {
                    if("email".equals(remoteMessage.getData().get("notification_type"))) {
                        // This indicates an email notification, refresh the conversations
                        if(AppPreferences.isAppInForeground()) {
                            EventBus.getDefault().post(new
                                    ConversationsRequestEvent(0, false, userId));
                        }
                        EventBus.getDefault().post(new EmailNotificationEvent(userId));
                    }

                    // Update the Android Shortcut if necessary using the userId
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && AbTestFlags.isNotSupported()) {
                        EventBus.getDefault().post(new ShortcutDataRequestEvent(userId, true));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            AppLogger.trace(logTag, "Ignore notification since user is not logged in");
        }
    }

    private boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(CurrentUserCache.getUserName());
    }

    private void showNotification(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        final String notificationType = data.get("notification_type");
        final String notificationTypeId = data.get("notification_type_id");
        final String deepLinkAction = data.get("deep_link_action");
        String contentTitle = data.get("content_title");
        String contentTicker = data.get("content_ticker");
        final String trackingId = data.get("tracking_id");
        final String bannerId = data.get("banner_id");
        final String promoId = data.get("promoid");
        final String crmId = data.get("crm_id");
        final String senderUserId = data.get("sender_user_id");
        final String userId = data.get("encrypted_sender_user_id");
        // Starts as an empty string so that a missing key leaves the intent without an
        // "external_url" extra.
        String externalUrl = "";
        if (data.containsKey("external_url")) {
            externalUrl = data.get("external_url");
        }
        imageUrl = data.get("image_url");
        message = data.get("message");

        // Fall back to zero when no group key is given
        groupKey = data.get("group_key");
        // The key must be numeric, because it is later parsed with Integer.parseInt as both the
        // PendingIntent request code and the notification id. Every message without a key shares
        // id 0.
        if (TextUtils.isEmpty(groupKey)) {
            groupKey = "0";
        }

        AppLogger.error(logTag, "Image URL = " + imageUrl);

        final String channelTagName;

        //Assign the correct channel
        if ("email".equals(notificationType)) {
            // Sender profile and thread requests are posted only while the app is in the
            // foreground; in the background the channel is still set.
            if(AppPreferences.isAppInForeground()) {
                EventBus.getDefault().post(new SenderProfileRequestEvent(senderUserId));
                EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0, userId));
            }
            channelTagName = "match_channel_emails";

        } else if ("photolike".equals(notificationType)) {
            // In the foreground interests are refreshed now; in the background the refresh is only
            // marked pending. The same rule applies to "interested" and "ratedyes".
            if(AppPreferences.isAppInForeground()) {
                InterestRefresher.refreshAllInterests();
            } else {
                InterestRefresher.setEverythingRefreshPending();
            }
            channelTagName = "match_channel_photo_like";

        } else if ("dailymatches".equals(notificationType)) {
            channelTagName = "match_channel_daily_matches";

        } else if ("interested".equals(notificationType)) {
            if(AppPreferences.isAppInForeground()) {
                InterestRefresher.refreshAllInterests();
            } else {
                InterestRefresher.setEverythingRefreshPending();
            }
            // "interested" and "ratedyes" share the daily matches channel; any other or missing
            // type falls through to the other alerts channel.
            channelTagName = "match_channel_daily_matches";

        } else if ("ratedyes".equals(notificationType)) {
            if(AppPreferences.isAppInForeground()) {
                InterestRefresher.refreshAllInterests();
            } else {
                InterestRefresher.setEverythingRefreshPending();
            }
            channelTagName = "match_channel_daily_matches";
        } else {
            channelTagName = "match_channel_other_alerts";
        }

        // Needs a non-empty encrypted sender id. It runs in addition to the
        // ShortcutDataRequestEvent that onMessageReceived posts on N_MR1 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(userId) && AbTestFlags.isNotSupported()) {
            ShortcutHelper.updateShortcut(getApplicationContext(), userId, true);
        }

        Intent notificationIntent = new Intent(getApplicationContext(), BrandingActivity.class);
        notificationIntent.putExtra("tracking", trackingId);
        notificationIntent.putExtra("banner", bannerId);
        notificationIntent.putExtra("promoid", promoId);
        if (!TextUtils.isEmpty(externalUrl)) {
            notificationIntent.putExtra("external_url", externalUrl);
        }
        notificationIntent.putExtra("crm_id", crmId);
        notificationIntent.putExtra("sender_user_id", senderUserId);
        notificationIntent.putExtra("encrypted_sender_user_id", userId);
        notificationIntent.putExtra("notification_type", notificationType);
        notificationIntent.putExtra("notification_type_id", notificationTypeId);
        if (data.get("isrffsender") != null) {
            // Only "true" in any letter case gives true; any other value gives false, and an
            // absent key leaves the extra unset.
            notificationIntent.putExtra("isrffsender", Boolean.parseBoolean(data.get("isrffsender").toLowerCase()));
        }

        notificationIntent.putExtra("deep_link_action", deepLinkAction);
        // The action is part of how Android matches PendingIntents, unlike the extras, so it
        // separates intents that share a request code.
        notificationIntent.setAction(deepLinkAction);

        // The request code comes from the group key. With FLAG_UPDATE_CURRENT, a second message
        // with the same group key and deep link action reuses the existing PendingIntent and
        // replaces its extras with the new payload. FLAG_IMMUTABLE stops the receiver from
        // changing the intent.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), Integer.parseInt(groupKey), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Each notification is marked as the summary of its own group key and cancels itself when
        // tapped.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),channelTagName)
                .setContentText(message)
                .setContentTitle(contentTitle)
                .setContentIntent(intent)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setTicker(contentTicker)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(getResources().getColor(R.color.style_guide_match_blue))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));


        if (FeatureToggle.hasAnyToggle()) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setSmallIcon(R.mipmap.ic_match_notifications);

        // With an image the notification is posted later from the Picasso callback. That callback
        // uses the builder, message and group key of this message. Without an image it is posted
        // at once.
        if(!TextUtils.isEmpty(imageUrl)) {

            // Local copies keep the callback tied to this message, because a message arriving
            // before the image loads overwrites the fields.
            final NotificationCompat.Builder targetBuilder = notificationBuilder;
            final String targetMessage = message;
            final String targetGroupKey = groupKey;
            final String targetImageUrl = imageUrl;

            // Make sure Picasso is called from the main UI thread
            Handler handler = new Handler(Looper.getMainLooper());
            // The load is started later on the main looper, so the tracking and interaction events
            // at the end of this method can be posted before this notification appears.
            handler.post(() -> {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Removes the target's strong reference once the load ends; Picasso itself
                        // keeps only a weak reference to the Target.
                        pendingTargets.remove(this);
                        targetBuilder.setLargeIcon(bitmap);
                        postNotification(targetBuilder, targetMessage, targetGroupKey);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed image load still posts the notification, just without the large
                        // icon.
                        pendingTargets.remove(this);
                        postNotification(targetBuilder, targetMessage, targetGroupKey);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Do nothing.
                    }
                };
                // Added before the load starts, so the target stays reachable even if Picasso
                // calls back later.
                pendingTargets.add(target);
                Picasso
                        .get()
                        .load(targetImageUrl)
                        .into(target);
            });

        } else {
            // Uses the fields just set above, so it has to run before any other message updates
            // them.
            postGenericNotification();
        }

        // The "_pushReceived" event carries the parsed intent extras and is posted whether or not
        // an image is being loaded.
        EventBus.getDefault().post(new ApplicationEventTrackingRequestEvent("_pushReceived", NotificationBundleParser.parseNotificationBundle(notificationIntent.getExtras())));
        // Refresh the interactions count
        if(AppPreferences.isAppInForeground()) {
            EventBus.getDefault().post(new InteractionsCountRequestEvent());
        }
    }

    private void postGenericNotification() {
        postNotification(notificationBuilder, message, groupKey);
    }

    /**
     * The notification id comes from the key, so a non-numeric key throws here.
     */
    private void postNotification(NotificationCompat.Builder builder, String text, String key) {
        // A message without text is never posted, but the tracking event has already been sent.
        if (text != null) {
            notificationManagerCompat.notify("genericMessage", Integer.parseInt(key), builder.build());
        }
    }



}
