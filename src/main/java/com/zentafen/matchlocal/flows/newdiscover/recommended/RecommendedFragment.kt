/*
 * Shows recommended profiles one per page in a pager, fed by a view model shared across the host
 * activity, and reports an impression event for each profile that comes into view. Observers on
 * the view model switch between the loading animation, the retry panel and the two zero-state
 * groups. Like and dislike post like events on the EventBus and notify the parent fragment. A like
 * may open a post-like nudge in this fragment's child manager, and the nudge reports back through
 * onProfileAction or onDismissed. Most paths end in showNextProfile, which moves to the next page
 * or, on the last one, empties the pager and asks the view model to load again.
 */
package com.zentafen.matchlocal.flows.newdiscover.recommended

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.zentafen.android.networklib.util.SharedPrefsManager
import com.e2p.data.api.discovery.model.TrackSearchImpressionTopSpotImpression
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.Constants
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.flows.edit.EditSeekingProfileActivity
import com.zentafen.matchlocal.flows.newdiscover.ProfileActionListener
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.newdiscover.model.ZeroStateType
import com.zentafen.matchlocal.flows.newdiscover.recommended.data.RecommendedDataSource
import com.zentafen.matchlocal.flows.newdiscover.recommended.data.RecommendedViewModel
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileInfo
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfilePagerAdapter
import com.zentafen.matchlocal.flows.dailymatches.DailyMatchesViewPager
import com.zentafen.matchlocal.flows.newdiscover.profile.ProfileCardActions
import com.zentafen.matchlocal.flows.newdiscover.search.SearchFeedFragment
import com.zentafen.matchlocal.flows.nudge.NudgeCallback
import com.zentafen.matchlocal.flows.nudge.NudgeProfileInfo
import com.zentafen.matchlocal.flows.nudge.PostLikeNudgeFragment
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper
import com.zentafen.matchlocal.cache.AbTestFlags
import com.zentafen.matchlocal.data.session.UserSession
import org.greenrobot.eventbus.EventBus

class RecommendedFragment : Fragment(), NudgeCallback, ProfileActionListener, ProfileCardActions {
    /**
     * Latest list from the profiles observer, so the page listener can map a page index to a
     * profile; null until the first emission, or after a null one.
     */
    private var profiles: List<RecommendedProfile>? = null
    /**
     * Set in onActivityCreated and scoped to the activity, so other fragments of that activity
     * asking for this class get the same instance and data.
     */
    private lateinit var recommendedViewModel: RecommendedViewModel

    /**
     * Assigned in onAttach, which runs before any like can arrive; it holds the persisted like
     * counter used by onLike.
     */
    lateinit var sharedPreferenceHelper: SharedPrefsManager

