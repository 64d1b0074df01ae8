/*
 * Shows the confirmation screen after a video date report and routes every exit from it back to
 * the landing screen. The view model is bound to the layout and sends one-off events that the
 * fragment observes: open a URL from a string resource, show a toast, or dismiss. Both a dismiss
 * event and the system back button call the same landing navigation. A page view is tracked when
 * the view is created and ended when the fragment is destroyed.
 */
package com.zentafen.matchlocal.flows.videodate.report.confirmation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.landing.LandingDestination
import com.zentafen.matchlocal.flows.videodate.call.BaseFragment
import com.zentafen.matchlocal.flows.videodate.call.setClickable
import dagger.hilt.android.AndroidEntryPoint
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.databinding.VideoDateReportConfirmationBinding
import com.zentafen.matchlocal.helpers.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class VideoDateReportConfirmationFragment : BaseFragment() {

    @Inject lateinit var trackingUtils: TrackingUtils
    @Inject lateinit var eventBusManager: EventBus

    private val viewModel by viewModels<ReportConfirmationViewModel>()
    private val args by navArgs<ReportConfirmationArgs>()
    private lateinit var binding: VideoDateReportConfirmationBinding

    /**
     * Enabled from creation, so back never pops this fragment and always goes to the landing
     * screen.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goToLanding()
        }
    }

    private fun goToLanding() {
        // The tab event is posted 50 ms after starting the activity on a Handler tied to the
        // current thread's looper, and it is posted even if this fragment is gone by then.
        LandingActivity.start(requireContext())
        // Select the messages tab once the landing screen has been started.
        Handler().postDelayed({
            eventBusManager.post(LandingDestination("MESSAGES"))
        }, 50)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself.
        binding = VideoDateReportConfirmationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Ties the layout's LiveData bindings to the view's lifecycle, so they stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The page view starts each time a view is created but ends only when the fragment is
     * destroyed, so a view recreated from the back stack tracks again without a matching end.
     */
    override fun onDestroy() {
        trackingUtils.endPageView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackingUtils.trackPageView("vibecheck_reportpage2_displayed")

        binding.vibeCheckReportConfirmationCustomerCare
                .setClickable(
                        R.string.vibe_check_report_confirmation_care,
                        R.style.Paragraph_Standard_Core1,
                        R.font.font_beausite
                ) {
                    // The tap is only forwarded; any result comes back through the observed events
                    // below.
                    viewModel.contactCustomerCare()
                }

        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ReportConfirmationEvent.OpenUrl -> {
                    // The string resource holds the address, which is parsed into a URI and opened
                    // with the generic view action.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(it.stringRes)))
                    requireContext().startActivity(browserIntent)
                }
                is ReportConfirmationEvent.ShowToast -> {
                    ToastUtils.showToast(requireContext(), getString(it.stringRes))
                }
                is ReportConfirmationEvent.Dismiss -> {
                    goToLanding()
                }
            }
        })

        // Registered with the view's lifecycle owner, so the callback leaves the activity's
        // dispatcher when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Runs last, after the event observer and back callback are registered, using the report
        // id from the navigation arguments.
        viewModel.loadReport(args.id)
    }
}
