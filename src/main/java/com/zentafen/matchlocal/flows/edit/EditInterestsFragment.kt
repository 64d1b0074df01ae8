/*
 * Lets the user edit the interests answer on their own profile, and saves only when the selection
 * differs from what was loaded. A view model shared across the host activity delivers profile-edit
 * responses. Each response refills allInterests from the SELF section's "interests" question,
 * records which answers were already selected, and hands a text-sorted copy to the interests view.
 * When the user leaves through back or the toolbar home button, the view's current selection is
 * compared with that record. If it differs, the selected answer values go to the view model for
 * saving.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.android.networklib.model.EditProfileQuestion
import com.zentafen.android.networklib.model.EditProfileSection
import com.zentafen.android.networklib.model.SubSection
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.InterestsLinearLayoutV2
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class EditInterestsFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var editProfileViewModel: EditProfileViewModel

    private lateinit var encryptedUserId: String

    /**
     * Every interest answer from the latest profile-edit response, in response order; it keeps its
     * old contents when a response carries no interests question.
     */
    private val allInterests = ArrayList<Answer>()

    /**
     * Answers already selected when the latest response arrived; saveInterestsIfChanged compares
     * the on-screen selection against this list.
     */
    private val originalSelection = ArrayList<Answer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Reads the key written by newInstance, so the two literal keys must stay identical.
        encryptedUserId = arguments?.getString("ENCRYPTED_USER") ?: ""
        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its LiveData streams.
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
        editProfileViewModel.fetchEditProfile()
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_interests, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfInterests_Viewed")
        editProfileViewModel.editProfileResult.observe(this, Observer { result ->
            val sections = result.sections
            if (sections != null) {
                for (section: EditProfileSection in sections) {
                    when (section.getSectionType()) {
                        EditProfileSection.SectionType.SELF -> {
                            val subSections = section.subSections
                            if (subSections != null) {
                                for (sub: SubSection in subSections) {
                                    val questions = sub.getQuestionList()
                                    if (questions != null) {
                                        // The labeled break leaves only the question loop of the
                                        // current subsection; later subsections are still scanned,
                                        // and another interests question there would clear and
                                        // replace the list again.
                                        loop@ for (question: EditProfileQuestion in questions) {
                                            when (question.formKey) {
                                                "interests" -> {
                                                    allInterests.clear()
                                                    allInterests.addAll(question.answerList as List<Answer>)
                                                    break@loop
                                                }
                                                else -> {}
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }

            // Rebuilt on every update, so the change check compares against the most recent
            // response rather than the first one seen.
            originalSelection.clear()
            for (answer: Answer in allInterests) {
                if (answer.isSelected) {
                    originalSelection.add(answer)
                }
            }

            // Only the displayed copy is sorted by answerText; allInterests keeps the response
            // order.
            requireView().findViewById<InterestsLinearLayoutV2>(ViewIds.interestView)!!.setAnswers(requireContext(), allInterests.sortedBy { it.answerText })
        })
    }

    /**
     * Two selections count as different when their sizes differ or, at equal size, when some
     * selected answer is absent from originalSelection. For example, original {A, B} against
     * selected {A, C} has equal size, but C is missing, so a save runs; {B, A} against {A, B}
     * sends nothing.
     */
    private fun saveInterestsIfChanged() {
        var hasChanges = false
        val saveList = ArrayList<Int>()
        val selectedAnswers = requireView().findViewById<InterestsLinearLayoutV2>(ViewIds.interestView)!!.selectedAnswers
        if (originalSelection.size != selectedAnswers.size) {
            hasChanges = true
        } else {
            val unselected = selectedAnswers.findLast { !originalSelection.contains(it) }
            if (unselected != null) {
                hasChanges = true
            }
        }
        if (hasChanges) {
            // Only answers still flagged isSelected are sent, as integer answer values under the
            // id mapped from the "interests" key, so the list holds the full selection, not just
            // the changes.
            for (answer: Answer in selectedAnswers) {
                if (answer.isSelected) {
                    saveList.add(answer.answerValue.toInt())
                }
            }
            editProfileViewModel.saveAnswers(QuestionTypeMapper.map("interests"), saveList)
        }
    }

    /**
     * Starts the save on the way out and returns false whatever the save does.
     */
    override fun onBackPressed(): Boolean {
        saveInterestsIfChanged()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning false leaves the home press unconsumed, so other handlers still process it
            // after the save is started.
            android.R.id.home -> {
                saveInterestsIfChanged()
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @Override
    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, and so before onCreate, which needs
        // viewModelFactory to be set.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        // Pairs with the page-view tracking started in onViewCreated.
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    companion object {
        fun newInstance(encryptedUserID: String): EditInterestsFragment {
            return EditInterestsFragment().apply {
                arguments = Bundle().apply {
                    putString("ENCRYPTED_USER", encryptedUserID)
                }
            }
        }
    }
}
