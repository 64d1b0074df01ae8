/*
 * Records in preferences whether the coaching prompt was tapped, and whether that was before or
 * after the user talked to a coach, then uses that record to decide if the prompt shows again.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.analytics.TrackingUtils

class CoachingMessagePrefs(
    private val dataHelper: Preferences,
    private val trackingUtils: TrackingUtils
) {

    fun markTapped() {

        // The stored value marks the stage of the tap: MESSAGE1 before the user has talked to a
        // coach, MESSAGE2 after.
        val trackingValue = if (hasUserTalkedToCoach()) {
            "VALUE_LATEST_COACHING_MESSAGE_TAPPED_MESSAGE2"
        } else {
            "VALUE_LATEST_COACHING_MESSAGE_TAPPED_MESSAGE1"
        }

        dataHelper.putString("KEY_LATEST_COACHING_MESSAGE_TAPPED", trackingValue)
    }

    fun shouldShowCoachingPrompt(): Boolean {
        val status = dataHelper.getString("KEY_LATEST_COACHING_MESSAGE_TAPPED", "")

        // No tap has been recorded yet, so the prompt is always shown.
        if (status.isEmpty()) {
            return true
        }

        val hasntBeenTapped = status == "VALUE_LATEST_COACHING_MESSAGE_TAPPED_MESSAGE1"

        // After a first-stage tap the prompt comes back once the user has talked to a coach; a
        // second-stage tap hides it.
        return hasUserTalkedToCoach() && hasntBeenTapped
    }

    fun trackMessageTap(userActionMessage1: String, userActionMessage2: String) {

        trackingUtils.trackUserAction(if (hasUserTalkedToCoach()) userActionMessage2 else userActionMessage1)
    }

    private fun hasUserTalkedToCoach(): Boolean {
        return dataHelper.getBoolean("KEY_SHARED_PREF_HAS_USER_TALKED_TO_COACH", false)
    }
}
