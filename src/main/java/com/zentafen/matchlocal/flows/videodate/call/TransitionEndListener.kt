/*
 * Adapts a plain action into a transition listener that runs the action once the transition ends,
 * ignoring all other callbacks.
 */
package com.zentafen.matchlocal.flows.videodate.call

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class TransitionEndListener internal constructor(private val action: () -> Unit) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        super.onTransitionEnd(transition)
        action()
    }
}
