/*
 * Serializable response for one nullable user id, carrying purchase, match, rating, deal-breaker,
 * message-count and integer status fields, with dates held as unparsed strings.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationMatchMesGetResponse(
    val userId: String?,
    val canPurchase: Boolean,
    val wasPurchased: Boolean,
    val lastPurchaseDate: String?,
    val wasMatched: Boolean,
    val rating: Int,
    val lastRatingDate: String?,
    val hasDealBreakers: Boolean,
    val hasTooManyDMs: Boolean,
    val status: Int,
)
