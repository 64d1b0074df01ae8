/*
 * Describes one JSON record decoded with kotlinx.serialization, each property bound to the key
 * named in its SerialName.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a missing id, schoolId or educationLevel key fails decoding, while
 * userId and schoolName accept null.
 */
@Serializable
data class ProfilePresentationUserSchoolsGetResponseItem(
    @SerialName("id")
    val id: Long,
    @SerialName("userId")
    val userId: String?,
    @SerialName("schoolId")
    val schoolId: Int,
    @SerialName("schoolName")
    val schoolName: String?,
    @SerialName("educationLevel")
    val educationLevel: Int
)
