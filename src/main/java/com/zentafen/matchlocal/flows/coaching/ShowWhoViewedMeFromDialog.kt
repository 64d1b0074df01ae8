/*
 * Runnable that posts a ViewedMeId tagged "_From_CoachingDialog" on the default EventBus each time
 * it runs.
 */
package com.zentafen.matchlocal.flows.coaching

import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId
import org.greenrobot.eventbus.EventBus

internal object ShowWhoViewedMeFromDialog : Runnable {
    override fun run() = EventBus.getDefault().post(ViewedMeId("_From_CoachingDialog"))
}
