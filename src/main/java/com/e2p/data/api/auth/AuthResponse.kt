/*
 * Authentication reply decoded with kotlinx.serialization; every field except isVisibleToUser is
 * nullable, so each may decode as null.
 */
package com.e2p.data.api.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val loginDisabled: Int?,
    val encryptedUserId: String?,
    val previousLoginDate: String?,
    val token: String?,
    val message: String?,
    val trackingToken: String?,
    val isVisibleToUser: Boolean
)
