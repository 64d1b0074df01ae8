package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * DisplayUserSubscriptionStatus.DISPLAYSUBSCRIPTIONSTATUS_GET response
 */
@Serializable
public data class DisplayUserSubscriptionStatusDisplaySubscriptionStatusGetResponse(
    public val isIap: Boolean,
    public val isGoogleIab: Boolean,
    public val isEligibleForAutoRenewalCancellation: Boolean,
    public val purchaseTypeDescription: String?,
    public val currentSubscriptionEndDate: String?,
    public val nextInstallmentScheduleDate: String?,
)
