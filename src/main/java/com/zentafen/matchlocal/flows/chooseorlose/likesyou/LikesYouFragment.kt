/*
 * Shows the likes the user has received as a two-column grid and lets them reject, accept, message
 * or open each profile by swiping or tapping. onViewCreated builds the adapter, grid spans, swipe
 * helper and pull-to-refresh, then observes the ViewModel's likes. Each emission resubmits the
 * list and recomputes the empty-state layout off the main thread, and the view changes are posted
 * back through the shared handler. EventBus events for filter, profile and likes changes all call
 * refresh on the ViewModel. A right swipe's outcome depends, in order, on whether the like is
 * mutual, the user's own visibility, and the liker's visibility.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import com.google.android.material.snackbar.Snackbar
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.api.ChooseOrLoseApi
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.matchlocal.events.LikesChangedEvent
import com.zentafen.matchlocal.events.ProfileUpdateEvent
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent
import com.zentafen.matchlocal.flows.chooseorlose.ChooseOrLoseRepository
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDatabase
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackLeftSwipe
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackRightSwipe
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackZeroStateCtaTapped
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackZeroStateLoadedViewed
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors.trackZeroStateWorkedViewed
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile.LikesYouStackActivity
import com.zentafen.matchlocal.flows.landing.NavigationEvent
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterChangedEvent
import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterSettingsActivity
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.newdiscover.search.feed.SearchFeedItemDecoration
import com.zentafen.matchlocal.flows.newonboarding.OnboardingHelper
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.cache.AbTestFlags
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.store.MatchStore
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.analytics.PendingProfileScroll

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentafen.android.matchmobile.R.id as ViewIds

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikesYouFragment: Fragment(), SmartFilterOpener, ProfileCardActionsListener,
    ItemActionListener {

    /**
     * The lateinit fields are assigned in onViewCreated; reading one before then throws, which is
     * why the background event handlers check likesYouViewModel first.
     */
    private lateinit var likesReceivedDao: LikesDao
    private lateinit var chooseOrLoseApi: ChooseOrLoseApi
    private lateinit var likesYouViewModel: LikesYouViewModel
    private lateinit var likesYouAdapter: ProfileCardAdapter

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * updateZeroState uses it to move view changes off the background runner.
     */
    private val handler = Handler()
    /**
     * Read from UserSession in onViewCreated; it is passed to the adapter and picks the zero-state
     * button label.
     */
    private var showWomenProfiles: Boolean = false
    private var vibrator: Vibrator? = null
    /**
     * Kept so showUnhideDialog can tell whether a dialog was already created and is still showing.
     */
    private var unhideDialog: AlertDialog? = null
    /**
     * These getters search the view tree on every access through requireView, so any call while
     * the fragment has no view throws.
     */
    private val likesYouRecyclerView get() = requireView().findViewById<RecyclerView>(ViewIds.likesYouRecyclerView)!!
    private val likesYouSwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(ViewIds.likesYouSwipeRefreshLayout)!!
    private val likesYouZeroStateLayout get() = requireView().findViewById<View>(ViewIds.likesYouZeroStateLayout)!!
    private val zeroStateImageView get() = requireView().findViewById<ImageView>(ViewIds.zeroStateImageView)!!
    private val zeroStateText1 get() = requireView().findViewById<TextView>(ViewIds.zeroStateText1)!!
    private val zeroStateText2 get() = requireView().findViewById<TextView>(ViewIds.zeroStateText2)!!
    private val zeroStateViewProfilesButton get() = requireView().findViewById<Button>(ViewIds.zeroStateViewProfilesButton)!!
    private val coordinatorLayout get() = requireView().findViewById<View>(ViewIds.coordinatorLayout)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_likes_you2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chooseOrLoseApi = ApiClient.getInstance().chooseOrLoseApi
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        showWomenProfiles = UserSession.isLookingForWomen()
        likesYouAdapter = ProfileCardAdapter(this, this, showWomenProfiles, context!!)
        val space = resources.getDimension(R.dimen.standard_half_margin).toInt()
        val itemDecoration = SearchFeedItemDecoration(Rect(space, space, space, space))
        val layoutManager = GridLayoutManager(context, 2)
        // A profile card, mutual or not, takes one of the two spans so two cards share a row;
        // every other view type spans both columns and sits on its own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                when (likesYouAdapter.getItemViewType(position)) {
                    ProfileCardSource.PROFILE_CARD.viewType -> 1
                    ProfileCardSource.PROFILE_CARD_MUTUAL.viewType -> 1
                    else -> 2
                }
        }

        likesYouRecyclerView.setHasFixedSize(false)
        likesYouRecyclerView.addItemDecoration(itemDecoration)
        likesYouRecyclerView.layoutManager = layoutManager
        likesYouRecyclerView.adapter = likesYouAdapter

        val application: Application = activity!!.application
        likesReceivedDao = LikesDatabase.getDatabase(application).likesReceivedDao

        // The factory supplies the DAO and API; a provider scoped to this fragment returns the
        // same ViewModel across configuration changes.
        likesYouViewModel = ViewModelProvider(this, LikesYouViewModel.LikesYouViewModelFactory(likesReceivedDao, chooseOrLoseApi)).get(LikesYouViewModel::class.java)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed; the
        // zero-state check runs on BackgroundRunner because it queries the DAO synchronously.
        likesYouViewModel.likes.observe(viewLifecycleOwner, Observer {
            likesYouAdapter.submitList(it)
            likesYouSwipeRefreshLayout.isRefreshing = false
            BackgroundRunner.run { updateZeroState() }
        })
        likesYouViewModel.refresh()

        zeroStateViewProfilesButton.setOnClickListener(MatchesOrSearchClickListener)

        // The swipe callback reports back into onSwipeLeft and onSwipeRight with the adapter
        // position.
        ItemTouchHelper(ProfileCardSwipeCallback(this)).attachToRecyclerView(likesYouRecyclerView)

        likesYouSwipeRefreshLayout.setOnRefreshListener {
            likesYouViewModel.refresh()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach; the matching unregister is in onDetach().
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // A profile id set elsewhere is scrolled into view here; it is cleared only once a
        // matching card is found, so if the list does not hold it yet the search repeats on the
        // next resume.
        val pendingProfileId = PendingProfileScroll.profileId
        if (pendingProfileId != null) {
            with(likesYouAdapter.currentList) {
                if (this != null) {
                    for (i in 0 until size) {
                        val nextItem = get(i)
                        if (nextItem != null && nextItem.userId == pendingProfileId) {
                            likesYouRecyclerView.scrollToPosition(i)
                            PendingProfileScroll.profileId = null
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * A null item at the position makes this a no-op; otherwise the swipe is tracked and the item
     * handed to the repository's lose path.
     */
    override fun onSwipeLeft(position: Int) {
        likesYouAdapter.itemAt(position)?.let {
            it.trackLeftSwipe()
            ChooseOrLoseRepository.loseItem(it, likesReceivedDao)
        }
    }

    override fun onSwipeRight(position: Int) {
        // Returns before any tracking or rebind, so no notifyItemChanged is issued on this path.
        if (OnboardingHelper.isOnboardingRequired(context)) {
            return
        }
        likesYouAdapter.itemAt(position)?.let { item ->
            item.trackRightSwipe()
            // The branches are checked in order: mutual first, then the user's own visibility of
            // 0, then the liker's visibility, and only then is the item chosen. Each of the first
            // three rebinds the card with notifyItemChanged instead of choosing it.
            when {
                item.isMutual -> {
                    likesYouAdapter.notifyItemChanged(position)
                    openMessages(item)
                }
                MatchStore.getProfileVisibility() == 0 -> {
                    likesYouAdapter.notifyItemChanged(position)
                    showUnhideDialog(position)
                }
                !item.isUserProfileVisible -> {
                    likesYouAdapter.notifyItemChanged(position)
                    Snackbar.make(coordinatorLayout, getString(R.string.profile_unavailable), Snackbar.LENGTH_SHORT).show()
                    vibrate()
                }
                else -> {
                    ChooseOrLoseRepository.chooseItem(item, likesReceivedDao)

                    // Redraw the item only after the swipe has finished
                    handler.postDelayed({
                        likesYouAdapter.notifyItemChanged(position)
                    }, 100)

                }
            }
        }
    }

    private fun showUnhideDialog(position: Int) {

        // A new dialog is built only when none exists yet and a context is present, or when the
        // previous one is no longer showing; this keeps repeated swipes from stacking dialogs.
        if ((context != null && unhideDialog == null) || unhideDialog?.isShowing == false) {

            val builder = AlertDialog.Builder(context!!, R.style.UnhideProfileAlert)
            val dialogClickListener = DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_NOTNOW_TAPPED")
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    AnalyticsTracker2.trackUserAction("_UNHIDE_PROFILE_UNHIDENOW_TAPPED")
                    // The visibility request is posted and the local visibility set to 1 before
                    // onSwipeRight is replayed. That replay for the same position then skips the
                    // visibility-0 branch instead of reopening this dialog.
                    EventBus.getDefault().post(ProfileVisibilityRequestEvent(UserPreferences.getCurrentUser().userId, false, 1))
                    MatchStore.setProfileVisibility(1)
                    onSwipeRight(position)
                }
            }
            builder.setTitle("")
            builder.setMessage(getString(R.string.unhide_your_profile_message))
            builder.setPositiveButton(getString(R.string.unhide), dialogClickListener)
            builder.setNegativeButton(getString(R.string.not_now), dialogClickListener)
            // Cancelling only dismisses the dialog and records no analytics, unlike the two
            // buttons.
            builder.setOnCancelListener { dialog -> dialog.dismiss() }

            unhideDialog = builder.create()
            unhideDialog?.show()
            AnalyticsTracker2.trackInformation("_UNHIDE_PROFILE_POPUP_VIEWED")
        }
    }

    /**
     * An invisible profile only vibrates; a visible mutual one opens messages; any other visible
     * one opens LikesYouStackActivity with the selected user id as an extra.
     */
    override fun onItemClicked(item: LikesReceivedItem) {
        item.trackTapped()
        if (item.isUserProfileVisible) {
            when {
                item.isMutual -> openMessages(item)
                else -> {

                    val intent = Intent(context, LikesYouStackActivity::class.java)
                    intent.putExtra("KEY_SELECTED_PROFILE_ID", item.userId)
                    startActivity(intent)
                }
            }
        } else {
            vibrate()
        }
    }

    override fun onMessageClicked(item: LikesReceivedItem) {
        openMessages(item)
    }

    /**
     * Non-subscribers are sent to SubscriptionActivity instead of the thread, so every message
     * path from this screen requires a subscription.
     */
    private fun openMessages(item: LikesReceivedItem) {
        if (UserSession.isSubscriber()) {
            MessagesActivity.startFromPage(activity, ChatUser.fromUserId(item.userId), "LIKES_YOU")
        } else {
            startActivity(Intent(activity, SubscriptionActivity::class.java))
        }
    }

    override fun onSettingsIconClicked() {
        // Opens the smart filter settings with request code 9009.
        startActivityForResult(Intent(context, SmartFilterSettingsActivity::class.java), 9009)
    }

    /**
     * Delivered on the main thread because it scrolls the list; the nullable view lookup skips the
     * scroll when there is no view, and refresh still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(smartFilterChangedEvent: SmartFilterChangedEvent) {
        view?.findViewById<RecyclerView>(ViewIds.likesYouRecyclerView)?.scrollToPosition(0)
        likesYouViewModel.refresh()
    }

    /**
     * Delivered on a background thread. Registration happens in onAttach, before onViewCreated
     * sets the ViewModel, so the isInitialized check guards that gap.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(profileUpdateEvent: ProfileUpdateEvent) {
        if (::likesYouViewModel.isInitialized) likesYouViewModel.refresh()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(likesChangedEvent: LikesChangedEvent) {
        if (::likesYouViewModel.isInitialized) likesYouViewModel.refresh()
    }

    /**
     * firstLoad selects between two image and text sets and the matching analytics call; the
     * button label follows showWomenProfiles in both cases.
     */
    private fun showZeroState(firstLoad: Boolean) {
        if (firstLoad) {
            trackZeroStateLoadedViewed()
            zeroStateImageView.setImageResource(R.drawable.ic_col_zerostate_like)
            zeroStateText1.text = resources.getString(R.string.col_zero_state_loaded_title)
            zeroStateText2.text = resources.getString(R.string.col_zero_state_loaded_description)
        } else {
            trackZeroStateWorkedViewed()
            zeroStateImageView.setImageResource(R.drawable.ic_choose_or_lose_glasses)
            zeroStateText1.text = resources.getString(R.string.col_zero_state_worked_title)
            zeroStateText2.text = resources.getString(R.string.col_zero_state_worked_description)
        }
        zeroStateViewProfilesButton.text = resources.getString(if (showWomenProfiles) R.string.view_women else R.string.view_men)
        likesYouZeroStateLayout.visibility = View.VISIBLE
    }

    private fun hideZeroState() {
        likesYouZeroStateLayout.visibility = View.GONE
    }

    /**
     * Runs on BackgroundRunner and only posts view changes to the handler. For example, total 0
     * and unseen 0 shows the loaded variant; total 0 with unseen 3 shows the worked variant; any
     * nonzero total hides the layout whatever the unseen count.
     */
    private fun updateZeroState() {

        val unseenCount = likesReceivedDao.getUnseenCount()
        val totalCount = likesReceivedDao.getCount()
        if (totalCount == 0) {
            handler.post { showZeroState(unseenCount == 0) }
        } else {
            handler.post { hideZeroState() }
        }
    }

    /**
     * Both branches vibrate for 100 ms; on API 26 and up the amplitude -1 is
     * VibrationEffect.DEFAULT_AMPLITUDE, and older versions use the deprecated duration-only call.
     */
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(100, -1))
        }
        else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(100)
        }
    }

    companion object {
        /**
         * A stateless singleton attached to the zero-state button. It tracks the tap, then posts a
         * NavigationEvent for MATCHES when the discover test flag is on and for DISCOVER_SEARCH
         * otherwise.
         */
        internal object MatchesOrSearchClickListener : View.OnClickListener {
            override fun onClick(view: View?) {
                trackZeroStateCtaTapped()
                if (AbTestFlags.isDiscoverTest()) {
                    EventBus.getDefault().post(NavigationEvent("MATCHES"))
                } else {
                    EventBus.getDefault().post(NavigationEvent("DISCOVER_SEARCH"))
                }
            }
        }
    }
}
