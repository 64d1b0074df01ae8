/*
 * Serializable model of a profile's basics tile, where every field except tileId and height may be
 * null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so each one needs a key in the input unless the decoder allows
 * it to be left out.
 */
@Serializable
data class DynamicProfilePresentationBasicsTile(
    val tileId: String,
    val contextTrackingId: String?,
    val attributes: List<DynamicProfilePresentationAttribute>?,
    val schools: List<DynamicProfilePresentationSchool>?,
    val height: DynamicProfilePresentationHeight,
    val hometown: DynamicProfilePresentationHometown?,
    val occupation: DynamicProfilePresentationOccupation?,
)
