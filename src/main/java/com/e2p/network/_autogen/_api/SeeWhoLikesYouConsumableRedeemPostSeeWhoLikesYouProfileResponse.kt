/*
 * Serializable profile value; age and gender are plain Ints, while the identifiers, first name,
 * photo and tracking ID may each be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfileResponse(
    val userId: String?,
    val userIdHash: String?,
    val firstName: String?,
    val age: Int,
    val gender: Int,
    val photo: SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto?,
    val trackingId: String?
)
