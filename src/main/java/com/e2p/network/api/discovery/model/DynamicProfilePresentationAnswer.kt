/*
 * Serializable model of one profile answer: a numeric id, optional display text and its
 * accessibility data, under JSON keys matching the property names.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults given, decoding needs every key; answerText alone also takes JSON null.
 */
@Serializable
data class DynamicProfilePresentationAnswer (
  @SerialName("answerId")
  val answerId: Int,
  @SerialName("answerText")
  val answerText: String?,
  @SerialName("accessibility")
  val accessibility: DynamicProfilePresentationAccessibilityAnswer
)
