/*
 * Shows a cancelable dialog built from its own layout. When its view is created it wires the
 * continue button and logs a display event. Pressing continue closes it by navigating up. The
 * injected tracker must be ready before the view is created.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.databinding.DialogVideoCallSafetyNoticeBinding
import javax.inject.Inject

class SafetyNoticeDialogFragment : BaseDialogFragment() {

    private val binding by viewBinding(DialogVideoCallSafetyNoticeBinding::bind)

    @Inject
    lateinit var trackingUtils: TrackingUtils

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the user dismiss the dialog with back as well as through the continue button.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_video_call_safety_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueSafety.setOnClickListener { navigateBack() }
        // Runs on every view creation, so a recreated view logs the event again.
        trackingUtils.trackUserAction("vibecheck_call_legalreminder_displayed")
    }

    private fun navigateBack() {
        // Leaves the dialog's navigation destination, returning to the screen it was opened from.
        findNavController().navigateUp()
    }
}
