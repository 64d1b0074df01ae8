package com.zentafen.matchlocal.flows.videodate.call

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zentafen.android.matchmobile.R

/** The call page's navigation actions (videodate_nav_graph), as Safe Args names them. */
object VideoDateCallFragmentDirections {
    fun actionVideoDateCallToSafetyNoticeDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_call_to_safety_notice_dialog)

    fun actionVideoDateCallToReportConfirmationDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_video_date_call_to_report_confirmation_dialog)
}
