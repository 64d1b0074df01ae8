/*
 * Runs one onboarding step that asks a single question with six answers in shuffled order, lets
 * the user pick one, and then either saves or skips. mQuestion is built once and then feeds both
 * the question text and the adapter's rows. The adapter's selection callback turns on the save
 * button. On save, every answer is sent with a flag, and the adapter's selectedPosition decides
 * which one is marked. The answers are wrapped in a RegistrationSurvey inside an
 * OnboardingSurveyRequestEvent on the default EventBus before the page advances. Skipping only
 * logs the action and advances.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey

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
import com.zentafen.android.networklib.model.Question
import com.zentafen.android.networklib.model.request.RegistrationSurvey
import com.zentafen.android.networklib.model.survey.SurveyAnswer
import com.zentafen.android.networklib.model.survey.QuestionAnswers as SurveyQuestion
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment

import io.realm.RealmList

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.Collections

class SurveyFragment : BaseOnboardingFragment() {

    @BindView(R.id.questionHeader)
    lateinit var mQuestionView: TextView
    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button

    /**
     * Assigned in createAdapter; buildAnswerList reads its selectedPosition, so a save must not
     * happen before the view is created.
     */
    private lateinit var adapter: SurveySingleChoiceAdapter

    private lateinit var mQuestion: Question

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateView and buildAnswerList both read mQuestion, so it must be set before either
        // one runs.
        mQuestion = buildQuestion()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflate(inflater, container, R.layout.fragment_marketing_survey)
        mQuestionView.text = mQuestion.getQuestionText()
        setupRecyclerView()

        return rootView
    }

    @OnClick(R.id.skip)
    fun onSkipViewClicked() {
        AnalyticsTracker2.trackUserAction("_MKTSURVEY_PAGE_SKIPPED")
        // Skipping sends no survey event.
        goToNext()
    }

    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        AnalyticsTracker2.trackUserAction("_MKTSURVEY_PAGE_SAVEDANDCONTINUED")
        // The save button is enabled only after a pick, so the request normally carries exactly
        // one selected answer.
        EventBus.getDefault().post(OnboardingSurveyRequestEvent(buildSurveyRequest()))
        goToNext()
    }

    override fun onVisibleChanged(isUserInteraction: Boolean) {
        // A page view is logged only when isUserInteraction is true.
        if (isUserInteraction)
            AnalyticsTracker2.trackPageView("_MKTSURVEY_PAGE_VIEWED")
    }

    private fun setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView.setLayoutManager(layoutManager)
        mRecyclerView.setAdapter(createAdapter())
        // Save starts disabled and is turned on by the adapter's listener once a row is picked.
        setSaveButtonEnabled(false)
    }

    /**
     * Each answer gets display text from resources and a numeric value stored as a string, which
     * buildAnswerList later parses back; for example, the "other" answer carries "8".
     */
    private fun buildQuestion(): Question {
        val question = Question()
        question.setQuestionText(getString(R.string.question_influential))
        val answers = RealmList<Answer>()

        val answer1 = Answer()
        answer1.setAnswerText(getString(R.string.everyone_knows_match))
        answer1.setAnswerValue(11.toString())

        val answer3 = Answer()
        answer3.setAnswerText(getString(R.string.ad_on_phone))
        answer3.setAnswerValue(14.toString())

        val answer2 = Answer()
        answer2.setAnswerText(getString(R.string.someone_recommended))
        answer2.setAnswerValue(12.toString())

        val answer5 = Answer()
        answer5.setAnswerText(getString(R.string.somewhere_online))
        answer5.setAnswerValue(13.toString())

        val answer6 = Answer()
        answer6.setAnswerText(getString(R.string.tv))
        answer6.setAnswerValue(10.toString())

        val answer4 = Answer()
        answer4.setAnswerText(getString(R.string.other))
        answer4.setAnswerValue(8.toString())

        answers.add(answer1)
        answers.add(answer3)
        answers.add(answer2)
        answers.add(answer5)
        answers.add(answer6)
        answers.add(answer4)

        // The display order changes, but each value stays attached to its own text. The adapter
        // copies this shuffled list, so adapter positions match the indexes in mQuestion's answer
        // list.
        Collections.shuffle(answers)
        question.setAnswerList(answers)

        return question
    }

    private fun createAdapter(): RecyclerView.Adapter<SurveySingleChoiceAdapter.ViewHolder> {
        // Throws if the fragment has no context, so this must only run while the fragment is
        // attached.
        val context = context!!
        val items = mQuestion.getAnswerList()
        adapter = SurveySingleChoiceAdapter(context, items)
        adapter.onItemSelectedListener = object : SurveySingleChoiceAdapter.OnItemSelectedListener {
            override fun onItemSelected(selectedPosition: Int) {
                // Any index above -1 counts as a choice and enables save.
                setSaveButtonEnabled(selectedPosition > -1)
            }
        }
        return adapter
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    private fun buildSurveyRequest(): RegistrationSurvey {
        val surveyRequest = RegistrationSurvey()
        surveyRequest.setQuestions(buildResponseList())
        return surveyRequest
    }

    private fun buildResponseList(): List<SurveyQuestion> {
        val list = ArrayList<SurveyQuestion>()
        val surveyQuestion = SurveyQuestion()
        // The question id is fixed at 1.
        surveyQuestion.questionId = 1
        surveyQuestion.answers = buildAnswerList()
        list.add(surveyQuestion)
        return list
    }

    private fun buildAnswerList(): List<SurveyAnswer> {
        val list = ArrayList<SurveyAnswer>()

        val items = mQuestion.getAnswerList()
        // Every answer is sent, not only the chosen one. If the shuffle puts the "tv" answer
        // (value "10") at index 2 and row 2 was tapped, six entries are built and only value 10
        // has selected set to true.
        for (position in 0 until items.size) {
            val answer = items[position]
            val surveyAnswer = SurveyAnswer()
            // parseInt needs a numeric string; every value set in buildQuestion is one.
            surveyAnswer.answerId = Integer.parseInt(answer?.getAnswerValue())
            surveyAnswer.mostInfluential = position == adapter.selectedPosition
            list.add(surveyAnswer)
        }

        return list
    }

    companion object {
        /**
         * Takes no arguments, because the question is built inside the fragment.
         */
        fun newInstance(): SurveyFragment = SurveyFragment()
    }

}
