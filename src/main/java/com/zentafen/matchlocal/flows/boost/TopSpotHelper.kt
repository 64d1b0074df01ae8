package com.zentafen.matchlocal.flows.boost

import com.zentafen.android.networklib.model.TopSpotStatus
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the latest Top Spot status that the server sent, for screens that open before a fresh one
 * arrives.
 */
object TopSpotHelper {

    var cachedStatus: TopSpotStatus? = null
        private set

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopSpotStatusResponseEvent) {
        if (event.isSuccess && event.topSpot != null) {
            cachedStatus = event.topSpot
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopSpotStartResponseEvent) {
        if (event.isSuccess && event.topSpot != null) {
            cachedStatus = event.topSpot
        }
    }
}
