/*
 * Runnable that posts a new LandingPlaceholder event on the default EventBus each time it runs.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.flows.landing.LandingPlaceholder
import org.greenrobot.eventbus.EventBus

internal object RefreshLandingAgain : Runnable {
    override fun run() = EventBus.getDefault().post(LandingPlaceholder())
}
