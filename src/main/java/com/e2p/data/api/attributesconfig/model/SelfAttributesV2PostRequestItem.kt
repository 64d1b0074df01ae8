/*
 * Serializable pairing of an attribute type with a list of answer ids, without user, visibility or
 * skip fields.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class SelfAttributesV2PostRequestItem(
    val attributeType: Int,
    val answerIds: List<Int>,
)
