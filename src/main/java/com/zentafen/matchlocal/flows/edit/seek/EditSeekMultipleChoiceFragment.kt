/*
 * Edits a multiple-choice seek preference shown as a RecyclerView of answers backed by
 * MultipleChoiceAdapter, together with a switch. refreshDisplay builds the answer list and records
 * which integer answer values start selected, and showMustHave sets the switch and remembers its
 * starting state. On openProfile, the adapter's current selection and the switch are compared with
 * those baselines. Only when they differ are the selected values and a switch code submitted
 * through editProfileViewModel.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.matchlocal.flows.edit.MultipleChoiceAdapter
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EditSeekSectionFragment : BaseEditSeekFragment() {

    private val switchView get() = requireView().findViewById<Switch>(R.id.switchView)!!
    private val questionsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.questionsRecyclerView)!!

    private lateinit var questionAdapter: MultipleChoiceAdapter
    private var switchChecked = false
    /**
     * Holds the integer values of answers selected at load time and is rebuilt on each
     * setupRecyclerView.
     */
    private val initialSelectedIds: ArrayList<Int> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_seek_edit_profile_multiple_choice, container, false).apply {
            findViewById<TextView>(R.id.ownsView)!!.visibility = View.GONE
            findViewById<TextView>(R.id.likesView)!!.visibility = View.GONE
        }
    }

    override fun refreshDisplay() {
        setupRecyclerView()
    }

    override fun showProfile() {
        trackFormView(question.formKey ?: "")
    }

    override fun showMustHave(checked: Boolean) {
        // switchChecked is the baseline that openProfile compares the live switch against.
        switchChecked = checked
        switchView.isChecked = checked
    }

    /**
     * A change is found when the number of selected integer values differs, when any selected
     * value is missing from initialSelectedIds, or when the switch moved. Non-integer values are
     * dropped on both sides. If answerList was null, the adapter never exists and nothing is sent,
     * and both branches clear the page view.
     */
    override fun openProfile(encryptedUserID: String) = if (::questionAdapter.isInitialized && (initialSelectedIds.size != questionAdapter.answers.filter { it.isSelected }.mapNotNull { it.answerValue.toIntOrNull() }.size
            || questionAdapter.answers.filter { it.isSelected }.mapNotNull { it.answerValue.toIntOrNull() }.any { !initialSelectedIds.contains(it) }
            || switchChecked != switchView.isChecked)) {
        // A null formKey skips submission but still clears the page view.
        question.formKey?.let { formKey ->
            val answers = questionAdapter.answers.filter { it.isSelected }.mapNotNull { it.answerValue.toIntOrNull() }
            editProfileViewModel.submitAnswers(QuestionTypeMapper.map(formKey), getSwitchAnswerValue(true), answers)
        }
        AnalyticsTracker2.removePageViewConstantNoBack()
    } else {
        AnalyticsTracker2.removePageViewConstantNoBack()
    }

    private fun trackFormView(formKey: String) {
        // Keys not listed here, including the empty string passed for a null formKey, record no
        // page view.
        when (formKey) {
            "seekHaveKids" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekHaveKids_Viewed")
            "seekWantKids" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekWantKids_Viewed")
            "seekMarital" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekMarital_Viewed")
            "seekBodyType" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekBodyType_Viewed")
            "seekExercise" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekExercise_Viewed")
            "seekDrink" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekDrink_Viewed")
            "seekLanguage" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekLanguages_Viewed")
            "seekSmoke" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekSmoke_Viewed")
            "seekEthnicity" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekEthnic_Viewed")
            "seekEducation" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekEduLevel_Viewed")
            "seekReligion" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekFaith_Viewed")
        }
    }

    private fun setupRecyclerView() {
        questionsRecyclerView.setHasFixedSize(true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)
        question.answerList?.let { answers ->
            val filteredAnswers = if (RemoteConfig.isMaritalFilterEnabled() && question.formKey == "seekMarital") {
                answers.toList().filter { it.answerValue != "223" }
            } else {
                answers.toList()
            }
            initialSelectedIds.clear()
            filteredAnswers.forEach {
                if (it.isSelected) {
                    it.answerValue.toIntOrNull()?.let { initialSelectedIds.add(it) }
                }
            }
            // Fall back to the "no preference" answer when nothing is selected.
            if (filteredAnswers.none { it.isSelected }) {
                filteredAnswers.forEach {
                    if (it.answerText == getString(R.string.profile_edit_no_preference)) {
                        it.isSelected = true
                    }
                }
            }
            // The adapter is replaced on each refresh, and openProfile reads the selection from
            // its answers.
            questionAdapter = MultipleChoiceAdapter(requireContext(), filteredAnswers)
            questionsRecyclerView.adapter = questionAdapter
        }
    }


    private fun getSwitchAnswerValue(allowDefault: Boolean): Int {
        // A checked switch gives 11; otherwise the result is 10 when allowDefault is true, as in
        // openProfile, and 5 when it is false.
        return if (switchView.isChecked) {
            11
        } else if (allowDefault) {
            10
        } else {
            5
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(editProfileQuestion: SeekQuestion) = EditSeekSectionFragment().apply {
            arguments = createArguments(editProfileQuestion)
        }
    }
}
