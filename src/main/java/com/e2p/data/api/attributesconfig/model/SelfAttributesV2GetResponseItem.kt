/*
 * Serializable record of one attribute type's answer ids, a non-null skipped flag, and nullable
 * user id and visibility fields.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class SelfAttributesV2GetResponseItem(
    val userId: String?,
    val attributeType: Int,
    val answerIds: List<Int>,
    val isPublicVisible: Boolean?,
    val isSkipped: Boolean,
)
