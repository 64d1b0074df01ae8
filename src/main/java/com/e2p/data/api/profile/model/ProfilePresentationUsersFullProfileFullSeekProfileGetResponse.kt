/*
 * Holds one user's saved search preferences as received from the profile API: paired upper and
 * lower bounds for age and height with weights, filter flags, location codes and names, a radius
 * with its weight, and unit selectors.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with the default Json settings every key must appear in the
 * input; nullable types only permit an explicit null.
 */
@Serializable
data class ProfilePresentationUsersFullProfileFullSeekProfileGetResponse(
    val id: String?,
    val userId: String?,
    val uAge: Int,
    val lAge: Int,
    val ageWeight: Int,
    val uHeight: Float,
    val lHeight: Float,
    val heightWeight: Int,
    val isHeightEditable: Boolean,
    val upperHeightCm: Float,
    val lowerHeightCm: Float,
    val gender: Int,
    val searchOn: Boolean,
    val photosOnly: Boolean,
    val certifiedOnly: Boolean,
    val keyword: String?,
    val cityCode: Int?,
    val stateCode: Byte?,
    val countryCode: Short?,
    val postalCode: String?,
    val withinRadius: Short?,
    val distanceKm: Short?,
    val distanceWeight: Int,
    val geoTypeId: Int,
    val distanceUnit: Int,
    val heightUnit: Int,
    val displayName: String?,
    val cityName: String?,
    val stateShortName: String?,
    val stateName: String?,
    val countryShortName: String?,
    val countryName: String?
)
