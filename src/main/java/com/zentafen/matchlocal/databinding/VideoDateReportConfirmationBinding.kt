/*
 * Connects the report-confirmation views to a ReportConfirmationViewModel in two steps. Setting
 * viewModel hooks the done button up to dismiss. Setting lifecycleOwner then observes the model's
 * report and fills the summary from its handle and reason. The owner must be set after the view
 * model, because the observer is added only if a model is already present.
 */
package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.report.confirmation.ReportConfirmationViewModel

/**
 * Binding of fragment_video_date_report_confirmation, written out by hand in place of the
 * data-binding compiler's output: while the owner lives it shows the report the server has; done
 * calls the view model.
 */
class VideoDateReportConfirmationBinding private constructor(val root: View) {
    /**
     * requireViewById throws when the id is missing, so a layout without these views fails at
     * construction instead of later.
     */
    val vibeCheckReportConfirmationCustomerCare: TextView =
        root.requireViewById(R.id.vibeCheckReportConfirmationCustomerCare)
    private val summary: TextView = root.requireViewById(R.id.vibeCheckReportConfirmationSummary)

    var viewModel: ReportConfirmationViewModel? = null
        set(value) {
            field = value
            // The listener captures the value being set, so assigning null leaves a done button
            // that does nothing when clicked.
            root.requireViewById<View>(R.id.vibeCheckReportConfirmationDone).setOnClickListener { value?.dismiss() }
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            field = owner
            // A null owner is just stored; this setter does not remove observers added under an
            // earlier owner.
            owner ?: return
            viewModel?.report?.observe(owner) { report ->
                summary.text = root.context.getString(
                    R.string.vibe_check_report_confirmation_summary, report.reportedHandle, report.reason
                )
            }
        }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            VideoDateReportConfirmationBinding(
                inflater.inflate(R.layout.fragment_video_date_report_confirmation, parent, attachToParent)
            )
    }
}
