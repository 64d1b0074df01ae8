/*
 * Shows a dialog about updated terms of use, which the user cannot cancel, with one button to read
 * the terms and one to accept them. Each button logs an analytics event and posts an
 * InterstitialRequestEvent through EventPoster: VIEW for reading and COMPLETE for accepting. Only
 * accepting dismisses the dialog. The description ends in a clickable span that opens the contact
 * page.
 */
package com.zentafen.matchlocal.flows.tutorials.termsupdate

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.bus.EventPoster
import com.zentafen.matchlocal.events.InterstitialRequestEvent
import com.zentafen.matchlocal.flows.settings.MatchContactUsActivity
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity
import android.widget.TextView

class TermsUpdateDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Both flags are cleared, so neither outside taps nor back can close the dialog; the agree
        // button is the only place this class dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false

        val window = dialog?.window
        // Makes the dialog as wide as the screen while its height follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        return inflater.inflate(R.layout.terms_update_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btn_read_terms = view.requireViewById<View>(R.id.btn_read_terms)
        val btn_agree = view.requireViewById<View>(R.id.btn_agree)
        val terms_body = view.requireViewById<TextView>(R.id.terms_body)

        // Opens the terms screen on top and leaves the dialog in place, so it is still there when
        // the user returns.
        btn_read_terms.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Terms_Update_TermsOfUse_Clicked")
            EventPoster.post(InterstitialRequestEvent("TermsOfUse_Product-61", InterstitialRequestEvent.Action.VIEW))
            startActivity(Intent(requireActivity(), MatchTermsOfUseActivity::class.java))
        }

        btn_agree.setOnClickListener {
            AnalyticsTracker2.trackEvent("_Terms_Update_AcceptClicked")
            // complete the interstitial content
            EventPoster.post(InterstitialRequestEvent("TermsOfUse_Product-61", InterstitialRequestEvent.Action.COMPLETE))
            dismiss()
        }

        // The last characters of the description link to the contact page
        val termsFullText = SpannableString(getString(R.string.terms_update_desc))
        // The span starts at length minus 27 and ends before length minus 1, so the final
        // character is not part of the link. For a 100-character string it covers indices 73
        // through 98. A string shorter than 27 characters would give a negative start.
        termsFullText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(context, MatchContactUsActivity::class.java))
            }
        }, termsFullText.length - 27, termsFullText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        terms_body.setText(termsFullText)
        // Without LinkMovementMethod the span ignores taps, and the transparent highlight color
        // hides the tint that would otherwise show when the link is pressed.
        terms_body.setMovementMethod(LinkMovementMethod.getInstance())
        terms_body.setHighlightColor(Color.TRANSPARENT)
    }

    companion object {

        private val TAG = TermsUpdateDialogFragment::class.java.simpleName

        /**
         * Gives outside code read access to the private TAG.
         */
        val logTag: String
                get() = TAG
    }

    /**
     * Applies the TermsUpdateDialog style to the dialog.
     */
    override fun getTheme(): Int {
        return R.style.TermsUpdateDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
