package com.zentafen.matchlocal.flows.chooseorlose.likesyou

import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem

/**
 * Told when a Likes You card, or its message icon, is tapped.
 */
interface ProfileCardActionsListener {
    fun onItemClicked(item: LikesReceivedItem)
    fun onMessageClicked(item: LikesReceivedItem)
}
