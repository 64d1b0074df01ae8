/*
 * Serializable record pairing a tile ID with a list of core value items, which may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class DynamicProfilePresentationCoreValuesTileResponseItem(
    val tileId: String,
    val coreValues: List<DynamicProfilePresentationCoreValueResponseItem>?
)
