/*
 * Serializable data holder for an anonymous authentication request, encoded and decoded through
 * kotlinx.serialization.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Only siteCode is non-nullable, and no property has a default, so every constructor call must
 * pass each value explicitly.
 */
@Serializable
data class AuthAnonymousPostRequest(
    val siteCode: Int,

    val urlCode: Int?,

    val trackingId: Int?,

    val bannerId: Int?,

    val promoId: String?,

    val emailId: String?,

    val model: String?,

    val manufacturer: String?,

    val currentToken: String?,

    /**
     * previously active user's ID
     */
    val previousUserId: String?,

    val timezoneOffset: Int?,

    val deviceCheckToken: String?
)
