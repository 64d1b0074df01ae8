/*
 * Serializable API error body; only isVisibleToUser must be present, others default to null.
 */
package com.e2p.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponseBody(
    val isVisibleToUser: Boolean,
    val key: String? = null,
    val message: String? = null,
    val details: String? = null
)
