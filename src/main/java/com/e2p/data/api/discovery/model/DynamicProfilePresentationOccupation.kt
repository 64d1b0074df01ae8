/*
 * Holds an occupation's company and job title; either may be null, and neither has a default
 * value.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationOccupation(
    @SerialName("company")
    val company: String?,
    @SerialName("jobTitle")
    val jobTitle: String?,
)
