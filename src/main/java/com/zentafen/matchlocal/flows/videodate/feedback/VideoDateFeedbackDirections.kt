/*
 * Builds the feedback page's NavDirections. The submitted page needs only an action id, while the
 * report page gets the date id in a bundle made by VideoDateReportFragmentArgs.
 */
package com.zentafen.matchlocal.flows.videodate.feedback

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.call.ArgsDirections
import com.zentafen.matchlocal.flows.videodate.report.VideoDateReportFragmentArgs

/** The feedback page's navigation actions (videodate_nav_graph), as Safe Args names them. */
object VideoDateFeedbackDirections {
    fun actionVideoDateFeedbackToFeedbackSubmitted(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_feedback_to_feedback_submitted)

    /**
     * videoDateId is stored under the report page's own "videoDateId" key.
     */
    fun actionVideoDateFeedbackToReport(videoDateId: String): NavDirections =
        ArgsDirections(R.id.action_video_date_feedback_to_report, VideoDateReportFragmentArgs(videoDateId).toBundle())
}
