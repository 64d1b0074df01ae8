/*
 * Presents an onboarding dialog where the user picks a seeking age range on a range bar and saves
 * it. newInstance must supply the question, a previous answer and a listener before the fragment
 * is created, because onCreate reads the question to derive the default ages. onCreateView pushes
 * those defaults into the bar and runs the range listener once, which keeps the selected ages and
 * the caption in step from then on. Saving reports the range string to the listener and posts a
 * profile request event on the EventBus before dismissing.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek

import com.zentafen.matchlocal.data.session.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Question
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.preferences.UserPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.widget.rangebar.RangeBarView
import org.greenrobot.eventbus.EventBus

class AgeDialogFragment : BaseDialogFragment() {

    @BindView(R.id.age_range_bar)
    lateinit var mRangeSeekBar: RangeBarView

    @BindView(R.id.question)
    lateinit var questionView: TextView

    @BindView(R.id.age)
    lateinit var ageView: TextView

    @BindView(R.id.pill_question_title)
    lateinit var questionTitle: TextView


    private lateinit var answerStateChangedListener: AnswerStateChangedListener

    private var defaultLowerAge = 0
    private var defaultUpperAge = 0

    private var selectedLowerAge = 0
    private var selectedUpperAge = 0

    private var defaultAgeRange: String? = null

    private lateinit var question: Question

    /**
     * Records every bar change as the current selection and rewrites the caption with the user's
     * pronoun and both ages; updateAgeView also calls it directly.
     */
    private val rangeChangeListener: RangeBarView.RangeChangeListener =
        object : RangeBarView.RangeChangeListener {
            override fun onRangeChanged(
                leftRangeValue: Int,
                rightRangeValue: Int
            ) {
                selectedLowerAge = leftRangeValue
                selectedUpperAge = rightRangeValue

                val theyHimHer = PronounHelper.getPronounForUser(UserSession.getSession())
                    .resolve(context)
                val ageViewText =
                    String.format(getString(R.string.text_seek_age), theyHimHer, selectedLowerAge, selectedUpperAge)
                ageView.text = ageViewText
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the fields set by newInstance across configuration changes,
        // since none of them are written to a Bundle.
        retainInstance = true
        val questionAnswers = question.getAnswerList()
        // Defaults are layered: first the question's first two answer values, then the stored
        // seeking age range, then the answer passed to newInstance, each overriding the one
        // before.
        if (questionAnswers != null && questionAnswers.size > 1) {
            defaultLowerAge = Integer.parseInt(questionAnswers[0]?.getAnswerValue())
            defaultUpperAge = Integer.parseInt(questionAnswers[1]?.getAnswerValue())
        }

        val profileG4 = UserPreferences.getDatePreferences()
        val fullProfile = profileG4?.getSeekingPreferences()
        val ageRange = fullProfile?.getAgeRange()
        if (ageRange != null) {
            val lowerAge = ageRange.getMinAge()
            val upperAge = ageRange.getMaxAge()
            AppLogger.debug(
                TAG,
                "onCreate: lowerAge=$lowerAge, upperAge=$upperAge"
            )

            defaultLowerAge = lowerAge
            defaultUpperAge = upperAge
        }else{
            AppLogger.debug(TAG, "onCreate - profileG4 is null")
        }

        if (defaultAgeRange != null) {
            // The answer uses the same "lower, upper" format that saveAgeSelection sends to the
            // listener, so "25, 40" yields 25 and 40.
            val split = defaultAgeRange!!.split(", ")
            defaultLowerAge = split[0].toInt()
            defaultUpperAge = split[1].toInt()
        }

        // Both defaults are capped at the bar's maximum so the range bar can show them.
        defaultLowerAge = Math.min(defaultLowerAge, resources.getInteger(R.integer.max_age_range_bar))
        defaultUpperAge = Math.min(defaultUpperAge, resources.getInteger(R.integer.max_age_range_bar))
        AppLogger.debug(
            TAG,
            "mLDefaultAge: $defaultLowerAge mUDefaultAge: $defaultUpperAge"
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateView(inflater, container, R.layout.fragment_newonboarding_seek_age_pill_mode)

        questionTitle.text = question.getDisplayTitle()
        questionView.text = question.getQuestionText()

        mRangeSeekBar.setRangeChangeListener(rangeChangeListener)

        updateAgeView(defaultLowerAge, defaultUpperAge)

        AnalyticsTracker.trackPageView("_Android_Pill_Page_Age_Viewed")
        return view
    }

    @OnClick(R.id.save_and_continue)
    fun onSaveAndContinue() {
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Age_Saved")

        saveAgeSelection()
        dismiss()
    }

    @OnClick(R.id.close)
    fun onDialogDismiss() {
        AnalyticsTracker.trackEvent("_Android_Pill_Page_Age_Closed")
        dismiss()
    }

    private fun saveAgeSelection() {

        val key = question.getFormKey()
        // The listener receives the raw bar values, while the event below may carry a mapped upper
        // age.
        answerStateChangedListener.onAnswerStateChanged(
            key,
            "$selectedLowerAge, $selectedUpperAge"
        )

        val profileRequestEvent = OnboardingProfileRequestEvent(false)

        var uAge = selectedUpperAge
        val maxAge: Int = resources.getInteger(R.integer.max_age_range_bar)
        // When the upper handle sits at the bar's maximum, the request sends max_age_actual
        // instead, so the top bar position maps to that separate resource value.
        if (uAge == maxAge) {
            uAge = resources.getInteger(R.integer.max_age_actual)
        }
        AppLogger.info(TAG, "moveNext: mSelectedLAge= $selectedLowerAge mSelectedUAge $uAge")
        profileRequestEvent.addField(
            OnboardingProfileRequestEvent.RequestParam(
                "lAge",
                selectedLowerAge.toString()
            )
        )
        profileRequestEvent.addField(
            OnboardingProfileRequestEvent.RequestParam(
                "uAge",
                uAge.toString()
            )
        )
        EventBus.getDefault().post(profileRequestEvent)
    }

    /**
     * Sets the bar and then runs the listener by hand, so selectedLowerAge and selectedUpperAge
     * hold the defaults and the caption is filled even if the user saves without moving the bar;
     * otherwise both would stay 0.
     */
    private fun updateAgeView(pLowerAge: Int, pHigherAge: Int) {
        AppLogger.debug(TAG, "prepareAgeView: $pLowerAge, $pHigherAge")

        val age = arrayListOf(pLowerAge, pHigherAge)
        mRangeSeekBar.setRange(age[0], age[1])
        rangeChangeListener.onRangeChanged(age[0], age[1])

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = AgeDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * State is set through fields rather than arguments, so the fragment works only when
         * created here, because question and the listener are lateinit.
         */
        fun newInstance(
            questionObj: Question,
            answer: String?,
            listener: AnswerStateChangedListener
        ): AgeDialogFragment {
            val fragment = AgeDialogFragment()
            fragment.question = questionObj
            fragment.answerStateChangedListener = listener
            fragment.defaultAgeRange = answer
            return fragment
        }
    }
}
