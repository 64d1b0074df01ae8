/*
 * Serializable answer option for an attribute, with display text, accessibility data, keywords and
 * an optional sort order.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

/**
 * Only answerId, accessibility and keywords are non-nullable; every other field may be null.
 */
@Serializable
data class AttributeConfigAttributeAnswer(
    val answerId: Int,
    val answerText: String?,
    val answerTextKey: String?,
    val accessibility: AttributeConfigAttributeAnswerAccessibility,
    val keywords: List<AttributeConfigAttributeAnswerKeyword>,
    val title: String?,
    val headline: String?,
    val description: String?,
    val url: String?,
    val sortOrder: Int?
)
