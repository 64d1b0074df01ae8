/*
 * One serializable product rate, nested in the request, with each field nullable and price kept as
 * text.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class TrackGoogleRateCardProductRate(
    val googleProductId: String?,
    val currency: String?,
    val price: String?,
)
