package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileArgs
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileQuestionFragment

/**
 * The wizard's essay-prompt page (the survey's "miniEssays" question). It holds one step at a time:
 * the prompts to pick from (PromptSelectionFragment) once the member's free prompts are known, then
 * the picked prompts with their answers (PromptIntroFragment), which moves the wizard on.
 */
class PromptLandingFragment : ProfileQuestionFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflate(inflater, container, R.layout.fragment_newonboarding_prompt_landing)
        ViewModelProvider(requireActivity()).get(EssayViewModel::class.java).essays.observe(viewLifecycleOwner) {
            if (childFragmentManager.findFragmentById(R.id.promptContainer) == null) {
                replaceFragment(PromptSelectionFragment.newInstance(), PromptSelectionFragment.getTag())
            }
        }
        return view
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().replace(R.id.promptContainer, fragment, tag).commit()
    }

    fun getQuestionText(): String? = mQuestion.questionText

    fun getPromptSubtitle(): String? = mQuestion.detailText

    companion object {
        @JvmStatic
        fun newInstance(questionIndex: Int, position: Int): PromptLandingFragment {
            val fragment = PromptLandingFragment()
            fragment.arguments = ProfileArgs.ArgsBuilder.build(position, questionIndex)
            return fragment
        }
    }
}
