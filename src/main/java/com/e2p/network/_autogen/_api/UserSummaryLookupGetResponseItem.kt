/*
 * Holds one user summary record decoded from a lookup response, including photo links, online and
 * visibility flags, timestamps kept as strings, and popularity figures, with nested self and seek
 * objects.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats each property without a default as required: a missing key, or
 * null for a non-nullable field such as profileCreateDt or photoCount, makes decoding throw.
 */
@Serializable
data class UserSummaryLookupGetResponseItem(
    val userId: String?,
    val handle: String?,
    val headline: String?,
    val isBirthday: Boolean,
    val primaryPhotoId: String?,
    val photoCount: Int,
    val primaryPhotoThumbnailUri: String?,
    val fuzzyPrimaryPhotoThumbnailUri: String?,
    val self: UserSummaryLookupSelfResponse?,
    val seek: UserSummaryLookupSeekResponse?,
    val isProfileHighlighted: Boolean,
    val profileCreateDt: String,
    val profileUpdateDt: String?,
    val lastLoginDt: String?,
    val lastOnlineDt: String?,
    val isOnline: Boolean,
    val isAvailableForChat: Boolean,
    val isUserProfileVisible: Boolean,
    val isMyProfileVisible: Boolean,
    val isNew: Boolean,
    val onlineStatusString: String?,
    val onlineStatus: Int,
    val primaryPhotoUri: String?,
    val fuzzyPrimaryPhotoUri: String?,
    val primaryPhotoUriType: Int,
    val fuzzyPrimaryPhotoUriType: Int,
    val popPercentile: Int,
    val likeRatio: Double
)
