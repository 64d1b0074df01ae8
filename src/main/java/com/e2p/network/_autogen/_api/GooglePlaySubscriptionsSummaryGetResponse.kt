/*
 * Holds one decoded subscription summary: two integer codes, a month count, two optional date
 * strings and many boolean state and eligibility flags, with no behaviour of its own.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent; only the two date fields
 * accept JSON null, and they stay unparsed strings.
 */
@Serializable
public data class GooglePlaySubscriptionsSummaryGetResponse(
  public val subscriptionType: Int,
  public val subscriptionState: Int,
  public val endDate: String?,
  public val months: Int,
  public val isBundle: Boolean,
  public val isIap: Boolean,
  public val isGoogleIab: Boolean,
  public val isAutoRenewActive: Boolean,
  public val canOneClickResub: Boolean,
  public val canPurchaseBase: Boolean,
  public val canPurchaseAddOn: Boolean,
  public val isFreeTrial: Boolean,
  public val isComplimentary: Boolean,
  public val isCharter: Boolean,
  public val isInECheckReviewPeriod: Boolean,
  public val isEligibleForDiscountedEvents: Boolean,
  public val isGuaranteedSubscriber: Boolean,
  public val currentSubscriptionBeginDate: String?,
  public val isEligibleToUpgradeToPremium: Boolean,
  public val isExpressCheckoutEligible: Boolean,
)
