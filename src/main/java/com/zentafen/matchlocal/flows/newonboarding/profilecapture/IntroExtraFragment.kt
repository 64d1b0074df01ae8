package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment

/**
 * The extra intro page after the welcome (behind FeatureFlags.isIntroExtraEnabled): says what the
 * questions are for, then moves on.
 */
class IntroExtraFragment : BaseOnboardingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_newonboarding_intro_extra, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.continue_button)!!.setOnClickListener { goToNext() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): IntroExtraFragment {
            return IntroExtraFragment()
        }
    }
}
