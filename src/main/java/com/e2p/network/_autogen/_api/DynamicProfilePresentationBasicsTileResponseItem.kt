/*
 * Serializable tile record with a required tileId, plus a nullable tracking id, lists and detail
 * sections.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so default decoding requires every key, and only tileId rejects null.
 */
@Serializable
public data class DynamicProfilePresentationBasicsTileResponseItem(
  public val tileId: String,
  public val contextTrackingId: String?,
  public val attributes: List<DynamicProfilePresentationAttribute>?,
  public val schools: List<DynamicProfilePresentationSchoolResponseItem>?,
  public val height: DynamicProfilePresentationHeightResponseItem?,
  public val hometown: DynamicProfilePresentationHometownResponseItem?,
  public val occupation: DynamicProfilePresentationOccupationResponseItem?
)
