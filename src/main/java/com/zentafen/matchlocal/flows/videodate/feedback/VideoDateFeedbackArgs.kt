package com.zentafen.matchlocal.flows.videodate.feedback

import android.os.Bundle
import androidx.navigation.NavArgs
import java.io.Serializable

/** What the call page hands on about the call: whether it was ended to report a concern. */
data class VideoDateCallDetails(val reportedConcerns: Boolean) : Serializable

/** Arguments of the feedback page (videodate_nav_graph): the date as the call page names it, and the call's details. */
class VideoDateFeedbackArgs(val videoCallId: String, val reportedConcerns: Boolean = false) : NavArgs {
    val callDetails: VideoDateCallDetails get() = VideoDateCallDetails(reportedConcerns)

    fun toBundle() = Bundle().apply {
        putString("videoCallId", videoCallId)
        putBoolean("reportedConcerns", reportedConcerns)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            VideoDateFeedbackArgs(bundle.getString("videoCallId")!!, bundle.getBoolean("reportedConcerns"))
    }
}
