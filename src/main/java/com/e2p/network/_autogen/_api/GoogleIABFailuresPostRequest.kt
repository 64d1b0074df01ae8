package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * GoogleIABFailures.POST request
 */
@Serializable
public data class GoogleIABFailuresPostRequest(
    public val productId: String?,
    public val errorMessage: String?,
    public val paymentResult: String?,
)
