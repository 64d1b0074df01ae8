/*
 * Serializable payload carrying a product id, error message and payment result, each nullable.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

@Serializable
data class GoogleIABFailuresPostRequest(
    val productId: String?,
    val errorMessage: String?,
    val paymentResult: String?
)
