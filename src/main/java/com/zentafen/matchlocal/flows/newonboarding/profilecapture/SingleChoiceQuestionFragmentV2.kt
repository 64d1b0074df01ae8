/*
 * Shows one single-choice profile question as a vertical list of answers and moves to the next
 * question 300 ms after an answer is tapped. A tap posts a delayed message keyed by requestCode to
 * this fragment's handler, and handleMessage calls proceedToNextQuestion when it arrives.
 * Skipping, hiding the page or destroying its view removes any pending message, so a late tap
 * cannot advance the flow afterwards. saveAnswer reads the adapter's current selection and stores
 * its value under the question's formKey. Views and skips are logged under event names chosen by
 * formKey.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.config.AccountConfig
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker

/**
 * Open so a subclass can override getLayoutId and supply another layout, which still needs the
 * same view ids for binding to work.
 */
open class SingleChoiceQuestionFragmentV2 : ProfileQuestionFragment() {

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.questionTitle)
    lateinit var questionTitle: TextView

    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView

    lateinit var mSingleChoiceAdapter: SingleChoiceAdapterV2

    // Moves on once the delayed message posted after an answer click arrives
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            proceedToNextQuestion()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflate(inflater, container, getLayoutId())
        // Runs after inflate because the @BindView fields are read here, and reading a lateinit
        // field before it is bound throws UninitializedPropertyAccessException.
        mQuestionView.text = mQuestion.questionText
        questionTitle.text = mQuestion.displayTitle
        setupRecyclerView()
        return view
    }

    private fun setupRecyclerView() {
        // Lets RecyclerView skip a full re-measure when the adapter's items change.
        mRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = layoutManager
        // saveAnswer reads this lateinit field, so calling saveAnswer before onCreateView would
        // throw.
        mSingleChoiceAdapter = createAdapter()
        mRecyclerView.adapter = mSingleChoiceAdapter
    }

    @OnClick
    fun onSkipViewClicked() {
        // Cancels a pending auto-advance so a skip does not also trigger proceedToNextQuestion.
        handler.removeMessages(requestCode)
        skipQuestion()
    }

    private fun createAdapter(): SingleChoiceAdapterV2 {
        // toList builds a new list, so filtering below never changes mQuestion.answerList.
        var answers = mQuestion.answerList.toList()
        // Only when the feature flag is on and formKey is "marital" is any answer removed. Answer
        // values [A, 223, B] become [A, B]. Every other key keeps the full list.
        if (AccountConfig.isFeatureEnabled()) {
            when (mQuestion.formKey) {
                "marital" -> answers = answers.filter { it.answerValue != "223" }
            }
        }
        return SingleChoiceAdapterV2(requireContext(), answers, answerListener)
    }

    override fun saveAnswer() {
        // This is null when nothing has been selected, and storeAnswer then receives a null value
        // for the key.
        val selectedAnswer = mSingleChoiceAdapter.getSelectedAnswer()
        BaseOnboardingFragment.storeAnswer(mQuestion.formKey, selectedAnswer?.answerValue)
    }

    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            trackViewed()
        } else {
            // Hiding the page within the 300 ms window cancels the advance, so a page that has
            // been swiped away does not move the flow.
            handler.removeMessages(requestCode)
        }
    }

    override fun onDestroyView() {
        // Removed before super so that no message is delivered after the view is gone, because
        // that message would still call proceedToNextQuestion.
        handler.removeMessages(requestCode)
        super.onDestroyView()
    }

    private val answerListener = object : SingleChoiceAdapterV2.OnItemClickListener {
        override fun onItemClick(item: Answer) {
            // Each tap replaces any pending message, so repeated taps restart the wait and produce
            // only one advance. Taps at 0 ms and 200 ms advance once, at 500 ms.
            if (handler.hasMessages(requestCode)) {
                handler.removeMessages(requestCode)
            }
            handler.sendEmptyMessageDelayed(requestCode, 300)
        }
    }

    override fun onSkipped() {
        // A formKey not listed here logs nothing.
        when (mQuestion.formKey) {
            "drink" -> AnalyticsTracker.logEvent("_Android_onboarding_selfdrinking_skip")
            "smoke" -> AnalyticsTracker.logEvent("_Android_onboarding_selfsmoking_skip")
            "wantKids" -> AnalyticsTracker.logEvent("_Android_onboarding_self_wantskid_skip")
            "haskids" -> AnalyticsTracker.logEvent("_Android_onboarding_self_haskid_skip")
            "marital" -> AnalyticsTracker.logEvent("_Android_onboarding_self_relationship_skip")
            "bodyType" -> AnalyticsTracker.logEvent("_Android_onboarding_body_type_skip")
        }
    }

    private fun trackViewed() {
        when (mQuestion.formKey) {
            "drink" -> AnalyticsTracker.logViewed("_Android_onboarding_selfdrinking_viewed")
            "smoke" -> AnalyticsTracker.logViewed("_Android_onboarding_selfsmoking_viewed")
            "wantKids" -> AnalyticsTracker.logViewed("_Android_onboarding_self_wantskid_viewed")
            "haskids" -> AnalyticsTracker.logViewed("_Android_onboarding_self_haskid_viewed")
            "marital" -> AnalyticsTracker.logViewed("_Android_onboarding_self_relationship_viewed")
            "bodyType" -> AnalyticsTracker.logViewed("_Android_onboarding_body_type_viewed")
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.fragment_newonboarding_single_choice_v2
    }

    companion object {
        /**
         * This is a companion value shared by every instance and used as the Message `what`, and
         * only the companion can change it.
         */
        var requestCode = 101
            private set

        @JvmStatic
        fun newInstance(index: Int, questionIndex: Int): SingleChoiceQuestionFragmentV2 {
            val fragment = SingleChoiceQuestionFragmentV2()
            val args = ProfileArgs.ArgsBuilder.build(questionIndex, index)
            fragment.arguments = args
            return fragment
        }
    }
}
