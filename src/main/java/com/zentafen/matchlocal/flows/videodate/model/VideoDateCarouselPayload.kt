/*
 * Serializable payload for opening the video-date carousel: which content to show, whether to
 * start a video date, and which entry point was used.
 */
package com.zentafen.matchlocal.flows.videodate.model

import androidx.annotation.Keep
import java.io.Serializable

data class VideoDateCarouselPayload(
    val displayMode: DisplayMode,
    val startVideoDate: Boolean,
    val entrySource: EntrySource
) : Serializable {

    /**
     * Keeps the enum from being removed or renamed by code shrinking.
     */
    @Keep
    enum class EntrySource(val trackingId: String) {
        /**
         * Each entry point carries a fixed tracking id.
         */
        INTRO_MODAL("vibecheck_intromodal"),
        BANNER("vibecheck_banner"),
        VIDEO_ICON("vibecheck_videoicon"),
        MISSED_CALL_MESSAGE("vibecheck_missedcall"),
        SETTINGS("vibecheck_settings"),
        INITIAL_NUDGE("vibecheck_intronudge"),
        BACK_AND_FORTH_NUDGE("vibecheck_10waynudge"),
    }

    @Keep
    enum class DisplayMode {
        INTRO,
        LEGAL,
        INTRO_AND_LEGAL
    }
}
