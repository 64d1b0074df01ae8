/*
 * Shows a coaching screen that asks for the user's tasks over the event bus and, when the reply
 * arrives, fills the status views and the message box and builds a horizontal calendar of task
 * days, then selects today. Choosing a day rebuilds the task rows. It also switches which panels
 * are visible depending on whether the day is in the future, in the past, today and finished, or
 * today and unfinished. While the activity is resumed, a handler runnable refreshes the unlock
 * countdown once a second. Tapping a task row finishes the activity and posts a delayed follow-up
 * step chosen by the task type.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import butterknife.BindView

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.TaskDay
import com.zentafen.matchlocal.appbase.MatchActivity
import com.zentafen.matchlocal.cache.CurrentUserCache as UserProvider
import com.zentafen.matchlocal.events.UserTasksRequestEvent
import com.zentafen.matchlocal.events.UserTasksResponseEvent
import com.zentafen.matchlocal.flows.bucketlist.BucketListActivity
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkActivity
import com.zentafen.matchlocal.flows.edit.EditProfileActivity
import com.zentafen.matchlocal.flows.rateourapp.AppRatingHelper
import com.zentafen.matchlocal.flows.settings.NotificationSettingsActivity
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity
import com.zentafen.matchlocal.flows.subscription.UpgradeSixMonthsActivity
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.preferences.AppPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for calendar day taps, for message box dismissal, for task row taps and for
 * the version update row, so every user action on the screen ends up in one of the overrides
 * below.
 */
