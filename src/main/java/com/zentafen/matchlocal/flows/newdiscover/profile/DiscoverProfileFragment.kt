/*
 * Shows one recommended profile as a page of the discover pager and turns its like and dislike
 * buttons into callbacks for its hosts. newInstance stores the profile and list position in the
 * arguments, setupViews reads them back, and onProfileLoaded wires the two buttons and binds the
 * profile view. A like goes through onShown, which shows the unhide dialog from toggleBlock
 * instead while the user's own visibility is 0. Like and dislike each build a DiscoverProfileInfo
 * and hand it to a parent fragment and an activity that implement ProfileCardActions. The fragment
 * is on the EventBus from onAttach to onDestroy, and viewCreated tracks whether a view exists.
 */
package com.zentafen.matchlocal.flows.newdiscover.profile

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.profile.ConnectionHistoryType
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.LikeUserResponseEvent
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.flows.newdiscover.model.ActionResult
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils
import com.zentafen.matchlocal.flows.profile.BaseProfileView
import com.zentafen.matchlocal.flows.profile.CommunicationBarView
import com.zentafen.matchlocal.flows.profile.stack.BaseProfileFragment
// [out: SpannableUtils] import com.zentafen.matchlocal.util.SpannableUtils
import com.zentafen.matchlocal.store.MatchStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class DiscoverProfileFragment : BaseProfileFragment() {
    /**
     * Set in setupViews from the arguments; reading it earlier throws because it is lateinit.
     */
    lateinit var discoverProfile: RecommendedProfile
    /**
     * True only between onViewCreated and onDestroyView, so setUserVisibleHint touches views only
     * while they exist.
     */
    private var viewCreated: Boolean = false
    /**
     * The last unhide dialog built by toggleBlock, kept so a showing dialog is not built a second
     * time.
     */
    private var unhideDialog: AlertDialog? = null

    companion object {
        /**
         * The keys written here must match the ones setupViews reads; position defaults to 0,
         * which onProfileLoaded treats as the first page.
         */
        fun newInstance(discoverProfile: RecommendedProfile, position: Int = 0): BaseProfileFragment {
            val discoverProfileFragment = DiscoverProfileFragment()
            val args = Bundle()
            args.putParcelable("KEY_DISCOVER_PROFILE", discoverProfile)
            args.putInt("list position", position)
            discoverProfileFragment.arguments = args
            return discoverProfileFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discover_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    /**
     * The pager can report visibility before the view is created or after it is destroyed, so the
     * view work runs only when both conditions hold; the bar is hidden first and then the profile
     * view is asked to refresh it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && viewCreated) {
            requireView().requireViewById<CommunicationBarView>(ViewIds.communication_bar_view).visibility = View.GONE
            requireView().requireViewById<BaseProfileView>(ViewIds.profile_view).updateCommunicationBarUI()
        }
    }

    override fun onProfileLoaded(profile: Profile) {
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike), View.OnClickListener {
            onShown()
        })

        InstrumentationCallbacks.setOnClickListenerCalled(requireView().requireViewById<FloatingActionButton>(ViewIds.fabDisLike), View.OnClickListener {
            removeFromSearch()
        })

        // Only the page at position 0 updates the communication bar at bind time; other pages get
        // the refresh from setUserVisibleHint when they become visible.
        val firstItem = isAdded && position == 0
        requireView().requireViewById<BaseProfileView>(ViewIds.profile_view).bind(BaseProfileView.Type.DISCOVER, profile,
                this.fragmentManager!!,
                false,
                photoCallback = this,
                recommendedItem = discoverProfile,
                updateCommunicationBar = firstItem)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The !! calls throw if the fragment was built without the arguments from newInstance;
        // getInt itself yields 0 for a missing key.
        discoverProfile = arguments?.getParcelable("KEY_DISCOVER_PROFILE")!!
        userID = discoverProfile.userId
        trackingId = discoverProfile.trackingId
        position = arguments?.getInt("list position")!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with viewLifecycleOwner so the observer stops with the view; the retry
        // container is visible only for FAILURE and hidden for every other result.
        profileViewModel.actionResult.observe(viewLifecycleOwner, Observer { actionResult ->
            if (actionResult == ActionResult.FAILURE) {
                requireView().requireViewById<ConstraintLayout>(ViewIds.retryContainer).visibility = View.VISIBLE
            } else {
                requireView().requireViewById<ConstraintLayout>(ViewIds.retryContainer).visibility = View.GONE
            }
        })
        // Each scroll of the profile content is forwarded to the parent fragment when it
        // implements ProfileCardActions; the offsets are ignored.
        requireView().requireViewById<NestedScrollView>(ViewIds.discoverProfileNestedScrollView).setOnScrollChangeListener(ScrollChangeAdapter { _, _, _, _, _ ->
            (parentFragment as? ProfileCardActions)?.onScroll()
        })

        InstrumentationCallbacks.setOnClickListenerCalled(requireView().requireViewById<AppCompatButton>(ViewIds.retryButton), View.OnClickListener {
            profileViewModel.retry()
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Triggered when there is a like user request response
     *
     *
     * Change [com.zentafen.android.matchmobile.R.id.fabLike] to like highlighted
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LikeUserResponseEvent) {
        val request = event.request
        // Every registered page receives every response, so only a response to a like for this
        // page's user fills the like button; view? makes it do nothing when there is no view.
        if (request is LikeUserRequestEvent && request.userId == userID) {
            view?.requireViewById<FloatingActionButton>(ViewIds.fabLike)?.setImageResource(R.drawable.ic_like_f)
        }
    }

    fun onShown() {
        if (OnboardingUtils.isOnboardingActive(context)) {
            return
        }

        val profileVisibility = MatchStore.getProfileVisibility()
        // With own visibility 0 the like is held back and the unhide dialog is shown instead.
        if (profileVisibility == 0) {
            toggleBlock()
            return
        }

        val profileView = requireView().requireViewById<BaseProfileView>(ViewIds.profile_view)

        // The sparkle animation is stopped and hidden before the like state is shown.
        profileView.requireViewById<LottieAnimationView>(ViewIds.profilePhotoSparklesAnimationView).cancelAnimation()
        profileView.requireViewById<LottieAnimationView>(ViewIds.profilePhotoSparklesAnimationView).visibility = View.GONE

        // The like button gets the filled icon at once and the overlay shows the like icon; the
        // parent fragment and the activity each receive onLike if they implement
        // ProfileCardActions, so both may be notified.
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike).setImageResource(R.drawable.ic_like_f)
        requireView().requireViewById<AppCompatImageView>(ViewIds.likeDisliked).setImageResource(R.drawable.ic_like)
// [out: SpannableUtils]         SpannableUtils.animateIn(requireView().requireViewById<AppCompatImageView>(ViewIds.likeDisliked))
        // If connectionsStatus is null, likesYou, canSendMessage and superLikeReceived all become
        // false.
        val info = DiscoverProfileInfo(discoverProfile.userId, discoverProfile.trackingId, profile.connectionsHistoryStatus?.connectionHistoryStatus == ConnectionHistoryType.LikeReceived,
                profile.connectionsHistoryStatus?.canSendMessage
                        ?: false, profile.handle, profile.photoUrl, profile.connectionsHistoryStatus?.connectionHistoryStatus == ConnectionHistoryType.SuperLikeReceived)
        (parentFragment as? ProfileCardActions)?.onLike(info)
        (activity as? ProfileCardActions)?.onLike(info)
    }

    open fun toggleBlock() {
        // Skip when the dialog is already showing, or when there is neither a context nor a dialog
        if ((context == null || unhideDialog != null) && unhideDialog?.isShowing != false) {
            return
        }
        // A dialog that exists but is no longer showing does not stop this; a new one is built and
        // replaces it in unhideDialog.
        val builder = AlertDialog.Builder(context!!, R.style.UnhideProfileAlert)
        // One listener serves both buttons and tells them apart by whichButton; a cancel goes to
        // NoOpCancelListener and tracks nothing.
        val listener = DialogInterface.OnClickListener { _, whichButton ->
            when (whichButton) {
                DialogInterface.BUTTON_NEGATIVE -> AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_NOTNOW_TAPPED")
                DialogInterface.BUTTON_POSITIVE -> {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_UNHIDENOW_TAPPED")
                    // The request carries the current user's id, false and 1; the store is set to
                    // 1 before onShown, so its visibility check passes this time and the like goes
                    // through.
                    EventBus.getDefault().post(ProfileVisibilityRequestEvent(MatchStore.getProfile().userId, false, 1))
                    MatchStore.setProfileVisibility(1)
                    onShown()
                }
            }
                    }
            builder.setTitle("")
                    .setMessage(getString(R.string.unhide_your_profile_message))
                    .setPositiveButton(getString(R.string.unhide), listener)
                    .setNegativeButton(getString(R.string.not_now), listener)
                    .setOnCancelListener(NoOpCancelListener)
            unhideDialog = builder.create()
        unhideDialog?.show()

        // Tracked each time a dialog is shown, never when the early return skips it.
        AnalyticsTracker2.trackInformation("_UNHIDE_PROFILE_POPUP_VIEWED")
    }

    fun removeFromSearch() {
        // Disabling the dislike button stops further dislike taps for this page; the like button
        // is left enabled.
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabDisLike).isEnabled = false
        requireView().requireViewById<AppCompatImageView>(ViewIds.likeDisliked).setImageResource(R.drawable.ic_pass)
// [out: SpannableUtils]         SpannableUtils.animateIn(requireView().requireViewById<AppCompatImageView>(ViewIds.likeDisliked))
        // This is built the same way as in onShown, so the listeners get the same fields for a
        // like and a dislike.
        val info = DiscoverProfileInfo(discoverProfile.userId, discoverProfile.trackingId, profile.connectionsHistoryStatus?.connectionHistoryStatus == ConnectionHistoryType.LikeReceived,
                profile.connectionsHistoryStatus?.canSendMessage
                        ?: false, profile.handle, profile.photoUrl, profile.connectionsHistoryStatus?.connectionHistoryStatus == ConnectionHistoryType.SuperLikeReceived)
        (parentFragment as? ProfileCardActions)?.onDislike(info)
        (activity as? ProfileCardActions)?.onDislike(info)
    }

    override fun shouldHideLikeAndComment(): Boolean = true

    override fun onDestroyView() {
        // Cleared before super so a later visibility change no longer reaches requireView.
        viewCreated = false
        super.onDestroyView()
    }
}
