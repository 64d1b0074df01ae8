/*
 * Runnable that posts a LandingDestination of "HOME" on the default EventBus for whichever
 * subscriber handles it.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.flows.landing.LandingDestination
import org.greenrobot.eventbus.EventBus

internal object NavigateToHome : Runnable {
    override fun run() = EventBus.getDefault().post(LandingDestination("HOME"))
}