class CoachingActivity : MatchActivity(),
        CoachingCalendarAdapter.OnDaySelectedListener,
        CoachingMessageBoxView.Callback,
        CoachingRowView.Callback,
        VersionUpdateView.CoachingUpgradeViewCallback {
    /**
     * Holds the reply's nextCutOverDate and is passed to CoachingManager.getTimeUntil; it stays
     * null until a successful reply, and while null the countdown runnable keeps ticking without
     * touching the views.
     */
    private var stageId: String? = null

    private var calendarAdapter: CoachingCalendarAdapter? = null

    /**
     * Set only in trackForeground, just before the store listing opens; onResume compares it with
     * the installed version name to decide whether to ask for tasks again.
     */
    private var lastVersionName: String? = null

    /**
     * These three are totals for the whole reply, not for one day; they are kept so the status
     * views can be refreshed with the same numbers when the user taps today.
     */
    private var completedTaskCount: Int = 0
    private var totalTaskCount: Int = 0
    private var remainingTaskCount: Int = 0

    /**
     * Days in calendar order; indices passed to onDaySelected and updateCalendarAndContent refer
     * to this list and to the adapter built from it.
     */
    private var taskDays: MutableList<TaskDay> = ArrayList()

    @BindView(R.id.match_toolbar)
    internal lateinit var mMatchToolbar: androidx.appcompat.widget.Toolbar
    @BindView(R.id.coaching_scroll_view)
    internal lateinit var mCoachingScrollView: ScrollView
    @BindView(R.id.coaching_message_box_view)
    internal lateinit var mCoachingMessageBoxView: CoachingMessageBoxView
    @BindView(R.id.coaching_calendar_recyclerview)
    internal lateinit var mCoachingCalendarRecyclerView: RecyclerView
    @BindView(R.id.coaching_progress_view)
    internal lateinit var mCoachingProgressView: CoachingProgressView
    @BindView(R.id.coaching_rows_layout)
    internal lateinit var mCoachingRowsLayout: ViewGroup
    @BindView(R.id.coaching_unlock_view)
    internal lateinit var mCoachingUnlockView: CoachingUnlockView
    @BindView(R.id.coaching_status_view_current)
    internal lateinit var mCoachingStatusViewCurrent: CoachingStatusView
    @BindView(R.id.coaching_status_view_done)
    internal lateinit var mCoachingStatusViewDone: CoachingStatusView
    @BindView(R.id.coaching_future_unlock_view)
    internal lateinit var mCoachingFutureUnlockView: CoachingFutureUnlockView

    /**
     * Only refreshRunnable is posted here, so the removeCallbacksAndMessages(null) in onPause
     * clears the countdown alone; the separate Handler instances in onTaskClicked are not cleared
     * by it.
     */
    private val handler = Handler()

    // Refreshes the unlock countdown every second
    private val refreshRunnable = object : Runnable {

        // Reschedules itself on every run, whether or not stageId is set, so the loop lasts until
        // onPause removes it.
        override fun run() {
            if (stageId != null) {
                updateUnlockViews()
            }
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLayout2(R.layout.activity_coaching)

        initViews()

        AnalyticsTracker2.backupViewIds()
        AnalyticsTracker2.trackNewViewEvent("_coaching_screen_viewed")
        AppPreferences.setBooleanPreferenceSync("com.zentafen.app.coaching.screen.viewed", true)

        setSupportActionBar(mMatchToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setTitle(getString(R.string.match_coach))

        mCoachingCalendarRecyclerView.setHasFixedSize(true)
        mCoachingCalendarRecyclerView.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false)
        mCoachingCalendarRecyclerView.itemAnimator = DefaultItemAnimator()

        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this)
        org.greenrobot.eventbus.EventBus.getDefault().post(UserTasksRequestEvent())
    }

    override fun onResume() {
        super.onResume()

        // A changed version name here means the installed app differs from the one recorded when
        // the store listing was opened; only then are the tasks asked for again, so new task types
        // can show up as rows.
        val versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        if (versionName != null
                && lastVersionName != null
                && versionName != lastVersionName) {
            org.greenrobot.eventbus.EventBus.getDefault().post(UserTasksRequestEvent())
        }

        // Starts the one-second countdown loop at once; onPause stops it, so each resume starts
        // exactly one loop.
        this.handler.post(this.refreshRunnable)
    }

    override fun onPause() {
        this.handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        AnalyticsTracker2.restoreViewIds()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // onBackPressed finishes the activity, yet the call still falls through to the
            // superclass result.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        AppPreferences.setNavigatedToSearchOrHome(true)
        discardChangesAndFinish()
    }

    private fun updateUnlockViews() {
        // The Triple is read as hours, minutes and seconds, and both unlock views get the same
        // value even while hidden, so whichever one becomes visible later already shows the
        // current time.
        val timeUntil = CoachingManager.getTimeUntil(stageId)
        val hours = timeUntil.first
        val minutes = timeUntil.second
        val seconds = timeUntil.third

        mCoachingUnlockView.setTime(hours, minutes, seconds)
        mCoachingFutureUnlockView.setTime(hours, minutes, seconds)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userTasksResponseEvent: UserTasksResponseEvent) {
        if (userTasksResponseEvent.isSuccess()) {
            // The scroll view is made visible only on success; a failed reply just logs and leaves
            // the screen as the layout left it.
            mCoachingScrollView.visibility = View.VISIBLE

            val userTasks = userTasksResponseEvent.userTasks

            stageId = userTasks.nextCutOverDate

            // Draws the countdown at once instead of waiting up to a second for the next runnable
            // tick.
            updateUnlockViews()

            // Missing counts fall back to 0, so the status views and message box still get numbers
            // when the reply has no counts object.
            completedTaskCount = userTasks.counts?.completedTaskCount ?: 0
            totalTaskCount = userTasks.counts?.totalTaskCount ?: 0
            remainingTaskCount = userTasks.counts?.remainingTaskCount ?: 0

            mCoachingStatusViewCurrent.updateStreaks(false, this.completedTaskCount, this.totalTaskCount, this.remainingTaskCount)
            mCoachingStatusViewDone.updateStreaks(true, this.completedTaskCount, this.totalTaskCount, this.remainingTaskCount)
            mCoachingMessageBoxView.setContent(completedTaskCount, this)

            // A null task list becomes an empty list, which takes the finish branch below.
            taskDays = userTasks.taskList?.toMutableList() ?: ArrayList()

            if (taskDays.isNotEmpty()) {
                // A new adapter is built for every successful reply, so a repeat request after a
                // version change replaces the whole calendar.
                calendarAdapter = CoachingCalendarAdapter(this,
                        this,
                        taskDays)
                mCoachingCalendarRecyclerView.adapter = calendarAdapter
                this.scrollToCurrentDay()
            } else {
                AppLogger.trace(TAG, "UserTasksResponseEvent - taskDays size is 0 - finish")
                finish()
            }
        } else {
            AppLogger.trace(TAG, "userTasksResponseEvent failed. No data for coaching")
        }
    }

    override fun onDaySelected(dayIndex: Int) {
        updateCalendarAndContent(dayIndex, true)
    }

    private fun scrollToCurrentDay() {
        // Scrolls to the last day first, then selects the first day marked isToday. With seven
        // days and today at index 6, the list shows the end and day 6 is selected. If no day is
        // today, nothing is selected and the panels keep their layout defaults.
        mCoachingCalendarRecyclerView.layoutManager?.scrollToPosition(taskDays.size - 1)

        for ((index, taskDay) in taskDays.withIndex()) {
            if (taskDay.isToday) {
                updateCalendarAndContent(index, false)
                break
            }
        }
    }

    private fun updateCalendarAndContent(dayIndex: Int, isUserDaySelection: Boolean) {
        // Throws if dayIndex is outside taskDays; callers pass only adapter positions or indices
        // from the loop above.
        val taskDay = taskDays[dayIndex]

        // A day with no tasks is ignored completely: the calendar selection, the rows and the
        // panels stay as they were.
        if (taskDay.totalTaskCount < 1) {
            AppLogger.debug(TAG, "updateCalendarAndContent ignored since there are no tasks")
            return
        }

        calendarAdapter?.selectedPosition = dayIndex
        // Redraws every calendar item so the old selection is cleared as well as the new one
        // drawn.
        calendarAdapter?.notifyDataSetChanged()

        mCoachingProgressView.setData(taskDay)

        var versionUriNeeded = false
        // Rows are rebuilt from scratch for each selection, so nothing from the previous day is
        // left behind.
        mCoachingRowsLayout.removeAllViews()
        val coachingTasks = taskDay.tasks
        val taskCount = coachingTasks?.size ?: 0
        for (i in 0 until taskCount) {
            val coachingTask = coachingTasks?.get(i)
            if (coachingTask != null) {

                // Task types CoachingManager does not accept get no row; they only set the flag.
                // For tasks of types valid, invalid, invalid, one row is added, followed by a
                // single version update view.
                if (CoachingManager.isValidTaskType(coachingTask.type)) {
                    val coachingRowView = CoachingRowView(this)
                    coachingRowView.setData(this, coachingTask, taskDay)
                    mCoachingRowsLayout.addView(coachingRowView)

                    coachingTask.title
                } else {
                    versionUriNeeded = true
                }
            }
        }

        if (versionUriNeeded) {
            val versionUpdateView = VersionUpdateView(this)
            versionUpdateView.setData(this)
            mCoachingRowsLayout.addView(versionUpdateView)

            AnalyticsTracker2.trackScreen("_coaching_versionupdate_viewed")
        }

        // The future branch shows the future unlock view and leaves every other panel as the
        // previous selection left it, while the three branches below set all six panels.
        if (taskDay.isFuture) {
            if (isUserDaySelection) {
                AnalyticsTracker2.trackViewEvent("_coaching_tasklist_futureday_clicked")
            }
            mCoachingFutureUnlockView.visibility = View.VISIBLE
        } else if (!taskDay.isToday) {
            if (isUserDaySelection) {
                AnalyticsTracker2.trackViewEvent("_coaching_tasklist_pastday_clicked")
            }
            mCoachingFutureUnlockView.visibility = View.GONE
            mCoachingUnlockView.visibility = View.GONE
            mCoachingMessageBoxView.visibility = View.GONE
            mCoachingProgressView.visibility = View.VISIBLE
            mCoachingStatusViewCurrent.visibility = View.GONE
            mCoachingStatusViewDone.visibility = View.GONE
        } else if (taskDay.completedTaskCount == taskDay.totalTaskCount) {
            mCoachingFutureUnlockView.visibility = View.GONE
            mCoachingUnlockView.visibility = View.VISIBLE
            mCoachingMessageBoxView.visibility = View.GONE
            mCoachingProgressView.visibility = View.GONE
            mCoachingStatusViewCurrent.visibility = View.GONE
            mCoachingStatusViewDone.visibility = View.VISIBLE

            // Streaks and analytics are updated only for a tap; during the automatic selection
            // after a reply, onMessageEvent has already set the streaks.
            if (isUserDaySelection) {
                mCoachingStatusViewDone.updateStreaks(true, this.completedTaskCount, this.totalTaskCount, this.remainingTaskCount)
                AnalyticsTracker2.trackViewEvent("_coaching_tasklist_today_clicked")
            }
        } else {
            mCoachingFutureUnlockView.visibility = View.GONE
            mCoachingUnlockView.visibility = View.GONE
            // Once the box has been dismissed today (see onMessageBoxDismissed), it stays hidden
            // each time today is chosen again.
            mCoachingMessageBoxView.visibility = if (CoachingManager.isCoachedToday())
                View.GONE
            else
                View.VISIBLE
            mCoachingProgressView.visibility = View.VISIBLE
            mCoachingStatusViewCurrent.visibility = View.VISIBLE
            mCoachingStatusViewDone.visibility = View.GONE

            if (isUserDaySelection) {
                mCoachingStatusViewCurrent.updateStreaks(false, this.completedTaskCount, this.totalTaskCount, this.remainingTaskCount)
                AnalyticsTracker2.trackViewEvent("_coaching_tasklist_today_clicked")
            }
        }
    }

    override fun onTaskClicked(action: Int) {
        // The event name embeds the raw action number, for example action 8 gives
        // _coaching_tasklist_today_tasktype8_click.
        AnalyticsTracker2.trackViewEvent("_coaching_tasklist_today_tasktype" + action + "_click")
        // Actions are compared against the CoachingManager type getters in order, and the first
        // match wins. Type one is the only branch that keeps the activity open. Every unmatched
        // action still finishes.
        if(action == CoachingManager.getTypeOne()){
            AppLogger.debug(TAG, "onCoachingRowAction - LOGIN - IGNORED")
        } else if (action == CoachingManager.getTypeTwo()) {
            finish()
            // Two follow-up runnables are posted at 100 ms and 200 ms, so they run in that order
            // after finish.
            Handler().postDelayed(NavigateToMe, 100)
            Handler().postDelayed(RefreshLanding, 200)
        } else if (action == CoachingManager.getTypeFour()) {
            finish()
            Handler().postDelayed({
                EditProfileActivity.start(this,
                        UserProvider.getCurrentUser().userId,
                        0)
            }, 100)
        } else if (action == CoachingManager.getTypeFive()) {
            finish()
            Handler().postDelayed(NavigateToMeTab, 100)
            Handler().postDelayed(RefreshLandingAgain, 200)
        } else if (action == CoachingManager.getTypeSix()) {
            finish()
            Handler().postDelayed({
                EditProfileActivity.start(this,
                    UserProvider.getCurrentUser().userId, 0)
            }, 100)
        } else if (action == CoachingManager.getTypeSeven()) {
            finish()
        } else if (action == CoachingManager.getTypeEight()) {
            finish()
            Handler().postDelayed({ startActivity(Intent(this@CoachingActivity, BucketListActivity::class.java)) }, 100)
        } else if (action == CoachingManager.getTypeNine()) {
            // Types nine, ten and twelve set the same navigation flag as the back button before
            // leaving.
            AppPreferences.setNavigatedToSearchOrHome(true)
            finish()
            Handler().postDelayed(NavigateToHomeTab, 100)
        } else if (action == CoachingManager.getTypeTen()) {
            AppPreferences.setNavigatedToSearchOrHome(true)
            finish()
            Handler().postDelayed(NavigateToDiscoverSearchTab, 100)
        } else if (action == CoachingManager.getTypeEleven()) {
            finish()
            Handler().postDelayed(NavigateToHome, 100)
        } else if (action == CoachingManager.getTypeTwelve()) {
            AppPreferences.setNavigatedToSearchOrHome(true)
            finish()
            Handler().postDelayed(NavigateToDiscoverSearch, 100)
        } else if (action == CoachingManager.getTypeSixteen()) {
            finish()
            // After finish, trackForeground records the version name and opens the store listing.
            Handler().postDelayed({ trackForeground() }, 100)
        } else if (action == CoachingManager.getTypeSeventeen()) {
            finish()
            Handler().postDelayed({ startActivity(Intent(this@CoachingActivity, UpgradeSixMonthsActivity::class.java)) } , 100)
        } else if (action == CoachingManager.getTypeEighteen()) {
            finish()
            Handler().postDelayed(ShowWhoViewedMeFromCoaching, 100)
        } else if (action == CoachingManager.getTypeNineteen()) {
            finish()
            Handler().postDelayed(ShowWhoViewedMeFromDialog, 100)
        } else if (action == CoachingManager.getTypeTwenty()) {
            finish()
            Handler().postDelayed({ startActivity(Intent(this@CoachingActivity, NotificationSettingsActivity::class.java)) }, 100)
        } else if (action == CoachingManager.getTypeTwentyOne()) {
            finish()
            Handler().postDelayed(NavigateToDiscoverMissedConnections, 100)
        } else if (action == CoachingManager.getTypeTwentyTwo()) {
            finish()
            val intent = Intent(this, ProfileProPurchaseActivity::class.java)
            // The extra is read by the purchase screen; the intent is built before finish and only
            // started after the delay.
            intent.putExtra("PROFILE_PRO_NAVIGATE_FROM", 5)
            Handler().postDelayed({ startActivity(intent) }, 100)
        } else if (action == CoachingManager.getTypeTwentyThree()) {
            finish()
            Handler().postDelayed({ startActivity(Intent(this@CoachingActivity, MatchTalkActivity::class.java)) }, 100)
        } else if(action == CoachingManager.getTypeTwentyFour()) {
            finish()
            Handler().postDelayed({ startActivity(Intent(this@CoachingActivity, PrivateModePurchaseActivity::class.java)) }, 100)
        } else {
            AppLogger.trace(TAG, "onCoachingRowAction - unknown type: $action")
            finish()
        }
    }

    override fun trackForeground() {
        // Recorded so onResume can detect a different installed version and ask for tasks again.
        lastVersionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName

        AnalyticsTracker2.trackViewEvent("_coaching_versionupdate_clicked")

        AppRatingHelper.openPlayStoreListing(this)
    }

    override fun onMessageBoxDismissed() {
        AnalyticsTracker2.trackViewEvent("_coaching_tasklist_messagebox_dismissed")

        // Stores the dismissal so the in-progress today branch keeps the box hidden on later
        // selections the same day.
        CoachingManager.markCoachedToday()

        mCoachingMessageBoxView.visibility = View.GONE
    }

    companion object {

        /**
         * Log tag used by the trace and debug calls above.
         */
        private val TAG = CoachingActivity::class.java.simpleName
    }
}
