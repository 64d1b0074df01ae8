/*
 * Holds one decoded user-summary lookup item: profile identity, photo, online-status and
 * visibility fields, plus nested self and seek objects.
 */
package com.e2p.data.api.usersummary.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present; only the
 * String? fields accept null, and a popPercentile outside the Short range fails decoding.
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
    val self: UserSummaryLookupSelfResponse,
    val seek: UserSummaryLookupSeekResponse,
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
    val primaryPhotoUriType: Int,
    val popPercentile: Short,
)
