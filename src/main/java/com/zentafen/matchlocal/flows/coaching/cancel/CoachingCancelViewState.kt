package com.zentafen.matchlocal.flows.coaching.cancel

/** The cancel screen: whether its page is loading, the toolbar shown, its title. */
data class CoachingCancelViewState(val isLoading: Boolean, val isToolbarVisible: Boolean, val title: String)

/** What the cancel screen is asked to do once. */
sealed class CoachingCancelViewEffect {
    data class LoadUrlEffect(val urlRes: Int, val formatArgs: Array<Any>) : CoachingCancelViewEffect()
    /** Ends the screen; a target of 1 asks the dashboard to go on to buying sessions. */
    data class FinishEffect(val resultCode: Int, val extraTarget: Int? = null) : CoachingCancelViewEffect()
    object GoBackEffect : CoachingCancelViewEffect()
}
