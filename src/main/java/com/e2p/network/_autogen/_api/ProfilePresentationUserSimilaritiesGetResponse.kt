/*
 * Carries a decoded response: seven Boolean flags in self and seek groups, and three nullable
 * lists of integer answer ids.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * Only the three answer-id lists accept null; every Boolean flag needs a value.
 */
@Serializable
public data class ProfilePresentationUserSimilaritiesGetResponse(
  public val selfAge: Boolean,
  public val selfHeight: Boolean,
  public val selfGender: Boolean,
  public val selfHometownCityCode: Boolean,
  public val seekAge: Boolean,
  public val seekHeight: Boolean,
  public val seekGender: Boolean,
  public val selfToSeekAnswerIds: List<Int>?,
  public val seekToSelfAnswerIds: List<Int>?,
  public val selfToSelfAnswerIds: List<Int>?
)
