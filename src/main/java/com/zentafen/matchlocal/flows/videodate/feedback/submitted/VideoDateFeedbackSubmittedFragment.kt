/*
 * Shows the confirmation screen after video-date feedback is submitted. It binds the inflated
 * layout to the view model and reports view creation and fragment destruction to it. The host
 * activity closes when the view model emits a Finished event or the user presses back.
 */
package com.zentafen.matchlocal.flows.videodate.feedback.submitted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zentafen.matchlocal.databinding.FragmentVideoDateFeedbackSubmittedBinding
import com.zentafen.matchlocal.flows.videodate.call.handleBackPress

class VideoDateFeedbackSubmittedFragment : BaseVideoDateFeedbackSubmittedFragment() {

    private val viewModel: VideoDateFeedbackSubmittedViewModel by viewModels()

    private lateinit var binding: FragmentVideoDateFeedbackSubmittedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoDateFeedbackSubmittedBinding.inflate(layoutInflater, container, false)
        binding.setViewModel(viewModel)
        // Using the view's lifecycle, not the fragment's, stops binding updates once the view is
        // destroyed.
        binding.setLifecycleOwner(this.viewLifecycleOwner)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only when the fragment itself is destroyed, not on each view teardown.
        viewModel.onDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()

        viewModel.event
            .observe(viewLifecycleOwner, Observer { event ->
                if (event is VideoDateFeedbackSubmittedEvent.Finished) {
                    requireActivity().finish()
                }
            })
        activity?.let {
            it.handleBackPress {
                activity?.finish()
            }
        }
    }
}
