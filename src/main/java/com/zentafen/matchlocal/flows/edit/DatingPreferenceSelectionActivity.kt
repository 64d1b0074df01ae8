/*
 * Lets the user view and change one dating preference, chosen by the integer category passed in
 * the launching Intent, and saves the choice when the user leaves the screen. The intent extras
 * drive everything: header text, which radio buttons show and with what labels, which one starts
 * checked, and which page view is tracked. Most categories use a set of up to four radio buttons;
 * DATE_SPOTS instead shows a free-text editor with a character counter and approval banners fed by
 * the view model. Back or Up reads the checked button or the edited text, maps it to a preference
 * answer text and hands it to the view model.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.ResourceIds as AppIds
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.util.SimpleTextWatcher
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.flows.edit.photos.URLActivity

/**
 * Each launch reads its category and saved values only from its Intent extras, so `launch` is the
 * expected way to start it.
 */
class DatingPreferenceSelectionActivity : BaseActivity() {

    /**
     * Filled by `AndroidInjection.inject` in `onCreate`; it must be set before `viewModel` is
     * first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingUtils: TrackingUtils

    /**
     * Built on first access; the factory lambda defers reading `viewModelFactory` until then, so
     * touching `viewModel` before injection would fail on the uninitialized lateinit.
     */
    private val viewModel by ViewModelLazy(
        DatingPreferenceViewModel::class,
        ViewModelStoreSupplier(this),
        { viewModelFactory }
    )

    /**
     * The date spots text the screen opened with; saving compares the current editor text against
     * it to decide whether a save is needed.
     */
    private var dateSpotText = ""

    // every view this screen looks up is in its layout
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so injected fields exist before any lifecycle
        // work that might use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dating_preference_selection)

