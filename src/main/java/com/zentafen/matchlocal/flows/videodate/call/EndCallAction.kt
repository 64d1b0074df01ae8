/*
 * Runs the end-of-call sequence on the given fragment in order: hide the transition, track the
 * event, flag the call ended, show the time alert.
 */
package com.zentafen.matchlocal.flows.videodate.call

internal class EndCallAction(private val fragment: VideoDateCallFragment) : () -> Unit {
    override fun invoke() = endCallAndNavigate()

    private fun endCallAndNavigate() {
        fragment.setTransitionShown(false)
        Analytics.trackCallEnded()
        fragment.videoDateViewModel.setCallEnded(true)
        fragment.showTimeAlert()
    }
}
