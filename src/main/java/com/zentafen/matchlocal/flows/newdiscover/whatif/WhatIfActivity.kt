package com.zentafen.matchlocal.flows.newdiscover.whatif

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.SearchImpression
import com.zentafen.android.networklib.storage.PreferenceStore
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.events.LikeUserRequestEvent
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.flows.newdiscover.profile.DiscoverProfileInfo
import com.zentafen.matchlocal.flows.newdiscover.profile.ProfileActionListener
import com.zentafen.matchlocal.flows.newdiscover.profile.ProfilePagerAdapter
import com.zentafen.matchlocal.flows.newdiscover.whatif.model.WhatIfData
import com.zentafen.matchlocal.flows.postlike.DialogListener
import com.zentafen.matchlocal.flows.postlike.PostLikeData
import com.zentafen.matchlocal.flows.postlike.PostLikeNudgeDialog
import com.zentafen.matchlocal.flows.profile.actions.superlike.SuperLikeSender
import com.zentafen.matchlocal.flows.subscription.SuperLikePurchaseParams
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.flows.subscription.SuperLikesPurchaseActivity
import com.zentafen.matchlocal.flows.tutorials.MutualMatchDialog
import com.zentafen.matchlocal.requests.SuperLikeRequest
import com.zentafen.matchlocal.util.AnalyticsTracker
import com.zentafen.matchlocal.util.EventDispatcher
import com.zentafen.matchlocal.util.Constants
import com.zentafen.matchlocal.util.SuperLikeHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_what_if.*
import org.greenrobot.eventbus.EventBus

