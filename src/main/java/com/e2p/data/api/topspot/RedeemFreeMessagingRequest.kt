/*
 * Kotlinx-serializable holder for a single nullable user id string.
 */
package com.e2p.data.api.topspot

import kotlinx.serialization.Serializable

@Serializable
data class RedeemFreeMessagingRequest(
    val userId: String?,
)
