/*
 * A dialog summing up the member's Boosts. At view creation it reads TopSpotHelper.cachedStatus
 * and shows the available and bonus activations added together. The count is not refreshed while
 * the dialog stays open.
 */
package com.zentafen.matchlocal.flows.boost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R

/**
 * Summary of the last Boost: how many activations are left, and a way to its results.
 */
class BoostSummaryDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_boost_summary, container, false)
        val status = TopSpotHelper.cachedStatus
        // With no cached status the count is 0. For example, availableCount 2 and bonusCount 1
        // show 3.
        val left = if (status != null) status.availableCount + status.bonusCount else 0
        // The plural form is chosen by the same count. The number itself is appended after ": ".
        view.findViewById<TextView>(R.id.boost_summary_count)!!.text =
                resources.getQuantityString(R.plurals.boost_remaining, left) + ": " + left
        view.findViewById<Button>(R.id.boost_summary_review_results)!!.setOnClickListener {
            dismiss()
            // As in the other Boost dialogs, nothing opens if the fragment has lost its activity
            // after dismiss.
            activity?.let { BoostManager.openPostPurchase(it) }
        }
        return view
    }

    companion object {
        private const val TAG = "BoostSummaryDialogFragment"

        fun getDialogTag(): String = TAG

        @JvmStatic
        fun newInstance(): BoostSummaryDialogFragment = BoostSummaryDialogFragment()
    }
}
