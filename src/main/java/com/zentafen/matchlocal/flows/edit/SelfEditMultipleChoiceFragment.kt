/*
 * Edits one multiple-choice profile question through the SeekQuestionFragment flow. This class
 * supplies only its own layout and the hooks that the base class calls. Choices go to
 * editProfileViewModel together with the given position, the header is set on the host activity,
 * and showing the profile tracks a fixed page view.
 */
package com.zentafen.matchlocal.flows.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.appbase.BackPressHandler
import com.zentafen.matchlocal.flows.edit.seek.BaseEditSeekFragment
import com.zentafen.matchlocal.flows.edit.seek.SeekQuestion
import com.zentafen.matchlocal.flows.edit.seek.SeekQuestionFragment

class SelfEditMultipleChoiceFragment : SeekQuestionFragment(), BackPressHandler {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_self_edit_profile_multiple_choice, container, false)
    }

    override fun submitChoices(position: Int, answerIds: List<Int>) {
        editProfileViewModel.saveAnswers(position, answerIds)
    }

    /**
     * The host must be a QuestionAnswerActivity; with any other host, this cast throws.
     */
    override fun setHeaderTitle(headerTitle: String) {
        (activity as QuestionAnswerActivity).setHeaderText(headerTitle)
    }

    override fun showProfile() {
        AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_SelfPets_Viewed")
    }

    override fun onPause() {
        AnalyticsTracker2.removePageViewConstant()
        super.onPause()
    }

    companion object {

        /**
         * The arguments come from BaseEditSeekFragment.createArguments rather than from keys set
         * in this class.
         */
        fun newInstance(editProfileQuestion: SeekQuestion): SelfEditMultipleChoiceFragment {
            val activityInstance = SelfEditMultipleChoiceFragment()
            activityInstance.arguments = BaseEditSeekFragment.createArguments(editProfileQuestion)
            return activityInstance
        }
    }
}
