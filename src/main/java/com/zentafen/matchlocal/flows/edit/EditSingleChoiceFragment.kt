/*
 * Shows one single-choice profile question as a list, found by section, subsection and question
 * indexes, and saves a changed choice when the user leaves. newInstance puts the user id and
 * indexes into the arguments. onCreate reads them back, gets activity-scoped view models and
 * starts fetchEditProfile. Each emission of editProfileResult stores the response, sets the header
 * on the QuestionAnswerActivity host and rebuilds the list. Only the first emission also logs a
 * page view. Back press and toolbar home both call saveSelectedAnswer, which compares the
 * adapter's selection with the value recorded when the list was built.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView

class EditSingleChoiceFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only by the editProfileResult observer, so code that reads it must run after the first
     * emission.
     */
    private lateinit var editProfileNbe: EditProfileResponse
    private lateinit var profileViewModel: ProfileViewModel
    private var encryptedUser = ""
    private var sectionIndex = 0
    private var subSectionIndex = 0
    private var questionIndex = 0
    private lateinit var editProfileViewModel: EditProfileViewModel
    /**
     * Later emissions still rebuild the list, but this flag stops them from logging the page view
     * again.
     */
    private var dataLoaded = false
    private lateinit var questionAdapter: SingleChoiceAdapter
    /**
     * Value of the answer that was selected when the list was last built. If a rebuilt list has no
     * selection, this keeps its old value instead of being cleared.
     */
    private var initialAnswerValue = ""
    /**
     * Looked up through requireView on every access, so it only works while the view exists and
     * throws outside that window.
     */
    private val questionsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.questionsRecyclerView)!!

    companion object {
        /**
         * These argument keys must match the ones onCreate reads.
         */
        fun newInstance(
            encryptedUserID: String,
            sectionIndex: Int,
            subSectionIndex: Int,
            questionIndex: Int
        ): EditSingleChoiceFragment {
            return EditSingleChoiceFragment().apply {
                arguments = Bundle().apply {
                    putString("ENCRYPTED_USER", encryptedUserID)
                    putInt("SECTION_INDEX", sectionIndex)
                    putInt("SUBSECTION_INDEX", subSectionIndex)
                    putInt("QUESTION_INDEX", questionIndex)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Without arguments the fields keep their defaults of "" and 0, so index 0 of each list is
        // shown.
        arguments?.apply {
            encryptedUser = getString("ENCRYPTED_USER") ?: ""
            sectionIndex = getInt("SECTION_INDEX")
            subSectionIndex = getInt("SUBSECTION_INDEX")
            questionIndex = getInt("QUESTION_INDEX")
        }

        // Activity scope lets other fragments of the same activity share these view models.
        // viewModelFactory must already be injected, which onAttach does before onCreate runs.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
        // Runs on every onCreate. The response comes back through editProfileResult, which is
        // observed in onActivityCreated.
        editProfileViewModel.fetchEditProfile()
    }

    override fun onAttach(context: Context) {
        // Injection happens before the super call so that the factory is set before any lifecycle
        // code uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_single_choice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is tied to the fragment's own lifecycle, not the view's, so it lives until
        // the fragment is destroyed.
        editProfileViewModel.editProfileResult.observe(this, Observer {
            editProfileNbe = it
            // A null list in the chain gives a null title and an empty header, but an index past a
            // list's end throws.
            val displayTitle = editProfileNbe.sections?.get(sectionIndex)
                ?.subSections?.get(subSectionIndex)?.getQuestionList()?.get(questionIndex)?.displayTitle

            (activity as QuestionAnswerActivity).setHeaderText(displayTitle ?: "")
            setupAdapter()

            if (!dataLoaded) {
                dataLoaded = true
                trackScreenView()
            }
        })
    }



    /**
     * Maps the question's formKey to a page-view event. The match is exact and case-sensitive, so
     * "politic" would not match "Politic". A null or unmatched key logs nothing.
     */
    private fun trackScreenView() {
        when (editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subSectionIndex)?.getQuestionList()?.get(questionIndex)?.formKey) {
            "bodyType" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfBodyType_Viewed")
            }

            "Politic" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfPolitic_Viewed")
            }

            "marital" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfMarital_Viewed")
            }

            "haskids" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfHasKids_Viewed")
            }

            "wantKids" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfWantKids_Viewed")
            }

            "smoke" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfSmoke_Viewed")
            }

            "drink" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfDrink_Viewed")
            }

            "edu" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfEduLevel_Viewed")
            }

            "religion" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfFaith_Viewed")
            }

            "selfExercise" -> {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfExercise_Viewed")
            }
        }
    }

    private fun setupAdapter() {
        // Every call replaces both the layout manager and the adapter, so the list always shows
        // the newest response.
        questionsRecyclerView.setHasFixedSize(true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)
        val question =
            editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subSectionIndex)?.getQuestionList()?.get(
                questionIndex
            )
        val formKey = question?.formKey
        // toList makes a new list, so the filtering below leaves the response's own answer list
        // unchanged.
        var answers = question?.answerList?.toList()
        // With the remote flag on, the marital answer with value "223" is removed before display
        // and before the selected answer is found. If that answer was selected, initialAnswerValue
        // is not taken from it.
        if (RemoteConfig.isMaritalAnswerFilterEnabled() && (formKey == "marital")) {
            answers = answers?.filter { it.answerValue != "223" }
        }
        // If several answers are flagged as selected, only the first one is recorded.
        val selectedAnswer = answers?.firstOrNull { it.isSelected }
        selectedAnswer?.apply {
            initialAnswerValue = answerValue
        }

        questionAdapter = SingleChoiceAdapter(requireContext(), answers)
        questionsRecyclerView.adapter = questionAdapter
    }

    /**
     * Queues the save first, then returns false so the press is not reported as handled here.
     */
    override fun onBackPressed(): Boolean {
        saveSelectedAnswer()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home also saves and returns false, leaving the item unconsumed by this fragment.
            android.R.id.home -> {
                saveSelectedAnswer()
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Saves the first selected answer that differs from the one selected when the screen opened.
    private fun saveSelectedAnswer() {
        // Nothing to save if no response has arrived and the list was never built.
        if (!::questionAdapter.isInitialized) return
        for (answer in questionAdapter.answers) {
            // Skips answers that are unselected or still hold the value chosen when the screen
            // opened.
            if (!answer.isSelected || answer.answerValue == initialAnswerValue) {
                continue
            }
            val answerIds = ArrayList<Int>()
            // A null value leaves the list empty, so no save happens. A non-numeric value makes
            // parseInt throw NumberFormatException.
            answer.answerValue?.let { answerIds.add(Integer.parseInt(answer.answerValue)) }
            val formKey = editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subSectionIndex)?.getQuestionList()?.get(questionIndex)?.formKey
            if (answerIds.size > 0) {
                // QuestionTypeMapper turns the question's formKey into the question type that
                // saveAnswers needs.
                editProfileViewModel.saveAnswers(QuestionTypeMapper.map(formKey), answerIds)
            }
            // At most one answer is saved each time the user leaves.
            break
        }
    }

    override fun onPause() {
        // The page-view constant is cleared whenever the fragment pauses, not only when it closes.
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
