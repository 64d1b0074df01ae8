/*
 * Shows a floating dialog that promotes Boost from search, with a window that has no title, an
 * orange action button and rounded blue and white backgrounds. Opening the view logs a view event.
 * The later button closes the dialog and logs a decline. The buy button closes it, logs acceptance
 * and posts a ViewedMeId with the search-boost source on the EventBus. Unlike the rush-hour
 * dialog, it keeps no EventBus subscription and shows no counts.
 */
package com.zentafen.matchlocal.flows.boost

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.ButtonStyler
import com.zentafen.matchlocal.util.ShapeDrawables

import org.greenrobot.eventbus.EventBus

class BoostTutorialDialogFragment : DialogFragment() {

    @BindView(R.id.rootLayout)
    lateinit var rootView: View

    @BindView(R.id.footer)
    lateinit var footerView: View

    @BindView(R.id.boostMe)
    lateinit var boostMe: Button

    companion object {
        private val TAG = "BoostTutorialDialogFragment"

        fun getTag() : String {
            return TAG
        }

        fun newInstance(): BoostTutorialDialogFragment {
            return BoostTutorialDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature must be requested before the window's content is set, so this call
        // comes first.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.fragment_search_boost_tutorial, container, false)
        // Binds the annotated fields, which the styling lines below need. The local rootView hides
        // the bound field of the same name.
        ButterKnife.bind(this, rootView)
        ButtonStyler.applyStyleWithColor(boostMe, R.color.style_guide_active_orange)
        this.rootView.setBackground(ShapeDrawables.createRoundedDrawable(requireContext(), R.color.style_guide_match_blue, R.dimen.standard_half_margin))
        footerView.setBackground(ShapeDrawables.createTopRoundedDrawable(requireContext(), R.color.white, R.dimen.standard_half_margin))

        AnalyticsTracker2.trackNewViewEvent("_BOOST_REBRANDINGINTERSTITIAL_VIEWED")
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return rootView
    }

    @OnClick
    fun onCheckItOutLater() {
        dismiss()
        AnalyticsTracker2.trackViewEvent("_BOOST_REBRANDINGINTERSTITIAL_NO")
    }

    @OnClick
    fun onBuyNow() {
        dismiss()
        AnalyticsTracker2.trackViewEvent("_BOOST_REBRANDINGINTERSTITIAL_YES")
        EventBus.getDefault().post(ViewedMeId("_From_Search_Boost"))
    }

    override fun onDestroyView() {
        // Pops the analytics view id each time the view is torn down, before super.
        AnalyticsTracker2.popViewId()
        super.onDestroyView()
    }
}
