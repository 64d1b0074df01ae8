/*
 * A kotlinx.serialization data holder for a location: three required Int codes plus nullable
 * postal code, names and display text.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * The Int codes are non-null with no defaults, so decoding fails when any is absent.
 */
@Serializable
public data class ProfilePresentationUserSummaryLookupLocationResponse(
  public val cityCode: Int,
  public val stateCode: Int,
  public val countryCode: Int,
  public val postalCode: String?,
  public val cityName: String?,
  public val stateShortName: String?,
  public val stateName: String?,
  public val countryShortName: String?,
  public val countryName: String?,
  public val displayName: String?,
)
