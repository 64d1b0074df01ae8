/*
 * Essay input dialog for profile editing that, on save, posts an EventBus request instead of
 * saving directly. A positive essay id in the arguments selects a replace request; otherwise an
 * edit request is sent. When the view is created, a banner is shown only for rejected essays and
 * the error text is filled with a bold rejection notice followed by the resubmit hint.
 */
package com.zentafen.matchlocal.flows.edit.essay

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent
import com.zentafen.matchlocal.events.ReplaceSelfEssaysRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayInputDialogFragment
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayItem
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class EditEssayInputDialogFragment : EssayInputDialogFragment() {

    @BindView(R.id.banner)
    lateinit var banner: View

    @BindView(R.id.errorMessage)
    lateinit var errorMessage: TextView

    override fun saveEssay(essayItem: EssayItem) {
        AnalyticsTracker.trackEvent("_profileedit_miniessays_promptinputpage_saved")
        // Null or empty text posts nothing and leaves the progress bar hidden; the analytics event
        // above is still tracked.
        essayItem.text?.takeUnless { it.isEmpty() }?.let {
            // show progress and send the request after a second
            progressBar.visibility = View.VISIBLE
            Handler().postDelayed({
                // newInstance sets no arguments, so essayId falls back to 0 and an edit request is
                // sent; newInstanceWithId(item, 7) stores 7, giving a replace request for essay 7.
                // An item id whose string form is not an integer becomes 0.
                val essayId = arguments?.getInt("ESSAY_ID_KEY", 0) ?: 0
                val itemId = essayItem.id.toString().toIntOrNull() ?: 0
                if (essayId > 0) {
                    EventBus.getDefault().post(ReplaceSelfEssaysRequestEvent(essayId, itemId, essayItem.text.toString()))
                } else {
                    EventBus.getDefault().post(EditSelfEssaysRequestEvent(itemId, essayItem.text.toString()))
                }
            }, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        banner.visibility = if (essayItem.isRejected) View.VISIBLE else View.GONE
        errorMessage.text = hideKeyboard()
    }

    /**
     * Builds the error message: the rejection string in bold, a space, then the resubmit string in
     * normal style.
     */
    private fun hideKeyboard(): SpannableStringBuilder {
        return SpannableStringBuilder()
            .append(getString(R.string.essayRejected), StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(getString(R.string.resubmitEssay))
    }

    override fun onDestroyView() {
        AnalyticsTracker.stopTracking()
        super.onDestroyView()
    }

    companion object {
        private val TAG = EditEssayInputDialogFragment::class.java.simpleName
        val logTag: String
            get() = TAG

        fun newInstance(essayItem: EssayItem) = EditEssayInputDialogFragment().apply {
            this.essayItem = essayItem
        }

        fun newInstanceWithId(essayItem: EssayItem, essayId: Int) = EditEssayInputDialogFragment().apply {
            val essayItemBundle = Bundle()
            essayItemBundle.putInt("ESSAY_ID_KEY", essayId)
            this.essayItem = essayItem
            arguments = essayItemBundle
        }
    }
}
