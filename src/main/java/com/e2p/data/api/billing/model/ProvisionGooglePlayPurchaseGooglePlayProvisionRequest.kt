/*
 * Holds one store purchase's order, product, token, signature, time, state and rate-card fields as
 * a kotlinx-serializable value.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so every argument must be passed on construction; only the String and
 * autoRenewing fields accept null.
 */
@Serializable
data class ProvisionGooglePlayPurchaseGooglePlayProvisionRequest(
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
    val provisionProductType: Int,
    val acknowledged: Boolean,
    val appRateCardKey: Int,
    val rateCardRefId: String?
)
