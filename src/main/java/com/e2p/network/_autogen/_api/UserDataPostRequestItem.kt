/*
 * Serializable user data key-value pair without an id; both fields may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class UserDataPostRequestItem(
  public val key: String?,
  public val `value`: String?,
)
