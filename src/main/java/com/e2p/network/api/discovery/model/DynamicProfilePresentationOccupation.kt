/*
 * Serializable job details in which the company and the job title may each be null.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationOccupation(
    val company: String?,
    val jobTitle: String?,
)
