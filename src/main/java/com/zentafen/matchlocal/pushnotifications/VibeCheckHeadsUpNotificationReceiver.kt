/*
 * Handles the decline button on the vibe check heads-up notification. On that action it sends the
 * dismiss broadcast and records the tap in analytics.
 */
package com.zentafen.matchlocal.pushnotifications

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import javax.inject.Inject
import com.zentafen.matchlocal.analytics.TrackingUtils

class VibeCheckHeadsUpNotificationReceiver : BaseVibeCheckReceiver() {
    @Keep
    enum class NotificationAction {
        ACCEPT,
        VIEW
    }

    /**
     * Nothing in this class sets this field, so it must be injected before onReceive reaches the
     * decline branch, or reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var trackingUtilsInterface: TrackingUtils

    private fun sendDismissBroadcast(context: Context) {
        val pushNotificationDismissIntent = Intent(context, DismissVibeCheckNotificationReceiver::class.java)
        context.sendBroadcast(pushNotificationDismissIntent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent?.extras != null && context != null) {
            val callResponseAction = intent.getStringExtra("CALL_RESPONSE_ACTION_KEY")

            // Any other value, or a missing CALL_RESPONSE_ACTION_KEY extra, does nothing.
            when (callResponseAction) {
                "CALL_RESPONSE_ACTION_DECLINE" -> {
                    // Decline goes through DismissVibeCheckNotificationReceiver, the same path the
                    // timeout alarm uses, so the service is stopped and NotificationHelper is
                    // updated in one place.
                    sendDismissBroadcast(context)
                    trackingUtilsInterface.trackUserAction("vibecheck_headsup_decline_tapped")
                }
            }

        }
    }

    companion object
}
