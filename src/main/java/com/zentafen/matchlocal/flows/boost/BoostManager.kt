/*
 * Decides what happens when the user taps the Boost control, and keeps the state that decision
 * needs. onBoostButtonTapped checks the passed user's profile status, then the cached TopSpot
 * status pushed in through updateTopSpotStatus, and picks one outcome: a blocking dialog, a
 * results or post-purchase screen, a start request on the EventBus, or the purchase screen. Paid
 * membership from AbTestFlags chooses between the Boost screen and the TopSpot screen on each
 * path. The singleton registers itself on the EventBus the first time it is used and keeps the
 * last status response it receives. boostHoursActive changes only when updateBoostWindow is
 * called.
 */
package com.zentafen.matchlocal.flows.boost

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.TopSpotStatus
import com.zentafen.android.networklib.util.DateUtil
import com.zentafen.android.networklib.util.FeatureToggle
import com.zentafen.matchlocal.cache.AbTestFlags
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import com.zentafen.matchlocal.flows.topspot.TopSpotLive
import com.zentafen.matchlocal.flows.topspot.TopSpotPostPurchase
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView
import com.zentafen.matchlocal.analytics.AnalyticsTracker2

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A central controller for the Boost feature.
 */
object BoostManager {

    private val TAG = BoostManager::class.java.simpleName

    /**
     * True when the hour last read by updateBoostWindow fell inside a boost window. It stays false
     * until that method runs and does not update itself as time passes.
     */
    var boostHoursActive: Boolean = false
        private set

    /**
     * Only updateTopSpotStatus writes this. While it is null, a tap from a user who passes the
     * profile check does nothing.
     */
    private var topSpotStatus: TopSpotStatus? = null

    var latestStatusResponse: TopSpotStatusResponseEvent? = null
        private set

    /**
     * Runs once, on first access to the object. The EventBus subscription then lasts for the whole
     * process, since nothing here unregisters it.
     */
    init {
        EventBus.getDefault().register(this)
        TopSpotHelper.register()
    }

    /**
     * Updates whether the current hour falls within a boost window.
     */
    fun updateBoostWindow() {
        // e.g. 1 for 1am, 13 for 1pm, etc
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The ranges are inclusive whole hours in the device's default time zone: 11:00–12:59,
        // 14:00–15:59 and 18:00–21:59. For example, hour 13 gives false and hour 21 gives true.
        boostHoursActive = (currentHour in 11..12
                || currentHour in 14..15
                || currentHour in 18..21)
    }

    /**
     * Replaces the status read by isTopSpotActive, isBoostActive and the tap handler; nothing
     * merges it with the old value.
     */
    fun updateTopSpotStatus(topSpotStatus: TopSpotStatus) {
        this.topSpotStatus = topSpotStatus
    }

    /**
     * Delivered on the main thread, so latestStatusResponse is always written there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(response: TopSpotStatusResponseEvent) {
        latestStatusResponse = response
    }

    fun openBoostResults(activity: Activity) {
        if (AbTestFlags.isPaidMember()) {
            val intent = Intent(activity, BoostResultsActivity::class.java)
            activity.startActivity(intent)
        } else {
            // TopSpot case:
            TopSpotLive.start(activity)
        }
    }

    /**
     * Paid members get the same BoostResultsActivity as in openBoostResults; other users get the
     * TopSpot post-purchase screen.
     */
    fun openPostPurchase(activity: Activity) {
        if (AbTestFlags.isPaidMember()) {
            val intent = Intent(activity, BoostResultsActivity::class.java)
            activity.startActivity(intent)
        } else {
            // TopSpot case:
            TopSpotPostPurchase.start(activity)
        }
    }

    /**
     * Splits the time left until endDate into days, hours, minutes and seconds, and returns
     * Pair(minutes, seconds). Example: 1 h 5 min 30 s left gives days 0, hours 1, minutes 5,
     * seconds 30, so the result is Pair(5, 30). If parsing yields null, the end is taken as epoch
     * 0. The difference is then negative and Pair(0, 0) is returned, as for any end in the past.
     */
    fun getTimeRemaining(endDate: String?): Pair<Int, Int> {
        val endTimeMillis = (DateUtil.parseUtcMillis(endDate)?.time ?: 0L) - Date().time
        if (endTimeMillis < 0) {
            return Pair(0, 0)
        }
        val days = TimeUnit.MILLISECONDS.toDays(endTimeMillis)
        // Each offset removes the whole units already counted, so the next conversion sees only
        // the remainder.
        val dayOffset = endTimeMillis - TimeUnit.DAYS.toMillis(days)
        val hours = TimeUnit.MILLISECONDS.toHours(dayOffset)
        val hourOffset = dayOffset - TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(hourOffset)
        val minuteOffset = hourOffset - TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(minuteOffset)
        return Pair(minutes.toInt(), seconds.toInt())
    }

