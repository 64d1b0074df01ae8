/*
 * Request body for anonymous authentication, serialized with kotlinx.serialization.
 */
package com.e2p.data.api.auth.anonymous

import kotlinx.serialization.Serializable

/**
 * Only siteCode is required; every other field defaults to null, so callers set just the values
 * they have.
 */
@Serializable
data class AuthAnonymousPostRequest(
    val siteCode: Int,
    val trackingId: Int? = null,
    val bannerId: Int? = null,
    val promoId: String? = null,
    val emailId: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val currentToken: String? = null,
    val previousUserId: String? = null,
    val timezoneOffset: Int? = null,
    val deviceCheckToken: String? = null,  // Device Check Token
)
