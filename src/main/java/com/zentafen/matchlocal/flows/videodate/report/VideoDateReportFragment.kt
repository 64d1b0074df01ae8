/*
 * Shows the video date report screen by binding a data-bound layout to its view model, recording a
 * page view and turning the view model's events into navigation. onCreateView builds the binding,
 * and onViewCreated starts tracking, subscribes to events and then initializes the view model with
 * the video date id from the navigation arguments. onDestroy ends the page view.
 */
package com.zentafen.matchlocal.flows.videodate.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import com.zentafen.matchlocal.databinding.FragmentVideoDateReportBinding
import com.zentafen.matchlocal.events.VideoDateReportEvent
import com.zentafen.matchlocal.flows.videodate.call.BaseFragment
import javax.inject.Inject
import com.zentafen.matchlocal.analytics.TrackingUtils

@AndroidEntryPoint
class VideoDateReportFragment : BaseFragment() {
    private val viewModel: VideoDateReportViewModel by viewModels()
    private val navArgs: VideoDateReportFragmentArgs by navArgs()
    private lateinit var binding: FragmentVideoDateReportBinding

    @Inject
    lateinit var trackingUtils: TrackingUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View
    {
        binding = FragmentVideoDateReportBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Using the view's lifecycle lets LiveData-backed bindings update while the view exists
        // and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    /**
     * The page view ends with the fragment, not its view, so a view recreated from the back stack
     * tracks again before this runs.
     */
    override fun onDestroy() {
        trackingUtils.endPageView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackingUtils.trackPageView("vibecheck_reportpage1_displayed")

        // Tying the observer to viewLifecycleOwner removes it with the view, so a recreated view
        // holds only one observer.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is VideoDateReportEvent.Confirmation -> navigateToConfirmation(event)
                is VideoDateReportEvent.Cancel -> navigateToCancelConfirmation()
            }
        }
        // This runs on every view creation, so initialize is called again after returning from the
        // back stack.
        viewModel.initialize(navArgs.videoDateId)
    }

    private fun navigateToCancelConfirmation() {
        val action =
            VideoDateReportFragmentDirections.actionVideoDateReportToReportCancelConfirmation()
        findNavController().navigate(action)
    }

    private fun navigateToConfirmation(event: VideoDateReportEvent.Confirmation) {
        val action =
            VideoDateReportFragmentDirections.actionVideoDateReportToConfirmation(event.id)
        findNavController().navigate(action)
    }
}
