/*
 * Holds an auth POST body for kotlinx serialization; callers must pass siteCode,
 * recaptchaResponse, currentToken and timezoneOffset, though each may be null.
 */
package com.e2p.data.api.auth

import kotlinx.serialization.Serializable

/**
 * An omitted serverId becomes 1, and other omitted fields become null.
 */
@Serializable
data class AuthPostRequest(
    val siteCode: Byte?,
    val sid: String? = null,
    val serverId: Byte? = 1,
    val recaptchaResponse: String?,
    val currentToken: String?,
    val previousUserId: String? = null,
    val timezoneOffset: Int?,
    val deviceCheckToken: String? = null,
    val trackingToken: String? = null
)
