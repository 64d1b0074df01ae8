/*
 * Serializable profile basics tile: ids plus optional attributes, schools, hometown and
 * occupation, and a required non-null height.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable
import com.e2p.network._autogen._api.DynamicProfilePresentationAttribute

/**
 * attributes uses the explicitly imported network DynamicProfilePresentationAttribute, which in
 * Kotlin takes precedence over this package's class of that name.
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
