package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.analytics.TrackingUtils

/**
 * The inbox's coaching row: a member who has talked to a coach goes on to the coaching messages,
 * others to the coaching dashboard; dismissing the row records it as tapped (CoachingMessagePrefs).
 */
class CoachingConversationHelper(private val preferences: Preferences, trackingUtils: TrackingUtils) {

    private val messagePrefs = CoachingMessagePrefs(preferences, trackingUtils)

    fun nextAction(): CoachingAction =
        if (preferences.getBoolean("KEY_SHARED_PREF_HAS_USER_TALKED_TO_COACH", false)) CoachingAction.OpenMessages
        else CoachingAction.OpenDashboard

    fun dismissCoachingPrompt() {
        messagePrefs.markTapped()
    }
}
