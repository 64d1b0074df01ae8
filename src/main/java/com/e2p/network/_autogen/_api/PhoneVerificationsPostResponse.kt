package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * This file is AUTO-GENERATED.
 */
@Serializable
data class PhoneVerificationsPostResponse(
    val verificationCodeLength: Int?
)
