/*
 * Serializable record of one essay item linked to a numeric essay config ID, holding its text,
 * attribute type and approval status.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUsersFullProfileSelfConfiguredEssaysGetResponseItem(
    val userId: String?,
    val id: String?,
    val selfEssayConfigsId: Int,
    val attributeType: Int,
    val text: String?,
    val approvalStatus: Int,
    val contextTrackingId: String?
)
