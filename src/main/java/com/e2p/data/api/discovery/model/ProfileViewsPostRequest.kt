package com.e2p.data.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body for posting profile views. */
@Serializable
internal data class ProfileViewsPostRequest(
    @SerialName("userId")
    val userId: String?,
)
