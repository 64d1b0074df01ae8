package com.zentafen.matchlocal.flows.chooseorlose.likesyou.profile

import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

/** What a page of the likers' profile stack asks of the screen that hosts it. */
interface LikesYouProfileCallbacks {
    /** The member moves on from a liker whose profile cannot be shown. */
    fun onNextProfileClicked(likesReceivedItem: LikesReceivedItem)

    /** The member likes the liker back. */
    fun onLiked(likesReceivedItem: LikesReceivedItem)

    /** The member passes on the liker. */
    fun onPassClicked(likesReceivedItem: LikesReceivedItem)

    /** The member super likes the liker back. */
    fun onSuperLike(likesReceivedItem: LikesReceivedItem)

    /** The member wants to write to a liker who is already a mutual like. */
    fun onMessageClicked(likesReceivedItem: LikesReceivedItem)

    /** The member sent a message from the post-like nudge. */
    fun onMessageSent(likesReceivedItem: LikesReceivedItem)

    /** The page is done: the stack goes on to the next liker. */
    fun onProfileAdvanced()
}
