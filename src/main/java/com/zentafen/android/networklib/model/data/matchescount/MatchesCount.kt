/*
 * Immutable holder of match-related counts, one Int per field, with equality and copy generated by
 * the data class.
 */
package com.zentafen.android.networklib.model.data.matchescount

data class MatchesCount(
    val freeMatches: Int,
    val likesReceivedHiddenMatchCount: Int,
    val matches: Int,
    val messageReceivedHiddenMatchCount: Int,
    val newProfileViewsReceived: Int,
    val receivedPending: Int,
    val unreadFreeMatches: Int,
    val unreadMatches: Int
)
