/*
 * Shows a countdown ring with a time label for a video date. startTimer maps the total duration
 * onto progress steps 0 to 3600 and runs them linearly over that duration. On each frame,
 * updateTimer moves the bar, turns it red once progress passes a point derived from the
 * remaining-time warning value, and converts progress back into milliseconds for the label. The
 * started flag is set by startTimer or setStarted and read through isStarted; it does not affect
 * the animation.
 */
package com.zentafen.matchlocal.flows.videodate.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zentafen.matchlocal.flows.videodate.call.TimerDetails
import resources.Colors
import resources.Layouts
import java.util.concurrent.TimeUnit
import databinding.VideoDateTimerBinding

class VideoDateTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object

    private val binding = VideoDateTimerBinding.inflate(LayoutInflater.from(context), this, true)
    private var timerAnimator: ValueAnimator? = null
    private var started = false
    /**
     * Mutated so that the red filter applies only to this bar's drawable.
     */
    private val progressDrawable: Drawable by lazy { binding.progressBar.progressDrawable.mutate() }

    init {
        LayoutInflater.from(context).inflate(Layouts.view_video_date_timer, this)
        // A max of 3600 matches the animator's range. The background bar is kept full so it acts
        // as a track.
        binding.progressBar.max = 3600
        binding.backgroundProgressBar.max = 3600
        binding.backgroundProgressBar.progress = 3600
    }

    /**
     * Example: 65000 ms gives "1:05". Under a minute the minutes part is left empty, so 5000 ms
     * gives ":05".
     */
    private fun formatTime(remainingMilliseconds: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilliseconds)
        val minutesString = if (minutes == 0L) "" else "$minutes"
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilliseconds) -
            TimeUnit.MINUTES.toSeconds(minutes)
        val secondsString = "%02d".format(seconds)
        return "$minutesString:$secondsString"
    }

    private fun updateTimer(animator: ValueAnimator, durationRemainder: Double, duration: Long) {
        val sweepProgress = animator.animatedValue as Int

        binding.progressBar.progress = sweepProgress
        // Once progress passes the threshold the red filter is applied on every frame. It is never
        // reset here.
        if (sweepProgress.toDouble() >= durationRemainder) {
            progressDrawable.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, Colors.obsolete_vibe_check_red),
                    PorterDuff.Mode.SRC_IN
                )
        }

        // Example: with a duration of 60000 and progress 1800, remaining is 30000 plus 1000, so
        // the label reads ":31". The extra second applies only strictly between 0 and the full
        // duration. This makes the label count whole seconds down and reach ":00" only at the end.
        val remaining = (((3600.0 - sweepProgress) / 3600.0 * duration)).let {
            if (it > 0L && it < duration) {
                it + 1000
            } else {
                it
            }
        }.toLong()
        binding.timerTextView.text = formatTime(remainingMilliseconds = remaining)
    }

    fun startTimer(timerDetails: TimerDetails) {
        val duration = timerDetails.duration
        val durationRemaining = timerDetails.durationRemaining
        // The warning is only ever shown here, never hidden.
        if (timerDetails.showWarning) {
            binding.warningTextView.isVisible = true
        }
        // Any earlier animator is cancelled so that two animators never drive the bar at once.
        timerAnimator?.cancel()
        timerAnimator =
            ValueAnimator.ofInt(0, 3600).apply {
                interpolator = LinearInterpolator()
                setDuration(duration)
                // This is the progress value at which durationRemaining is left. For example, with
                // a duration of 60000 and durationRemaining of 15000, the value is 3600 − 900 =
                // 2700, so the bar turns red with 15 s to go.
                val durationRemainder = 3600 - (durationRemaining / duration.toDouble() * 3600)

                addUpdateListener { updateTimer(it, durationRemainder, duration) }
                start()
            }
        started = true
    }

    fun isStarted() = started

    fun setStarted(started: Boolean) {
        this.started = started
    }
}
