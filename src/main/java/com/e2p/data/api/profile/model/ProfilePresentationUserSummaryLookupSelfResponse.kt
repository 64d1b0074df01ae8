/*
 * Holds the decoded age, height, integer gender code and nested location; none has a default, so
 * each must be present in the input.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUserSummaryLookupSelfResponse(
    val age: Int,
    val height: Int,
    val gender: Int,
    val location: ProfilePresentationUserSummaryLookupLocationResponse,
)
