/*
 * Runnable that posts a LandingDestination of "DISCOVER_MISSED_CONNECTIONS" on the default
 * EventBus to its subscribers.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.flows.landing.LandingDestination
import org.greenrobot.eventbus.EventBus

internal object NavigateToDiscoverMissedConnections : Runnable {
    override fun run() = EventBus.getDefault().post(LandingDestination("DISCOVER_MISSED_CONNECTIONS"))
}
