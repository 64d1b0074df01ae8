package com.zentafen.matchlocal.flows.videodate.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import androidx.lifecycle.LifecycleOwner
import com.zentafen.android.matchmobile.R

/**
 * Binding of fragment_video_date_feedback, written out by hand in place of the data-binding
 * compiler's output: the layout's buttons call the view model, and while the owner lives the send
 * button is off during a send and the error shows when the server refused.
 */
class VideoDateFeedbackBinding private constructor(val root: View) {
    val callQualityRatingBar: RatingBar = root.requireViewById(R.id.callQualityRatingBar)
    val feedbackLayout: View = root.requireViewById(R.id.feedbackLayout)
    private val comment: EditText = root.requireViewById(R.id.feedbackComment)
    private val submit: View = root.requireViewById(R.id.feedbackSubmitButton)
    private val error: View = root.requireViewById(R.id.feedbackError)

    var viewModel: VideoDateFeedbackViewModel? = null
        set(value) {
            field = value
            submit.setOnClickListener { value?.submit(comment.text.toString()) }
            root.requireViewById<View>(R.id.feedbackReportButton).setOnClickListener { value?.onReportClicked() }
            root.requireViewById<View>(R.id.feedbackCloseButton).setOnClickListener { value?.onBackPressed() }
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            field = owner
            val model = viewModel ?: return
            owner ?: return
            model.sending.observe(owner) { submit.isEnabled = it != true }
            model.failed.observe(owner) { error.visibility = if (it == true) View.VISIBLE else View.GONE }
        }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            VideoDateFeedbackBinding(inflater.inflate(R.layout.fragment_video_date_feedback, parent, attachToParent))
    }
}
