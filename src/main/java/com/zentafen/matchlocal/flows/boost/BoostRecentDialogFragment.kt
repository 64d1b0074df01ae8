/*
 * A dialog shown after a Boost has ended, with two buttons. Each button dismisses the dialog
 * first, then either opens the post-purchase results screen through BoostManager or posts a
 * TopSpotStartRequestEvent on the default EventBus to start another Boost.
 */
package com.zentafen.matchlocal.flows.boost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent
import org.greenrobot.eventbus.EventBus

/**
 * After a Boost ended: review its results or boost again.
 */
class BoostRecentDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_boost_recent, container, false)
        // The `!!` throws if the inflated layout has no button with this id.
        view.findViewById<Button>(R.id.boost_recent_review_results)!!.setOnClickListener {
            dismiss()
            // After dismiss the fragment may no longer have an activity; then nothing is opened.
            activity?.let { BoostManager.openPostPurchase(it) }
        }
        view.findViewById<Button>(R.id.boost_recent_go_again)!!.setOnClickListener {
            dismiss()
            // Whoever handles the request answers with a TopSpotStartResponseEvent, which
            // TopSpotHelper caches and passes to BoostManager.
            EventBus.getDefault().post(TopSpotStartRequestEvent())
        }
        return view
    }

    companion object {
        private const val TAG = "BoostRecentDialogFragment"

        fun getTag(): String = TAG

        @JvmStatic
        fun newInstance(): BoostRecentDialogFragment = BoostRecentDialogFragment()
    }
}
