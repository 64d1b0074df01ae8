/*
 * Wraps fragment_video_date_feedback_submitted and connects its done button to the view model's
 * onDone; nothing is observed, so the lifecycle owner is accepted and ignored.
 */
package com.zentafen.matchlocal.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.feedback.submitted.VideoDateFeedbackSubmittedViewModel

/** Binding of fragment_video_date_feedback_submitted: its done button calls the view model (nothing observed). */
class FragmentVideoDateFeedbackSubmittedBinding private constructor(val root: View) {
    fun setViewModel(viewModel: VideoDateFeedbackSubmittedViewModel) {
        root.requireViewById<View>(R.id.feedbackSubmittedDone).setOnClickListener { viewModel.onDone() }
    }

    fun setLifecycleOwner(owner: LifecycleOwner) = Unit

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent, so root is then the parent
         * and the done-button lookup searches it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentVideoDateFeedbackSubmittedBinding(
                inflater.inflate(R.layout.fragment_video_date_feedback_submitted, parent, attachToParent)
            )
    }
}
