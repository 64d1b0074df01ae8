/*
 * On each start command, turns the extras written by newInstance into an ongoing notification of
 * the call category and promotes the service to the foreground with it. onBind returns null, so
 * the service cannot be bound.
 */
package com.zentafen.matchlocal.flows.videodate.notification

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zentafen.android.matchmobile.R

/** Keeps a connected video date in the foreground: the ongoing-call notification with the match. */
class VideoDateOngoingNotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or name leaves an empty name in the text.
        val name = intent?.getStringExtra(KEY_USER_NAME) ?: ""
        val notification: Notification = NotificationCompat.Builder(this, "match_channel_vibe_check")
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(getString(R.string.vibe_check_ongoing_call_title))
            .setContentText(getString(R.string.vibe_check_ongoing_call_text, name))
            .setLargeIcon(intent?.getParcelableExtra<Bitmap>(KEY_USER_IMAGE))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .build()
        // Each start uses the same NOTIFICATION_ID, so starting again replaces the notification
        // rather than adding a second one.
        startForeground(NOTIFICATION_ID, notification)
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY
    }

    companion object {
        private const val NOTIFICATION_ID = 421
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_IMAGE = "user_image"

        /**
         * userImage may be null, and then no large icon is set.
         */
        fun newInstance(context: Context, userId: String, userName: String, userImage: Bitmap?): Intent =
            Intent(context, VideoDateOngoingNotificationService::class.java)
                .putExtra(KEY_USER_ID, userId)
                .putExtra(KEY_USER_NAME, userName)
                .putExtra(KEY_USER_IMAGE, userImage)
    }
}
