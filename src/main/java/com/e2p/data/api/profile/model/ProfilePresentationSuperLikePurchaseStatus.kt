/*
 * Serializable holder of one count, which may be a JSON null.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationSuperLikePurchaseStatus(
    @SerialName("totalUnactivatedCount")
    val totalUnactivatedCount: Int?
)
