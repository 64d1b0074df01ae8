/*
 * Shows a one-question source survey whose six fixed answers are shuffled into a Question when the
 * fragment is created. Choosing an answer, through saveAnswer or Continue, turns the shown list
 * into a RegistrationSurvey. That survey is posted on EventBus as an OnboardingSurveyRequestEvent,
 * and saveAnswer then moves on. Skip moves on without posting anything. Analytics events mark the
 * view, Continue and skip.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.Question
import com.zentafen.android.networklib.model.request.RegistrationSurvey
import com.zentafen.android.networklib.model.survey.SurveyAnswer
import com.zentafen.android.networklib.model.survey.QuestionAnswers as SurveyQuestion
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent
import com.zentafen.matchlocal.log.AppLogger as Logger
import io.realm.RealmList
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Collections

class SourceSurveyFragment : RadioButtonFragmentV2() {

    companion object {
        @JvmStatic
        fun newInstance(): SourceSurveyFragment {
            val fragment = SourceSurveyFragment()
            return fragment
        }
    }

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mQuestion must be built here, before any answer can be saved, because buildAnswerItems
        // reads its answerList.
        mQuestion = buildQuestion()
    }

    //endregion

    override val displayTitle: String
        get() = getString(R.string.welcome)

    private fun buildQuestion(): Question {

        val question = Question()
        question.formKey = "survey"
        question.questionText = getString(R.string.question_influential)

        // Each answer carries only display text and a numeric id held as a string, which
        // buildAnswerItems parses back with toInt.
        val answers = RealmList<Answer>()

        val everyone_knows_match = Answer()
        everyone_knows_match.answerText = getString(R.string.everyone_knows_match)
        everyone_knows_match.answerValue = 11.toString()

        val ad_on_phone = Answer()
        ad_on_phone.answerText = getString(R.string.ad_on_phone)
        ad_on_phone.answerValue = 14.toString()

        val someone_recommended = Answer()
        someone_recommended.answerText = getString(R.string.someone_recommended)
        someone_recommended.answerValue = 12.toString()

        val somewhere_online = Answer()
        somewhere_online.answerText = getString(R.string.somewhere_online)
        somewhere_online.answerValue = 13.toString()

        val tv = Answer()
        tv.answerText = getString(R.string.tv)
        tv.answerValue = 10.toString()

        val other = Answer()
        other.answerText = getString(R.string.other)
        other.answerValue = 8.toString()

        answers.add(everyone_knows_match)
        answers.add(ad_on_phone)
        answers.add(someone_recommended)
        answers.add(somewhere_online)
        answers.add(tv)
        answers.add(other)

        // The shuffled order becomes the order sent, and buildAnswerItems matches it to the
        // adapter by index. Whatever shows these answers must keep this same order.
        Collections.shuffle(answers)

        question.answerList = answers

        return question
    }

    //region Network Calls
    private fun buildSurveyRequest(): RegistrationSurvey {
        val request = RegistrationSurvey()
        request.setQuestions(buildRequestItems())
        return request
    }

    private fun buildRequestItems(): List<SurveyQuestion> {
        val items = ArrayList<SurveyQuestion>()
        val item = SurveyQuestion()
        // The survey question id is fixed at 1 and is not taken from the Question built above.
        item.questionId = 1
        item.answers = buildAnswerItems()
        items.add(item)
        return items
    }

    private fun buildAnswerItems(): List<SurveyAnswer> {
        val answerItems = ArrayList<SurveyAnswer>()
        // Every answer is sent, not just the chosen one, each flagged with whether it was picked.
        // If selectedPosition matches no index, all go out false.
        val modifiedAnswers = mQuestion.answerList
        for (i in 0 until modifiedAnswers.size) {
            val answer = modifiedAnswers.get(i)
            val answerItem = SurveyAnswer()
            // This throws on a non-numeric answerValue; each value set in buildQuestion is a plain
            // integer string.
            answerItem.answerId = answer!!.answerValue.toInt()
            if (i == mAdapter.selectedPosition) {
                answerItem.mostInfluential = true
            } else {
                answerItem.mostInfluential = false
            }
            answerItems.add(answerItem)
        }
        return answerItems
    }
    //endregion

    // A pick moves the page on shortly after (RadioButtonFragmentV2 submits it; its Continue stays
    // off): the survey is sent then, as Continue would send it.
    override fun saveAnswer() {
        // The request is posted before navigation, so the event goes out even though the page is
        // leaving.
        onSaveAndContinue()
        goToNext()
    }

    //region Button Triggers
    override fun onSaveAndContinue() {
        AnalyticsTracker2.trackUserAction("_Android_onboarding_sourcequestion_Continue")
        EventBus.getDefault().post(OnboardingSurveyRequestEvent(buildSurveyRequest()))
    }

    override fun onSkipViewClicked() {
        AnalyticsTracker2.trackUserAction("_Android_onboarding_sourcequestion_skip")
        // Skipping posts no survey at all.
        goToNext()
    }
    //endregion

    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            AnalyticsTracker2.trackPageView("_Android_onboarding_sourcequestion_viewed")
            // Only logs a message; the status bar is left as it is.
            Logger.log(SourceSurveyFragment::class.java.simpleName, "TODO - changeStatusBarColor ignored for now to avoid white on white")
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
