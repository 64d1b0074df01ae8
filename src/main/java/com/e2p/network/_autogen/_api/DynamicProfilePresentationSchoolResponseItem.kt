package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicProfilePresentationSchoolResponseItem(
    val displayName: String?,
)
