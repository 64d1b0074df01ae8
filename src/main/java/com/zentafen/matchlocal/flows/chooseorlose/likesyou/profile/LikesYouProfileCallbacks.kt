package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

/** What a page of the likers' profile stack asks of the screen that hosts it. */
interface LikesYouProfileCallbacks {
    /** The member moves on from a liker whose profile cannot be shown. */
    fun onNextProfileClicked(likesReceivedItem: LikesReceivedItem)
}
