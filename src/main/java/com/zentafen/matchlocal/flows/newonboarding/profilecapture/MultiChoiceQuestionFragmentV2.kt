/*
 * Shows one multiple-choice profile question from the inherited mQuestion, putting its text and
 * title into text views and its answer list into a MultiChoiceAdapterV2 shown as a vertical list.
 * The save button stays disabled until the adapter reports at least one selected value. Clicking
 * save calls proceedToNextQuestion, and the skip view calls skipQuestion. saveAnswer records a
 * click event and stores the adapter's selected values under the key "ethnic". The viewed and skip
 * events are sent only when the question's form key equals "ethnic".
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

class MultiChoiceQuestionFragmentV2 : ProfileQuestionFragment() {

    @BindView(R.id.question)
    lateinit var mQuestionView: TextView

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button

    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView

    /**
     * Assigned only in setupRecyclerView, so saveAnswer and the selection listener depend on
     * onCreateView having run first.
     */
    lateinit var mAdapter : MultiChoiceAdapterV2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateLayout(inflater, container, R.layout.fragment_newonboarding_multi_choice_v2)

        // The bound text views are read right after inflateLayout returns, and mQuestion comes
        // from the parent class, so both must be ready by this point.
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        setupRecyclerView()

        return root
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = MultiChoiceAdapterV2(requireContext(), mQuestion.answerList, null)

        mAdapter.setListener(object : MultiChoiceAdapterV2.AnswerSelectedListener {
            override fun onAnswerSelected(item: Answer) {
                // The whole selection is re-checked on every tap, so deselecting the last chosen
                // answer disables saving again.
                setSaveButtonEnabled(mAdapter.getSelectedValues().isNotEmpty())
            }

        })
        mRecyclerView.adapter = mAdapter
        // Saving starts disabled and only becomes possible through the selection callback above.
        setSaveButtonEnabled(false)
    }

    @OnClick(R.id.skipView)
    fun onSkipViewClicked() {
        skipQuestion()
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        proceedToNextQuestion()
    }

    private fun setSaveButtonEnabled(isEnabled: Boolean) {
        mSaveButton.isEnabled = isEnabled
    }

    override fun saveAnswer() {

        AnalyticsTracker.trackClick("_Android_onboarding_self_ethnicity_continue")

        // The storage key is fixed to "ethnic" here, while the tracking methods below compare
        // mQuestion.formKey before sending anything.
        BaseOnboardingFragment.storeAnswer("ethnic", mAdapter.getSelectedValues())
    }

    override fun onVisibleChanged(isValid: Boolean) {
        // Only a true flag counts as a view, so the page becoming hidden sends no event.
        if(isValid) {
            trackViewed()
        }
    }

    override fun onSkipped() {
        if(mQuestion.formKey == "ethnic") {
            AnalyticsTracker.track("_Android_onboarding_self_ethnicity_skip")
        }
    }

    private fun trackViewed() {
        if( mQuestion.formKey == "ethnic") {
            AnalyticsTracker.track("_Android_onboarding_self_ethnicity_viewed")
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(questionIndex: Int, questionCount: Int): MultiChoiceQuestionFragmentV2 {
            val result = MultiChoiceQuestionFragmentV2()
            // The builder takes the question count first and the index second, the reverse of this
            // method's parameter order.
            result.arguments = ProfileArgs.ArgsBuilder.build(questionCount, questionIndex)
            return result
        }
    }
}
