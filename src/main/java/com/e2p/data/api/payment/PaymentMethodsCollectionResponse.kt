package com.e2p.data.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsCollectionResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<PaymentMethodsGetResponseItem>
)
