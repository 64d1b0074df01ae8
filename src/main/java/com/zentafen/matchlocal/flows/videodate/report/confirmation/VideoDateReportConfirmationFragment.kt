package com.zentafen.matchlocal.flows.videodate.report.confirmation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.zentafen.matchlocal.appbase.EventBusManager
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.landing.TabSelectEvent
import dagger.hilt.android.AndroidEntryPoint
import de.R
import ih.ReportConfirmationEvent
import ji.TrackingUtils
import javax.inject.Inject
import me.VideoDateReportConfirmationBinding
import te.ToastHelper
import te.setClickable

@AndroidEntryPoint
class VideoDateReportConfirmationFragment : Fragment() {

    @Inject lateinit var trackingUtils: TrackingUtils
    @Inject lateinit var eventBusManager: EventBusManager

    private val viewModel by viewModels<ReportConfirmationViewModel>()
    private val args by navArgs<ReportConfirmationArgs>()
    private lateinit var binding: VideoDateReportConfirmationBinding

    /**
     * Enabled from creation, so system back never pops this screen; it always leaves to the
     * landing screen instead.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goToLanding()
        }
    }

    private fun goToLanding() {
        LandingActivity.start(requireContext())
        // Select the messages tab once the landing screen has been started.
        Handler().postDelayed({
            eventBusManager.post(TabSelectEvent("MESSAGES"))
        }, 50)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoDateReportConfirmationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        // Flushing here sends pending tracking events, such as the displayed event, before the
        // fragment goes away.
        trackingUtils.flush()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackingUtils.trackEvent("vibecheck_reportpage2_displayed")

        binding.vibeCheckReportConfirmationCustomerCare
                .setClickable(
                        R.string.vibe_check_report_confirmation_care,
                        R.style.Paragraph_Standard_Core1,
                        R.font.font_beausite
                ) {
                    viewModel.contactCustomerCare()
                }

        // Every event type ends in leaving this screen or in user feedback; Dismiss takes the same
        // path as the back button.
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ReportConfirmationEvent.OpenUrl -> {
                    // The event carries a string resource rather than a URL, so the link text is
                    // resolved here, and the browser is opened from the fragment's context.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(it.stringRes)))
                    requireContext().startActivity(browserIntent)
                }
                is ReportConfirmationEvent.ShowToast -> {
                    ToastHelper.show(requireContext(), getString(it.stringRes))
                }
                is ReportConfirmationEvent.Dismiss -> {
                    goToLanding()
                }
            }
        })

        // Registered without a lifecycle owner, so the callback stays on the activity's dispatcher
        // after this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)

        // Loading runs after the observer is attached, so events raised while loading are not
        // missed.
        viewModel.loadReport(args.id)
    }
}
