/*
 * Shows a four-step intent scale where tapping one of four image views selects an answer. Each
 * selection clears every checkmark, moves the shared label over the chosen image, takes the answer
 * at index 0 to 3 of mQuestion's answer list and enables Continue. Continue posts the chosen
 * answer's value on the default EventBus, tracks the analytics name stored by the last tap, then
 * calls goToNext. If no answer is held, Continue is handled the same way as skip. The bound views
 * are read right after initializeView returns, so that call must come before any view is used.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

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
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.log.AppLogger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class IntentChoiceFragmentV2 : ProfileQuestionFragment() {
    @BindView(R.id.continue_button)
    lateinit var mContinueButton: Button
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView
    @BindView(R.id.intentLabel)
    lateinit var intentLabelView: TextView
    @BindView(R.id.casual)
    lateinit var casualView: ImageView
    @BindView(R.id.somewhatSerious)
    lateinit var somewhatSeriousView: ImageView
    @BindView(R.id.serious)
    lateinit var seriousView: ImageView
    @BindView(R.id.verySerious)
    lateinit var verySeriousView: ImageView
    @BindView(R.id.rmIntentLabel)
    lateinit var rightMostIntentLabelView: TextView
    @BindView(R.id.questionHeader)
    lateinit var questionHeader: TextView
    private var rootView: View? = null

    /**
     * Stays null until an option is tapped. Continue sends its answerValue.
     */
    private var selectedAnswer: Answer? = null

    /**
     * Set by each option's click handler. It is tracked only when Continue goes through with a
     * selection.
     */
    private var selectedAnalyticsEvent: String? = null

    companion object {
        @JvmStatic
        fun newInstance(questionSequence: Int, questionId: Int): IntentChoiceFragmentV2 {
            val fragment = IntentChoiceFragmentV2()
            // ArgsBuilder takes the id first, which is the reverse of this method's parameter
            // order.
            val arguments = ProfileArgs.ArgsBuilder.build(questionId, questionSequence)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must come first, because the following lines read the bound header and title views.
        rootView = initializeView(inflater, container, R.layout.fragment_newonboarding_intent_v2)
        questionHeader.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle

        bindQuestionLabels()
        return rootView
    }

    private fun bindQuestionLabels() {
        // Continue stays disabled until one of the select methods enables it.
        mContinueButton.isEnabled = false

        // Before any choice, the moving label shows the first answer and the right-most label
        // shows the fourth. The list must hold at least four answers, and `!!` throws on a null
        // entry.
        intentLabelView.text = mQuestion.answerList[0]!!.answerText
        rightMostIntentLabelView.visibility = View.VISIBLE
        rightMostIntentLabelView.text = mQuestion.answerList[3]!!.answerText
    }

    @OnClick
    fun onContinueClicked(view: View) {
        // Both the enabled state and a held answer are required. In every other case the tap is
        // treated as a skip.
        if(view.isEnabled && selectedAnswer != null) {
            AnalyticsTracker.trackEvent("_Android_onboarding_intent_Continue")

            val answers = ArrayList<Int>()
            // If answerValue is null, the list stays empty and the event is still posted with no
            // values.
            selectedAnswer?.answerValue?.let { answer ->
                answers.add(answer.toInt())
            }

            // The single-value list is posted with the fixed id 156.
            EventBus.getDefault().post(PostSelfAttributesRequestEvent(156, answers))

            // This is tracked after the generic continue event. The name comes from whichever
            // option was tapped last.
            AnalyticsTracker.trackEvent(selectedAnalyticsEvent)
            goToNext()

        } else {
            onSkipClicked()
        }
    }

    @OnClick
    fun onSkipClicked() {
        AnalyticsTracker.trackEvent("_Android_onboarding_intent_skip")
        goToNext()
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            AnalyticsTracker.trackPageView("_Android_onboarding_intent_viewed")
            AppLogger.debug(IntentChoiceFragmentV2::class.java.simpleName, "TODO - changeStatusBarColor ignored for now to avoid white on white" )
        }
    }

    @OnClick
    fun onCasualClicked() {
        // Each handler first updates the views and the answer, then records the analytics name for
        // that option.
        selectCasual()
        selectedAnalyticsEvent = "_ONBOARDING_INTENT_NOTSERIOUS"
    }

    @OnClick
    fun onSomewhatSeriousClicked() {
        selectSomewhatSerious()
        selectedAnalyticsEvent = "_ONBOARDING_INTENT_BELOWAVERAGE"
    }

    @OnClick
    fun onSeriousClicked() {
        selectSerious()
        selectedAnalyticsEvent = "_ONBOARDING_INTENT_AVERAGE"
    }

    @OnClick
    fun onVerySeriousClicked() {
        selectVerySerious()
        selectedAnalyticsEvent = "_ONBOARDING_INTENT_SERIOUS"
    }

    /**
     * All four select methods follow the same order: reset, position the label, pick the answer by
     * index, show its text, enable Continue, and mark the chosen image.
     */
    private fun selectCasual() {
        resetOptionViews()
        // Both end options pin the label to the parent's edge, while the middle two center it over
        // their image.
        alignLabel(Gravity.LEFT, RelativeLayout.ALIGN_PARENT_LEFT)
        selectedAnswer = mQuestion.answerList[0]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        casualView.setImageResource(R.drawable.ic_check)
    }

    private fun selectSomewhatSerious() {
        resetOptionViews()
        centerLabelOn(somewhatSeriousView)
        selectedAnswer = mQuestion.answerList[1]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        somewhatSeriousView.setImageResource(R.drawable.ic_check)
    }

    private fun selectSerious() {
        resetOptionViews()
        centerLabelOn(seriousView)
        selectedAnswer = mQuestion.answerList[2]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        seriousView.setImageResource(R.drawable.ic_check)
    }

    private fun selectVerySerious() {
        resetOptionViews()
        alignLabel(Gravity.RIGHT, RelativeLayout.ALIGN_PARENT_RIGHT)
        selectedAnswer = mQuestion.answerList[3]
        intentLabelView.text = selectedAnswer?.answerText
        mContinueButton.isEnabled = true
        verySeriousView.setImageResource(R.drawable.ic_check)
    }

    private fun resetOptionViews() {
        // After any choice only the moving label stays visible, and the right-most label stays
        // hidden.
        rightMostIntentLabelView.visibility = View.GONE
        // Resource 0 clears the image, so only the option marked afterwards shows a check.
        casualView.setImageResource(0)
        somewhatSeriousView.setImageResource(0)
        seriousView.setImageResource(0)
        verySeriousView.setImageResource(0)
    }

    private fun centerLabelOn(view: View) {
        val params = getLabelLayoutParams()
        intentLabelView.layoutParams = params
        // Uses integer division. For example, left 200, image width 100 and label width 60 give
        // 200 + (100 - 60) / 2 = 220. The label width is its current laid-out width, read before
        // the new text is set.
        intentLabelView.translationX = (view.left + (view.width - intentLabelView.width) / 2)
            .toFloat()
        intentLabelView.gravity = Gravity.CENTER
    }

    private fun alignLabel(gravity: Int, rule: Int) {
        val params = getLabelLayoutParams()
        intentLabelView.layoutParams = params
        // Only the requested edge rule is added, because both were cleared first. Reassigning the
        // params applies the added rule.
        params.addRule(rule)
        intentLabelView.layoutParams = params
        // Clears any offset left by centering so the label sits exactly on the edge.
        intentLabelView.translationX = 0f
        intentLabelView.gravity = gravity
    }

    private fun getLabelLayoutParams(): RelativeLayout.LayoutParams {
        // Assumes the label's parent is a RelativeLayout, otherwise the cast throws. The same
        // params object is changed in place and returned.
        val params = intentLabelView.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        return params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
