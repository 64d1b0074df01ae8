/*
 * Serializable response holding login status flags alongside nullable token, message, identifier
 * and tracking strings.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class AuthMeeticTokenExchangePostAuthMeeticTokenResponse(
        val loginDisabled: kotlin.Int,
        val encryptedUserId: kotlin.String?,
        val previousLoginDate: kotlin.String,
        val token: kotlin.String?,
        val message: kotlin.String?,
        val trackingToken: kotlin.String?,
        val isVisibleToUser: kotlin.Boolean
) {
    companion object {}
}
