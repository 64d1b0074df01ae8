/*
 * Serializable request body pairing a numeric certificate type with its string data.
 */
package com.e2p.data.api.usercertifications.model

import kotlinx.serialization.Serializable

@Serializable
data class UserCertificationsPostRequest(
    val certificateType: Int,
    val data: String
)
