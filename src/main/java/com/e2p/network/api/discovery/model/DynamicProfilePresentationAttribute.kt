/*
 * Serializable model of one profile attribute: an integer type, optional text, its answer list and
 * its accessibility data.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each entry in answers decodes with DynamicProfilePresentationAnswer's own rules; the list may be
 * empty.
 */
@Serializable
data class DynamicProfilePresentationAttribute (
  @SerialName("attributeType")
  val attributeType: Int,
  @SerialName("attributeText")
  val attributeText: String?,
  @SerialName("answers")
  val answers: List<DynamicProfilePresentationAnswer>,
  @SerialName("accessibility")
  val accessibility: DynamicProfilePresentationAccessibilityAttribute
)
