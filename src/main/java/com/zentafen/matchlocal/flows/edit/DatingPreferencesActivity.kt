/*
 * Shows the user's first-date preferences and an approval banner, and sends each preference row to
 * DatingPreferenceSelectionActivity for editing. Data comes from DatingPreferencesViewModel.
 * onCreate binds it to the layout and observes its approval state, and updateBanners turns that
 * state into the pending or rejected banner. onResume asks the view model to refresh each time the
 * screen returns. Each row's click listener reads the current value, from the view model or, for
 * date spots, from the shown text, then opens the selection screen and logs a tap event. A page
 * view is logged in onCreate and closed in onDestroy.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.DatingPreferencesBinding
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.flows.edit.photos.URLActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class DatingPreferencesActivity : BaseActivity() {

    /**
     * Set by AndroidInjection.inject in onCreate; the viewModel delegate below needs it set before
     * its first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingUtils: TrackingUtils

    private lateinit var binding: DatingPreferencesBinding
    /**
     * Each getter calls findViewById on every access instead of caching the view, and the !!
     * throws if the id is absent from the inflated layout.
     */
    private val datingPrefsToolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.datingPrefsToolbar)!!
    private val pendingBanner get() = findViewById<View>(R.id.pendingBanner)!!
    private val rejectedBanner get() = findViewById<View>(R.id.rejectedBanner)!!
    private val pendingMessage get() = findViewById<android.widget.TextView>(R.id.pendingMessage)!!
    private val errorMessage get() = findViewById<android.widget.TextView>(R.id.errorMessage)!!
    private val guideline get() = findViewById<View>(R.id.guideline)!!
    private val meetInPersonContainer get() = findViewById<View>(R.id.meetInPersonContainer)!!
    private val wearAMaskContainer get() = findViewById<View>(R.id.wearAMaskContainer)!!
    private val iLikeVideoDatesContainer get() = findViewById<View>(R.id.iLikeVideoDatesContainer)!!
    private val dateSpotsILikeContainer get() = findViewById<View>(R.id.dateSpotsILikeContainer)!!
    private val dateSpotText get() = findViewById<android.widget.TextView>(R.id.dateSpotText)!!
    private val firstDateContainer get() = findViewById<View>(R.id.firstDateContainer)!!
    private val drinksContainer get() = findViewById<View>(R.id.drinksContainer)!!
    private val dressCodeContainer get() = findViewById<View>(R.id.dressCodeContainer)!!
    private val timingContainer get() = findViewById<View>(R.id.timingContainer)!!

    /**
     * Created lazily on first read, which happens at binding.viewModel in onCreate, after
     * injection has run.
     */
    private val viewModel: DatingPreferencesViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and before any viewModel access, because the
        // lazy delegate reads viewModelFactory and would throw on an uninitialized lateinit
        // property.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DatingPreferencesBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The extra is set by createIntent; when it is missing, getBooleanExtra returns false, so
        // the profile-edit page view is logged.
        if (intent?.getBooleanExtra("FROM_DATES_NUDGE", false) == true) {
            trackingUtils.trackPageView("dates_preferencesnudge_firstdatepreferences_displayed")
        } else {
            trackingUtils.trackPageView("dates_profileedit_firstdatepreferences_displayed")
        }
        setSupportActionBar(datingPrefsToolbar)
        // The toolbar becomes the action bar, but without an up arrow.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setupClickListeners()
        // With this activity as owner, updates arrive only while it is started, and each emitted
        // state reshapes the banners.
        viewModel.getApprovalState().observe(this) { approvalState ->
            updateBanners(approvalState)
        }
    }

    private fun updateBanners(approvalState: ApprovalState?) {
        // A null or unlisted state leaves both banners as they were.
        when (approvalState) {
            ApprovalState.Approved -> {
                pendingBanner.visibility = View.GONE
                rejectedBanner.visibility = View.GONE
            }
            ApprovalState.Pending -> showPendingState()
            ApprovalState.Rejected -> showRejectedState()
            else -> {}
        }
    }

    private fun showPendingState() {
        pendingBanner.visibility = View.VISIBLE

        rejectedBanner.visibility = View.GONE

        if (pendingBanner.visibility == View.VISIBLE) {
            val message = BannerMessages.getPendingMessage(this)
            pendingMessage.text = message
        }
    }

    /**
     * Also wires the guideline view; calling this again replaces the earlier listener rather than
     * adding a second one.
     */
    private fun showRejectedState() {
        rejectedBanner.visibility = View.VISIBLE

        pendingBanner.visibility = View.GONE

        if (rejectedBanner.visibility == View.VISIBLE) {
            val message = BannerMessages.getRejectedMessage(this)
            errorMessage.text = message

            guideline.setOnClickListener {
                val intent = Intent(this, URLActivity::class.java)
                // Passes the string resource id, not the resolved text, so URLActivity receives an
                // Int under this key.
                intent.putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the page view opened by trackPageView in onCreate.
        trackingUtils.endPageView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a selection screen launched below, so
        // edits made there can be reloaded.
        viewModel.refresh()
    }

    private fun setupClickListeners() {
        meetInPersonContainer.setOnClickListener {
            // value is null until the view model has published one; the fallback then sends
            // PreferenceType.UNKNOWN.value as the selected id.
            val currentMeetInPersonPref = viewModel.meetInPersonPreference.value
            val selectedId = currentMeetInPersonPref?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.MEET_IN_PERSON.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_meetinperson_tapped")
        }

        wearAMaskContainer.setOnClickListener {
            val currentWearAMaskPref = viewModel.wearAMaskPreference.value
            val selectedId = currentWearAMaskPref?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.WEAR_A_MASK.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_wearamask_tapped")
        }

        iLikeVideoDatesContainer.setOnClickListener {
            val currentVideoDatesPref = viewModel.videoDatesPreference.value
            val selectedId = currentVideoDatesPref?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.VIDEO_DATES.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_videodates_tapped")
        }

        dateSpotsILikeContainer.setOnClickListener {
            // Date spots come from the displayed text, not the view model. The "no answer"
            // placeholder becomes an empty string, so a row showing that placeholder launches with
            // dateSpots "", while a row showing "Coffee shop" sends "Coffee shop" unchanged.
            val currentDateSpots = dateSpotText.text.toString()
            val validDateSpots =
                if (currentDateSpots == getString(R.string.dating_prefs_no_answer)) "" else currentDateSpots
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.DATE_SPOTS.value,
                dateSpots = validDateSpots
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_datespots_tapped")
        }

        firstDateContainer.setOnClickListener {
            // The first-date row opens the selection screen with the HUG_HELLO preference type.
            val selectedId = viewModel.firstDatePreference.value?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.HUG_HELLO.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_hughello_tapped")
        }

        drinksContainer.setOnClickListener {
            val currentDrinks = viewModel.drinksPreference.value
            val selectedId = currentDrinks?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.DRINKS.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_drinks_tapped")
        }

        dressCodeContainer.setOnClickListener {
            val currentDressCode = viewModel.dressCodePreference.value
            val selectedId = currentDressCode?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.DRESS_CODE.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_dresscode_tapped")
        }

        timingContainer.setOnClickListener {
            val currentTiming = viewModel.timingPreference.value
            val selectedId = currentTiming?.id ?: PreferenceType.UNKNOWN.value
            DatingPreferenceSelectionActivity.launch(
                this,
                preferenceType = PreferenceType.TIMING.value,
                selectedPreferenceId = selectedId
            )
            trackingUtils.trackUserAction("dates_datepreferencesedit_timing_tapped")
        }
    }

    companion object IntentFactory {
        /**
         * Builds the launch intent; fromDatesNudge decides which page-view event onCreate logs.
         */
        fun createIntent(context: Context, fromDatesNudge: Boolean): Intent {
            val intent = Intent(context, DatingPreferencesActivity::class.java)
            intent.putExtra("FROM_DATES_NUDGE", fromDatesNudge)
            return intent
        }
    }
}
