/*
 * Serializable record pairing two Byte fields, limited to -128..127, with two Int fields and an
 * optional nested location record.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserSummaryLookupSeekResponse(
    val lAge: Byte,
    val uAge: Byte,
    val gender: Int,
    val location: UserSummaryLookupLocationResponse?,
    val withinRadius: Int
)
