/*
 * Shows one liker's full profile as a pager page and turns its buttons into calls on the hosting
 * activity's LikesYouProfileCallbacks, most of them followed by an analytics event. setupViews
 * reads the LikesReceivedItem and list position from the arguments that newInstance writes.
 * onProfileLoaded then binds the profile and wires the action buttons, with the mutual flag
 * choosing between the message and pass buttons. Liking goes through toggleBlock, which first asks
 * a member whose own profile is hidden to unhide it, then opens a post-like nudge whose
 * NudgeCallback events send a message, open the subscription screen or advance the pager.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackNudgeNextProfileTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackNudgeSendTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackProfileViewBackTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackProfileViewMessageTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackProfileViewNoTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackProfileViewYesTapped
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils
import com.zentafen.matchlocal.flows.nudge.NudgeCallback
import com.zentafen.matchlocal.flows.nudge.NudgeProfileInfo
import com.zentafen.matchlocal.flows.nudge.PostLikeNudgeFragment
import com.zentafen.matchlocal.flows.profile.BaseProfileView
import com.zentafen.matchlocal.flows.profile.stack.BaseProfileFragment
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.store.MatchStore
import org.greenrobot.eventbus.EventBus

class LikesYouProfileFragment : BaseProfileFragment(), NudgeCallback {

    companion object {
        private const val KEY_LIKES_PROFILE = "KEY_LIKES_PROFILE"

        /**
         * The arguments are the only source of the item and the position: setupViews reads both
         * back with !!, so a fragment built without this factory throws there.
         */
        fun newInstance(likesReceivedItem: LikesReceivedItem, position: Int): BaseProfileFragment {
            return LikesYouProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_LIKES_PROFILE, likesReceivedItem)
                    putInt("list position", position)
                }
            }
        }
    }

    /**
     * Kept so showUnhideProfileDialog can tell whether its dialog is already showing and not open
     * a second one.
     */
    private var unhideDialog: AlertDialog? = null
    private lateinit var likesReceivedItem: LikesReceivedItem
    /**
     * Set in onAttach and never cleared; setUserVisibleHint checks it because the pager can
     * deliver that hint before the fragment is attached.
     */
    private var attached = false

    override fun setupViews(savedInstanceState: Bundle?) {
        likesReceivedItem = arguments?.getParcelable(KEY_LIKES_PROFILE)!!
        // userID, trackingId and position are inherited from BaseProfileFragment; position later
        // decides in onProfileLoaded whether this page is the top one.
        userID = likesReceivedItem.userId
        trackingId = ""
        position = arguments?.getInt("list position")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_likes_you_profile, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val profileToolbar = view.requireViewById<LikesYouProfileToolbar>(ViewIds.profileToolbar)
        profileToolbar.setProfile(likesReceivedItem.handle, likesReceivedItem.primaryPhotoUri)

        // The photo pager and toolbar are looked up again on every scroll event.
        view.requireViewById<NestedScrollView>(ViewIds.likesNestedScrollView).setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            val rect = Rect()
            view.requireViewById<ViewPager>(ViewIds.profilePhotosViewPager).getGlobalVisibleRect(rect)
            // Bottom edge of the photo pager in window coordinates; at or below the toolbar's
            // height the photos have scrolled under the toolbar. For example, with a toolbar
            // height of 168 and a bottom of 150 the toolbar turns white with dark icons and shows
            // the handle and thumbnail; with a bottom of 400 it goes back to the gradient and
            // light icons and hides both.
            val photoPicVisiblePart = rect.bottom
            val likesProfileToolbar = view.requireViewById<LikesYouProfileToolbar>(ViewIds.profileToolbar)

            if (photoPicVisiblePart <= likesProfileToolbar.height){
                likesProfileToolbar.setLightIcons(false)
                likesProfileToolbar.setWhiteBackground()
                likesProfileToolbar.showHandle()
                likesProfileToolbar.showThumbnail()
            } else {
                likesProfileToolbar.setLightIcons(true)
                likesProfileToolbar.setGradientBackground()
                likesProfileToolbar.hideHandle()
                likesProfileToolbar.hideThumbnail()
            }
        }

        view.requireViewById<AppCompatImageView>(ViewIds.likesProfileOverflowIcon).setOnClickListener { v ->
            showOptionsMenu(v)
        }

        view.requireViewById<AppCompatImageView>(ViewIds.likesProfileBackArrow).setOnClickListener {
            trackProfileViewBackTapped()
            // Back closes the whole activity, not just this page.
            activity?.finish()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Pages other than the first skip the communication bar during bind, so the bar is
        // refreshed here once the page becomes visible.
        if (isVisibleToUser && attached){
            requireView().requireViewById<BaseProfileView>(ViewIds.baseProfileView).updateCommunicationBarUI()
        }
    }

    override fun onProfileLoaded(profile: Profile) {
        // Only the page at position 0 asks bind to update the communication bar; the other pages
        // rely on setUserVisibleHint.
        val isTopProfile = isAdded && position == 0
        val baseProfileView = requireView().requireViewById<BaseProfileView>(ViewIds.baseProfileView)
        baseProfileView.bind(BaseProfileView.Type.LIKES, profile, fragmentManager!!, false, photoCallback = this, updateCommunicationBar = isTopProfile)

        // A mutual like offers messaging instead of passing: exactly one of the email and cross
        // buttons is shown, set through both visibility and show or hide.
        if (likesReceivedItem.isMutual) {
            requireView().requireViewById<FloatingActionButton>(ViewIds.fabEmail).apply {
                visibility = View.VISIBLE
                show()
            }
            requireView().requireViewById<FloatingActionButton>(ViewIds.fabCross).apply {
                visibility = View.GONE
                hide()
            }
        } else {
            requireView().requireViewById<FloatingActionButton>(ViewIds.fabEmail).apply {
                visibility = View.GONE
                hide()
            }
            requireView().requireViewById<FloatingActionButton>(ViewIds.fabCross).apply {
                visibility = View.VISIBLE
                show()
            }
        }
        // The action buttons get their listeners only once onProfileLoaded runs, not in
        // onViewCreated.
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike).setOnClickListener { toggleBlock() }
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabCross).setOnClickListener {
            // Each action looks up the activity as LikesYouProfileCallbacks at click time; with
            // any other host the callback is skipped, but the analytics event is still sent.
            val listener = activity as? LikesYouProfileCallbacks
            listener?.onPassClicked(likesReceivedItem)

            trackProfileViewNoTapped()
        }
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabEmail).setOnClickListener {
            val listener = activity as? LikesYouProfileCallbacks
            listener?.onMessageClicked(likesReceivedItem)

            trackProfileViewMessageTapped()
        }
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabSuperLike).setOnClickListener {
            (activity as? LikesYouProfileCallbacks)?.onSuperLike(likesReceivedItem)
        }
    }

    /** Shows whether the member super liked this liker: the filled star, and no plain like on top. */
    fun refresh(superLiked: Boolean) {
        // requireView throws if this is called before the view exists or after it has been
        // destroyed.
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabSuperLike)
            .setImageResource(if (superLiked) R.drawable.ic_starfill else R.drawable.ic_emptystar_today)
        requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike).isEnabled = !superLiked
    }

    /** Tells the member that no super like is left to send. */
    fun showNoSuperLikesLeft() {
        Toast.makeText(requireContext(), R.string.no_super_likes_left, Toast.LENGTH_LONG).show()
    }

    /** Likes the profile; while the own profile is hidden, asks to unhide it first. */
    private fun toggleBlock() {
        // While onboarding is active, the like button does nothing at all.
        if (OnboardingUtils.isOnboardingActive(context)) return

        // A visibility of 0 counts as hidden; the dialog's unhide button sets it to 1 and calls
        // this method again.
        if (MatchStore.getProfileVisibility() == 0) {
            showUnhideProfileDialog()
        } else {
            val postLikeNudge = PostLikeNudgeFragment.Factory.newInstance(
                NudgeProfileInfo(likesReceivedItem.userId, likesReceivedItem.handle, likesReceivedItem.primaryPhotoUri, likesReceivedItem.superLikeReceived),
                canDismiss = true, fromStack = true, canSendMessage = true)
            // Shown as a child of this page, so the nudge reaches the NudgeCallback overrides below
            // (it looks for its parent fragment, then the activity).
            postLikeNudge.show(childFragmentManager, "PostLikeNudgeFragment")

            // The filled like icon is set right away, while the like itself is left to the
            // activity's onLiked.
            requireView().requireViewById<FloatingActionButton>(ViewIds.fabLike).setImageResource(R.drawable.ic_like_f)
            (activity as? LikesYouProfileCallbacks)?.onLiked(likesReceivedItem)

            trackProfileViewYesTapped()
        }
    }

    private fun showUnhideProfileDialog() {
        // Returns when there is no context or when the earlier dialog is still on screen, so
        // dialogs never stack.
        if (context == null || unhideDialog != null && unhideDialog!!.isShowing) {
            return
        }
        val alertBuilder = AlertDialog.Builder(context!!, R.style.UnhideProfileAlert)

        val clickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_UNHIDENOW_TAPPED")

                    //send events to unhide profile
                    val currentProfile = MatchStore.getProfile()
                    val userId = currentProfile.userId
                    EventBus.getDefault().post(ProfileVisibilityRequestEvent(userId, false, 1))
                    // The stored visibility is set to 1 before the call below, so the repeated
                    // toggleBlock takes the like branch instead of landing back on this dialog.
                    MatchStore.setProfileVisibility(1)

                    toggleBlock()
                }
                // "Not now" is only tracked; the profile stays hidden and nothing is liked.
                DialogInterface.BUTTON_NEGATIVE -> AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_NOTNOW_TAPPED")

            }
        }

        alertBuilder.setTitle("")
        alertBuilder.setMessage(getString(R.string.unhide_your_profile_message))
        alertBuilder.setPositiveButton(getString(R.string.unhide), clickListener)
        alertBuilder.setNegativeButton(getString(R.string.not_now), clickListener)
        // Cancelling the dialog with back or an outside tap records no analytics event, unlike the
        // two buttons.
        alertBuilder.setOnCancelListener(NoOpCancelListener)
        unhideDialog = alertBuilder.create()
        unhideDialog?.show()
        AnalyticsTracker2.trackInformation("_UNHIDE_PROFILE_POPUP_VIEWED")
    }

    /**
     * Called by the post-like nudge when the member sends a message; the activity is told and the
     * tap is tracked before the subscription check.
     */
    override fun onProfileAction(userID: String, message: String, isSubscribed: Boolean) {
        val listener = activity as? LikesYouProfileCallbacks
        listener?.onMessageSent(likesReceivedItem)

        trackNudgeSendTapped()

        // Either the flag from the nudge or the session's own state is enough to count as
        // subscribed.
        if (isSubscribed || UserSession.isSubscriber()) {
            // The delayed advance after 150 ms looks up the activity only when it runs, so if the
            // fragment has left its activity by then, nothing advances.
            EventBus.getDefault().post(MessagePostRequestEvent(userID, message))
            // advance to the next profile after a short delay
            Handler().postDelayed({
                (activity as? LikesYouProfileCallbacks)?.onProfileAdvanced()
            }, 150)
        } else {
            // Non-subscribers are sent to the subscription screen instead; the message is not
            // posted and the pager does not advance here.
            startActivity(Intent(context, SubscriptionActivity::class.java))
        }
    }

    override fun shouldHideLikeAndComment(): Boolean {
        return false
    }

    /**
     * Dismissing the nudge moves the pager on to the next profile.
     */
    override fun onDismissed() {
        val listener = activity as? LikesYouProfileCallbacks
        listener?.onProfileAdvanced()
    }

    /**
     * Advances just like onDismissed, but also records the next-profile tap.
     */
    override fun onShown() {
        trackNudgeNextProfileTapped()

        val listener = activity as? LikesYouProfileCallbacks
        listener?.onProfileAdvanced()
    }

}
