/*
 * Serializable list of payment methods with counts; only totalItems is non-nullable, so maxResults
 * and items may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
public data class PaymentMethodsGetResponse(
  public val maxResults: Int?,
  public val totalItems: Int,
  public val items: kotlin.collections.List<PaymentMethodsGetResponseItem>?,
)
