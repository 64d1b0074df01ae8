/*
 * Runs the coaching dashboard screen, which draws whatever state the injected view model publishes
 * and carries out the one-off events it emits. Taps, the up arrow, back, screen closing and
 * destruction are all forwarded to the view model, and it alone decides what to show or where to
 * go next. The view model is obtained inside observeViewModel, so that call has to come before
 * anything else touches viewModel. The cancel-subscription screen is opened with request code 2,
 * and its result can chain straight on to the purchase-sessions screen.
 */
package com.zentafen.matchlocal.flows.coaching.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.flows.coaching.cancel.CoachingCancelSubscriptionActivity
import com.zentafen.matchlocal.flows.coaching.purchase.web.CoachingPurchaseSessionsActivity
import com.zentafen.matchlocal.flows.coaching.views.AddCoachingSessionsView
import com.zentafen.matchlocal.flows.coaching.views.CoachDetailsView
import com.zentafen.matchlocal.flows.coaching.views.CoachingAppointmentDetailsView
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.util.DialogUtils
import com.zentafen.matchlocal.util.IntentUtils
import com.zentafen.matchlocal.util.MessageUtils
import com.zentafen.matchlocal.util.SpanUtils
import com.zentafen.matchlocal.helpers.ToastUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Holds no dashboard data of its own: every Content state rebuilds the visible sections from
 * scratch.
 */
class CoachingDashboardActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CoachingDashboardActivity::class.java)
            // If this screen is already in the task, the activities above it are cleared instead
            // of a second dashboard being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        private val TAG = CoachingDashboardActivity::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in observeViewModel; reading it before that call throws, and onBackPressed,
     * onDestroy and closeScreen all read it.
     */
    lateinit var viewModel: CoachingDashboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is already set when
        // observeViewModel builds the view model.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setBaseContentView(R.layout.activity_coaching_dashboard)

        val toolbar = requireViewById<Toolbar>(ResourceIds.ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true) // show the back arrow
            actionBar.setHomeButtonEnabled(false) // disable the app icon button
        }

        requireViewById<TextView>(ResourceIds.ViewIds.titleTextView).setText(R.string.coaching_cancelation_activity_title)

        // Must run before the next two calls, because this is where viewModel gets its value.
        observeViewModel()

        viewModel.onViewCreated()
        viewModel.loadDashboard()

        // The linked part of the text opens the appointment modification flow
        val modifyAppointmentsText = ToastUtils.buildSpannableString(this, R.string.modify_coaching_appointments) { spannable, startIndex, endIndex ->
            SpanUtils.addClickSpan(spannable, {
                viewModel.onModifyAppointmentsClicked()
            }, startIndex, endIndex)
            SpanUtils.addTextAppearanceSpan(spannable, this, R.style.SmallBody_Dark, R.font.font_bold, startIndex, endIndex)
        }
        // LinkMovementMethod is what lets the TextView pass taps on to the click span added above;
        // without it the linked part of the text would do nothing.
        requireViewById<TextView>(ResourceIds.ViewIds.modifyAppointmentsTextView).movementMethod = LinkMovementMethod.getInstance()
        requireViewById<TextView>(ResourceIds.ViewIds.modifyAppointmentsTextView).text = modifyAppointmentsText

        requireViewById<TextView>(ResourceIds.ViewIds.accountInfoTextView).setOnClickListener { viewModel.onAccountInfoClicked() }
    }

    override fun onBackPressed() {
        // Back skips the view model's up handling and closes directly, which finishes the screen
        // and reports the close.
        closeScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up is left for the view model to decide; closing only happens if it later emits
                // a Close event.
                viewModel.onUpPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the cancel screen's request code is handled here; results for any other code, such
        // as 1 used for purchase, are ignored.
        when (requestCode) {
            // request code of the cancel subscription screen
            2 -> handleActivityResult(data)
        }
    }

    override fun onDestroy() {
        // The view model is told before the activity finishes tearing down. A screen closed
        // through closeScreen gets both onScreenClosed and, later, this call.
        viewModel.onScreenDestroyed()
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Scoped to this activity through the injected factory, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[CoachingDashboardViewModel::class.java]
        // Both observers are tied to this activity's lifecycle, so state and events only reach the
        // views while it is active.
        viewModel.viewState.observe(this, Observer { state ->
            when (state) {
                is CoachingDashboardState.Loading -> showLoading(state)
                is CoachingDashboardState.Content -> showContent(state)
                is CoachingDashboardState.Error -> showError(state)
            }
        })
        viewModel.events.observe(this, Observer { event ->
            when (event) {
                is CoachingDashboardEvent.AddToCalendar -> addCalendarEvent(event)
                is CoachingDashboardEvent.ShowToast -> showToast(event)
                is CoachingDashboardEvent.OpenPurchase -> openPurchaseSessions()
                is CoachingDashboardEvent.Close -> closeScreen()
                is CoachingDashboardEvent.Cancel -> openCancelSubscription()
                is CoachingDashboardEvent.ShowDialog -> showDialog(event)
            }
        })
    }

    private fun showLoading(@Suppress("UNUSED_PARAMETER") state: CoachingDashboardState.Loading) {
        showProgress(true)
        // INVISIBLE rather than GONE keeps the layout's space reserved while the progress
        // indicator shows.
        requireViewById<ScrollView>(ResourceIds.ViewIds.contentScrollView).visibility = View.INVISIBLE
        requireViewById<Button>(ResourceIds.ViewIds.talkToACoachButton).visibility = View.INVISIBLE
    }

    private fun showContent(state: CoachingDashboardState.Content) {
        showProgress(false)
        requireViewById<ScrollView>(ResourceIds.ViewIds.contentScrollView).visibility = View.VISIBLE
        // Made visible here unconditionally, but showTalkToCoachButton runs later in this method
        // and has the final say on its visibility.
        requireViewById<Button>(ResourceIds.ViewIds.talkToACoachButton).visibility = View.VISIBLE
        showSessionsRemaining(state)
        showAddSessions(state)
        showNextSession(state)
        showModifyAppointments(state)
        showCoachDetails(state)
        showTalkToCoachButton(state)
    }

    private fun showSessionsRemaining(state: CoachingDashboardState.Content) {
        val tvText = ToastUtils.quantityString(this, R.plurals.coaching_sessions_remaining, state.sessionsRemaining)
        // The state carries a ready-made View visibility value, which is applied as it stands.
        requireViewById<TextView>(ResourceIds.ViewIds.numSessionsRemainingTextView).visibility = state.sessionsRemainingVisibility
        requireViewById<TextView>(ResourceIds.ViewIds.numSessionsRemainingTextView).text = tvText
    }

    private fun showAddSessions(state: CoachingDashboardState.Content) {
        requireViewById<AddCoachingSessionsView>(ResourceIds.ViewIds.addSessionsView).visibility = if (state.isAddSessionsVisible) View.VISIBLE else View.GONE
        // The listener is set again on every Content state, each time replacing the previous one.
        requireViewById<AddCoachingSessionsView>(ResourceIds.ViewIds.addSessionsView).setButtonClickListener(View.OnClickListener { viewModel.onAddSessionsClicked() })
    }

    private fun showNextSession(state: CoachingDashboardState.Content) {
        val nextSession = state.nextSession
        if (nextSession != null) {
            val locale = ToastUtils.currentLocale(this)
            // All four formatters come from the state as functions, so the view model decides the
            // wording and only the current locale is supplied here.
            val creditsUsed = nextSession.labelFormatter.invoke(nextSession.zonedDateTime, locale)
            val minutes = nextSession.duration
            val title = getString(R.string.formatted_upcoming_call_with_coach, state.coachName)
            val date = nextSession.dateFormatter.invoke(nextSession.zonedDateTime, locale)
            val time = nextSession.timeFormatter.invoke(nextSession.zonedDateTime, locale)
            // Only the time of day is passed to this formatter, not the zone or the date.
            val timeZone = nextSession.localTimeFormatter(nextSession.zonedDateTime.toLocalTime(), locale)
            // Arguments go in the order date, time, duration in minutes, then the time-zone text,
            // matching the placeholders of the string resource.
            val subtitle = getString(R.string.formatted_coaching_session_date_time, date, time, minutes, timeZone)
            requireViewById<CoachingAppointmentDetailsView>(ResourceIds.ViewIds.nextCoachingSessionsDetailsView).setAppointmentDetails(creditsUsed, minutes, title, subtitle)
            requireViewById<CoachingAppointmentDetailsView>(ResourceIds.ViewIds.nextCoachingSessionsDetailsView).setOnClickListener { viewModel.onNextSessionClicked() }
        } else {
            requireViewById<CoachingAppointmentDetailsView>(ResourceIds.ViewIds.nextCoachingSessionsDetailsView).visibility = View.GONE
        }
    }

    private fun showModifyAppointments(state: CoachingDashboardState.Content) {
        requireViewById<TextView>(ResourceIds.ViewIds.modifyAppointmentsTextView).visibility = if (state.isModifyAppointmentsVisible) View.VISIBLE else View.GONE
    }

    private fun showCoachDetails(state: CoachingDashboardState.Content) {
        // The fields are checked in order and the first missing one hides the whole view. For
        // example, with both the photo url and the name null, only the photo message is logged. In
        // the else branch all three fields are known to be non-null.
        when {
            state.coachPhotoUrl == null -> {
                AppLogger.e(TAG, "Coach photo url is missing.")
                requireViewById<CoachDetailsView>(ResourceIds.ViewIds.coachDetailsView).visibility = View.GONE
            }
            state.coachName == null -> {
                AppLogger.e(TAG, "Coach name text is missing.")
                requireViewById<CoachDetailsView>(ResourceIds.ViewIds.coachDetailsView).visibility = View.GONE
            }
            state.coachBiography == null -> {
                AppLogger.e(TAG, "Coach biography text is missing.")
                requireViewById<CoachDetailsView>(ResourceIds.ViewIds.coachDetailsView).visibility = View.GONE
            }
            else -> {
                requireViewById<CoachDetailsView>(ResourceIds.ViewIds.coachDetailsView).setDetails(state.coachPhotoUrl, state.coachName, state.coachBiography)
                requireViewById<CoachDetailsView>(ResourceIds.ViewIds.coachDetailsView).visibility = View.VISIBLE
            }
        }
    }

    private fun showTalkToCoachButton(state: CoachingDashboardState.Content) {
        requireViewById<Button>(ResourceIds.ViewIds.talkToACoachButton).visibility = if (state.isTalkToCoachVisible) View.VISIBLE else View.GONE
        requireViewById<Button>(ResourceIds.ViewIds.talkToACoachButton).setOnClickListener { viewModel.onTalkToCoachClicked() }
    }

    private fun showError(state: CoachingDashboardState.Error) {
        // No retry is offered: the error is logged, a message is shown and the screen finishes.
        // Because finish is called directly, onScreenClosed is not reported.
        AppLogger.logException(state.exception)
        MessageUtils.showMessage("Something went wrong.")
        finish()
    }

    private fun addCalendarEvent(event: CoachingDashboardEvent.AddToCalendar) {
        val title = getString(event.titleResId)
        // An insert intent on the Events content URI opens a calendar app's new-event form,
        // prefilled with the start and end times, the title and a busy availability.
        startActivity(Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY))
    }

    private fun showToast(event: CoachingDashboardEvent.ShowToast) {
        ToastUtils.showToast(this, event.message)
    }

    private fun openPurchaseSessions() {
        CoachingPurchaseSessionsActivity.start(this, 1)
    }

    private fun openCancelSubscription() {
        // Request code 2 is the one onActivityResult routes to handleActivityResult.
        CoachingCancelSubscriptionActivity.startForResult(this, 2)
    }

    private fun showDialog(event: CoachingDashboardEvent.ShowDialog) {
        val positive = getString(event.positiveButton.textResId)
        DialogUtils.showDialog(this, event.message, positive)
    }

    override fun closeScreen() {
        // Finishes first, then tells the view model that the screen was closed.
        finish()
        viewModel.onScreenClosed()
    }

    private fun handleActivityResult(data: Intent?) {
        // a target of 1 asks to continue to the purchase sessions screen
        if (IntentUtils.getIntExtraOrNull(data, "KEY_EXTRA_TARGET") == 1) {
            openPurchaseSessions()
        }
    }

}
