package com.zentafen.matchlocal.flows.coaching

/** Where a tap on the inbox's coaching row leads. */
sealed class CoachingAction {
    object OpenMessages : CoachingAction()
    object OpenDashboard : CoachingAction()
}
