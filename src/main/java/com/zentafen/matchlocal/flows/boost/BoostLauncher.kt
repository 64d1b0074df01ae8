package com.zentafen.matchlocal.flows.boost

import android.app.Activity
import com.zentafen.android.networklib.model.CurrentUser

/**
 * Starts the Boost flow for a request that came as an event (for example from the "who viewed
 * me" screen).
 */
class BoostLauncher {
    companion object {
        @JvmStatic
        fun launch(activity: Activity?, currentUser: CurrentUser?, source: String) {
            if (activity != null) {
                BoostManager.onBoostButtonTapped(activity, currentUser, source)
            }
        }
    }
}
