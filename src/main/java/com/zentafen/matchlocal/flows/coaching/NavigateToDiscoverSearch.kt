/*
 * Runnable that posts a LandingDestination of "DISCOVER_SEARCH" on the default EventBus for
 * whichever subscriber handles it.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.flows.landing.LandingDestination
import org.greenrobot.eventbus.EventBus

internal object NavigateToDiscoverSearch : Runnable {
    override fun run() = EventBus.getDefault().post(LandingDestination("DISCOVER_SEARCH"))
}
