/*
 * Serializable core value carrying optional url, text and accessibility data.
 */
package com.e2p.network._autogen._api

import com.e2p.data.api.discovery.model.DynamicProfilePresentationAccessibilityCoreValue
import kotlinx.serialization.Serializable

/**
 * All three fields accept null but have no default.
 */
@Serializable
public data class DynamicProfilePresentationCoreValueResponseItem(
  public val url: String?,
  public val text: String?,
  public val accessibility: DynamicProfilePresentationAccessibilityCoreValue?
)
