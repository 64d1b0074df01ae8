/*
 * A custom LinearLayout that inflates a question layout into itself and drives an inner
 * MotionLayout between a question state and an indicator state. A styled attribute picks the
 * starting transition when the view is built. Callers then set the question text, switch states,
 * start the indicator animation or rewind progress.
 */
package com.zentafen.matchlocal.flows.lara

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.IntermediateQuestionBinding
import com.zentafen.matchlocal.util.TextStyler

class IntermediateQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding = IntermediateQuestionBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.IntermediateQuestionView).apply {
            // Reads the first attribute of the IntermediateQuestionView styleable; 0, which is
            // also the default when it is not set, gives question to indicator, and any other
            // value gives hidden_indicator to question. recycle() releases the TypedArray once it
            // is read.
            if (getInt(0, 0) == 0 ) {
                binding.intermediateQuestionMotionLayout.setTransition(R.id.question, R.id.indicator)
            } else {
                binding.intermediateQuestionMotionLayout.setTransition(R.id.hidden_indicator, R.id.question)
            }
            recycle()
        }

    }

    /**
     * The given string resource is styled into the question text view through TextStyler, using
     * the vermillion colour.
     */
    fun setQuestion(@StringRes questionId: Int) {
        TextStyler.style(
            binding.questionTextview,
            questionId,
            R.color.style_guide_vermillion_100,
            true
        )
    }

    fun showIndicator() {
        binding.intermediateQuestionMotionLayout.transitionToState(R.id.indicator)
    }

    fun showQuestion() {
        binding.intermediateQuestionMotionLayout.transitionToState(R.id.question)
    }

    /**
     * The switch to the question state starts while the back-delay duration is in effect. The
     * standard duration is set straight afterwards, so later transitions use it.
     */
    fun resetTransitionDuration() {
        binding.intermediateQuestionMotionLayout.apply {
            setTransitionDuration(resources.getInteger(R.integer.lara_registration_back_delay))
            showQuestion()
            setTransitionDuration(resources.getInteger(R.integer.intermediate_question_view_transition_duration))
        }
    }

    fun animateIndicator() {
        binding.indicator.start()
    }

    fun resetProgress() {
        // Progress 0 snaps to the start of whichever transition was set last, for example the
        // question state while the default question-to-indicator transition is active.
        binding.intermediateQuestionMotionLayout.progress = 0f
    }
}
