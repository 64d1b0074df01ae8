/*
 * Defines the shape of a full user profile response that kotlinx.serialization decodes into one
 * immutable value, pairing the user's own profile, attributes and essays (current, pending and
 * trending) with the profile and attributes they seek, plus status codes and distance.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present; only userId,
 * firstName, profileUpdateDt and distance may hold null.
 */
@Serializable
data class ProfilePresentationUsersFullProfileGetResponse(
    val userId: String?,
    val firstName: String?,
    val profileUpdateDt: String?,
    val selfProfile: ProfilePresentationUsersFullProfileFullSelfProfileGetResponse,
    val selfAttributes: List<ProfilePresentationUsersFullProfileSelfAttributesGetResponseItem>,
    val selfEssays: List<ProfilePresentationUsersFullProfileSelfEssaysGetResponseItem>,
    val selfPendingEssays: List<ProfilePresentationUsersFullProfileSelfEssaysGetResponseItem>,
    val selfTrendingEssays: List<ProfilePresentationUsersFullProfileSelfConfiguredEssaysGetResponseItem>,
    val selfPendingTrendingEssays: List<ProfilePresentationUsersFullProfileSelfConfiguredEssaysGetResponseItem>,
    val seekProfile: ProfilePresentationUsersFullProfileFullSeekProfileGetResponse,
    val seekAttributes: List<ProfilePresentationUsersFullProfileSeekAttributesGetResponseItem>,
    val profileQueueStatus: Int,
    val profileApprovalStatus: Int,
    val hasUpgradedEnhancedInterests: Boolean,
    val distance: Double?,
)
