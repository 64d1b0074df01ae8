/*
 * Collects a job title and a company name for an onboarding profile question, then posts each
 * non-blank value on the EventBus. onCreateView compiles the validation pattern, fills the title,
 * question text and field hints from mQuestion, and attaches one shared TextWatcher to both
 * fields, so every keystroke re-runs updateContinueButton. The continue and skip buttons log an
 * analytics click and then hand off to proceedToNextQuestion or skipQuestion from
 * ProfileQuestionFragment. saveAnswer reads the fields when it is called, so the bound views must
 * already exist.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.util.TextFieldHelper
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class JobFragment : ProfileQuestionFragment() {

    @BindView(R.id.newonboarding_job_question_title)
    lateinit var questionTitle: TextView

    @BindView(R.id.newonboarding_job_question_text)
    lateinit var questionView: TextView

    @BindView(R.id.newonboarding_job_input_layout)
    lateinit var jobTitleInputLayout: TextInputLayout

    @BindView(R.id.newonboarding_job_input_edittext)
    lateinit var jobTitle: EditText

    @BindView(R.id.newonboarding_company_input_layout)
    lateinit var companyInputLayout: TextInputLayout

    @BindView(R.id.newonboarding_company_input_edittext)
    lateinit var company: EditText

    @BindView(R.id.newonboarding_job_continue_button)
    lateinit var continueButton: Button

    /**
     * Assigned in onCreateView before the watchers are attached, so updateContinueButton never
     * reads it uninitialised.
     */
    private lateinit var pattern: Pattern

    /**
     * Enables continue when at least one field has text and every non-blank field matches pattern.
     * For example, title "Nurse" with a blank company enables it, title "Nurse" with company "a<b"
     * disables it because of the angle bracket, and two blank fields disable it.
     */
    private fun updateContinueButton() {
        val titleMissing = jobTitle.text.isBlank()
        val companyMissing = company.text.isBlank()
        var canMoveOn = true

        if (titleMissing && companyMissing) {
            canMoveOn = false
        } else {
            if ((!titleMissing && !pattern.matcher(jobTitle.text).matches()) || (!companyMissing && !pattern.matcher(company.text).matches())) {
                canMoveOn = false
            }
        }

        continueButton.isEnabled = canMoveOn
    }

    /**
     * One watcher serves both fields, so editing either one refreshes both through TextFieldHelper
     * and re-validates them together.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            TextFieldHelper.onTextChanged(activity, jobTitle)
            TextFieldHelper.onTextChanged(activity, company)
            updateContinueButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflate(inflater, container, R.layout.fragment_newonboarding_job)
        // Accepts one or more characters, none of which is a brace or an angle bracket. matches()
        // requires the whole text to fit, so a single bad character anywhere fails it.
        pattern = Pattern.compile("[^{<>}]+")

        val question = mQuestion
        questionView.text = question.questionText
        questionTitle.text = question.displayTitle

        // The question's first answer text becomes the job hint and its second becomes the company
        // hint, so the question is expected to carry at least two answers.
        jobTitleInputLayout.hint = question.answerList.get(0)?.answerText
        companyInputLayout.hint = question.answerList.get(1)?.answerText

        jobTitle.addTextChangedListener(textWatcher)
        company.addTextChangedListener(textWatcher)
        return v
    }

    /**
     * Each time the page becomes visible, a tap on the surrounding layout drops focus from either
     * field and hides the keyboard. setOnClickListener replaces any listener set on an earlier
     * visit, so listeners do not stack.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            AnalyticsTracker.trackView("_Android_onboarding_selfcareer_viewed")
            val jobLayout = requireView().findViewById<View>(R.id.jobLayout)!!
            val onClickListener = { _: View ->
                if (jobTitle.hasFocus()) {
                    jobTitle.clearFocus()
                }
                if (company.hasFocus()) {
                    company.clearFocus()
                }
                hideSoftKeyboard(jobLayout)
            }
            jobLayout.setOnClickListener(onClickListener)
        }
    }

    /**
     * A blank field posts nothing, and values are trimmed before posting. The two posts differ
     * only in their first argument and their text.
     */
    override fun  saveAnswer()
    {
        if (!jobTitle.text.isBlank()) {
            EventBus.getDefault().post(EditSelfEssaysRequestEvent(204, jobTitle.text.toString().trim()))
        }

        if (!company.text.isBlank()) {
            EventBus.getDefault().post(EditSelfEssaysRequestEvent(157, company.text.toString().trim()))
        }
    }

    @OnClick(R.id.newonboarding_job_continue_button)
    fun onContinueClicked() {
        AnalyticsTracker.trackClick("_Android_onboarding_selfcareer_continue")
        proceedToNextQuestion()
    }

    @OnClick(R.id.newonboarding_job_skip_button)
    fun onSkipClicked() {
        AnalyticsTracker.trackClick("_Android_onboarding_selfcareer_skip")
        skipQuestion()
    }

    private fun hideSoftKeyboard(tag: View) {
        // Hides the keyboard by using the passed view's window token, with flags set to 0.
        val imm: InputMethodManager? = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(tag.windowToken, 0)
    }

    companion object {
        @JvmStatic
        fun newInstance(profileStep: Int, profilePane: Int): JobFragment {
            // The builder takes the pane before the step, which is the reverse of this method's
            // parameter order.
            val args = ProfileArgs.ArgsBuilder.build(profilePane, profileStep)
            return JobFragment().apply {
                arguments = args
            }
        }
    }

}
