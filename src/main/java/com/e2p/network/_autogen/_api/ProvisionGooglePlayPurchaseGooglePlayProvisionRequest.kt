/*
 * Holds a Google Play purchase's identifiers, token, signature, state and optional rate-card and
 * promo fields as a kotlinx serializable request body.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every key by default, nullable ones included;
 * purchaseTime, purchaseState and acknowledged reject null.
 */
@Serializable
public data class ProvisionGooglePlayPurchaseGooglePlayProvisionRequest(
    val obfuscatedAccountId: String?,
    val orderId: String?,
    val packageName: String?,
    val productId: String?,
    val sku: String?,
    val purchaseToken: String?,
    val signature: String?,
    val purchaseTime: Long,
    val purchaseState: Int,
    val autoRenewing: Boolean?,
    val provisionProductType: Int?,
    val acknowledged: Boolean,
    val appRateCardKey: Int?,
    val rateCardRefId: String?,
    val suppressBoostConsumption: Boolean?,
    val promoId: String?
)
