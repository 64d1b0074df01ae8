/*
 * Serializable record of one college, where only id must be non-null; name and the city, state and
 * country codes accept JSON null.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationCollegesGetResponseItem(
    val id: Int,
    val name: String?,
    val cityCode: Int?,
    val stateCode: Byte?,
    val countryCode: Byte?
)
