/*
 * Holds a location decoded with kotlinx.serialization: integer city, state and country codes plus
 * optional postal code and name text.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * The three Int codes are non-nullable, so a JSON null for any of them fails decoding.
 */
@Serializable
data class ProfilePresentationUserSummaryLookupLocationResponse(
    val cityCode: Int,
    val stateCode: Int,
    val countryCode: Int,
    val postalCode: String?,
    val cityName: String?,
    val stateShortName: String?,
    val stateName: String?,
    val countryShortName: String?,
    val countryName: String?,
    val displayName: String?,
)
