/*
 * Base for fragments that edit one seek-preference answer, identified by a SeekQuestion passed in
 * the arguments. onAttach injects the factory. onCreate reads the argument, fetches view models
 * scoped to the activity and starts the edit-profile load. onActivityCreated observes the load
 * result, resolves the matching question and hands display work to subclasses through showProfile,
 * refreshDisplay and showMustHave. Unless the form key is "HavePet", it also loads the user's
 * profile to decide whether the attribute is marked must-have. Back and toolbar home both lead to
 * openProfile.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.networklib.model.EditProfileQuestion
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.edit.EditProfileViewModel
import com.zentafen.matchlocal.flows.newonboarding.QuestionTypeMapper
import com.zentafen.matchlocal.flows.profile.model.ProfileViewModel as ProfileG4ViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseEditSeekFragment : BaseFragment(), BackPressHandler {

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onCreate reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var profileViewModel: ProfileG4ViewModel
    private lateinit var editProfileNbe: EditProfileResponse
    private lateinit var editProfileQuestionParcelable: SeekQuestion
    lateinit var editProfileQuestion: EditProfileQuestion
    val question: EditProfileQuestion
        get() = editProfileQuestion

    companion object {
        /**
         * The "QUESTION" key must match the one read in onCreate.
         */
        fun createArguments(editProfileQuestion: SeekQuestion): Bundle {
            val arguments = Bundle()
            arguments.putParcelable("QUESTION", editProfileQuestion)
            return arguments
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The !! throws if the fragment was built without createArguments.
        editProfileQuestionParcelable = arguments?.getParcelable<SeekQuestion>("QUESTION")!!

        // Both view models are scoped to the activity, so sibling fragments share the same
        // instances and their data.
        profileViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileG4ViewModel::class.java)

        editProfileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(EditProfileViewModel::class.java)

        // The result arrives through editProfileUpdate, which is observed in onActivityCreated.
        editProfileViewModel.fetchEditProfile()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer captures this local flag, so showProfile runs only on the first emission.
        // Later emissions only refresh the title and the display. A new onActivityCreated call
        // starts with a fresh flag.
        var showProfileOnFirstLoad = true
        editProfileViewModel.editProfileResult.observe(viewLifecycleOwner, Observer { editProfileResult ->
            editProfileNbe = editProfileResult
            // Throws RuntimeException when the response holds no matching question.
            editProfileQuestion = findMatchingQuestion()
            if (showProfileOnFirstLoad) {
                showProfile()
                showProfileOnFirstLoad = false
            }
            // Falls back to an empty title when displayTitle is null.
            setHeaderTitle(editProfileQuestion.displayTitle ?: "")
            refreshDisplay()
        })

        // For "HavePet" the profile is never loaded, and showMustHave is never called from here.
        if (editProfileQuestionParcelable.formKey != "HavePet") {
            observeProfile()
        }
    }

    private fun observeProfile() {
        profileViewModel.loadProfile(editProfileQuestionParcelable.encryptedUserID)
        profileViewModel.profileLiveData.observe(viewLifecycleOwner, Observer<Profile> { profileG4 ->
            val attributeType = QuestionTypeMapper.map(editProfileQuestionParcelable.formKey)
            val isMustHave = isAttributeRequired(attributeType, profileG4)
            showMustHave(isMustHave)
        })
    }

    /**
     * The cast throws ClassCastException unless the host is EditSeekAnswersActivity. Subclasses
     * can override this.
     */
    open fun setHeaderTitle(headerTitle: String) {
        (activity as EditSeekAnswersActivity).setHeaderText(headerTitle)
    }

    abstract fun refreshDisplay()
    abstract fun showMustHave(show: Boolean)

    abstract fun showProfile()
    abstract fun openProfile(encryptedUserId: String)

    /**
     * Takes the same action as the toolbar home item in onOptionsItemSelected.
     */
    override fun onBackPressed(): Boolean {
        openProfile(editProfileQuestionParcelable.encryptedUserID)
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                openProfile(editProfileQuestionParcelable.encryptedUserID)
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before onCreate uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Searches sections, then subsections whose displayTitle equals the stored subsection, then
     * questions whose formKey matches. The first hit is returned. The stored section field plays
     * no part in matching, and null lists are skipped.
     */
    private fun findMatchingQuestion(): EditProfileQuestion {
        val sections = editProfileNbe.sections
        if (sections != null) {
            for (section in sections) {
                val subsections = section.subSections
                if (subsections != null) {
                    for (subsection in subsections) {
                        if (subsection.getDisplayTitle() == editProfileQuestionParcelable.subsection) {
                            val questions = subsection.getQuestionList()
                            if (questions != null) {
                                for (question in questions) {
                                    if (question.formKey == editProfileQuestionParcelable.formKey) {
                                        return question
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when no question matches; the message embeds the SeekQuestion's toString.
        throw RuntimeException("Did not find Question for criteria $editProfileQuestionParcelable")
    }

    /**
     * Returns true only when the first seek attribute whose ID equals attributeType also has type
     * 11. An empty list, or no match, gives false.
     */
    private fun isAttributeRequired(attributeType: Int, profileG4: Profile): Boolean {
        var isAttributeInProfileAnswers = false

        Logger.d("MustHave", "attributeType --> $attributeType")

        val seekAttributeList = profileG4.fullProfile.seekAttributes
        for (seekAttribute in seekAttributeList) {
            Logger.d("MustHave", "seekAttribute > ${seekAttribute.attributeId} ${seekAttribute.attributeType}")
            if (seekAttribute.attributeId == attributeType) {
                // attribute is currently in user profile; type 11 marks it as a must-have
                if (seekAttribute.attributeType == 11) {
                    isAttributeInProfileAnswers = true
                }
                // Stops at the first ID match even when its type is not 11, so later entries with
                // the same ID are ignored.
                break
            }
        }
        return isAttributeInProfileAnswers
    }
}
