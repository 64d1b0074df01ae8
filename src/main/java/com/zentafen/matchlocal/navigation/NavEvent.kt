package com.zentafen.matchlocal.navigation

import com.zentafen.matchlocal.presentation.likes.sent.LikeHistoryItem

/** Where a Compose screen's view model sends the member (written from its callers). */
sealed class NavEvent {
    /** Open the chat with the member chosen. */
    data class OpenChat(val chat: LikeHistoryItem) : NavEvent()

    /** Leave the screen. */
    object Close : NavEvent()
}
