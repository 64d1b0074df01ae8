/*
 * Serializable wrapper pairing payment method items with a required total count and nullable
 * maxResults.
 */
package com.e2p.data.api.payment

import kotlinx.serialization.Serializable
import com.e2p.network._autogen._api.PaymentMethodsGetResponseItem

/**
 * totalItems and items have no defaults and are non-null, so JSON null fails to decode.
 */
@Serializable
data class PaymentMethodsCollectionResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<PaymentMethodsGetResponseItem>
)
