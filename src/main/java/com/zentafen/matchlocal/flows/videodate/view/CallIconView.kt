/*
 * Shows an avatar inside a ring-shaped progress bar whose motion and tint show the state of a
 * call. RUNNING loops two animators: one swings the arc length and one spins the bar. READY and
 * ENDED pause the swing and fill the arc to 100, and ENDED also fades the tint to red; when the
 * fill ends, the spin pauses and the caller's callback runs. COMPLETE pauses everything and hides
 * the ring. Every animator writes to the same progress bar and to one shared mutated drawable. The
 * init block enters RUNNING so that currentState is set before the attach and detach hooks read
 * it.
 */
package com.zentafen.matchlocal.flows.videodate.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.databinding.CallIconBinding
import com.zentafen.matchlocal.util.ImageLoader

class CallIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        /**
         * Cyan tint for the RUNNING and READY states, and the start colour of the ENDED fade.
         */
        private val ACTIVE_COLOR = Color.parseColor("#45FEFA")
        /**
         * Red tint that the ENDED fade ends on.
         */
        private val ERROR_COLOR = Color.parseColor("#FF3F41")
    }

    private val binding: CallIconBinding = CallIconBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The drawable is mutated so that colour filters set here tint only this bar and not other
     * views that share the same drawable state.
     */
    private var progressDrawable: Drawable? = binding.progressBar.progressDrawable.mutate()
    /**
     * Arc length swings between 5 and 75 and back, 2400 ms each way, for as long as the state
     * stays RUNNING and the view is attached.
     */
    private var sweepAnimator: ValueAnimator? = ValueAnimator.ofInt(5, 75).apply {
        interpolator = LinearInterpolator()
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        duration = 2400
        addUpdateListener(::updateSweepProgress)
    }
    /**
     * Turns the bar a full circle every 1200 ms and jumps back to 0, so it spins steadily in one
     * direction.
     */
    private var spinAnimator: ValueAnimator? = ValueAnimator.ofFloat(0f, 360f).apply {
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        duration = 1200
        addUpdateListener(::updateRotation)
    }
    /**
     * Runs once, only when entering ENDED, and moves the tint from cyan to red over 300 ms.
     */
    private var colorAnimator: ValueAnimator? = ValueAnimator.ofArgb(ACTIVE_COLOR, ERROR_COLOR).apply {
        interpolator = DecelerateInterpolator()
        duration = 300
        addUpdateListener(::updateTint)
    }
    /**
     * Holds the current fill-to-100 animator, so a later RUNNING or COMPLETE transition can cancel
     * or pause it.
     */
    private var finishAnimator: ValueAnimator? = null
    private lateinit var currentState: CallState

    init {
        transitionTo(CallState.RUNNING)
    }

    /**
     * The loops are restarted only in RUNNING and only if they are not already started, so
     * reattaching in any other state leaves the ring still.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (currentState == CallState.RUNNING) {
            if (sweepAnimator?.isStarted == false) sweepAnimator?.start()
            if (spinAnimator?.isStarted == false) spinAnimator?.start()
        }
    }

    /**
     * Cancel clears the started flag, which lets onAttachedToWindow start the loops again on the
     * next attach.
     */
    override fun onDetachedFromWindow() {
        sweepAnimator?.cancel()
        spinAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun updateSweepProgress(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        binding.progressBar.progress = progress
    }

    private fun updateRotation(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        binding.progressBar.rotation = progress
    }

    private fun updateTint(animator: ValueAnimator) {
        progressDrawable?.colorFilter = PorterDuffColorFilter(animator.animatedValue as Int, PorterDuff.Mode.SRC_IN)
    }

    private fun updateProgressReady(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        binding.progressBar.progress = progress
    }

    private fun updateProgressEnded(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        binding.progressBar.progress = progress
    }

    fun loadAvatar(chatUser: ChatUser) {
        ImageLoader.load(chatUser.photoUrl, binding.avatarImageView)
    }

    fun loadImage(url: String?) {
        ImageLoader.load(url, binding.avatarImageView)
    }

    fun transitionTo(state: CallState, onFinish: () -> Unit = {}) {
        // Asking for the current state again does nothing, and its onFinish is never called.
        if (::currentState.isInitialized && state == currentState) {
            return
        }
        currentState = state
        // Both alphas are restored here because COMPLETE sets them to 0.
        binding.progressBar.alpha = 1f
        binding.progressBackground.alpha = 1f
        when (state) {
            CallState.RUNNING -> {
                // Cancelling the fill fires its end listener, which pauses the spin and runs the
                // old onFinish. Because that happens before the spin is started again below, the
                // listener cannot stop the new spin.
                colorAnimator?.cancel()
                finishAnimator?.cancel()

                sweepAnimator?.start()
                spinAnimator?.start()
                // The tint is set directly because an ENDED fade may have left the bar red.
                progressDrawable?.colorFilter =
                    PorterDuffColorFilter(ACTIVE_COLOR, PorterDuff.Mode.SRC_IN)
            }

            CallState.READY -> {
                // The arc stays at its current length while the spin keeps running until the fill
                // ends.
                sweepAnimator?.pause()

                // The fill starts from the current progress, so it covers only what is left. For
                // example, from 40 it runs 40 to 100 over 300 ms.
                ValueAnimator.ofInt(binding.progressBar.progress, 100)
                    .also { finishAnimator = it }
                    .apply {
                        interpolator = DecelerateInterpolator()
                        duration = 300

                        addUpdateListener(::updateProgressReady)

                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                spinAnimator?.pause()
                                onFinish()
                            }
                        })
                    }.start()
            }

            CallState.ENDED -> {
                sweepAnimator?.pause()
                // The red fade and the fill both take 300 ms, so they finish together.
                colorAnimator?.start()

                ValueAnimator.ofInt(binding.progressBar.progress, 100)
                    .also { finishAnimator = it }
                    .apply {
                        interpolator = DecelerateInterpolator()
                        duration = 300

                        addUpdateListener(::updateProgressEnded)

                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                spinAnimator?.pause()
                                onFinish()
                            }
                        })
                    }.start()
            }
            // Everything is paused rather than cancelled, so no end listener fires and onFinish is
            // not called for this state.
            CallState.COMPLETE -> {
                sweepAnimator?.pause()
                spinAnimator?.pause()
                colorAnimator?.pause()
                finishAnimator?.pause()
                binding.progressBar.alpha = 0f
                binding.progressBackground.alpha = 0f
            }
        }
    }

    enum class CallState {
        RUNNING, ENDED, COMPLETE, READY
    }
}
