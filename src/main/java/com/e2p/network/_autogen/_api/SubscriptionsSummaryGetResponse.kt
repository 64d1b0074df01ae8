/*
 * Models the subscriptions summary response as a kotlinx.serialization data class, so its JSON
 * keys map by property name onto these typed values.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present; only endDate
 * and currentSubscriptionBeginDate may be null, and both stay raw strings with no date parsing
 * here.
 */
@Serializable
data class SubscriptionsSummaryGetResponse(
    val subscriptionType: Int,
    val subscriptionState: Int,
    val endDate: String?,
    val months: Int,
    val isBundle: Boolean,
    val isIap: Boolean,
    val isGoogleIab: Boolean,
    val isAutoRenewActive: Boolean,
    val canOneClickResub: Boolean,
    val canPurchaseBase: Boolean,
    val canPurchaseAddOn: Boolean,
    val isFreeTrial: Boolean,
    val isComplimentary: Boolean,
    val isCharter: Boolean,
    val isInECheckReviewPeriod: Boolean,
    val isEligibleForDiscountedEvents: Boolean,
    val isGuaranteedSubscriber: Boolean,
    val currentSubscriptionBeginDate: String?,
    val isEligibleToUpgradeToPremium: Boolean,
    val isExpressCheckoutEligible: Boolean,
)
