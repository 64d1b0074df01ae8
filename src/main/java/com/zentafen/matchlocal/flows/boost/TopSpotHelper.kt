package com.zentafen.matchlocal.flows.boost

import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.TopSpotStatus
import com.zentafen.matchlocal.events.RequestEvent
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent
import com.zentafen.matchlocal.events.TopSpotImpressionsRequestEvent
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

/**
 * Sends the Top Spot (Boost) requests of the screens to the server and keeps the latest status it
 * sent, for screens that open before a fresh one arrives. Registered by BoostManager when it is first used.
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

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: TopSpotStatusRequestEvent) {
        send(ApiClient.getInstance().topSpotApi.getTopSpotStatus(), event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: TopSpotStartRequestEvent) {
        send(ApiClient.getInstance().topSpotApi.startTopSpot(), event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: TopSpotImpressionsRequestEvent) {
        send(ApiClient.getInstance().topSpotApi.getTopSpotImpressions(event.filter), event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(event: TopSpotImpressionRequestEvent) {
        send(ApiClient.getInstance().topSpotApi.getTopSpotImpressionList(event.includeAll, event.impressionDate), event)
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

    private fun send(call: Call<*>, request: RequestEvent<*>) {
        val reply = try {
            request.createResponseEvent(call.execute(), request)
        } catch (e: Exception) {
            request.createResponseEvent(e, request)
        }
        EventBus.getDefault().post(reply)
    }
}
