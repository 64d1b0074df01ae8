package com.zentafen.matchlocal.flows.boost

/**
 * Time left of a Boost activation, read from the latest Top Spot status.
 */
object BoostTimer {
    /**
     * Minutes and seconds left of the activation with this id; (0, 0) when the latest status
     * names another activation or none.
     */
    fun remainingTime(activationId: String): Pair<Int, Int> {
        val activation = BoostManager.latestStatusResponse?.topSpot?.mostRecentActivation
        if (activation == null || activation.activationId != activationId) {
            return Pair(0, 0)
        }
        return BoostManager.getTimeRemaining(activation.endDate)
    }
}
