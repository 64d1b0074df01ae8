/*
 * Builds the report page's NavDirections. Cancel confirmation needs only an action id, while the
 * confirmation page gets an id through ReportConfirmationArgs' own bundle.
 */
package com.zentafen.matchlocal.flows.videodate.report

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.call.ArgsDirections
import com.zentafen.matchlocal.flows.videodate.report.confirmation.ReportConfirmationArgs

/** The report page's navigation actions (videodate_nav_graph), as Safe Args names them. */
object VideoDateReportFragmentDirections {
    fun actionVideoDateReportToReportCancelConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_report_to_report_cancel_confirmation)

    /**
     * The id is passed unchanged into ReportConfirmationArgs.
     */
    fun actionVideoDateReportToConfirmation(id: String): NavDirections =
        ArgsDirections(R.id.action_video_date_report_to_confirmation, ReportConfirmationArgs(id).toBundle())
}
