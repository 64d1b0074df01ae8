/*
 * Token refresh reply where loginDisabled must be present and non-null, while token may be null.
 */
package com.e2p.data.api.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenRefreshPostResponse(
    val loginDisabled: Int,
    val token: String?
)