class WhatIfActivity : AppCompatActivity(),
    DialogListener,
    ProfileActionListener,
    MutualMatchDialog.Listener {

    lateinit var whatIfData: WhatIfData
    @Inject
    lateinit var sharedPreferenceHelper: PreferenceStore
    @Inject
    lateinit var superLikesHelper: SuperLikeHelper

    private var pendingProfile: DiscoverProfileInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_what_if)

        val backgroundColor = intent.getIntExtra("background_color", R.color.style_guide_blue)
        val foregroundColor = intent.getIntExtra("foreground_color", R.color.style_guide_white)
        val lightBackground = intent.getBooleanExtra("light_background", false)
        whatIfData = intent.getParcelableExtra("whatif_data")

        applyStatusBarStyle(backgroundColor, lightBackground)

        topBarBackground.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        whatifTitleLabel.setTextColor(ContextCompat.getColor(this, foregroundColor))

        DrawableCompat.setTint(crossIcon.drawable.mutate(), ContextCompat.getColor(this, foregroundColor))

        val profiles = whatIfData.profiles
        if (profiles.isEmpty()) {
            val failedToLoad = getString(R.string.whatif_failed_to_load)
            Toast.makeText(this, failedToLoad, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            profileViewPager.adapter = ProfilePagerAdapter(supportFragmentManager, profiles.toMutableList())
            profiles.first().let {
                EventBus.getDefault().post(TrackSearchImpressionsRequestEvent(it.searchType, it.searchId, listOf(SearchImpression(it.userId, it.isFeatured))))
            }
            profileViewPager.addOnPageChangeListener(ImpressionPageListener(profiles))
            crossIcon.setOnClickListener {
                AnalyticsTracker.trackEvent("_NewDiscover_WhatIf_X_Clicked")
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)

        if (requestCode == 500 && result == Activity.RESULT_OK) {
            // Show post-like nudge if purchase successful
            showPostLikeNudge()
            // Update flag to show superlike count
            sharedPreferenceHelper.putBoolean("just_bought_superlikes", true)
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
        }
        if (requestCode == 1002 && result == Activity.RESULT_OK) {
            Handler().postDelayed({ advanceToNextProfile() }, 150)
        }
    }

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

    override fun onLikeClicked(
        profileInfo: DiscoverProfileInfo
    ) {
        AnalyticsTracker.trackEvent("_NewDiscover_WhatIf_LikeFAB_Clicked_${whatIfData.trackingName}")
        EventBus.getDefault().post(
            LikeUserRequestEvent(
                profileInfo.userId,
                Constants.InterestType.YES,
                Constants.LikesOriginType.WHATIF,
                profileInfo.campaign
            )
        )

        if (profileInfo.isMutualMatch) {
            showMutualMatch(profileInfo, profileInfo.isSuperLike)
        } else {
            PostLikeNudgeDialog.newInstance(
                PostLikeData(
                    userId = profileInfo.userId,
                    userImages = profileInfo.userImages,
                    defaultMessage = profileInfo.defaultMessage,
                    isFreeMessaging = profileInfo.isFreeMessaging,
                    isSuperLike = profileInfo.isSuperLike
                ),
                true,
                true,
                profileInfo.isMessagingUnlocked
            )
                .show(supportFragmentManager, "PostLikeNudgeFragment")
            AnalyticsTracker.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeDisplayed")

        }
    }

    override fun onProfileShown() {
    }

    override fun onSuperLikeClicked(profileInfo: DiscoverProfileInfo) {
        AnalyticsTracker.trackEvent("discover_whatif_superlike_tapped")
        superLikesHelper.onSuperLikeTapped()
        pendingProfile = profileInfo

        val superLikeBalance = sharedPreferenceHelper.getInt("superlike_count", 0)
        if (superLikeBalance > 0) {
            SuperLikeSender(
                userId = profileInfo.userId,
                campaign = profileInfo.campaign,
                superLikeHelper = superLikesHelper
            ).send(
                SuperLikeRequest(
                    userId = profileInfo.userId,
                    likeSource = Constants.LikesOriginType.ONEPUSHMOBILE,
                    campaign = profileInfo.campaign
                )
            )
            sharedPreferenceHelper.putBoolean("show_superlike_count", true)
            sharedPreferenceHelper.putInt("superlike_count", superLikeBalance - 1)
            fabSuperLike.setImageResource(R.drawable.ic_starfill)
            fabSuperLike.isEnabled = true
            fabLike.setImageResource(R.drawable.ic_like)
            fabLike.isEnabled = false
            if (profileInfo.isMutualMatch) {
                showMutualMatch(profileInfo, true)
            } else {
                showPostLikeNudge()
            }
        } else {
            SuperLikesPurchaseActivity.launch(
                this@WhatIfActivity,
                500,
                SuperLikePurchaseParams(
                    profileId = profileInfo.userId,
                    source = Constants.LikesOriginType.ONEPUSHMOBILE.value,
                    position = profileInfo.campaign
                )
            )
        }
    }

    override fun onReportClicked(profileInfo: DiscoverProfileInfo) {
    }

    override fun onDislikeClicked(profileInfo: DiscoverProfileInfo) {
        AnalyticsTracker.trackEvent("_NewDiscover_WhatIf_DislikeFAB_Clicked_${whatIfData.trackingName}")
        EventBus.getDefault().post(
            LikeUserRequestEvent(
                profileInfo.userId,
                Constants.InterestType.NO,
                Constants.LikesOriginType.WHATIF,
                profileInfo.campaign
            )
        )

        advanceToNextProfile()
    }

    private fun showMutualMatch(userProfile: DiscoverProfileInfo?, superLiked: Boolean) {
        var superlike = superLiked
        userProfile?.let {
            val mutualMatchDialog = MutualMatchDialog()
            superlike = superLiked && userProfile.superLikeUnlocksMessaging
            mutualMatchDialog.setup(
                this,
                userProfile.isFreeMessaging,
                userProfile.userId,
                userProfile.userImages,
                userProfile.defaultMessage,
                userProfile.isSuperLike || superLiked,
                userProfile.isMessagingUnlocked || superlike || UserSession.isSubscriber(),
                -1,
                true
            )
            supportFragmentManager?.let {
                mutualMatchDialog.show(it, "mutual_match_celebration_dialog_fragment")
            }
        }
    }

    override fun onSendMessageClicked(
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

    override fun onMutualMatchDialogDismissed() {
        Handler().postDelayed({ advanceToNextProfile() }, 150)
    }

    override fun onPostLikeNudgeSent(
        userID: String,
        message: String,
        isFreeMessaging: Boolean,
        isSuperLike: Boolean,
        isMatchesFeed: Boolean,
        isDiscoverPage: Boolean,
        isFromFeedEndCap: Boolean,
        campaign: String?
    ) {
        AnalyticsTracker.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeSent")
        if (isSuperLike || isFreeMessaging || UserSession.isSubscriber()) {
            EventBus.getDefault().post(MessagePostRequestEvent(userID, message, 83))
            Handler().postDelayed({ advanceToNextProfile() }, 150)
        } else {
            // The message is kept aside while the user goes through the subscription screen
            val messagePostRequestEvent = MessagePostRequestEvent(userID, message, 83)
            EventDispatcher.savePendingEvent(messagePostRequestEvent)
            val intent = Intent(this@WhatIfActivity, SubscriptionActivity::class.java)
            intent.putExtra("KEY_EXTRA_IS_FROM_POST_LIKE_NUDGE", true)
            startActivityForResult(intent, 1002)
        }
    }

    override fun onNextProfileClicked(isDiscoverPage: Boolean) {
        AnalyticsTracker.trackEvent("_NewDiscover_WhatIf_NextProfile_Clicked")
        Handler().postDelayed({ advanceToNextProfile() }, 150)
    }

    override fun onPostLikeNudgeDismissed(isDiscoverPage: Boolean) {
        Handler().postDelayed({ advanceToNextProfile() }, 150)
        AnalyticsTracker.trackEvent("_Android_Discover_WhatIf_PostLikeNudgeDismissed")
    }

    private fun showPostLikeNudge() {
        val user = pendingProfile ?: return
        PostLikeNudgeDialog.newInstance(
            PostLikeData(
                userId = user.userId,
                userImages = user.userImages,
                defaultMessage = user.defaultMessage,
                isFreeMessaging = user.isFreeMessaging,
                isSuperLike = user.isSuperLike
            ),
            true,
            true,
            user.isMessagingUnlocked,
            true
        )
            .show(supportFragmentManager, "PostLikeNudgeFragment")
        AnalyticsTracker.trackEvent("_Android_Discover_Recommended_PostLikeNudgeDisplayed")
    }

    private fun advanceToNextProfile() {
        val adapter = profileViewPager.adapter
        if (adapter != null) {
            if (profileViewPager.currentItem < adapter.count - 1) {
                profileViewPager.currentItem = profileViewPager.currentItem + 1
            } else {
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
