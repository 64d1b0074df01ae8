package com.zentafen.matchlocal.pushnotifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject

/** Whether the member lets the app's notifications, or one channel of them, through. */
class PushNotificationStatusUtils @Inject constructor(private val context: Context) {
    fun isChannelEnabled(channelId: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        val channel = manager.getNotificationChannel(channelId)
        return manager.areNotificationsEnabled() && channel != null &&
            channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
