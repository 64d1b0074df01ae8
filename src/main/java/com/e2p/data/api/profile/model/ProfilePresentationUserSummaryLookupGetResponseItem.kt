/*
 * Holds one user summary item from a profile lookup response, with nested self and seek objects
 * and timestamps kept as unparsed strings.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, every property here lacks a default, so each key must appear in the
 * JSON, even for nullable fields, unless the Json instance relaxes this. A popPercentile value
 * outside Short range fails decoding.
 */
@Serializable
data class ProfilePresentationUserSummaryLookupGetResponseItem(
    val userId: String?,
    val handle: String?,
    val headline: String?,
    val isBirthday: Boolean,
    val primaryPhotoId: String?,
    val photoCount: Int,
    val primaryPhotoThumbnailUri: String?,
    val fuzzyPrimaryPhotoThumbnailUri: String?,
    val self: ProfilePresentationUserSummaryLookupSelfResponse,
    val seek: ProfilePresentationUserSummaryLookupSeekResponse,
    val isProfileHighlighted: Boolean,
    val profileCreateDt: String?,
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
    val popPercentile: Short
)
