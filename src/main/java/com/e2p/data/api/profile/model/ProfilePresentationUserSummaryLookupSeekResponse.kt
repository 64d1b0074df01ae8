/*
 * Pairs an age range, gender code and radius with a nested location.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * Ages are Byte, so values outside -128..127 fail decoding.
 */
@Serializable
data class ProfilePresentationUserSummaryLookupSeekResponse(
    val lAge: Byte,
    val uAge: Byte,
    val gender : Int,
    val location: ProfilePresentationUserSummaryLookupLocationResponse,
    val withinRadius: Int
)