    /**
     * Only forwarded when the parent implements ProfileCardActions; otherwise the call does
     * nothing.
     */
    override fun refreshProfileFragment() {
        (parentFragment as? ProfileCardActions)?.refreshProfileFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommended, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedPreferenceHelper = SharedPrefsManager.getInstance(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dataSource = RecommendedDataSource()
        // activity!! throws if the fragment is detached; the factory is only used when the
        // activity has no existing instance of this view model.
        recommendedViewModel = ViewModelProvider(activity!!, RecommendedViewModel.Factory(dataSource))
                .get(RecommendedViewModel::class.java)
        val vp = requireView().requireViewById<DailyMatchesViewPager>(R.id.profileViewPager)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                profiles?.let {
                    // Guards against a selected index past the stored list, for example when
                    // profiles was replaced or set to null.
                    if (it.size > position) {
                        val profile = it[position]
                        EventBus.getDefault().post(TrackSearchImpressionsRequestEvent(profile.position, profile.trackingId, listOf(TrackSearchImpressionTopSpotImpression(profile.userId, profile.isOnline))))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
        // Only LOADING shows the animation and only FAILURE shows the retry panel; every other
        // value, null included, hides both.
        recommendedViewModel.actionResult.observe(viewLifecycleOwner, Observer {
            val loading = requireView().requireViewById<LottieAnimationView>(R.id.recommendedLoadingAnimation)
            if (it == ActionResult.LOADING) {
                loading.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            } else {
                loading.run {
                    cancelAnimation()
                    visibility = View.GONE
                }
            }
            val layout = requireView().requireViewById<ConstraintLayout>(R.id.retryContainer)
            if (it == ActionResult.FAILURE) {
                layout.visibility = View.VISIBLE
            } else {
                layout.visibility = View.GONE
            }
        })
        // A non-empty list gets a new adapter, which starts the pager at its first page; an empty
        // list clears the pager; a null list leaves the pager as it was.
        recommendedViewModel.profiles.observe(viewLifecycleOwner, Observer {
            profiles = it
            it?.let {
                val vp = requireView().requireViewById<DailyMatchesViewPager>(R.id.profileViewPager)
                if (it.isNotEmpty()) {
                    vp.adapter = DiscoverProfilePagerAdapter(childFragmentManager, it)
                    val topProfile = it.first()
                    // Setting an adapter does not call onPageSelected for the first page, so its
                    // impression is posted here instead.
                    EventBus.getDefault().post(TrackSearchImpressionsRequestEvent(topProfile.position, topProfile.trackingId, listOf(TrackSearchImpressionTopSpotImpression(topProfile.userId, topProfile.isOnline))))
                } else {
                    vp.adapter = null
                }
            }
        })
        recommendedViewModel.zeroStateType.observe(viewLifecycleOwner, Observer {
            val zeroStateCompletedGroup = requireView().requireViewById<Group>(R.id.recommendedZeroStateCompletedGroup)
            val zeroStateNoResultsGroup = requireView().requireViewById<Group>(R.id.recommendedZeroStateNoResultsGroup)
            // Any value other than the two handled types, null included, hides both zero-state
            // groups.
            when (it) {
                ZeroStateType.COMPLETED -> {
                    AnalyticsTracker2.trackInformation("_NewDiscover_Recommended_ZeroStateCompleted_Displayed")
                    zeroStateCompletedGroup.visibility = View.VISIBLE
                    zeroStateNoResultsGroup.visibility = View.GONE
                }
                ZeroStateType.NO_MATCHES_AVAILABLE -> {
                    AnalyticsTracker2.trackInformation("_NewDiscover_Recommended_ZeroStateNoResults_Displayed")
                    zeroStateCompletedGroup.visibility = View.GONE
                    zeroStateNoResultsGroup.visibility = View.VISIBLE
                }
                else -> {
                    zeroStateCompletedGroup.visibility = View.GONE
                    zeroStateNoResultsGroup.visibility = View.GONE
                }
            }
        })
        // The first load passes false; showNextProfile passes true when the pager runs out.
        recommendedViewModel.loadProfiles(false)

        requireView().requireViewById<AppCompatButton>(R.id.retryButton).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_Retry_Clicked")
            recommendedViewModel.loadProfiles(false)
        }
        requireView().requireViewById<Button>(R.id.zeroStateCtaToSearch).setOnClickListener {
            AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_ZeroStateCtaToSearch_Clicked")
            val searchFeedFragment = SearchFeedFragment()
            // Uses the parent's fragment manager, so the search feed takes the parent's container
            // slot; with no parent the transaction is null and the click only logs.
            val transaction = (parentFragment)?.fragmentManager?.beginTransaction()
            // Both slides last 100 ms and are set before the transaction commits.
            searchFeedFragment.enterTransition = Slide(Gravity.BOTTOM).setDuration(100L)
            searchFeedFragment.exitTransition = Slide(Gravity.TOP).setDuration(100L)
            transaction?.replace(R.id.discoverRootContainer, searchFeedFragment)
            transaction?.addToBackStack("SearchFeedFragment")
            transaction?.commit()
        }
        requireView().requireViewById<TextView>(R.id.zeroStateCtaToEdit).setOnClickListener{
            AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_ZeroStateCtaToEdit_Clicked")
            EditSeekingProfileActivity.start(context, UserSession.getUserId())
        }
        // Sends the same tracking label and opens the same screen as the CTA in the completed
        // state.
        requireView().requireViewById<Button>(R.id.zeroStateNoResultsCtaToEdit).setOnClickListener{
            AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_ZeroStateCtaToEdit_Clicked")
            EditSeekingProfileActivity.start(context, UserSession.getUserId())
        }
    }

    /**
     * The parent is notified before the like event is posted, which is the reverse of the order in
     * onDislike. The nudge or the delay decides when the pager moves on.
     */
    override fun onLike(profileInfo: DiscoverProfileInfo) {
        (parentFragment as? ProfileCardActions)?.onLike(profileInfo)
        AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_LikeFAB_Clicked")
        EventBus.getDefault().post(LikeUserRequestEvent(
                profileInfo.userID, Constants.InterestType.YES, Constants.LikesOriginType.ONEPUSHMOBILE))
        // Read, increment and write back, so the count lasts across launches; a stored 5 becomes 6
        // and is saved.
        val likeCount = sharedPreferenceHelper.getInt("like_fab_count", 0) + 1
        sharedPreferenceHelper.putInt("like_fab_count", likeCount)

        // Non-subscribers in variant 2 see the nudge only when the count is a multiple of three
        // (3, 6, 9 and so on). Subscribers, and users in any other variant, see it after every
        // like.
        if (!UserSession.isSubscriber() && AbTestFlags.getBoostNudgeVariant() == 2) {
            if (likeCount % 3 == 0) {
                val nudgeFragment = PostLikeNudgeFragment.Factory.newInstance(
                    NudgeProfileInfo(
                        profileInfo.userID,
                        profileInfo.handle,
                        profileInfo.photoUrl,
                        profileInfo.superLikeReceived
                    ), canDismiss = true, fromStack = false, canSendMessage = profileInfo.canSendMessage
                )
                // In this page's own manager, so that the nudge reports back to it (its parent).
                nudgeFragment.show(childFragmentManager, "PostLikeNudgeFragment")

            } else {
                // Moves on after 150 ms, and the early return skips the nudge-displayed event
                // below.
                Handler().postDelayed({ showNextProfile() }, 150L)
                return
            }
        } else {
            val nudgeFragment = PostLikeNudgeFragment.Factory.newInstance(
                NudgeProfileInfo(
                    profileInfo.userID,
                    profileInfo.handle,
                    profileInfo.photoUrl,
                    profileInfo.superLikeReceived
                ), canDismiss = true, fromStack = false, canSendMessage = profileInfo.canSendMessage
            )
            nudgeFragment.show(childFragmentManager, "PostLikeNudgeFragment")
        }
        // Reached only when a nudge was shown on one of the two branches.
        AnalyticsTracker2.trackUserAction("_Android_Discover_Recommended_PostLikeNudgeDisplayed")
    }

    /**
     * The pager advances at once, with no 150 ms delay as in the other paths.
     */
    override fun onDislike(profileInfo: DiscoverProfileInfo) {
        AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_DislikeFAB_Clicked")
        EventBus.getDefault().post(LikeUserRequestEvent(
                profileInfo.userID, Constants.InterestType.NO, Constants.LikesOriginType.ONEPUSHMOBILE))
        (parentFragment as? ProfileCardActions)?.onDislike(profileInfo)
        showNextProfile()
    }

    /**
     * Delayed by 150 ms like the other nudge and like paths; the delayed showNextProfile copes
     * with the view being gone by then.
     */
    override fun onShown() {
        AnalyticsTracker2.trackUserAction("_NewDiscover_Recommended_NextProfile_Clicked")
        Handler().postDelayed({ showNextProfile() }, 150L)
    }

    override fun onProfileAction(userId: String, message: String, canSendMessage: Boolean) {
        AnalyticsTracker2.trackUserAction("_Android_Discover_Recommended_PostLikeNudgeSent")
        // A non-subscriber who cannot message is sent to the subscription screen and the pager
        // stays on the current profile; in every other case the message is posted and the upsell
        // check follows.
        if (!canSendMessage && !UserSession.isSubscriber()){
            startActivity(Intent(context, SubscriptionActivity::class.java))
        } else {
            EventBus.getDefault().post(MessagePostRequestEvent(userId, message, 82))
            Handler().postDelayed({ showRffUpsell() }, 150L)
        }
    }

    /**
     * Returns at once if the fragment has no context. It offers the upsell dialog at most once
     * while the stored flag stays set; if the dialog is not offered, the pager simply advances.
     */
    private fun showRffUpsell() {
        val context = context ?: return
        val rffShown = SharedPrefsManager.getInstance(context).getBoolean("RFF_DIALOG_SHOWN", false)
        if (SubscriptionHelper.isRffUpsellEligible(context) && !rffShown) {
            AnalyticsTracker2.trackInformation("_Discover_RFFUpsell_viewed")
            // The flag is stored before the dialog is shown, so it counts as shown even if neither
            // button is tapped.
            SharedPrefsManager.getInstance(context).putBoolean("RFF_DIALOG_SHOWN", true)
            val builder = AlertDialog.Builder(context)
            builder.setMessage(getString(R.string.profile_rff_message))
            builder.setNegativeButton(
                    getString(R.string.profile_neg)
            ) { dialog, _ ->
                run {
                    AnalyticsTracker2.trackInformation("_Discover_RFFUpsell_NoThx_tapped")
                    dialog.dismiss()
                    // Both buttons advance the pager; the positive one then opens the purchase
                    // screen.
                    showNextProfile()
                }
            }
            builder.setPositiveButton(getString(R.string.profile_pos)) { dialog, _ ->
                run {
                    AnalyticsTracker2.trackInformation("_Discover_RFFUpsell_LearnMore_tapped")
                    dialog.dismiss()
                    showNextProfile()
                    startActivity(Intent(context, RFFPurchaseActivity::class.java))
                }
            }
            val dialog = builder.create()
            dialog.show()

        } else {
            showNextProfile()
        }
    }

    /**
     * Dismissing the nudge moves on after the same 150 ms delay used elsewhere.
     */
    override fun onDismissed() {
        Handler().postDelayed({
            showNextProfile()
        }, 150L)
        AnalyticsTracker2.trackUserAction("_Android_Discover_Recommended_PostLikeNudgeDismissed")
    }

    /**
     * With 5 pages and currentItem 3 it moves to 4. At 4, or with no adapter at all, it clears the
     * pager and calls loadProfiles(true), and the new list comes back through the profiles
     * observer. Nothing happens if the view is already gone.
     */
    private fun showNextProfile() {
        // The view may already be gone when this runs from a delayed callback
        val vp = view?.findViewById<DailyMatchesViewPager>(R.id.profileViewPager)
        if (vp != null) {
            val adapter = vp.adapter
            if (adapter != null) {
                if (vp.currentItem < adapter.count - 1) {
                    vp.currentItem = vp.currentItem + 1
                    return
                }
            }
            vp.adapter = null
            recommendedViewModel.loadProfiles(true)
        }
    }

    /**
     * String resource used as this page's tab title.
     */
    override fun getTabTitle(): Int = R.string.discover_recommended_tab_title

    companion object

}
