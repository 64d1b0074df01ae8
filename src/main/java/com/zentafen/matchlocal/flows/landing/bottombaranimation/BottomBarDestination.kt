/*
 * Maps each bottom bar destination to the id of the container view group that shows its content.
 */
package com.zentafen.matchlocal.flows.landing.bottombaranimation

import com.zentafen.android.matchmobile.R

enum class BottomBarDestination(val viewGroupId: Int) {
    DISCOVER(R.id.containerDiscover),
    LIKES(R.id.containerLikes),
    MESSAGES(R.id.containerMessages),
    DATES(R.id.containerDates),
    PROFILE(R.id.containerMe);
}
