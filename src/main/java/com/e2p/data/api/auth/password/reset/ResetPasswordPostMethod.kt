/*
 * Serializable payload for a password reset; every field except siteCode may be null.
 */
package com.e2p.data.api.auth.password.reset

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordPostMethod(
    val email: String?,
    val siteCode: Int,
    val previousUserId: String?,
    val timezoneOffset: Int?
)
