/*
 * Serializable request body carrying a single required boolean auto-renew flag.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class SubscriptionAutoRenewActiveAutoRenewActiveRequest(
  public val isAutoRenewActive: Boolean,
)