    private fun isTopSpotActive(): Boolean {
        return topSpotStatus?.currentTopSpot?.isActive ?: false
    }

    /**
     * True only when the current TopSpot is both finished and has results ready. Elvis binds
     * tighter than &&, so a null on either side becomes false before the two are combined.
     */
    private fun isBoostActive(): Boolean {
        return (topSpotStatus?.currentTopSpot?.isFinished ?: false &&
                topSpotStatus?.currentTopSpot?.isResultsReady ?: false)
    }

    /**
     * Order matters: the profile check runs first and returns early. The TopSpot branches are then
     * tried in order: active, finished with results, remaining credits, purchase.
     */
    fun onBoostButtonTapped(activity: Activity,
                            currentUser: CurrentUser?,
                            source: String) {
        // Only Approved and ModifiedPending profiles go on; a null user also gets a dialog.
        if (currentUser == null || (currentUser.profileStatus != "Approved" && currentUser.profileStatus != "ModifiedPending")) {
            if (currentUser != null && currentUser.profileStatus == "FirstTimeSubmissionPending") {
                // AlertDialog "You can purchase TopSpot after your profile is approved"
                AlertDialog.Builder(activity)
                        .setMessage(activity.getString(if (AbTestFlags.isPaidMember()) R.string.you_can_purchase_boost_after_profile_approved
                        else R.string.you_can_purchase_topspot_after_profile_approved))
                        .setPositiveButton("OK", PendingProfileOkListener)
                        .show()
            } else {
                // AlertDialog "You need a complete profile for TopSpot"
                val alertBuilder = AlertDialog.Builder(activity)
                // When any feature toggle is on, the dialog has only an OK button that does
                // nothing. Otherwise OK starts onboarding and the second button just closes the
                // dialog.
                if (FeatureToggle.hasAnyToggle()) {
                    alertBuilder.setMessage(activity.getString(R.string.topspot_you_need_profile))
                            .setPositiveButton("OK", ProfileNeededOkListener)
                            .show()
                } else {
                    alertBuilder.setMessage(activity.getString(R.string.topspot_you_need_profile))
                            .setPositiveButton(activity.getString(R.string.topspot_you_need_profile_ok),
                                    OnboardingStartListener(activity))
                            .setNegativeButton(activity.getString(R.string.topspot_you_need_profile_later),
                                    ProfileNeededLaterListener)
                            .show()
                }
            }
            return
        }
        if (topSpotStatus != null) {
            if (isTopSpotActive()) {
                if (AbTestFlags.isPaidMember()) AnalyticsTracker2.trackViewEvent("_Boost_ViewedMe_TimerTapped") else AnalyticsTracker2.trackViewEvent("_ViewsTopSpotRedeeming")
                BoostManager.openBoostResults(activity)
            } else if (isBoostActive()) { // Post-purchase boost
                if (AbTestFlags.isPaidMember()) AnalyticsTracker2.trackViewEvent("_Boost_ViewedMe_Tapped") else AnalyticsTracker2.trackViewEvent("_ViewsSeeTopSpotResults")
                BoostManager.openPostPurchase(activity)
            } else if ((topSpotStatus?.availableFreeCount ?: 0) + (topSpotStatus?.availablePaidCount ?: 0) > 0) {
                // Free and paid counts are added, with a missing count taken as 0. For example, 0
                // free and 2 paid posts a start request instead of opening the purchase screen.
                if (AbTestFlags.isPaidMember()) AnalyticsTracker2.trackViewEvent("_Boost_ViewedMe_Tapped") else AnalyticsTracker2.trackViewEvent("_ViewsTopSpotGoAgain")
                val topSpotStartRequestEvent = TopSpotStartRequestEvent()

                EventBus.getDefault().post(topSpotStartRequestEvent)
            } else {
                // Reached when nothing is active or ready and no credits remain. This event name
                // is logged for paid members too.
                AnalyticsTracker2.trackViewEvent("_ViewsTopSpotBuy")
                TopSpotPurchaseView.startWithSource(activity, false, source)
            }
        }
    }

}
