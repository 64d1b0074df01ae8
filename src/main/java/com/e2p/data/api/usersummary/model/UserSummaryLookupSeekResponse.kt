/*
 * Serializable seek criteria: two ages held as Byte values, a gender code, a nested location and a
 * radius.
 */
package com.e2p.data.api.usersummary.model

import kotlinx.serialization.Serializable

@Serializable
data class UserSummaryLookupSeekResponse(
    val lAge: Byte,
    val uAge: Byte,
    val gender: Int,
    val location: UserSummaryLookupLocationResponse,
    val withinRadius: Int,
)
