package com.zentafen.matchlocal.flows.me

import com.zentafen.matchlocal.coaching.CoachingData

/**
 * What the Me tab shows.
 */
class MeDashboardState {

    /** The coaching item: its coach (none hides it), icon and whether it is new to the member. */
    data class CoachingItem(val coach: CoachingData.Coach?, val iconUrl: String?, val isNew: Boolean)
}
