package com.zentafen.matchlocal.flows.me

/**
 * Where the Me tab's coaching item leads: the promotion, buying sessions, or the coaching
 * dashboard.
 */
sealed class EssayViewModel {
    object ShowPromo : EssayViewModel()
    object ShowPurchaseSessions : EssayViewModel()
    object ShowDashboard : EssayViewModel()
}
