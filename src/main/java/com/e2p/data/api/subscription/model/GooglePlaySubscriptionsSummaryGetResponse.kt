/*
 * Describes a subscription summary response as a kotlinx.serialization data class that a JSON
 * decoder fills field by field. It holds no logic: dates stay as raw strings and the type and
 * state codes stay as plain integers for callers to interpret.
 */
package com.e2p.data.api.subscription.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GooglePlaySubscriptionsSummaryGetResponse(
    @SerialName("subscriptionType")
    val subscriptionType: Int,
    @SerialName("subscriptionState")
    val subscriptionState: Int,
    @SerialName("endDate")
    val endDate: String?,
    @SerialName("months")
    val months: Int,
    @SerialName("isBundle")
    val isBundle: Boolean,
    @SerialName("isIap")
    val isIap: Boolean,
    @SerialName("isGoogleIab")
    val isGoogleIab: Boolean,
    @SerialName("isAutoRenewActive")
    val isAutoRenewActive: Boolean,
    @SerialName("canOneClickResub")
    val canOneClickResub: Boolean,
    @SerialName("canPurchaseBase")
    val canPurchaseBase: Boolean,
    @SerialName("canPurchaseAddOn")
    val canPurchaseAddOn: Boolean,
    @SerialName("isFreeTrial")
    val isFreeTrial: Boolean,
    @SerialName("isComplimentary")
    val isComplimentary: Boolean,
    @SerialName("isCharter")
    val isCharter: Boolean,
    @SerialName("isInECheckReviewPeriod")
    val isInECheckReviewPeriod: Boolean,
    @SerialName("isEligibleForDiscountedEvents")
    val isEligibleForDiscountedEvents: Boolean,
    @SerialName("isGuaranteedSubscriber")
    val isGuaranteedSubscriber: Boolean,
    @SerialName("currentSubscriptionBeginDate")
    val currentSubscriptionBeginDate: String?,
    @SerialName("isEligibleToUpgradeToPremium")
    val isEligibleToUpgradeToPremium: Boolean,
    @SerialName("isExpressCheckoutEligible")
    val isExpressCheckoutEligible: Boolean
)
