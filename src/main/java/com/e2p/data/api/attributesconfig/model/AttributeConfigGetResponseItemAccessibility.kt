/*
 * Carries one nullable text string as a kotlinx.serialization model.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class AttributeConfigGetResponseItemAccessibility(
    val attributeText: String?,
)
