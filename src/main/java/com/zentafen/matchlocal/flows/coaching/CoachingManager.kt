package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.analytics.TrackingUtils

/**
 * The coaching feature's application-wide state: whether coaching is offered to the member (the
 * drawer shows its entry only then), kept in the app's preferences. The application component
 * hands it its preferences and tracking once, at start.
 */
object CoachingManager {

    private const val KEY_COACHING_ENABLED = "KEY_COACHING_ENABLED"

    private var preferences: Preferences? = null
    private var trackingUtils: TrackingUtils? = null

    @JvmStatic
    fun init(preferences: Preferences, trackingUtils: TrackingUtils): CoachingManager {
        this.preferences = preferences
        this.trackingUtils = trackingUtils
        return this
    }

    fun isCoachingEnabled(): Boolean = preferences?.getBoolean(KEY_COACHING_ENABLED, false) ?: false

    fun setCoachingEnabled(enabled: Boolean) {
        preferences?.putBoolean(KEY_COACHING_ENABLED, enabled)
    }
}
