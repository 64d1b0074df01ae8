/*
 * Holds one serializable location record: three non-null integer codes plus an optional postal
 * code and optional names, with its serializer generated by kotlinx.serialization.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserSummaryLookupLocationResponse(
    val cityCode: Int,
    val stateCode: Int,
    val countryCode: Int,
    val postalCode: String?,
    val cityName: String?,
    val stateShortName: String?,
    val stateName: String?,
    val countryShortName: String?,
    val countryName: String?,
    val displayName: String?
)
