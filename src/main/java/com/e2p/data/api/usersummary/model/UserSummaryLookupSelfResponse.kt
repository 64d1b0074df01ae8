/*
 * kotlinx.serialization model carrying age, height, an integer gender code and a nested location.
 */
package com.e2p.data.api.usersummary.model

import kotlinx.serialization.Serializable

@Serializable
data class UserSummaryLookupSelfResponse(
	val age: Int,
	val height: Int,
	val gender: Int,
	val location: UserSummaryLookupLocationResponse
)
