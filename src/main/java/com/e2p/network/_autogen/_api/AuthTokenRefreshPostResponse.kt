/*
 * Serializable refresh response pairing an integer login flag with a nullable token.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class AuthTokenRefreshPostResponse(
        val loginDisabled: kotlin.Int,
        val token: kotlin.String?
) {
    companion object {}
}
