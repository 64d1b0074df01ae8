/*
 * Shows a set of pill buttons for the onboarding "seek" questions; each button opens a dialog for
 * one question, found by form key in the list passed to the factory. Each dialog callback stores
 * its comma-separated answer in formAnswers, sets or clears its pill's selected state, then calls
 * updateNavigationVisibility, which picks between the Save and Skip buttons. formAnswers is also
 * passed into each dialog when it is reopened, so earlier answers are restored. Button labels come
 * from question titles where a title exists, and analytics events are logged on view, continue and
 * skip.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import io.realm.RealmList

/**
 * Landing page for displaying question options for seek info happening on onboarding.
 */
class PillModeSeekLandingFragment : BaseOnboardingFragment() {

    /**
     * Set only by newInstance and read by every dialog and label lookup, so the fragment must be
     * created through the factory before any view work runs.
     */
    private lateinit var mSeekQuestions: RealmList<Question>

    /**
     * Maps a form key such as "seekDrink" to the last comma-separated answer string from its
     * dialog; an entry is kept even when that string is blank.
     */
    private val formAnswers = HashMap<String, String>()

    companion object Factory {

        @JvmStatic
        fun newInstance(index: Int, seekQuestion: RealmList<Question>): PillModeSeekLandingFragment {
            // retainInstance keeps this instance, and so the question list and formAnswers, across
            // configuration changes of the host.
            val fragment = PillModeSeekLandingFragment()
            fragment.position = index
            fragment.mSeekQuestions = seekQuestion
            fragment.retainInstance = true
            return fragment
        }
    }

    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView

    //region Buttons
    @BindView(R.id.age)
    lateinit var mAgeButton: Button

    @BindView(R.id.body_type)
    lateinit var mBodyTypeButton: Button

    @BindView(R.id.drinking)
    lateinit var mDrinkingButton: Button

    @BindView(R.id.smoking)
    lateinit var mSmokingButton: Button

    @BindView(R.id.ethnicity)
    lateinit var mEthnicityButton: Button

    @BindView(R.id.education)
    lateinit var mEducationButton: Button

    @BindView(R.id.has_kids)
    lateinit var mHasKidsButton: Button

    @BindView(R.id.wants_kids)
    lateinit var mWantsKidsButton: Button

    @BindView(R.id.height)
    lateinit var mHeightButton: Button

    @BindView(R.id.marital_status)
    lateinit var mMaritalStatusButton: Button

    @BindView(R.id.religion)
    lateinit var mReligionButton: Button
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initLabels reads the button fields, so it runs only after the layout is inflated.
        val root = inflate(inflater, container, R.layout.fragment_newonboarding_seek_landing_pill_mode)

        initLabels()

