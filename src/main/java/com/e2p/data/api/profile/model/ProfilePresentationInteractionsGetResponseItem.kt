/*
 * Serializable record of one interaction with an integer type code; every field except type
 * accepts JSON null, including the message text and media fields.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationInteractionsGetResponseItem(
    val userId: String?,
    val type: Int,
    val occurredAt: String?,
    val messageText: String?,
    val mediaId: String?,
    val mediaUri: String?,
    val mediaType: Int?
)
