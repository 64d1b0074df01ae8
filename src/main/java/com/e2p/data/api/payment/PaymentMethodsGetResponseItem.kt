/*
 * Holds one payment method record as an immutable value whose kotlinx.serialization serializer
 * maps each constructor property by name.
 */
package com.e2p.data.api.payment

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default settings every key must be present; only the nullable
 * ones accept null.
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
    val expirationYear: Short?,
    val paymentMethodTokenId: Int?,
)
