/*
 * Shows an onboarding landing page whose Continue and Skip buttons each record an analytics event
 * and then move the onboarding activity forward, Skip by a page count computed from this page's
 * position.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import com.zentafen.matchlocal.data.session.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class SeekLandingFragmentV2 : BaseOnboardingFragment() {
    companion object {
        @JvmStatic
        fun newInstance(position: Int): SeekLandingFragmentV2 {
            // position is set directly on the fragment rather than passed through its arguments.
            return SeekLandingFragmentV2().also {
                it.position = position
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initializeView(inflater, container, R.layout.fragment_newonboarding_seek_landing_v2)
    }

    @OnClick
    fun onContinue() {
        AnalyticsTracker.trackEvent("_ONBOARDING_WYT_OK_TAPPED" )
        continueToNextPage()
    }

    @OnClick
    fun onSkipButtonClicked() {
        AnalyticsTracker.trackEvent("_ONBOARDING_WYT_SKIP_TAPPED")
        // Skip passes pageCount − position − pageSkip to advancePages. For example, with 20 pages,
        // position 5 and the full flow, it passes 11; the simplified flow subtracts 3 instead of
        // 4.
        val pageSkip = if(UserSession.isSimplifiedFlow()) 3 else 4
        onboardingActivity.advancePages(onboardingActivity.pageCount - position - pageSkip)
    }

    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            AnalyticsTracker.trackView("_ONBOARDING_WYT_VIEWED")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
