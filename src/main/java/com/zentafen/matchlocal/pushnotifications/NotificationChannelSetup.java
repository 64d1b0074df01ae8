/*
 * Registers the app's notification channels with the system. createChannels creates eleven
 * channels, each with an id, a name read from string resources and an importance: two high, one
 * low and the rest default. createChannel builds and registers one of them.
 */
package com.zentafen.matchlocal.pushnotifications;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zentafen.android.matchmobile.R;

public final class NotificationChannelSetup {

    public static void createChannels(Context context, NotificationManager notificationManager) {
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Create all channels.
        createChannel(context, notificationManager, "match_channel_emails", R.string.channel_emails, NotificationManager.IMPORTANCE_HIGH);
        createChannel(context, notificationManager, "match_channel_winks", R.string.channel_winks, importance);
        createChannel(context, notificationManager, "match_channel_photo_like", R.string.channel_photo_likes, importance);
        createChannel(context, notificationManager, "match_channel_daily_matches", R.string.channel_daily_matches, importance);
        createChannel(context, notificationManager, "match_channel_other_alerts", R.string.channel_other_alerts, importance);
        createChannel(context, notificationManager, "match_channel_rush_hour", R.string.channel_rush_hour, importance);
        createChannel(context, notificationManager, "match_channel_uploads", R.string.channel_uploads, NotificationManager.IMPORTANCE_LOW);
        createChannel(context, notificationManager, "match_channel_match_stories", R.string.channel_match_stories, importance);
        createChannel(context, notificationManager, "match_channel_vibe_check", R.string.channel_vibe_check, NotificationManager.IMPORTANCE_HIGH);
        createChannel(context, notificationManager, "match_channel_missed_connections", R.string.channel_missed_connections, importance);
        createChannel(context, notificationManager, "match_channel_favorites", R.string.channel_favorites, importance);
    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(Context context, NotificationManager notificationManager, String channelId, int channelName, int importance) {
        // The lint suppression covers passing the importance as a plain int parameter rather than
        // a named constant.
        @SuppressLint("WrongConstant")
        final NotificationChannel channel =
                new NotificationChannel(channelId, context.getString(channelName), importance);

        // Registering an id that already exists does not add a second channel, so repeated
        // createChannels calls leave one channel per id.
        notificationManager.createNotificationChannel(channel);
    }
}
