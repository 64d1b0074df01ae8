/*
 * Declares the three events a nudge reports: shown, profile action, dismissal.
 */
package com.zentafen.matchlocal.flows.nudge

interface NudgeCallback {
    fun onShown()
    fun onProfileAction(userId: String, handle: String, superLikeReceived: Boolean)
    fun onDismissed()
}
