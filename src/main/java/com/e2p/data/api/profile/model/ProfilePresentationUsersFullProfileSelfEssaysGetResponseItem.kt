/*
 * Serializable essay item with the same fields as the configured variant except the config ID; no
 * property has a default, so decoding normally expects every key.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUsersFullProfileSelfEssaysGetResponseItem(
    val userId: String?,
    val id: String?,
    val attributeType: Int,
    val text: String?,
    val approvalStatus: Int,
    val contextTrackingId: String?
)
