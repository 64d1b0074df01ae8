package com.zentafen.matchlocal.flows.boost

import android.app.Activity
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent
import org.greenrobot.eventbus.EventBus

/**
 * The steps of the Boost feature after a purchase or while a Boost runs.
 */
class BoostFlow {
    companion object {
        /**
         * A Boost is running: open its live view.
         */
        @JvmStatic
        fun showActiveBoost(activity: Activity) {
            BoostManager.openBoostResults(activity)
        }

        /**
         * A Boost was just bought: start it and open its live view.
         */
        @JvmStatic
        fun showAfterPurchase(activity: Activity) {
            EventBus.getDefault().post(TopSpotStartRequestEvent())
            BoostManager.openBoostResults(activity)
        }
    }
}
