/*
 * Serializable accounts list; maxResults accepts null, and no field declares a default value.
 */
package com.e2p.data.api.accounts.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountsGetResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<AccountsGetResponseItem>
)
