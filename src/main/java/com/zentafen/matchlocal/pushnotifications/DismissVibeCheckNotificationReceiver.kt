/*
 * Stops the vibe check heads-up service and tells NotificationHelper the heads-up is gone, for
 * both the decline button and the timeout alarm.
 */
package com.zentafen.matchlocal.pushnotifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DismissVibeCheckNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent leaves the service running.
        if (context == null || intent == null) return
        context.stopService(Intent(context, VibeCheckHeadsUpNotificationService::class.java))
        NotificationHelper.onHeadsUpDismissed()
    }
}
