/*
 * Serializable request body holding one token string, which may be null.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class AuthMeeticTokenExchangePostAuthMeeticTokenRequest(val token: kotlin.String?) {
    companion object {}
}
