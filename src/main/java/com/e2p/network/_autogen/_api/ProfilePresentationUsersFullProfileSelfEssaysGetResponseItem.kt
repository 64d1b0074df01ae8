/*
 * Serializable response item with nullable strings and required integer attributeType and
 * approvalStatus, carrying no selfEssayConfigsId.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUsersFullProfileSelfEssaysGetResponseItem(
  val userId: String?,
  val id: String?,
  val attributeType: Int,
  val text: String?,
  val approvalStatus: Int,
  val contextTrackingId: String?
)
