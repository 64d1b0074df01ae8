/*
 * Serializable member complaint data; reasonId is the only field that cannot be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class MemberComplaintsPostRequest(
  public val userId: String?,
  public val reasonId: Long,
  public val complaintText: String?,
  public val mediaType: Int?,
  public val mediaId: String?,
)
