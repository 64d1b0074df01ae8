/*
 * Serializable per-product rate; id, currency and price are all nullable strings, price included.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackGoogleRateCardProductRate(
	val googleProductId: String?,
	val currency: String?,
	val price: String?
)
