/*
 * Keeps parent views from taking a touch gesture from the view until the finger lifts.
 */
package com.zentafen.matchlocal.flows.nudge

import android.view.MotionEvent
import android.view.View

class TouchInterceptListener : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        view.parent
            .requestDisallowInterceptTouchEvent(true)
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        // Returning false lets the view handle the event as usual.
        return false
    }
}
