/*
 * Describes one profile in a search results page, nesting its connection history status.
 */
package com.zentafen.android.networklib.model.data.opensearch

/**
 * All fields are non-null, and lastActiveDate and primaryPhotoUri stay plain strings that are not
 * parsed here.
 */
data class SearchProfileItem(val age: Int, val connectionsHistoryStatus: ConnectionsHistoryStatus, val distance: Int, val gender: Int, val handle: String, val isOnline: Boolean, val lastActiveDate: String, val location: String, val photoCount: Int, val primaryPhotoUri: String, val userId: String, val userLikeSent: Boolean, val isTopSpot: Boolean, val messageReceived: Boolean, val superLikeReceived: Boolean, val canSendMessage: Boolean)
