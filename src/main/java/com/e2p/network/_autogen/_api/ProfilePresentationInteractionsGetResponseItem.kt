/*
 * Serializable interaction record with required integer type and timestamp string; user, message
 * and media fields are nullable.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationInteractionsGetResponseItem(
    val userId: String?,
    val type: Int,
    val occurredAt: String,
    val messageText: String?,
    val mediaId: String?,
    val mediaUri: String?,
    val mediaType: Int?,
)
