/*
 * Carries an attribute answer's accessibility texts and URL through kotlinx serialization; every
 * field may be null.
 */
package com.e2p.data.api.attributesconfig.model

import kotlinx.serialization.Serializable

@Serializable
data class AttributeConfigAttributeAnswerAccessibility(
    val answerText: String?,
    val title: String?,
    val headline: String?,
    val description: String?,
    val url: String?,
)