        // Toolbar becomes the action bar with an Up arrow and no title; the Up press is handled in
        // `onOptionsItemSelected`.
        this.findViewById<Toolbar>(AppIds.ViewIds.datingPrefsSelectionToolbar)
            .let { toolbar ->
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    this.setDisplayHomeAsUpEnabled(true)
                    this.setDisplayShowTitleEnabled(false)
                }
            }

        // `Bundle.getInt` yields 0 when the key is absent, so this is null only when the Intent
        // has no extras at all.
        val bundleValue = intent.extras?.getInt("preference_category")
        val preferenceCategory = PreferenceCategory.fromValue(bundleValue)

        // Watcher is attached before `setText` below, so the prefilled text also triggers a
        // counter update through `onTextChanged`.
        findViewById<EditText>(AppIds.ViewIds.datePrefrenceEditText).addTextChangedListener(charCountWatcher)

        // A missing extra falls back to an empty string, which also becomes the baseline for the
        // changed-text check on save.
        dateSpotText = intent.extras?.getString("preference_date_spot_text") ?: ""
        val datingPrefText = findViewById<EditText>(AppIds.ViewIds.datePrefrenceEditText)
        datingPrefText.setText(dateSpotText)
        datingPrefText.text.toString().let {
            // Both branches give the string length, so the counter shows the prefilled length; for
            // example a 12-character saved text shows the count formatted with 12.
            val count = if (it.isEmpty()) 0 else it.length
            findViewById<TextView>(AppIds.ViewIds.counter).text = this.getString(R.string.mini_essay_count, count)
        }

        // These three steps read the same category extra independently; `bindPreferenceOptions` is
        // the one that decides which controls are visible.
        updateHeaderText()
        bindPreferenceOptions(preferenceCategory)
        trackPreferenceDisplayed()

        // Approval banners are only shown for the free-text date spots preference
        this.viewModel.approvalState().observe(this, {
            // Approval updates for any other category are ignored, and states other than the three
            // checked here leave the banners as they are.
            if (preferenceCategory == PreferenceCategory.DATE_SPOTS) {
                if (it == ApprovalState.Approved) {
                    findViewById<View>(AppIds.ViewIds.pendingBanner).visibility = View.GONE
                    findViewById<View>(AppIds.ViewIds.rejectedBanner).visibility = View.GONE
                } else if (it == ApprovalState.Pending) {
                    updatePendingBanner()
                } else if (it == ApprovalState.Rejected) {
                    updateRejectedBanner()
                }
            }
        })
    }

    /**
     * Header stays at its layout default when the Intent has no extras; any category not listed
     * falls back to the meet-in-person title.
     */
    private fun updateHeaderText() {
        intent.extras?.getInt("preference_category")?.let { id ->

            val profileHeaderText = when (PreferenceCategory.fromValue(id)) {
                PreferenceCategory.MEET_IN_PERSON -> this.getString(R.string.dating_prefs_meet_in_person)
                PreferenceCategory.WEAR_A_MASK -> this.getString(R.string.dating_prefs_wear_a_mask)
                PreferenceCategory.DATE_SPOTS -> this.getString(R.string.dating_prefs_date_spots)
                PreferenceCategory.VIDEO_DATES -> this.getString(R.string.dating_prefs_video_dates)
                PreferenceCategory.HUG_HELLO -> this.getString(R.string.dating_prefs_hug_hello)
                PreferenceCategory.DRINKS -> this.getString(R.string.dating_prefs_drinks)
                PreferenceCategory.DRESS_CODE -> this.getString(R.string.dating_prefs_dress_code)
                PreferenceCategory.TIMING -> this.getString(R.string.dating_prefs_timing)
                else -> this.getString(R.string.dating_prefs_meet_in_person)
            }
            findViewById<TextView>(AppIds.ViewIds.profileHeaderText).text = profileHeaderText
        }
    }

    /**
     * Shows the pending banner and hides the rejected one so at most one of the two is visible;
     * the message text comes from `BannerMessages`.
     */
    private fun updatePendingBanner() {
        findViewById<View>(AppIds.ViewIds.pendingBanner).visibility = View.VISIBLE
        findViewById<View>(AppIds.ViewIds.rejectedBanner).visibility = View.GONE
        if (findViewById<View>(AppIds.ViewIds.pendingBanner).isVisible) {
            val pendingText = BannerMessages.pending(this@DatingPreferenceSelectionActivity)
            findViewById<TextView>(AppIds.ViewIds.pendingMessage).text = pendingText
        }
    }

    /**
     * Mirror of `updatePendingBanner` for the rejected state, and also wires the guideline button
     * to open a help page.
     */
    private fun updateRejectedBanner() {
        findViewById<View>(AppIds.ViewIds.rejectedBanner).visibility = View.VISIBLE
        findViewById<View>(AppIds.ViewIds.pendingBanner).visibility = View.GONE
        if (findViewById<View>(AppIds.ViewIds.rejectedBanner).isVisible) {
            val rejectedText = BannerMessages.rejected(this@DatingPreferenceSelectionActivity)
            findViewById<TextView>(AppIds.ViewIds.errorMessage).text = rejectedText
            // Each rejected update sets a new listener, which replaces the previous one, so
            // repeated updates do not stack handlers.
            findViewById<Button>(AppIds.ViewIds.guideline).setOnClickListener {
                val intent = Intent(this, URLActivity::class.java).apply {
                    // URLActivity gets a string resource id rather than a URL string, so it is
                    // expected to resolve the address itself.
                    this.putExtra("KEY_URL_RES_ID", R.string.approvalRejectedHelpUrl)
                }
                this.startActivity(intent)
            }
        }
    }

    /**
     * Relabels and prechecks the radio buttons for the given category; a null category leaves the
     * layout untouched.
     */
    private fun bindPreferenceOptions(category: PreferenceCategory?) {
        category?.let {
            // The saved answer is compared against each `PreferenceAnswer.answerId` for the
            // category; with the `launch` default of -1, no button is prechecked unless some
            // compared id equals -1.
            val answerId = intent.extras?.getInt("preference_selection_attr_id")
            // Within a branch, button one maps to the positive answer, button two to the negative
            // one and button three to `NoAnswer`; categories that do not relabel keep the layout's
            // labels.
            when (category) {
                PreferenceCategory.MEET_IN_PERSON -> {
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).text =
                        this.getString(R.string.dating_prefs_not_at_this_time)
                    if (answerId == PreferenceAnswer.MeetInPersonOpenToIt.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.MeetInPersonNotAtThisTime.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                PreferenceCategory.WEAR_A_MASK -> {
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).text =
                        this.getString(R.string.dating_prefs_not_at_this_time)
                    if (answerId == PreferenceAnswer.WearAMaskOpenToIt.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.WearAMaskNotAtThisTime.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                PreferenceCategory.VIDEO_DATES -> {
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).text =
                        this.getString(R.string.dating_prefs_not_interested)
                    if (answerId == PreferenceAnswer.LikeVideoDatesOpenToIt.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.LikeVideoDatesNotInterested.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                // DRESS_CODE relabels both the first and second buttons, so its answers are dress
                // up and casual rather than the open-to-it wording.
                PreferenceCategory.DRESS_CODE -> {
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).text =
                        this.getString(R.string.dating_prefs_dress_up)
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).text =
                        this.getString(R.string.dating_prefs_dress_casual)
                    if (answerId == PreferenceAnswer.DressCodeDressUp.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.DressCodeCasual.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                // HUG_HELLO and DRINKS set no labels, relying entirely on the layout's text for
                // their buttons.
                PreferenceCategory.HUG_HELLO -> {
                    if (answerId == PreferenceAnswer.LikeHugHelloOpenToIt.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.LikeHugHelloNoThanks.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                PreferenceCategory.DRINKS -> {
                    if (answerId == PreferenceAnswer.DrinksOpenToIt.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.DrinksNoThanks.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    }
                }
                // Replaces the single-selection group with the text editor and counter; no radio
                // button is prechecked because the answer lives in the text.
                PreferenceCategory.DATE_SPOTS -> {
                    findViewById<ConstraintLayout>(AppIds.ViewIds.datingPrefsSingleSelection).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(AppIds.ViewIds.dateSpotsEditContainer).visibility =
                        View.VISIBLE
                    findViewById<TextView>(AppIds.ViewIds.counter).visibility = View.VISIBLE
                }
                // TIMING is the only case with four choices, so it relabels all four buttons,
                // reveals the fourth and moves `NoAnswer` onto it.
                PreferenceCategory.TIMING -> {
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).text =
                        this.getString(R.string.dating_prefs_date_weeknights)
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).text =
                        this.getString(R.string.dating_prefs_date_weekends)
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).text =
                        this.getString(R.string.dating_prefs_date_flexible)
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceFourButton).text =
                        this.getString(R.string.dating_prefs_no_answer)
                    findViewById<RadioButton>(AppIds.ViewIds.preferenceFourButton).visibility =
                        View.VISIBLE
                    // Example: if the saved id equals `TimingFlexible.answerId`, button three is
                    // checked here and on save maps back to `TimingFlexible.preferenceText`.
                    if (answerId == PreferenceAnswer.TimingWeeknights.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.TimingWeekends.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.TimingFlexible.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked = true
                    } else if (answerId == PreferenceAnswer.NoAnswer.answerId) {
                        findViewById<RadioButton>(AppIds.ViewIds.preferenceFourButton).isChecked = true
                    }
                }
                else -> this.getString(R.string.dating_prefs_meet_in_person)
            }
        }
    }

    /**
     * Closes the page view started by `trackPreferenceDisplayed` in `onCreate`.
     */
    override fun onDestroy() {
        super.onDestroy()

        this.trackingUtils.endPageView()
    }

    /**
     * The save runs after `super.onBackPressed()` has started finishing the activity, reading the
     * views that are still attached.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.saveSelectedPreference()
    }

    /**
     * Every menu item is reported as handled; only Up does any work.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // `apply` runs `onBackPressed` and still returns `true`, so Up goes through the same
            // finish-then-save path as Back.
            android.R.id.home -> true.apply {
                onBackPressed()
            }
            else -> true
        }

    /**
     * Turns the current UI state into an answer text and sends it to the view model along with the
     * category value; nothing happens without extras.
     */
    private fun saveSelectedPreference() {
        intent.extras?.let { extras ->
            val bundleValue = extras.getInt("preference_category", 0)
            // Starts as the `NoAnswer` text, which is what a DATE_SPOTS or unlisted category
            // sends, since the `when` leaves it unchanged for them.
            val preferenceCategory = PreferenceCategory.fromValue(bundleValue)
            var preferenceAnswer = PreferenceAnswer.NoAnswer.preferenceText
            when (preferenceCategory) {
                PreferenceCategory.HUG_HELLO -> {
                    // The first checked button wins; if none is checked the answer falls back to
                    // `NoAnswer`, matching button three's meaning for these categories.
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.LikeHugHelloOpenToIt.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.LikeHugHelloNoThanks.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                PreferenceCategory.MEET_IN_PERSON -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.MeetInPersonOpenToIt.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.MeetInPersonNotAtThisTime.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                PreferenceCategory.WEAR_A_MASK -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.WearAMaskOpenToIt.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.WearAMaskNotAtThisTime.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                PreferenceCategory.VIDEO_DATES -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.LikeVideoDatesOpenToIt.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.LikeVideoDatesNotInterested.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                PreferenceCategory.DRINKS -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.DrinksOpenToIt.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.DrinksNoThanks.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                PreferenceCategory.DRESS_CODE -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.DressCodeDressUp.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.DressCodeCasual.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                // TIMING checks three buttons, so a checked fourth button or no selection at all
                // both yield `NoAnswer`.
                PreferenceCategory.TIMING -> {
                    when {
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceOneButton).isChecked ->
                            PreferenceAnswer.TimingWeeknights.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceTwoButton).isChecked ->
                            PreferenceAnswer.TimingWeekends.preferenceText
                        this.findViewById<RadioButton>(AppIds.ViewIds.preferenceThreeButton).isChecked ->
                            PreferenceAnswer.TimingFlexible.preferenceText
                        else -> PreferenceAnswer.NoAnswer.preferenceText
                    }.also { preferenceAnswer = it }
                }
                else -> {}
            }

            // Example: opening with saved text and going back without editing skips the save; any
            // change, including clearing the field, sends the new text with the `NoAnswer` answer.
            if (bundleValue == PreferenceCategory.DATE_SPOTS.value) {
                // Date spots are only saved when the text was edited
                if (this.dateSpotText != findViewById<EditText>(AppIds.ViewIds.datePrefrenceEditText).text.toString()) {
                    viewModel.savePreference(
                        bundleValue,
                        preferenceAnswer,
                        this.findViewById<EditText>(AppIds.ViewIds.datePrefrenceEditText).text.toString()
                    )
                }
            } else {
                // All non-text categories are saved on every exit, even when the selection did not
                // change, with no date spots text.
                viewModel.savePreference(
                    bundleValue,
                    preferenceAnswer,
                    null
                )
            }
        }
    }

    /**
     * Sends one page-view event named after the category; an unknown category sends nothing.
     */
    private fun trackPreferenceDisplayed() {
        // Returns early without extras, which also keeps `onDestroy`'s page-view end unpaired with
        // any start.
        val bundleValue = intent.extras?.getInt("preference_category") ?: return
        val preferenceCategory = PreferenceCategory.fromValue(bundleValue)

        preferenceCategory?.let {
            when (it) {
                PreferenceCategory.HUG_HELLO -> "dates_datepreferencesedit_hughello_displayed"
                PreferenceCategory.MEET_IN_PERSON -> "dates_datepreferencesedit_meetinperson_displayed"
                PreferenceCategory.DATE_SPOTS -> "dates_datepreferencesedit_datespots_displayed"
                PreferenceCategory.DRINKS -> "dates_datepreferencesedit_drinks_displayed"
                PreferenceCategory.VIDEO_DATES -> "dates_datepreferencesedit_videodates_displayed"
                PreferenceCategory.DRESS_CODE -> "dates_datepreferencesedit_dresscode_displayed"
                PreferenceCategory.TIMING -> "dates_datepreferencesedit_timing_displayed"
                PreferenceCategory.WEAR_A_MASK -> "dates_datepreferencesedit_wearamask_displayed"
                else -> null
            }?.let { trackingUtils.trackPageView(it) }
        }
    }

    /**
     * Keeps the counter in step with the editor's length on each keystroke; `afterTextChanged` is
     * empty because the count only needs the new text.
     */
    private val charCountWatcher = object : SimpleTextWatcher {
        override fun afterTextChanged(s: android.text.Editable?) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // Formats the same counter string as `onCreate`, so both paths show an identical
            // format for the same length.
            findViewById<TextView>(AppIds.ViewIds.counter).text =
                String.format(getString(R.string.mini_essay_count), text.length)
        }
    }

    companion object {

        /**
         * Builds the Intent with the three extras this activity reads; `selectedPreferenceId` and
         * `dateSpots` can be left out for a fresh, unanswered preference.
         */
        fun launch(
            context: Context,
            preferenceType: Int,
            selectedPreferenceId: Int = -1,
            dateSpots: String = ""
        ) {
            // The `context` passed in starts the activity directly, so a non-activity context
            // would need the platform's new-task flag, which is not added here.
            Intent(context, DatingPreferenceSelectionActivity::class.java)
                .apply {
                    putExtra("preference_category", preferenceType)
                    putExtra("preference_selection_attr_id", selectedPreferenceId)
                    putExtra("preference_date_spot_text", dateSpots)
                }
                .also(context::startActivity)
        }
    }
}
