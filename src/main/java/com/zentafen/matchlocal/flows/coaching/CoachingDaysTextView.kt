/*
 * Text view that counts a pluralized number of days up from 0 to a target over roughly two
 * seconds. It uses a Handler on the creating thread's looper to post a runnable again and again.
 * animateTo sets the shared counter, step size and delay; the runnable then shows the current
 * value and reschedules itself until it reaches the target.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.os.Handler
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet

import com.zentafen.android.matchmobile.R

class CoachingDaysTextView : AppCompatTextView {
    private var delay: Int = 0
    private var current: Int = 0
    private var target: Int = 0
    private var increment: Int = 0
    private val updateHandler = Handler()
    private val updater = UpdateRunnable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Counts the shown number of days up from 0 to the target in steps
    fun animateTo(newTarget: Int) {
        target = newTarget
        current = 0
        // Example: the default is 60 steps; a target of 10 gives 10 steps of 1 every 200 ms, while
        // 600 gives 60 steps of 10 every 33 ms. A target of 0 uses one step, with the delay capped
        // at 300 ms.
        var steps = DURATION_MS * STEPS_PER_SECOND / 1000
        if (target < steps) steps = target
        if (steps < 1) steps = 1
        delay = DURATION_MS / steps
        if (delay > MAX_DELAY_MS) delay = MAX_DELAY_MS

        increment = (target - current) / steps
        if (increment < 1) increment = 1

        // Cancels any running count, so two chains never share the counter.
        updateHandler.removeCallbacks(updater)
        updateHandler.postDelayed(updater, delay.toLong())
    }

    inner class UpdateRunnable : Runnable {
        override fun run() {
            // Integer steps can overshoot: a target of 605 counts by 10 up to 610, which this
            // clamps to 605 for the last value shown.
            if (current > target) current = target
            setText(getResources().getQuantityString(R.plurals.days, current, current))

            if (current < target) {
                current += increment
                updateHandler.postDelayed(this, delay.toLong())
            }
        }
    }

    companion object {
        private val TAG = "CoachingDaysTextView"
        private val DURATION_MS = 2000
        private val MAX_DELAY_MS = 300
        private val STEPS_PER_SECOND = 30
    }
}
