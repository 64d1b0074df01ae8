/*
 * Serializable search criteria: Byte age bounds, an Int gender code, an optional nested location
 * and a radius.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class ProfilePresentationUserSummaryLookupSeekResponse(
  public val lAge: Byte,
  public val uAge: Byte,
  public val gender: Int,
  public val location: ProfilePresentationUserSummaryLookupLocationResponse?,
  public val withinRadius: Int,
)
