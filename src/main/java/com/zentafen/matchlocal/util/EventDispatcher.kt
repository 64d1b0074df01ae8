package com.zentafen.matchlocal.util

import com.zentafen.matchlocal.analytics.AnalyticsTracker2

/**
 * Sends the user-activity events held back while event batching is on.
 */
object EventDispatcher {
    /** A request held back while the member may not send it (a message before subscribing). */
    var pendingEvent: Any? = null

    fun dispatch() {
        AnalyticsTracker2.sendPendingUserActivity()
    }
}
