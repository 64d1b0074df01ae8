/*
 * Onboarding step that asks how serious the user's intent is, with the first four answers of one
 * question mapped in order to four image views, from casual to very serious. Tapping an image runs
 * its select method, which clears all checkmarks, checks that image, places the moving label and
 * stores selectedAnswer. Continue posts the chosen answer value as a self-attribute event and
 * moves on, or skips when nothing is chosen. onBeforeNavigate writes the value to the Realm-backed
 * onboarding profile, and onStepCleanup later reselects the answer whose value matches the stored
 * intent type. Every answer lookup assumes answerList holds at least four entries.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository
import com.zentafen.matchlocal.membership.account.SeekHeightRepository
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseSelfFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class IntentChoiceFragment : OnboardingBaseSelfFragment() {


    private val questionId = 156 // attribute id posted with PostSelfAttributesRequestEvent

    @BindView(R.id.questionHeader)
    lateinit var questionHeader: TextView

    @BindView(R.id.intentLabel)
    lateinit var intentLabelView: TextView

    @BindView(R.id.rmIntentLabel)
    lateinit var rightMostIntentLabelView: TextView

    @BindView(R.id.casual)
    lateinit var casualView: ImageView

    @BindView(R.id.somewhatSerious)
    lateinit var somewhatSeriousView: ImageView

    @BindView(R.id.serious)
    lateinit var seriousView: ImageView

    @BindView(R.id.verySerious)
    lateinit var verySeriousView: ImageView

    @BindView(R.id.continue_button)
    lateinit var mContinueButton: Button

    private var selectedAnswer: Answer? = null

    private var trackingEvent: String? = null

    private var rootView: View? = null

    private var layoutRule = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the question for selfQuestionIndex, replacing any question set by newInstance;
        // every method below reads its answers from this object.
        question = SeekHeightRepository.getQuestion(selfQuestionIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_intent)
        questionHeader.text = question.questionText
        setupLabels()
        // Posted so that the restore runs after layout, because positionLabelUnder reads view.left
        // and widths, which are still zero before the first layout pass.
        rootView?.post(Runnable { onStepCleanup() })
        return rootView
    }

    private fun setupLabels() {
        mContinueButton.isSelected = false

        // The two end labels show the texts of answers 0 and 3; an answerList shorter than four
        // entries throws here.
        var answer = question.answerList[0]

        intentLabelView.text = answer?.answerText

        rightMostIntentLabelView.visibility = View.VISIBLE
        answer = question.answerList[3]

        rightMostIntentLabelView.text = answer?.answerText
    }


    @OnClick(R.id.continue_button)
    fun onContinueClicked(view: View) {

        // This checks isEnabled, while the select methods only set isSelected, so a tap with no
        // chosen answer is handled as a skip.
        if (!view.isEnabled || selectedAnswer == null) {
            onSkipClicked()
        } else {
            AnalyticsTracker.trackViewEvent("_ONBOARDING_INTENT_SAVED")
            val selection = ArrayList<Int>()
            // If answerValue is null, nothing is added and an empty selection list is posted.
            selectedAnswer?.answerValue?.toInt()?.let { selection.add(it) }
            EventBus.getDefault().post(PostSelfAttributesRequestEvent(questionId, selection))
            // trackingEvent is set only by the click handlers, so a selection restored by
            // onStepCleanup leaves it null here.
            AnalyticsTracker.trackViewEvent(trackingEvent)
            goToNextStep()
        }
    }

    @OnClick(R.id.skip)
    fun onSkipClicked() {
        AnalyticsTracker.trackViewEvent("_ONBOARDING_INTENT_SKIPPED")
        goToNextStep()
    }

    override fun onBeforeNavigate() {
        super.onBeforeNavigate()
        // A null rootView means the view was never created, so no selection could exist and
        // nothing is written.
        if (rootView == null) {
            return
        }

        val profile = OnboardingProfileRepository.getOrCreateProfile(getRealm())
        // The transaction is committed whether or not an answer is chosen, and the intent type
        // changes only when a selected answer has a non-null value.
        getRealm().beginTransaction()
        if (selectedAnswer != null) {
            val answerValue = selectedAnswer?.answerValue
            if (answerValue != null) {
                profile.setIntentType(answerValue.toInt())
            }
        }
        getRealm().commitTransaction()
    }

    override fun onStepCleanup() {
        super.onStepCleanup()
        val profile = OnboardingProfileRepository.getOrCreateProfile(getRealm())
        try {
            // Example: if the answer values parse to 10, 20, 30 and 40 and the stored intent type
            // is 30, the index becomes 2 and selectSerious runs. With no match it stays -1 and no
            // branch of the when applies.
            var indexOfPreviousSelectedAnswer = -1
            for (index in 0 until question.answerList.size) {
                val value = question.answerList[index].answerValue.toInt()
                if (value == profile.getIntentType()) {
                    indexOfPreviousSelectedAnswer = index
                    break
                }
            }

            when (indexOfPreviousSelectedAnswer) {
                0 -> selectCasual()
                1 -> selectSomewhatSerious()
                2 -> selectSerious()
                3 -> selectVerySerious()
            }
        } catch (e: Exception) {
            // a missing or unparsable answer leaves nothing preselected
        }

    }

    override fun onVisibilityChanged2(visible: Boolean) {
        if (visible) {
            AnalyticsTracker.trackNewViewEvent("_ONBOARDING_INTENT_VIEWED")
        }
    }

    @OnClick(R.id.casual)
    fun onCasualClicked() {
        selectCasual()
        // Only this handler and the three below set trackingEvent, and each sets a different event
        // name for the continue path.
        trackingEvent = "_ONBOARDING_INTENT_NOTSERIOUS"
    }

    @OnClick(R.id.somewhatSerious)
    fun onSomewhatSeriousClicked() {
        selectSomewhatSerious()
        trackingEvent = "_ONBOARDING_INTENT_BELOWAVERAGE"
    }

    @OnClick(R.id.serious)
    fun onSeriousClicked() {
        selectSerious()
        trackingEvent = "_ONBOARDING_INTENT_AVERAGE"
    }

    @OnClick(R.id.verySerious)
    fun onVerySeriousClicked() {
        selectVerySerious()
        trackingEvent = "_ONBOARDING_INTENT_SERIOUS"
    }

    private fun selectCasual() {
        clearSelection()
        // The two outer answers pin the label to a parent edge, while the middle two shift it with
        // translationX instead.
        applyLabelLayout(Gravity.LEFT, RelativeLayout.ALIGN_PARENT_LEFT)
        selectedAnswer = question.answerList[0]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        casualView.setImageResource(R.drawable.checked_blue_icon)
    }


    private fun selectSomewhatSerious() {
        clearSelection()
        positionLabelUnder(somewhatSeriousView)
        selectedAnswer = question.answerList[1]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        somewhatSeriousView.setImageResource(R.drawable.checked_blue_icon)
    }

    private fun selectSerious() {
        clearSelection()
        positionLabelUnder(seriousView)
        selectedAnswer = question.answerList[2]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        seriousView.setImageResource(R.drawable.checked_blue_icon)
    }

    private fun selectVerySerious() {
        clearSelection()
        applyLabelLayout(Gravity.RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT)
        selectedAnswer = question.answerList[3]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isSelected = true
        verySeriousView.setImageResource(R.drawable.checked_blue_icon)
    }

    private fun clearSelection() {
        // The right-hand label is hidden because the single moving label now shows the selected
        // text; setImageResource(0) removes each checkmark.
        rightMostIntentLabelView.visibility = View.GONE
        casualView.setImageResource(0)
        somewhatSeriousView.setImageResource(0)
        seriousView.setImageResource(0)
        verySeriousView.setImageResource(0)
    }

    private fun applyLabelLayout(gravity: Int, rule: Int) {
        val params = labelLayoutParams
        // Both assignments use the same params object; setting it again after addRule makes the
        // label lay out with the new rule. Resetting translationX removes any shift left by
        // positionLabelUnder.
        intentLabelView.layoutParams = params
        params.addRule(rule)
        intentLabelView.layoutParams = params
        intentLabelView.translationX = 0f
        intentLabelView.gravity = gravity
    }

    private fun positionLabelUnder(view: View) {
        val params = labelLayoutParams
        intentLabelView.layoutParams = params
        // This centres the label under the given view: with left 100, width 60 and label width 80,
        // the shift is 100 + (60 - 80) / 2 = 90 px, using integer division.
        intentLabelView.translationX = (view.left + (view.width - intentLabelView.width) / 2).toFloat()
        intentLabelView.gravity = Gravity.CENTER
    }

    private val labelLayoutParams: RelativeLayout.LayoutParams
        get() {
            // This cast throws unless the label's parent is a RelativeLayout; both edge rules are
            // removed from the label's own params object, not from a copy.
            val params = intentLabelView.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            return params
        }


    companion object {

        /**
         * Builds the fragment with the question index, question and layoutRule already set;
         * onCreate then reloads the question from the same index.
         */
        fun newInstance(questionIndex: Int, layoutRule: Int): IntentChoiceFragment {
            val fragment = IntentChoiceFragment()
            val question = SeekHeightRepository.getQuestion(questionIndex)
            fragment.selfQuestionIndex = questionIndex
            fragment.question = question
            fragment.layoutRule = layoutRule
            return fragment
        }
    }
}
