/*
 * Onboarding page that requests suggested profiles over EventBus, shows at most nine of them in a
 * two-column grid, and reports the picks on continue. The request is posted in onCreateView, and
 * the response arrives in onMessageEvent on the main thread, which builds a new adapter. Continue
 * posts the adapter's selected and unselected ids when an adapter exists, and both continue and
 * skip log an event and call goToNext.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.MatchProfile
import com.zentafen.android.networklib.model.response.WowResult
import com.zentafen.matchlocal.events.WowProfilesRequestEvent
import com.zentafen.matchlocal.events.WowProfilesResponseEvent
import com.zentafen.matchlocal.events.WowUpdateRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingWowAdapter
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WowFragmentV2 : BaseOnboardingFragment() {
    // region Views
    @BindView(R.id.wowRecylerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    // endregion

    // region Members
    private var adapter: NewOnboardingWowAdapter? = null
    /**
     * This list is reused across responses, being cleared and refilled on each one.
     */
    private val wowProfiles = ArrayList<MatchProfile>()
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflate(inflater, container, R.layout.fragment_newonboarding_wow_v2)
        // Posted once each time the view is created, so a recreated view requests the profiles
        // again.
        EventBus.getDefault().post(WowProfilesRequestEvent(9, 9))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.setHasFixedSize(true)
        // Two columns, so nine profiles fill five rows and the last row holds one.
        mRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(responseEvent: WowProfilesResponseEvent) {
        // The cast throws ClassCastException if the result is not a WowResult.
        val wr = responseEvent.result as WowResult
        AppLogger.d(TAG, "wr.getWowProfiles(): " + wr.wowProfiles)
        wowProfiles.clear()
        wowProfiles.addAll(wr.wowProfiles)
        // The list is capped at nine. With 12 profiles, subList(0, 9) shows the first nine as a
        // view of wowProfiles, and with 9 or fewer the whole list is used.
        if (wowProfiles.size > 9) {
            adapter = NewOnboardingWowAdapter(wowProfiles.subList(0, 9))
        } else {
            adapter = NewOnboardingWowAdapter(wowProfiles)
        }
        // A new adapter replaces the old one on every response, so selections made before it are
        // dropped.
        mRecyclerView.adapter = adapter
    }

    @OnClick
    fun onContinueButtonClicked() {
        // With no response yet, no update is posted, but the flow still advances.
        if (adapter != null) {
            EventBus.getDefault().post(WowUpdateRequestEvent(adapter?.getSelectedIds(), adapter?.getUnselectedIds()))
        }
        AnalyticsTracker.logEvent("_New_Onboarding_Seek_WOW_Continue")
        goToNext()
    }

    @OnClick
    fun onSkipClicked() {
        AnalyticsTracker.logEvent("_New_Onboarding_Seek_WOW_Skip")
        goToNext()
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            AnalyticsTracker.logViewed("_New_Onboarding_Seek_WOW_Viewed")
        }
    }

    companion object {

        private val TAG = WowFragmentV2::class.java.simpleName

        @JvmStatic
        fun newInstance(category: Int): WowFragmentV2 {
            val fragment = WowFragmentV2()
            // The category is stored in position and not in the arguments bundle.
            fragment.position = category
            return fragment
        }
    }
}
