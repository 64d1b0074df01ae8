/*
 * Serializable holder for one nullable birthdate string; no date parsing happens here.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountsBirthdateGetResponse(
    val birthdate: String?
)
