/*
 * The first screen of the onboarding profile-capture flow greets the user by name and moves on
 * when they continue. onCreateView inflates the layout and makes the status bar white.
 * onViewCreated then fills the greeting, note and image. The continue handler logs the click, sets
 * the status bar back to the primary color and calls goToNext to advance the flow.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as Analytics

class WelcomeFragmentV3 : BaseCaptureFragment() {
    @BindView(R.id.hiUser)
    lateinit var mUserView: TextView

    /**
     * Records the welcome page view only when the fragment becomes visible, not when it is hidden.
     */
    override fun onVisibleChanged(becomingVisible: Boolean) {
        if (becomingVisible) {
            Analytics.trackPageView("primer_welcome_load")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflate(inflater, container, R.layout.fragment_newonboarding_welcome_v3)

        val activity = activity
        if (activity != null) setStatusBarColor(R.color.style_guide_white)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name comes from the current UserSession, read with a safe call so a missing session
        // does not throw here, and is the only format argument to the greeting string.
        val welcomeUserText = String.format(getString(R.string.pc_welcome_user_v3),
                UserSession.getSession()?.userName
        )
        mUserView.text = welcomeUserText

        // The note and image are looked up in the view hierarchy at run time rather than bound.
        val view = requireView().findViewById<TextView?>(R.id.welcome_note)
        view?.text = getString(R.string.pc_welcome_note_v3)
        val image = requireView().findViewById<ImageView>(R.id.hearts_welcome)
        image?.setImageResource(R.drawable.ic_dates_zero_state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = WelcomeFragmentV3::class.simpleName

        @JvmStatic
        fun newInstance(): WelcomeFragmentV3 {
            return WelcomeFragmentV3()
        }
    }

    @OnClick
    fun onContinueClicked() {
        Analytics.trackClick("primer_welcome_letsdoit")
        val activity = activity
        // The status bar colour is restored before leaving, since onCreateView made it white for
        // this screen.
        if (activity != null) setStatusBarColor(R.color.primary)
        goToNext()
    }
}
