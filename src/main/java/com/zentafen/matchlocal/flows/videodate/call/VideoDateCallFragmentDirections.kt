/*
 * Builds the NavDirections the call page navigates with. The two dialog actions carry only an
 * action id, while feedback and report attach bundles made by their own pages' Args classes, so
 * each key is written in one place.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.feedback.VideoDateFeedbackArgs
import com.zentafen.matchlocal.flows.videodate.report.VideoDateReportFragmentArgs

/** The call page's navigation actions (videodate_nav_graph), as Safe Args names them. */
object VideoDateCallFragmentDirections {
    fun actionVideoDateCallToSafetyNoticeDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_call_to_safety_notice_dialog)

    fun actionVideoDateCallToReportConfirmationDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_call_to_report_confirmation_dialog)

    /**
     * Returns the class itself rather than plain NavDirections, so setReportedConcerns can be
     * chained before navigating.
     */
    fun actionVideoDateCallToFeedback(videoCallId: String) = ActionVideoDateCallToFeedback(videoCallId)

    fun actionVideoDateCallToReport(videoDateId: String): NavDirections =
        ArgsDirections(R.id.action_video_date_call_to_report, VideoDateReportFragmentArgs(videoDateId).toBundle())

    /** To the feedback page: the date, and whether the call was ended to report a concern. */
    class ActionVideoDateCallToFeedback(private val videoCallId: String) : NavDirections {
        // Stays false unless it is set, and it goes into the feedback arguments.
        private var reportedConcerns = false

        fun setReportedConcerns(reportedConcerns: Boolean) = apply { this.reportedConcerns = reportedConcerns }

        override fun getActionId() = R.id.action_video_date_call_to_feedback

        // The bundle is built on each call from the current flag, so a setReportedConcerns made
        // after construction still counts.
        override fun getArguments() = VideoDateFeedbackArgs(videoCallId, reportedConcerns).toBundle()
    }
}
