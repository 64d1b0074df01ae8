package com.zentafen.matchlocal.util

import com.zentafen.matchlocal.analytics.AnalyticsTracker2

/**
 * Counts the Top Spot profiles shown in lists: each boosted member is tracked once per app run.
 */
class TopSpotTracker {
    companion object {
        private val shownUserIds = mutableSetOf<String>()

        @Synchronized
        fun trackProfileShown(userId: String?, isTopSpot: Boolean) {
            if (isTopSpot && userId != null && shownUserIds.add(userId)) {
                AnalyticsTracker2.trackImpression("_TopSpot_Profile_Shown")
            }
        }
    }
}
