/*
 * Welcome page of onboarding that greets the user by first name and picks its text and
 * illustration by experiment variant. onCreateView inflates the layout and sets the status bar
 * color, onViewCreated fills the views, and the continue button logs an event and calls goToNext.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import com.zentafen.matchlocal.data.session.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.experiments.Experiment
import com.zentafen.matchlocal.experiments.ExperimentManager
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class WelcomeFragmentV2 : ProfileQuestionFragment() {
    // region Views
    @BindView(R.id.hiUser)
    lateinit var mUserView: TextView

    /**
     * The event is logged before goToNext, so it is recorded before the page changes.
     */
    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        AnalyticsTracker.logEvent("_Android_onboarding_helloworld_Continue")
        goToNext()
    }
    // endregion

    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            AnalyticsTracker.logViewed("_Android_onboarding_helloworld_viewed")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflate(inflater, container, R.layout.fragment_newonboarding_welcome_v2)
        // Set on every view creation, including when the view is recreated.
        setStatusBarColor(R.color.primary)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The variant is read on each view creation. Enabled picks the rebel_wilson greeting, note
        // and heart drawable, and otherwise the default ones are used. Both branches set the same
        // three views, so none keep their layout defaults.
        if (ExperimentManager.getInstance(requireContext()).getVariant(Experiment.REBEL_WILSON_ONBOARDING).isEnabled) {
            // The first name is the format argument, and with no session that argument is null.
            mUserView.text = String.format(getString(R.string.pc_welcome_user_rebel_wilson), UserSession.getSession()?.firstName)
            // requireView is valid here because onViewCreated runs after onCreateView has returned
            // the view.
            requireView().findViewById<TextView>(R.id.welcome_note)!!.text = getString(R.string.pc_welcome_note_rebel)
            requireView().findViewById<ImageView>(R.id.hearts_welcome)!!.setImageResource(R.drawable.rebel_welcome_heart)

        } else {
            mUserView.text = String.format(getString(R.string.pc_welcome_user), UserSession.getSession()?.firstName)
            requireView().findViewById<TextView>(R.id.welcome_note)!!.text = getString(R.string.pc_welcome_note)
            requireView().findViewById<ImageView>(R.id.hearts_welcome)!!.setImageResource(R.drawable.ic_micro_illustration)
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): WelcomeFragmentV2 {
            return WelcomeFragmentV2()
        }
    }
}
