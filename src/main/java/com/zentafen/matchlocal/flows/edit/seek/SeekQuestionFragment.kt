/*
 * Edits a seek question shown as has/likes pairs with a must-have switch. observeProfile records
 * which answers were selected at load and fills the list with HasLikesAdapter, and showMustHave
 * records the switch's starting state. openProfile compares both against the current state and
 * submits through editProfileViewModel only when something changed. openProfile relies on
 * hasLikesAdapter, so it must run after observeProfile has built it.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper

open class SeekQuestionFragment : BaseEditSeekFragment() {

    private var initialSwitchChecked = false
    private val selectedIds = ArrayList<Int>()

    companion object {

        fun create(editProfileQuestion: SeekQuestion): SeekQuestionFragment {
            val fragment = SeekQuestionFragment()
            fragment.arguments = BaseEditSeekFragment.createArguments(editProfileQuestion)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_seek_edit_profile_multiple_choice, container, false)
    }

    lateinit var hasLikesAdapter: HasLikesAdapter
    /**
     * With the switch on the result is 11 whatever mustHave is. With it off the result is 10 when
     * mustHave is true and 5 otherwise. submitChoices always passes true, so it sends 11 or 10.
     */
    private fun resolveAnswerType(mustHave: Boolean): Int {
        return if (view!!.findViewById<Switch>(ViewIds.switchView)!!.isChecked) {
            11
        } else {
            if (mustHave) 10 else 5
        }
    }

    override fun refreshDisplay() = observeProfile()

    override fun showProfile() {
        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SeekPets_Viewed")
    }

    /**
     * The state set here is also stored as the baseline that openProfile compares the switch
     * against.
     */
    override fun showMustHave(h: Boolean) {
        val switchView = view!!.findViewById<Switch>(ViewIds.switchView)!!
        switchView.isChecked = h
        initialSwitchChecked = h
    }

    override fun openProfile(encryptedUserID: String) {
        if (!::hasLikesAdapter.isInitialized) return
        val newlySelectedIds = hasLikesAdapter.getSelectedValues()

        //  find out whether new answers are different from initial.
        val isChanged = (selectedIds.size != newlySelectedIds.size) || newlySelectedIds.any { it -> !selectedIds.contains(it) }
        val questionId = editProfileQuestion.formKey
        if (questionId != null) {
            // For "HavePet" only a change in answers triggers a submit. For every other key a
            // toggled switch alone also submits, with the unchanged answer ids.
            if (questionId == "HavePet") {
                if (isChanged) {
                    submitChoices(QuestionTypeMapper.map(questionId), newlySelectedIds)
                }
            } else {
                if (!isChanged) {
                    // if there is no new selection first check toggle if it changed than submit
                    val switchView = view!!.findViewById<Switch>(ViewIds.switchView)!!
                    if (initialSwitchChecked != switchView.isChecked) {
                        submitChoices(QuestionTypeMapper.map(questionId), newlySelectedIds)
                    }
                } else {
                    submitChoices(QuestionTypeMapper.map(questionId), newlySelectedIds)
                }
            }
            // Runs whether or not anything was submitted.
            if (questionId == "seekHavePet") {
                AnalyticsTracker2.removePageViewConstantNoBack()
            }
        }
    }

    /**
     * Open so a subclass can send choices differently; the default always resolves the answer type
     * with mustHave set to true.
     */
    open fun submitChoices(questionType: Int, answerIds: List<Int>) {
        editProfileViewModel.submitAnswers(questionType, resolveAnswerType(true), answerIds)
    }

    private fun observeProfile() {
        view!!.findViewById<RecyclerView>(ViewIds.questionsRecyclerView)!!.setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(ViewIds.questionsRecyclerView)!!.layoutManager = LinearLayoutManager(context)
        // A null answer list leaves selectedIds and the adapter untouched. Otherwise the baseline
        // is rebuilt from the selected answers, skipping values that are not integers.
        editProfileQuestion.answerList?.let {
            // get previously selected values
            selectedIds.clear()
            it.filter { answer -> answer.isSelected }
                    .mapNotNullTo(selectedIds) { selectedAnswer -> selectedAnswer.answerValue.toIntOrNull() }

            hasLikesAdapter = HasLikesAdapter(requireContext(), it)
            view!!.findViewById<RecyclerView>(ViewIds.questionsRecyclerView)!!.adapter = hasLikesAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
