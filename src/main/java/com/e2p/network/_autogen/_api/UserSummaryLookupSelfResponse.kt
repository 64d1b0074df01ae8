/*
 * Serializable record of a user's age, height, gender and an optional nested location.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class UserSummaryLookupSelfResponse(
    public val age: Int,
    public val height: Int,
    public val gender: Int,
    public val location: UserSummaryLookupLocationResponse?,
)
