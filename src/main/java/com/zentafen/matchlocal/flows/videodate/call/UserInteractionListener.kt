package com.zentafen.matchlocal.flows.videodate.call

/** Told when the member touches the call screen. */
interface UserInteractionListener {
    fun onUserInteraction()
}
