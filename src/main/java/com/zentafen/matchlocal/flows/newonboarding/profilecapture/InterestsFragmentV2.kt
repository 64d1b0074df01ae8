/*
 * Shows a multi-select interests question. InterestsLinearLayoutV2 displays mQuestion's answers
 * and reports each change to a listener that refreshes the save button. Save stays disabled until
 * five answers are selected. The save button calls proceedToNextQuestion and skip calls
 * skipQuestion. The overridden saveAnswer joins the selected values into one comma-separated
 * string stored under "interests".
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class InterestsFragmentV2 : ProfileQuestionFragment() {
    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView
    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    @BindView(R.id.interestView)
    lateinit var mLayout: InterestsLinearLayoutV2

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        @JvmStatic
        fun newInstance(questionSequence: Int, questionId: Int): InterestsFragmentV2 {
            val fragment = InterestsFragmentV2()
            val arguments = ProfileArgs.ArgsBuilder.build(questionId, questionSequence)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = initializeView(inflater, container, R.layout.fragment_newonboarding_interests_v2)

        // The listener ignores its arguments and recounts the layout's selected answers on every
        // change.
        mLayout.mOnAnswerStateChangedListener = AnswerStateListener { isSelected, answerValue -> updateSaveButton() }
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        // Populate the list of Answers
        val answers = mQuestion.answerList
        val context  = requireContext()
        mLayout.setAnswers(context, answers)
        // Sets the button's initial text and state before the user has touched anything.
        updateSaveButton()
        return rootView
    }

    private fun updateSaveButton() {
        val count = mLayout.selectedAnswers.size
        // The threshold is 5. With 3 selected, the button shows the formatted count 3 and the
        // target 5, and it stays disabled. From 5 upward it shows the save text and is enabled.
        if (count < 5) {
            mSaveButton.text = String.format(
                getString(R.string.text_item_selected_v2),
                count,
                5
            )
        } else {
            mSaveButton.text = getString(R.string.text_save_continue)
        }
        mSaveButton.isEnabled = count >= 5
    }

    @OnClick
    fun onSkipViewClicked() {
        AnalyticsTracker.trackEvent("_Android_onboarding_self_interest_skip")
        skipQuestion()
    }

    @OnClick
    fun onSaveAndContinue() {
        AnalyticsTracker.trackEvent("_Android_onboarding_self_interest_continue")
        proceedToNextQuestion()
    }

    override fun saveAnswer() {
        //Format the answers
        val answers = mLayout.selectedAnswers
        val stringBuilder = StringBuilder()
        val size = answers.size
        for (i in 0 until size) {
            val answer = answers[i]
            // Entries are rechecked for isSelected before their value is appended.
            if (answer.isSelected) {
                val value = answer.answerValue
                stringBuilder.append(value)
                // The separator depends on the index in the whole list. For example, selected
                // values a, b and c give "a, b, c".
                if (i < size - 1) {
                    stringBuilder.append(", ")
                }
            }
        }

        // The joined string is stored under the "interests" key.
        BaseOnboardingFragment.storeAnswer("interests", stringBuilder.toString())
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            AnalyticsTracker.trackPageView("_Android_onboarding_self_interest_viewed")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
