/*
 * Shows one multiple-choice profile question as a selectable list and saves the selection when the
 * user leaves. The arguments locate the question by section, subsection and question index. The
 * activity-scoped EditProfileViewModel fetches the profile, and each result it publishes sets the
 * header, rebuilds the list and records which answer ids were selected at the start. Back and Up
 * both call saveAnswers, which sends the ids only when they differ from that starting set.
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
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView

/**
 * The host activity must be a QuestionAnswerActivity, since the result observer casts it to set
 * the header.
 */
class EditMultipleChoiceFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set by the first profile result. trackFormViewed and saveAnswers read it only after that,
     * because the adapter is built only once it is set.
     */
    private lateinit var editProfileNbe: EditProfileResponse
    /**
     * The observer runs on every emitted result, so this flag keeps the page view to one track per
     * fragment instance.
     */
    private var titleTracked = false

    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var profileViewModel: ProfileViewModel

    private var encryptedUser = ""
    private var sectionIndex = 0
    private var subsectionIndex = 0
    private var questionIndex = 0

    private lateinit var questionAdapter: MultipleChoiceAdapter
    /**
     * The starting set of selected answer ids. It is refilled on every rebuild, so a new result
     * resets what counts as unchanged.
     */
    private val initialAnswerIds = ArrayList<Int>()
    /**
     * Looks the view up on each access through requireView, so it throws if used before
     * onCreateView or after the view is destroyed.
     */
    private val questionsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.questionsRecyclerView)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        encryptedUser = arguments?.getString("ENCRYPTED_USER") ?: ""
        sectionIndex = arguments?.getInt("SECTION_INDEX") ?: 0
        subsectionIndex = arguments?.getInt("SUBSECTION_INDEX") ?: 0
        questionIndex = arguments?.getInt("QUESTION_INDEX") ?: 0

        // Both view models come from the activity's store, so other fragments of the same activity
        // share them.
        profileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
        editProfileViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)
        editProfileViewModel.fetchEditProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_multiple_choice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each result replaces the cached profile, resets the header and builds a new adapter from
        // that result's answers.
        editProfileViewModel.editProfileResult.observe(this, Observer { result ->
            editProfileNbe = result
            // The safe calls cover only null parts of the path, and the indices come straight from
            // the arguments. A missing title leaves the header empty.
            val title = editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subsectionIndex)?.getQuestionList()
                ?.get(questionIndex)?.displayTitle
            (activity as QuestionAnswerActivity).setHeaderText(title ?: "")
            setupQuestionList()

            if (!titleTracked) {
                titleTracked = true
                trackFormViewed()
            }
        })

    }

    private fun trackFormViewed() {
        val formKey = editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subsectionIndex)?.getQuestionList()
            ?.get(questionIndex)?.formKey

        // Only these two form keys are tracked; any other key, or null, tracks nothing.
        when (formKey) {
            "Language" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfLanguages_Viewed")
            "ethnic" -> AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfEthnic_Viewed")
        }
    }

    private fun setupQuestionList() {
        questionsRecyclerView.setHasFixedSize(true)
        questionsRecyclerView.layoutManager = LinearLayoutManager(context)

        val answers = editProfileNbe.sections?.get(sectionIndex)?.subSections?.get(subsectionIndex)?.getQuestionList()
            ?.get(questionIndex)?.answerList?.toList()

        // Answer values that do not parse as integers are left out. For example, "7" counts as 7,
        // while a non-numeric value is skipped.
        initialAnswerIds.clear()
        answers?.forEach {
            if (it.isSelected) {
                it.answerValue.toIntOrNull()?.let { id -> initialAnswerIds.add(id) }
            }
        }

        questionAdapter = MultipleChoiceAdapter(requireContext(), answers)
        questionsRecyclerView.adapter = questionAdapter
    }

    /**
     * Saves, then returns false, so the press is not reported as handled here.
     */
    override fun onBackPressed(): Boolean {
        saveAnswers()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning false leaves the Up item unconsumed, so other handlers still act on it
            // after the save.
            android.R.id.home -> {
                saveAnswers()
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveAnswers() {
        // No adapter means no result has arrived yet, so there is nothing to compare or save.
        if (!::questionAdapter.isInitialized) return
        // Save only when the selection differs from the initially selected answers.
        val answerIds = ArrayList<Int>()
        questionAdapter.answers.forEach {
            if (it.isSelected) {
                it.answerValue.toIntOrNull()?.let { id -> answerIds.add(id) }
            }
        }
        // Order is ignored here. A starting set of [1, 2] against [2, 3] saves, but against [2, 1]
        // it does not.
        if (initialAnswerIds.size != answerIds.size || answerIds.any { it !in initialAnswerIds }) {
            // Nothing is saved when the question has no form key. Otherwise QuestionTypeMapper
            // maps the key to the type the view model's saveAnswers takes.
            editProfileNbe.sections
                ?.get(sectionIndex)?.subSections?.get(subsectionIndex)?.getQuestionList()?.get(questionIndex)?.formKey?.let { formKey ->
                    editProfileViewModel.saveAnswers(QuestionTypeMapper.map(formKey), answerIds)
                }
        }
    }

    override fun onPause() {
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set when onCreate
        // builds the view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {

        /**
         * The keys written here must match the ones onCreate reads. Any value missing from the
         * bundle falls back to a default there.
         */
        fun newInstance(encryptedUserID: String, sectionIndex: Int, subsectionIndex: Int, questionIndex: Int): EditMultipleChoiceFragment {
            val activityInstance = EditMultipleChoiceFragment()

            val argsBundle = Bundle()
            argsBundle.putString("ENCRYPTED_USER", encryptedUserID)
            argsBundle.putInt("SECTION_INDEX", sectionIndex)
            argsBundle.putInt("SUBSECTION_INDEX", subsectionIndex)
            argsBundle.putInt("QUESTION_INDEX", questionIndex)

            activityInstance.arguments = argsBundle
            return activityInstance
        }
    }
}
