package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * ⚠️ This file is auto-generated!
 */
@Serializable
data class PaymentMethodsGetResponseItem(
    val id: String?,
    val description: String?,
    val type: Int,
    val isDefault: Boolean,
    val isActive: Boolean,
    val hasName: Boolean,
    val firstName: String?,
    val lastName: String?,
    val postalCode: String?,
    val bankIdentification: String?,
    val accountNumber: String?,
    val cardProviderType: Int?,
    val expirationMonth: Byte?,
    val expirationYear: Int?,
    val paymentMethodTokenId: Int?,
)
