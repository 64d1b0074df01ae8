package com.zentafen.matchlocal.flows.videodate.report

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the report page (videodate_nav_graph): the date as the call page names it. */
class VideoDateReportFragmentArgs(val videoDateId: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("videoDateId", videoDateId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoDateReportFragmentArgs(bundle.getString("videoDateId")!!)
    }
}
