package com.zentafen.matchlocal.flows.boost

import com.zentafen.android.networklib.model.TopSpotStatus
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the latest Top Spot (Boost) status that the server sent, for screens that open before a
 * fresh one arrives, and hands it to BoostManager. Registered by BoostManager when it is first used.
 */
object TopSpotHelper {

    var cachedStatus: TopSpotStatus? = null
        private set

    @JvmStatic
    fun register() {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopSpotStatusResponseEvent) {
        if (event.isSuccess && event.topSpot != null) {
            cachedStatus = event.topSpot
            BoostManager.updateTopSpotStatus(event.topSpot)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopSpotStartResponseEvent) {
        if (event.isSuccess && event.topSpot != null) {
            cachedStatus = event.topSpot
            BoostManager.updateTopSpotStatus(event.topSpot)
        }
    }
}
