package com.zentafen.matchlocal.flows.matchvideo.exoplayer

import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.zentafen.matchlocal.analytics.AnalyticsTracker2

/** The player's controls for one Match video: taps on play and pause are tracked with the video's id. */
class MatchVideoControlDispatcher(private val videoId: String?) : DefaultControlDispatcher() {

    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
        val template = if (playWhenReady) "matchtalks_%s_profile_videoplayer_playtapped_%s" else "matchtalks_%s_profile_videoplayer_pausetapped_%s"
        AnalyticsTracker2.sendEvent(AnalyticsTracker2.formatEventName(template, videoId))
        return super.dispatchSetPlayWhenReady(player, playWhenReady)
    }
}
