/*
 * Runs a three-step satisfaction survey: a star rating, a yes/no question and free comments. All
 * three live in one ConstraintLayout that animates between the step layouts. Answers gather in
 * ratingAnswers. Each post sends the whole list with a step string through EventBus as an
 * NpsUserPostSurveyRequestEvent. One post goes out with step "1" when the activity is created.
 * onPause posts again according to currentStep, so leaving the screen is what sends the final
 * answers.
 */
package com.zentafen.matchlocal.flows.npssurvey

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.UserSurvey
import com.zentafen.android.networklib.model.UserSurveyResponse
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.events.NpsUserPostSurveyRequestEvent
import org.greenrobot.eventbus.EventBus

class NpsWizard : AppCompatActivity() {

    /**
     * The rating listener clears this list on each new rating, which also drops any yes/no or
     * comment answers recorded earlier.
     */
    private var ratingAnswers: MutableList<UserSurveyResponse> = ArrayList()
    /**
     * The steps set are 1 at start, 3 once the yes/no step shows, and 4 once the comment step
     * shows.
     */
    private var currentStep = 1
    /**
     * showStep3 resets this to false. A rating change after step 3 therefore calls showStep2
     * again, bringing the layout back to step 2 with currentStep 3.
     */
    private var step2Shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nps_wizard_step1)
        // This first post carries an empty answer list.
        trackViewAndSend(currentStep.toString())
        findViewById<RatingBar>(ViewIds.ratingBar)!!.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (!step2Shown) {
                showStep2()
            }

            var ratingNumber = "null"
            // A zero rating is raised to 1. RatingBar reports that change to this listener too, so
            // the rating of 1 is then recorded on that second call.
            if (rating <= 0f) {
                ratingBar.setRating(1f)
            } else {
                showRatingDescription(rating)
                ratingAnswers.clear()
                if (rating > 0f)
                    // The star count is truncated: a rating of 4.0 is sent as "4".
                    ratingNumber = rating.toInt().toString()
                recordAnswer("1", ratingNumber)
            }
        }

        findViewById<AppCompatButton>(ViewIds.buttonYes)!!.setOnClickListener {
            // Yes and No append without replacing, so pressing both leaves two answers for
            // question "2".
            recordAnswer("2", "true")
            showStep3()
        }

        findViewById<AppCompatButton>(ViewIds.buttonNo)!!.setOnClickListener {
            recordAnswer("2", "false")
            showStep3()
        }

        findViewById<AppCompatButton>(ViewIds.btnSubmit)!!.setOnClickListener {
            val additionalComments = findViewById<AppCompatEditText>(ViewIds.additionalCommentsBox)!!.text.toString()
            AnalyticsTracker2.trackUserAction("_NPS_SUBMIT_BTN_TAPPED")
            // Empty comments add no entry.
            if (additionalComments.length > 0) {
                recordAnswer("3", additionalComments)
            }
            // finish leads to onPause, whose post for the current step carries these answers.
            finish()
        }
    }

    private fun recordAnswer(questionID: String, answer: String) {
        val ratingAnswer = UserSurveyResponse(questionID, answer)
        ratingAnswers.add(ratingAnswer)
    }

    private fun trackViewAndSend(step: String) {
        AnalyticsTracker2.trackUserAction("_NPS_VIEWED")
        postSurvey(step)
    }

    private fun submitSurvey(step: String) {
        postSurvey(step)
    }

    private fun postSurvey(step: String) {
        val npsSurvey = UserSurvey("1", step, ratingAnswers)
        EventBus.getDefault().post(NpsUserPostSurveyRequestEvent(npsSurvey))

    }

    private fun showStep3(){
        // Showing the third layout sets step 4, which onPause reports as a submitted survey.
        currentStep= 4
        val set = ConstraintSet()
        set.clone(this, R.layout.activity_nps_wizard_step3)

        val changeBounds = ChangeBounds()
        changeBounds.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        // This transition runs in 400 ms, against 700 ms for the move to step 2.
        changeBounds.duration = 400

        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(ViewIds.constraint), changeBounds)

        // beginDelayedTransition is called before applyTo, so the constraint change animates
        // instead of jumping.
        set.applyTo(findViewById<ConstraintLayout>(ViewIds.constraint))

        step2Shown = false
    }

    private fun showStep2() {
        currentStep= 3
        val set = ConstraintSet()
        set.clone(this, R.layout.activity_nps_wizard_step2)

        val changeBounds = ChangeBounds()
        changeBounds.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        changeBounds.duration = 700

        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(ViewIds.constraint), changeBounds)

        set.applyTo(findViewById<ConstraintLayout>(ViewIds.constraint))

        step2Shown = true
    }

    private fun showRatingDescription(rating: Float) {
        val ratingScale = rating.toInt()
        val ratingDescription = ratingLabel(ratingScale)
        val ratingDescriptionTextView = findViewById<TextView>(ViewIds.ratingDescription)!!
        ratingDescriptionTextView.text = ratingDescription
    }

    /**
     * Maps whole stars 0 to 5 to a label. Both 0 and 1 give "Very dissatisfied", and any value
     * outside 0 to 5 falls back to "Neutral".
     */
    private fun ratingLabel(ratingScale: Int): String {
        var ratingDescription = "Neutral"
        when (ratingScale) {
            5 -> ratingDescription = "Very satisfied"
            4 -> ratingDescription = "Satisfied"
            3 -> ratingDescription = "Neutral"
            2 -> ratingDescription = "Dissatisfied"
            1, 0 -> ratingDescription = "Very dissatisfied"
        }
        return ratingDescription
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // onPause can run more than once, for example when the app is sent to the background, and
        // each run posts again. Step 1 is posted as "2" (skipped), step 3 as "3" and step 4 as
        // "4".
        when(currentStep){
            1 ->{
                AnalyticsTracker2.trackUserAction("_NPS_SKIPPED")
                submitSurvey("2")
            }
            3->{
                AnalyticsTracker2.trackUserAction("_NPS_PARTIALLYCOMPLETED")
                postSurvey(currentStep.toString())
            }
            4->{
                AnalyticsTracker2.trackUserAction("_NPS_SUBMITTED")
                postSurvey(currentStep.toString())
            }
            else-> {

            }
        }
    }

}
