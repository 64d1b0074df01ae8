package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.LifecycleOwner
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.report.VideoDateReportViewModel

/**
 * Binding of fragment_video_date_report, written out by hand in place of the data-binding
 * compiler's output: send (with the picked reason and the details) and cancel call the view model;
 * while the owner lives, send is off until a reason is picked and during a send, and the error
 * shows when the server refused.
 */
class FragmentVideoDateReportBinding private constructor(val root: View) {
    private val reasons: RadioGroup = root.requireViewById(R.id.reportReasons)
    private val details: EditText = root.requireViewById(R.id.reportDetails)
    private val submit: View = root.requireViewById(R.id.reportSubmitButton)
    private val error: View = root.requireViewById(R.id.reportError)

    private val reason: String?
        get() = root.findViewById<RadioButton>(reasons.checkedRadioButtonId)?.text?.toString()

    var viewModel: VideoDateReportViewModel? = null
        set(value) {
            field = value
            submit.setOnClickListener { value?.submit(reason, details.text.toString()) }
            root.requireViewById<View>(R.id.reportCancelButton).setOnClickListener { value?.cancel() }
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            field = owner
            val model = viewModel ?: return
            owner ?: return
            model.sending.observe(owner) { submit.isEnabled = it != true && reason != null }
            reasons.setOnCheckedChangeListener { _, _ -> submit.isEnabled = model.sending.value != true }
            model.failed.observe(owner) { error.visibility = if (it == true) View.VISIBLE else View.GONE }
        }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentVideoDateReportBinding(inflater.inflate(R.layout.fragment_video_date_report, parent, attachToParent))
    }
}
