/*
 * Shows the feedback screen after a video call and leaves every decision to the view model: rating
 * changes and back presses go to it, and the events it emits come back as navigation, closing the
 * activity or revealing the feedback layout. The binding is made in onCreateView, before
 * onViewCreated uses it, and observers are registered before initialize gets the navigation
 * arguments.
 */
package com.zentafen.matchlocal.flows.videodate.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zentafen.matchlocal.injection.ViewModelFactory as FeedbackViewModelFactory
import com.zentafen.matchlocal.flows.lara.observeEvent
import com.zentafen.matchlocal.flows.videodate.feedback.VideoDateFeedbackBinding
import com.zentafen.matchlocal.flows.videodate.call.onRatingChanged
import com.zentafen.matchlocal.flows.videodate.call.show

class VideoDateFeedbackFragment : BaseVideoDateFeedbackFragment() {
    private lateinit var binding: VideoDateFeedbackBinding
    lateinit var viewModelFactory: FeedbackViewModelFactory
    private val viewModel: VideoDateFeedbackViewModel by viewModels()

    /**
     * Read from the fragment's arguments; videoCallId and callDetails are passed to the view model
     * on each onViewCreated.
     */
    private val args: VideoDateFeedbackArgs by navArgs()

    // Back presses are handed to the view model instead of closing the screen directly.
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = VideoDateFeedbackBinding.inflate(layoutInflater, container, false)
        binding.viewModel = viewModel
        // Ties the layout's data bindings to the view lifecycle, so they stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The callback is removed here because it is added without a lifecycle owner and stays active
     * until remove is called.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onFragmentDestroyed()
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.callQualityRatingBar.onRatingChanged { _, rating ->
            viewModel.onCallQualityRatingChanged(rating)
        }

        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        // Events are handled only while the view lifecycle is active; CloseEvent finishes the
        // whole activity, not just this fragment.
        viewModel.events.observeEvent(
            viewLifecycleOwner
        ) { event ->
            when (event) {
                is FeedbackEvent.ReportRequestedEvent -> navigateToReport(event)
                is FeedbackEvent.CloseEvent -> activity?.finish()
                is FeedbackEvent.SubmittedEvent -> navigateToSubmitted()
                is FeedbackEvent.ShowFeedbackEvent -> showFeedbackLayout()
            }
        }

        viewModel.initialize(args.videoCallId, args.callDetails)
    }

    private fun disableRatingBar() {
        binding.callQualityRatingBar.isEnabled = false
    }

    private fun navigateToSubmitted() {
        findNavController().navigate(
            VideoDateFeedbackDirections.actionVideoDateFeedbackToFeedbackSubmitted()
        )
    }

    private fun navigateToReport(event: FeedbackEvent.ReportRequestedEvent) {
        findNavController().navigate(
            VideoDateFeedbackDirections.actionVideoDateFeedbackToReport(
                event.reportData
            )
        )
    }

    private fun showFeedbackLayout() {
        // Once the feedback layout is shown, the call rating can no longer be changed.
        disableRatingBar()
        binding.feedbackLayout.show()
    }
}
