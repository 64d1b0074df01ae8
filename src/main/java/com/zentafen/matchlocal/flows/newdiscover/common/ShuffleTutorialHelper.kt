package com.zentafen.matchlocal.flows.newdiscover.common

import android.content.Context
import com.zentafen.matchlocal.analytics.Preferences

/** Whether the what-if shuffle tutorial was shown to the member on this device. */
object ShuffleTutorialHelper {
    private const val KEY = "whatif_shuffle_tutorial_shown"

    fun isTutorialShown(context: Context) = Preferences(context).getBoolean(KEY, false)

    fun setTutorialShown(context: Context) = Preferences(context).putBoolean(KEY, true)
}
