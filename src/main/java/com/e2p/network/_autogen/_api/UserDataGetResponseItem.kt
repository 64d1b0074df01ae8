/*
 * One serializable user data entry whose id, key and value may each be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class UserDataGetResponseItem(
  public val id: String?,
  public val key: String?,
  public val `value`: String?,
)
