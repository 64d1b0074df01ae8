package com.zentafen.matchlocal.analytics

/**
 * The member whose card the Likes You list scrolls to when it shows next; null when none.
 */
object PendingProfileScroll {
    @Volatile
    var profileId: String? = null
}
