/*
 * Carries a school's display name, decoded with kotlinx.serialization; the name may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class DynamicProfilePresentationSchoolResponseItem(
    val displayName: String?,
)