        return root
    }

    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    @OnClick
    fun onSaveAndContinue() {
        // Logs the continue event, then hands off to the base class's continue navigation.
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Continued")
        continueToNextPage()
    }

    @BindView(R.id.skipButton)
    lateinit var mSkipButton: Button
    @OnClick
    fun onSkip() {
        // Skip uses a different base-class navigation call than Save.
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Skipped")
        goToNext()
    }

    @OnClick
    fun onAgeButtonClicked() {
        // The lookup may return null when no question has this key; the result is passed to the
        // dialog unchanged.
        val selectedQuestion = NewOnboardingActivity.findQuestionByFormKey("seekAge", mSeekQuestions)

        // The stored answer for "seekAge" (null on first open) is given to the dialog as its
        // starting state.
        AgeDialogFragment.newInstance(selectedQuestion, formAnswers["seekAge"], object : AnswerStateChangedListener {
            override fun onAnswerStateChanged(formKey: String, commaSeparatedAnswers: String) {
                // Unlike the multi-choice path, this sets selected to true on every callback,
                // whatever the answer string holds.
                mAgeButton.isSelected = true
                formAnswers[formKey] = commaSeparatedAnswers

                updateNavigationVisibility()
            }
        }).show(parentFragmentManager, AgeDialogFragment.getTag())
    }

    @OnClick
    fun onHeightButtonClicked() {
        val selectedQuestion = NewOnboardingActivity.findQuestionByFormKey("heightSeek", mSeekQuestions)

        HeightDialogFragment.newInstance(selectedQuestion, formAnswers["heightSeek"], object : AnswerStateChangedListener {
            override fun onAnswerStateChanged(formKey: String, commaSeparatedAnswers: String) {
                mHeightButton.isSelected = true
                formAnswers[formKey] = commaSeparatedAnswers

                updateNavigationVisibility()
            }
        }).show(parentFragmentManager, HeightDialogFragment.getTag())
    }

    @OnClick
    fun onSalaryButtonClicked() {
        // The answer is stored under "seekIncome", but the when in showMultiChoiceDialog has no
        // branch for that key, so no pill's selection changes.
        showMultiChoiceDialog("seekIncome")
    }

    @OnClick
    fun onMaritalStatusButtonClicked() {
        showMultiChoiceDialog("seekMarital")
    }

    @OnClick
    fun onEducationButtonClicked() {
        showMultiChoiceDialog("seekEducation")
    }

    @OnClick
    fun onHasKidsButtonClicked() {
        showMultiChoiceDialog("seekHaveKids")
    }

    @OnClick
    fun onWantsKidsButtonClicked() {
        showMultiChoiceDialog("seekWantKids")
    }

    @OnClick
    fun onEthnicButtonClicked() {
        showMultiChoiceDialog("seekEthnicity")
    }

    @OnClick
    fun onDrinkButtonClicked() {
        showMultiChoiceDialog("seekDrink")
    }

    @OnClick
    fun onSmokeButtonClicked() {
        showMultiChoiceDialog("seekSmoke")
    }

    @OnClick
    fun onReligionButtonClicked() {
        showMultiChoiceDialog("seekReligion")
    }

    @OnClick
    fun onBodyTypeButtonClicked() {
        showMultiChoiceDialog("seekBodyType")
    }

    private fun initLabels() {
        // For these seven keys, the label comes from the matching question's displayTitle when one
        // exists.
        setButtonTitle(mAgeButton, "seekAge")
        setButtonTitle(mHeightButton, "heightSeek")
        setButtonTitle(mMaritalStatusButton, "seekMarital")
        setButtonTitle(mEducationButton, "seekEducation")
        setButtonTitle(mReligionButton, "seekReligion")
        setButtonTitle(mEthnicityButton, "seekEthnicity")
        setButtonTitle(mBodyTypeButton, "seekBodyType")

        // These four buttons always use fixed string resources, whatever their questions hold.
        mHasKidsButton.setText(R.string.pill_mode_has_kids_button)
        mWantsKidsButton.setText(R.string.pill_mode_want_kids_button)
        mSmokingButton.setText(R.string.pill_mode_smoking_button)
        mDrinkingButton.setText(R.string.pill_mode_drinking_button)
    }

    private fun setButtonTitle(button: Button, s: String) {
        val question = NewOnboardingActivity.findQuestionByFormKey(s, mSeekQuestions)
        // When the question is missing, or its title is null or empty, the button keeps the text
        // from the layout.
        if (question != null && !TextUtils.isEmpty(question.displayTitle)) {
            button.text = question.displayTitle
        }
    }

    private fun showMultiChoiceDialog(s: String) {
        val question = NewOnboardingActivity.findQuestionByFormKey(s, mSeekQuestions)
        // One handler serves every multi-choice key and routes on the formKey the dialog reports
        // back.
        MultiChoiceDialogFragment.newInstance(question, formAnswers[s], object : AnswerStateChangedListener {
            override fun onAnswerStateChanged(formKey: String, commaSeparatedAnswers: String) {

                // isBlank treats "" and "  " as no answer, which clears the pill; "2,5" counts as
                // an answer and selects it.
                val hasAnswers = !commaSeparatedAnswers.isBlank()
                formAnswers[formKey] = commaSeparatedAnswers

                // Keys that match no branch are still stored in formAnswers but change no button
                // state.
                when (formKey) {
                    "seekHaveKids" -> mHasKidsButton.isSelected = hasAnswers

                    "seekWantKids" -> mWantsKidsButton.isSelected = hasAnswers

                    "seekMarital" -> mMaritalStatusButton.isSelected = hasAnswers

                    "seekBodyType" -> mBodyTypeButton.isSelected = hasAnswers

                    "seekDrink" -> mDrinkingButton.isSelected = hasAnswers

                    "seekSmoke" -> mSmokingButton.isSelected = hasAnswers

                    "seekEthnicity" -> mEthnicityButton.isSelected = hasAnswers

                    "seekEducation" -> mEducationButton.isSelected = hasAnswers

                    "seekReligion" -> mReligionButton.isSelected = hasAnswers
                }

                updateNavigationVisibility()
            }
        }).show(parentFragmentManager, MultiChoiceDialogFragment.getTag())
    }

    private fun updateNavigationVisibility() {
        // All eleven pill buttons count, including age and height, whose selection is set only by
        // their own dialogs.
        val hasAnySelected = mAgeButton.isSelected || mHeightButton.isSelected || mBodyTypeButton.isSelected ||
                mDrinkingButton.isSelected || mSmokingButton.isSelected || mEducationButton.isSelected ||
                mEthnicityButton.isSelected || mHasKidsButton.isSelected || mWantsKidsButton.isSelected ||
                mMaritalStatusButton.isSelected || mReligionButton.isSelected
        // Exactly one of Save and Skip is shown. For example, clearing the last selected pill
        // hides Save and shows Skip again.
        mSaveButton.visibility = if (hasAnySelected) View.VISIBLE else View.GONE
        mSkipButton.visibility = if (hasAnySelected) View.GONE else View.VISIBLE
    }

    override fun onVisibleChanged(visible: Boolean) {
        // Logs a page view only when the page becomes visible, not when it is hidden.
        if (visible) {
            AnalyticsTracker.trackPageView("_Android_Pill_Page_Viewed")
        }
    }
}
