/*
 * This is the second registration step, where the user picks which gender they seek, stored in the
 * same activity-scoped Lara3ViewModel as the first step. It uses the same start, main and end
 * MotionLayout states and the same timed exit as the self gender step, then navigates to the
 * birthday step. Unlike that step, animateIn runs at once and first returns the question view to
 * its question state. resetToEnd also restores the question view's transition timing rather than
 * only its progress.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Gender seek
 */
class Lara2GenderSeekFragment: BaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by activityViewModels<Lara3ViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_lara_2_seek_gender, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Button>(R.id.maleBtn)!!.setOnClickListener {
            selectMaleSeek()
        }

        requireView().findViewById<Button>(R.id.femaleBtn)!!.setOnClickListener {
            selectFemaleSeek()
        }

        // Setting start to main up front keeps the layout on the start state until animateIn plays
        // it.
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.setQuestion(R.string.lara_registration_step_2_seek_gender_question)
    }

    private fun selectMaleSeek() {
        viewModel.setSeekGenderMale()
        animateOut()
    }

    private fun selectFemaleSeek() {
        viewModel.setSeekGenderFemale()
        animateOut()
    }

    override fun resetToStart() {
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.progress = 0f
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.resetProgress()
    }

    /**
     * This runs immediately, with no delay or exception handling. showQuestion brings the question
     * view back from the indicator state that animateOut may have left it in.
     */
    override fun animateIn() {
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.showQuestion()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.apply {
            setTransition(R.id.start, R.id.main)
            transitionToEnd()
        }
    }

    override fun resetToEnd() {
        // resetTransitionDuration moves the question view back to its question state under the
        // back-delay duration and then restores the normal one; the outer layout is then parked at
        // main on the main to end transition.
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.resetTransitionDuration()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.main,  R.id.end)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.progress = 0f
    }

    /**
     * Follows the same sequence as the self gender step: flag, indicator, main to end, then the
     * indicator animation after the out duration and navigation 2000 ms later.
     */
    fun animateOut() {
        setTransitionInProgress(true)
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.showIndicator()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.apply {
            setTransition(R.id.main, R.id.end)
            transitionToEnd()
        }
        handler.postDelayed({
            requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.animateIndicator()
            handler.postDelayed({
                navigateToBirthday()
            },2000)
        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    private fun navigateToBirthday() {
        // Navigates with the generated action from this step to the birthday step, through the
        // fragment's NavController.
        Lara2GenderSeekFragmentDirections.actionGenderSeekToBirthday().also{
            findNavController().navigate(it)
        }
    }

    companion object {
        private val TAG = Lara2GenderSeekFragment::class.java.simpleName
    }
}
