/*
 * Serializable response with a required item count, an optional maximum and optional items.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class AccountsGetResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<AccountsGetResponseItem>?
)
