/*
 * Serializable data class with kotlinx.serialization; every property is nullable, so callers may
 * leave any field null when building it.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class AuthPostRequest(
    val siteCode: Byte?,
    val sid: String?,
    val serverId: Byte?,
    val recaptchaResponse: String?,
    val currentToken: String?,
    val previousUserId: String?,
    val timezoneOffset: Int?,
    val deviceCheckToken: String?,
    val trackingToken: String?,
)
