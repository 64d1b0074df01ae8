/*
 * Immutable record for one entry in a saved-search result page. It holds the user's identifiers,
 * photo references, age, distance with a separate numeric unit code, two rank values, and activity
 * and creation dates kept as unparsed strings, plus three status flags.
 */
package com.zentafen.android.networklib.model.data.savedsearch

/**
 * Every property is a non-null val, so all seventeen must be supplied at construction, and the
 * generated equals, hashCode and copy cover each of them.
 */
data class SavedSearchItem(val userId: String,
                               val handle: String,
                               val primaryPhotoImageId: String,
                               val primaryPhotoThumbnailUri: String,
                               val photoCount: Int,
                               val age: Int,
                               val distance: Int,
                               val distanceUnit: Int,
                               val rank: Int,
                               val reverseRank: Int,
                               val lastActiveDate: String,
                               val profileCreatedDate: String,
                               val isTopSpot: Boolean,
                               val isOnline: Boolean,
                               val isAvailableforChat: Boolean,
                               val primaryPhotoUri: String,
                               val primaryPhotoUriType: Int)
