/*
 * Holds one decoded attribute configuration entry, with its flags, optional texts and length
 * limits, a nested accessibility object and a list of answers.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so under default Json settings every key must be present in the
 * input, though nullable ones may hold null.
 */
@Serializable
data class AttributeConfigGetResponseItem(
    val featureType: Int?,
    val attributeType: Int,
    val attributeText: String?,
    val attributeTextKey: String?,
    val isEditable: Boolean,
    val isSelf: Boolean,
    val isSeek: Boolean,
    val isText: Boolean,
    val isMiniEssay: Boolean,
    val questionText: String?,
    val accessibility: AttributeConfigGetResponseItemAccessibility,
    val attributeAnswers: List<AttributeConfigAttributeAnswer>,
    val minLength: Int?,
    val maxLength: Int?,
)
