package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * This file is AUTO-GENERATED.
 */
@Serializable
data class PhoneVerificationsPutRequest(
    val phoneNumber: String?,
    val token: String?,
    val countryCode: String?
)
