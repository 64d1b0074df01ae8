package com.zentafen.matchlocal.flows.chooseorlose.likesyou

/**
 * Told when a Likes You card is swiped away: left passes on the member, right likes them back.
 */
interface SmartFilterOpener {
    fun onSwipeLeft(position: Int)
    fun onSwipeRight(position: Int)
}
