/*
 * This is the first registration step, where the user picks their own gender. Each button stores
 * the choice in a Lara3ViewModel scoped to the host activity, so later steps read the same
 * instance, then runs the exit animation and navigates to the gender seek step. The outer
 * MotionLayout moves through the states start, main and end: animateIn plays start to main after a
 * delay, and animateOut plays main to end. resetToStart and resetToEnd rewind both the outer
 * layout and the question view to progress 0 on the matching transition.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as Analytics
import androidx.constraintlayout.motion.widget.MotionLayout
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Gender Self
 */
class Lara1GenderSelfFragment : BaseFragment() {

    /**
     * AndroidSupportInjection assigns this in onCreate, and the viewModel delegate reads it lazily
     * on first use.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by activityViewModels<Lara3ViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is assigned before any later
        // lifecycle step reads viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View?  = inflater.inflate(R.layout.fragment_lara_1_gender, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Listeners are attached once the view exists; each lookup uses !!, so a layout without
        // these ids fails here with a NullPointerException.
        requireView().findViewById<Button>(R.id.femaleBtn)!!.setOnClickListener {
            selectFemale()
        }

        requireView().findViewById<Button>(R.id.maleBtn)!!.setOnClickListener {
            selectMale()
        }

        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.setQuestion(R.string.lara_registration_step_1_gender_question)
    }

    private fun selectFemale() {
        viewModel.setSelfGenderFemale()
        animateOut()
    }

    private fun selectMale() {
        viewModel.setSelfGenderMale()
        animateOut()
    }

    /**
     * Log analytic and allow back press without any other action
     */
    override fun onBackPressed() {
        Analytics.trackEvent("step1_selfgender_backbutton")
    }

    /**
     * The transition is set before progress is zeroed because progress applies to whichever
     * transition is current.
     */
    override fun resetToStart() {
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.progress = 0f
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.resetProgress()
    }

    override fun animateIn() {
        // The entrance waits for lara_registration_animation_in_duration milliseconds. By then the
        // view may be gone, so requireView would throw IllegalStateException; the catch logs that
        // failure instead of letting it escape.
        handler.postDelayed({
            try {
                requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.apply {
                    setTransition(R.id.start, R.id.main)
                    transitionToEnd()
                }
            } catch (e: Exception) {
                Logger.error(TAG, "animateToStateMain failed: ${e.message}")
            }
        }, resources.getInteger(R.integer.lara_registration_animation_in_duration).toLong())
    }

    /**
     * This leaves the layout on main to end at progress 0, which is the main state where
     * animateOut begins its transition.
     */
    override fun resetToEnd() {
        requireView().findViewById<IntermediateQuestionView>(R.id.questionText)!!.resetProgress()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.progress = 0f
    }

    /**
     * Marks a transition in progress, switches the question view to its indicator and plays main
     * to end at once. After the out duration the indicator animation starts, and 2000 ms after
     * that the fragment navigates, so with an out duration of 500 ms navigation would follow about
     * 2500 ms after the tap.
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
            // The 2000 ms is counted from the moment the indicator animation starts, not from the
            // button tap.
            handler.postDelayed({
                navigateToGenderSeek()
            },2000)
        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    private fun navigateToGenderSeek() {
        Lara1GenderSelfFragmentDirections.actionGenderSelfToGenderSeek().also {
            findNavController().navigate(it)
        }
    }

    companion object {
        val TAG = Lara1GenderSelfFragment::class.java.simpleName
    }
}
