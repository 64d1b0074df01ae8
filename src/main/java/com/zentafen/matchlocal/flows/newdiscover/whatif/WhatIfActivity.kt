/*
 * Shows a pager of profiles taken from the required "whatif_data" intent extra, with a top bar,
 * status bar and close icon tinted from color resource ids passed in the intent. Like, dislike,
 * superlike and message actions post EventBus requests and then move the pager on through
 * advanceToNextProfile, which is usually delayed 150 ms. After the last page it clears the
 * adapter, shows the all-done view and finishes with RESULT_OK two seconds later. A superlike
 * records pendingProfile so a successful purchase (request 500) can show the post-like nudge for
 * it. A nudge message from a non-subscriber is parked in EventDispatcher.pendingEvent while the
 * subscription screen runs (request 1002), and the pager advances only if that screen returns
 * RESULT_OK.
 */
package com.zentafen.matchlocal.flows.newdiscover.whatif

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.Preferences
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileInfo
import com.zentafen.matchlocal.flows.newdiscover.model.RecommendedProfile
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfilePagerAdapter
import com.zentafen.matchlocal.flows.newdiscover.profile.ProfileCardActions
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfData
import com.zentafen.matchlocal.flows.nudge.NudgeCallback
import com.zentafen.matchlocal.flows.nudge.NudgeProfileInfo
import com.zentafen.matchlocal.flows.nudge.PostLikeNudgeFragment
import com.zentafen.matchlocal.flows.subscription.SuperLikePurchaseParams
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.flows.subscription.SuperLikesPurchaseActivity
import com.zentafen.matchlocal.flows.tutorials.MutualMatchCelebrationDialogFragment
import com.zentafen.matchlocal.util.EventDispatcher
import com.zentafen.matchlocal.util.Constants
import com.zentafen.matchlocal.util.SuperLikeHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class WhatIfActivity : AppCompatActivity(),
    NudgeCallback,
    ProfileCardActions {

    /**
     * Assigned in onCreate from the intent extra; reading it before then throws because it is
     * lateinit.
     */
    lateinit var whatIfData: WhatIfData
    @Inject
    lateinit var sharedPreferenceHelper: Preferences
    @Inject
    lateinit var superLikesHelper: SuperLikeHelper
    /**
     * Each of these getters looks the view up again on every access, and requireViewById throws if
     * the id is absent, so they only work after setContentView.
     */
    private val topBarBackground get() = requireViewById<View>(R.id.topBarBackground)
    private val whatifTitleLabel get() = requireViewById<TextView>(R.id.whatifTitleLabel)
    private val crossIcon get() = requireViewById<ImageView>(R.id.crossIcon)
    private val profileViewPager get() = requireViewById<ViewPager>(R.id.profileViewPager)
    private val fabSuperLike get() = requireViewById<ImageView>(R.id.fabSuperLike)
    private val fabLike get() = requireViewById<ImageView>(R.id.fabLike)
    private val whatIfAllDoneStub get() = requireViewById<View>(R.id.whatIfAllDoneStub)

    /**
     * Set by onSuperLikeClicked and read by showPostLikeNudge; nothing shown here clears it, so a
     * later purchase result uses the most recently superliked profile.
     */
    private var pendingProfile: DiscoverProfileInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected helpers are ready for anything that
        // runs during creation.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_what_if)

        // The extras carry color resource ids, not resolved colors; they are turned into colors
        // with ContextCompat.getColor below, and the defaults are resource ids as well.
        val backgroundColor = intent.getIntExtra("background_color", R.color.style_guide_blue)
        val foregroundColor = intent.getIntExtra("foreground_color", R.color.style_guide_white)
        val lightBackground = intent.getBooleanExtra("light_background", false)
        // The !! makes a missing or null extra crash the activity with a NullPointerException.
        whatIfData = intent.getParcelableExtra("whatif_data")!!

        applyStatusBarStyle(backgroundColor, lightBackground)

        topBarBackground.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        whatifTitleLabel.setTextColor(ContextCompat.getColor(this, foregroundColor))

        // mutate() gives this icon its own drawable state so the tint does not spread to other
        // uses of the same drawable.
        DrawableCompat.setTint(crossIcon.drawable.mutate(), ContextCompat.getColor(this, foregroundColor))

        val profiles = whatIfData.profiles
        // With no profiles the screen shows a toast and closes without setting up the pager,
        // listener or close button.
        if (profiles.isEmpty()) {
            val failedToLoad = getString(R.string.whatif_failed_to_load)
            Toast.makeText(this, failedToLoad, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // Each profile's list index becomes its position, so the third profile is built with
            // position 2, and all of them share whatIfData.title.
            profileViewPager.adapter = DiscoverProfilePagerAdapter(supportFragmentManager,
                    profiles.mapIndexed { i, it -> RecommendedProfile(it.userId, it.searchId, i, whatIfData.title, null, it.searchType) })
            // The first impression is posted here by hand because the page listener added below
            // does not report the page shown when the adapter is first set.
            profiles.first().let {
                EventBus.getDefault().post(TrackSearchImpressionsRequestEvent(it.searchType, it.searchId, it.userId))
            }
            profileViewPager.addOnPageChangeListener(ImpressionPageListener(profiles))
            crossIcon.setOnClickListener {
                AnalyticsTracker2.trackEvent("_NewDiscover_WhatIf_X_Clicked")
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)

        // 500 is the request code passed to SuperLikesPurchaseActivity.launch in
        // onSuperLikeClicked.
        if (requestCode == 500 && result == Activity.RESULT_OK) {
            // Show post-like nudge if purchase successful
            showPostLikeNudge()
            // Update flag to show superlike count
            sharedPreferenceHelper.putBoolean("just_bought_superlikes", true)
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
        }
        // 1002 matches startActivityForResult in onPostLikeNudgeSent; any other result leaves the
        // pager where it is.
        if (requestCode == 1002 && result == Activity.RESULT_OK) {
            Handler().postDelayed({ advanceToNextProfile() }, 150)
        }
    }

    /**
     * OR-ing sets only the light-status-bar bit and AND-ing with its inverse clears only that bit,
     * so the other systemUiVisibility flags are kept.
     */
    private fun applyStatusBarStyle(backgroundColorResId: Int, lightBackground: Boolean) {
        window.apply {
            statusBarColor = ContextCompat.getColor(this@WhatIfActivity, backgroundColorResId)
            var decorView = decorView
            var flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (lightBackground)
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Posts a plain like with the WHATIF origin. The pager then moves on through the dismissal of
     * the mutual match dialog or through the nudge fragment's callbacks, not from here.
     */
    override fun onLike(
        profileInfo: DiscoverProfileInfo
    ) {
        AnalyticsTracker2.trackEvent("_NewDiscover_WhatIf_LikeFAB_Clicked_${whatIfData.trackingName}")
        EventBus.getDefault().post(
            LikeUserRequestEvent(
                profileInfo.userID,
                Constants.InterestType.YES,
                Constants.LikesOriginType.WHATIF
            )
        )

        // A profile that already likes the user gets the match celebration instead of the nudge.
        if (profileInfo.likesYou) {
            showMutualMatch(profileInfo, profileInfo.superLikeReceived)
        } else {
            PostLikeNudgeFragment.Factory.newInstance(
                NudgeProfileInfo(profileInfo.userID, profileInfo.handle, profileInfo.photoUrl, profileInfo.superLikeReceived),
                true,
                true,
                profileInfo.canSendMessage
            )
                .show(supportFragmentManager, "PostLikeNudgeFragment")
            AnalyticsTracker2.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeDisplayed")

        }
    }

    override fun onScroll() {
    }

    /**
     * The balance is read from the "superlike_count" preference, which defaults to 0. With credit
     * the like is posted at once and the local count drops, for example from 3 to 2. With no
     * credit, the purchase screen opens with request code 500 and the current pager position, and
     * onActivityResult finishes the flow.
     */
    fun onSuperLikeClicked(profileInfo: DiscoverProfileInfo) {
        AnalyticsTracker2.trackEvent("discover_whatif_superlike_tapped")
        superLikesHelper.onSuperLikeTapped()
        pendingProfile = profileInfo

        val superLikeBalance = sharedPreferenceHelper.getInt("superlike_count", 0)
        if (superLikeBalance > 0) {
            EventBus.getDefault().post(
                LikeUserRequestEvent(
                    profileInfo.userID,
                    Constants.InterestType.YES,
                    Constants.LikesOriginType.ONEPUSHMOBILE
                )
            )
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
            sharedPreferenceHelper.putInt("superlike_count", superLikeBalance - 1)
            // The buttons change to show a superlike was sent, and the regular like button is
            // disabled.
            fabSuperLike.setImageResource(R.drawable.ic_starfill)
            fabSuperLike.isEnabled = true
            fabLike.setImageResource(R.drawable.ic_like)
            fabLike.isEnabled = false
            // As in onLike, moving to the next page is left to the dialog or nudge that is shown
            // here.
            if (profileInfo.likesYou) {
                showMutualMatch(profileInfo, true)
            } else {
                showPostLikeNudge()
            }
        } else {
            SuperLikesPurchaseActivity.launch(
                this@WhatIfActivity,
                500,
                SuperLikePurchaseParams(
                    profileId = profileInfo.userID,
                    source = Constants.LikesOriginType.ONEPUSHMOBILE.code,
                    position = profileViewPager.currentItem
                )
            )
        }
    }

    fun onReportClicked(profileInfo: DiscoverProfileInfo) {
    }

    /**
     * Unlike the other paths, a dislike advances straight away with no 150 ms delay.
     */
    override fun onDislike(profileInfo: DiscoverProfileInfo) {
        AnalyticsTracker2.trackEvent("_NewDiscover_WhatIf_DislikeFAB_Clicked_${whatIfData.trackingName}")
        EventBus.getDefault().post(
            LikeUserRequestEvent(
                profileInfo.userID,
                Constants.InterestType.NO,
                Constants.LikesOriginType.WHATIF
            )
        )

        advanceToNextProfile()
    }

    /**
     * A null profile shows nothing. The celebration counts as a superlike if either the flag
     * passed in or the profile's superLikeReceived is true.
     */
    private fun showMutualMatch(userProfile: DiscoverProfileInfo?, superLiked: Boolean) {
        var superlike = superLiked
        userProfile?.let {
            val mutualMatchDialog = MutualMatchCelebrationDialogFragment()
            mutualMatchDialog.setCelebrationData(
                object : MutualMatchCelebrationDialogFragment.MutualMatchCelebrationListener {
                    // Dismissing the celebration is what advances the pager after a match.
                    override fun onDismissed() = onMutualMatchDialogDismissed()
                },
                userProfile.photoUrl,
                userProfile.superLikeReceived || superlike
            )
            supportFragmentManager?.let {
                mutualMatchDialog.show(it, "mutual_match_celebration_dialog_fragment")
            }
        }
    }

    /**
     * A non-subscriber without free messaging is sent to the subscription screen without a result
     * request, so the message is not posted and the pager stays put. Otherwise the message is
     * posted with 85 and the pager advances after 150 ms.
     */
    fun onSendMessageClicked(
        userId: String?,
        message: String,
        isFreeMessaging: Boolean,
        campaign: String?
    ) {
        if (!isFreeMessaging && !UserSession.isSubscriber()) {
            startActivity(Intent(this@WhatIfActivity, SubscriptionActivity::class.java))
        } else {
            EventBus.getDefault().post(MessagePostRequestEvent(userId, message, 85))
            Handler().postDelayed({ advanceToNextProfile() }, 150)
        }

    }

    fun onMutualMatchDialogDismissed() {
        Handler().postDelayed({ advanceToNextProfile() }, 150)
    }

    /**
     * Once the nudge reports it is shown, the pager behind it advances after 150 ms and a
     * next-profile click is tracked.
     */
    override fun onShown() = onNextProfileClicked(false)

    /**
     * Sends the nudge with free messaging and superlike both false, so a non-subscriber takes the
     * subscription path in onPostLikeNudgeSent.
     */
    override fun onProfileAction(userId: String, message: String, canSendMessage: Boolean) =
        onPostLikeNudgeSent(userId, message, canSendMessage, false, false, true, false, null)

    /**
     * Closing the nudge also advances the pager, after a 150 ms delay.
     */
    override fun onDismissed() = onPostLikeNudgeDismissed(true)

    /**
     * The message goes out with 83 right away if it is a superlike, free messaging or the user
     * subscribes, and the pager then advances. Otherwise advancing waits for the subscription
     * screen's RESULT_OK in onActivityResult.
     */
    fun onPostLikeNudgeSent(
        userID: String,
        message: String,
        isFreeMessaging: Boolean,
        isSuperLike: Boolean,
        isMatchesFeed: Boolean,
        isDiscoverPage: Boolean,
        isFromFeedEndCap: Boolean,
        campaign: String?
    ) {
        AnalyticsTracker2.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeSent")
        if (isSuperLike || isFreeMessaging || UserSession.isSubscriber()) {
            EventBus.getDefault().post(MessagePostRequestEvent(userID, message, 83))
            Handler().postDelayed({ advanceToNextProfile() }, 150)
        } else {
            // The message is kept aside while the user goes through the subscription screen
            val messagePostRequestEvent = MessagePostRequestEvent(userID, message, 83)
            EventDispatcher.pendingEvent = messagePostRequestEvent
            val intent = Intent(this@WhatIfActivity, SubscriptionActivity::class.java)
            intent.putExtra("KEY_EXTRA_IS_FROM_POST_LIKE_NUDGE", true)
            startActivityForResult(intent, 1002)
        }
    }

    fun onNextProfileClicked(isDiscoverPage: Boolean) {
        AnalyticsTracker2.trackEvent("_NewDiscover_WhatIf_NextProfile_Clicked")
        Handler().postDelayed({ advanceToNextProfile() }, 150)
    }

    fun onPostLikeNudgeDismissed(isDiscoverPage: Boolean) {
        Handler().postDelayed({ advanceToNextProfile() }, 150)
        AnalyticsTracker2.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeDismissed")
    }

    /**
     * Without a pending profile it returns and shows nothing.
     */
    private fun showPostLikeNudge() {
        val user = pendingProfile ?: return
        PostLikeNudgeFragment.Factory.newInstance(
            NudgeProfileInfo(user.userID, user.handle, user.photoUrl, user.superLikeReceived),
            true,
            true,
            user.canSendMessage
        )
            .show(supportFragmentManager, "PostLikeNudgeFragment")
        AnalyticsTracker2.trackEvent("_Android_Discover_Recommended_PostLikeNudgeDisplayed")
    }

    /**
     * For example, with 5 pages and currentItem 3 the pager moves to 4. At 4, the last page, the
     * adapter is cleared, the done view is shown and the activity finishes with RESULT_OK after
     * 2000 ms. A null adapter does nothing.
     */
    private fun advanceToNextProfile() {
        val adapter = profileViewPager.adapter
        if (adapter != null) {
            if (profileViewPager.currentItem < adapter.count - 1) {
                profileViewPager.currentItem = profileViewPager.currentItem + 1
            } else {
                // Clearing the adapter makes any delayed advance still queued fall into the
                // null-adapter check, so the finish is not scheduled twice.
                profileViewPager.adapter = null
                whatIfAllDoneStub.visibility = View.VISIBLE
                Handler().postDelayed({
                    setResult(Activity.RESULT_OK)
                    finish()
                }, 2000)
            }
        }
    }

    companion object
}
