/*
 * Anonymous-auth response, where token and sid may each decode as null.
 */
package com.e2p.data.api.auth.anonymous

import kotlinx.serialization.Serializable

@Serializable
data class AuthAnonymousResponse(
    val token: String?,
    val sid: String?,
)
