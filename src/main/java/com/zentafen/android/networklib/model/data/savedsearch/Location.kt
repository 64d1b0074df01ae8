/*
 * Plain location data: a list of city codes plus single state, country and postal codes.
 */
package com.zentafen.android.networklib.model.data.savedsearch

public data class Location(
    val cityCode: List<Int>,
    val stateCode: Int,
    val countryCode: Int,
    val postalCode: String
)
