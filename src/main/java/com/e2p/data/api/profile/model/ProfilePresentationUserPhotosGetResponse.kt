/*
 * Serializable model of one user photo; nullable fields accept JSON nulls, while isPrimary,
 * ordinal and both approval statuses must be present as non-null values.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUserPhotosGetResponse(
    val userId: String?,
    val id: String?,
    val uri: String?,
    val isPrimary: Boolean,
    val isPrimaryCapable: Boolean?,
    val ordinal: Int,
    val lastModified: String?,
    val caption: String?,
    val approvalStatus: Int,
    val captionApprovalStatus: Int,
    val contextTrackingId: String?
)
