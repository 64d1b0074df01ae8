package com.zentafen.matchlocal.flows.videodate.report.confirmation

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the report's confirmation page (videodate_nav_graph): the sent report's id. */
class ReportConfirmationArgs(val id: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("id", id) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ReportConfirmationArgs(bundle.getString("id")!!)
    }
}
