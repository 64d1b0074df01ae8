/*
 * Shows the final onboarding page, a list of subscribe messages above a Join button. Tapping Join
 * reports the action and, when the host is NewOnboardingActivity, ends onboarding through
 * handleOnboardingComplete(true). newInstance records the page position on the fragment. Views are
 * reached through requireView, so the setup below runs only after onCreateView has inflated the
 * layout.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment

class SubscribeFragment : BaseOnboardingFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_newonboarding_subscribe_v2, container, false)
    }

    //region Setup on view created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list is set up before the Join listener, though neither step needs the other.
        setupRecyclerView()

        requireView().findViewById<Button>(ViewIds.joinButton)!!.setOnClickListener { onJoinClicked() }
    }
    //endregion

    //region UI Functions
    private fun setupRecyclerView() {
        // The RecyclerView is looked up again for each setting; each lookup returns the same view.
        requireView().findViewById<RecyclerView>(ViewIds.listRecylerView)!!.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.listRecylerView)!!.layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.listRecylerView)!!.adapter = SubscribeMessageAdapter(requireContext())
    }
    //endregion

    //region Button Triggers
    fun onJoinClicked() {
        AnalyticsTracker2.trackUserAction("_New_Onboarding_Seek_Marketing_Join")
        // Under any other host activity the tap is only tracked, and onboarding is not completed.
        if (activity is NewOnboardingActivity) {
            (activity as NewOnboardingActivity).handleOnboardingComplete(true)
        }
    }
    //endregion

    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_Marketing_Viewed")
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int): SubscribeFragment {
            val fragment = SubscribeFragment()
            // position is kept on the base fragment for the onboarding flow to use.
            fragment.position = position
            return fragment
        }
    }
}
