/*
 * Holds nullable url and thumbnailUrl strings, serializable through kotlinx.serialization; either
 * may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class SeeWhoLikesYouConsumableRedeemPostSeeWhoLikesYouProfilePhoto (

    val url: String?,
    val thumbnailUrl: String?,
)
