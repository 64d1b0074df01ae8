package com.zentafen.matchlocal.util

import com.zentafen.matchlocal.analytics.AnalyticsTracker2

/**
 * Sends the user-activity events held back while event batching is on.
 */
object EventDispatcher {
    fun dispatch() {
        AnalyticsTracker2.sendPendingUserActivity()
    }
}
