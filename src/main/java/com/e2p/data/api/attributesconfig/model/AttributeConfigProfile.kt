package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AttributeConfigProfile(
    val height: AttributeConfigHeight,
)
