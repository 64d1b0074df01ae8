/*
 * Holds client configuration as a tree of immutable kotlinx.serialization data classes: one
 * top-level model whose nine optional sections each nest a small class of thresholds, timings or
 * URLs. Every section defaults to null, so a serialized form that lacks a section still decodes,
 * with that section left null.
 */
package com.zentafen.android.datastore.model.clientconfig

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ClientConfigDataStoreModel (
    val userPrefsConfigDataStoreModel: UserPrefsConfigDataStoreModel? = null,
    val typingIndicatorConfigDataStoreModel: TypingIndicatorConfigDataStoreModel? = null,
    val nonSubBoostConfigDataStoreModel: NonSubBoostConfigDataStoreModel? = null,
    val subBoostConfigDataStoreModel: SubBoostConfigDataStoreModel? = null,
    val mobiWebUrlConfigDataStoreModel: MobiWebUrlConfigDataStoreModel? = null,
    val polarisConfigDataStoreModel: PolarisConfigDataStoreModel? = null,
    val coreValuesConfigDataStoreModel: CoreValuesConfigDataStoreModel? = null,
    val superLikeUpsellNudgeDataStoreModel: SuperLikeUpsellNudgeDataStoreModel? = null,
    val wvmSummaryConfigDataStoreModel: WVMSummaryConfigDataStoreModel? = null
) {

    /**
     * Unlike the outer sections, these Int fields have no defaults, so with default Json settings
     * a present section must carry all six values or decoding fails.
     */
    @Keep
    @Serializable
    data class UserPrefsConfigDataStoreModel(
        val maleDislikesThreshold: Int,
        val femaleDislikesThreshold: Int,
        val maleDaysSinceLastUpdateThreshold: Int,
        val femaleDaysSinceLastUpdateThreshold: Int,
        val maleSeekPreferencesCountThreshold: Int,
        val femaleSeekPreferencesCountThreshold: Int
    )

    @Keep
    @Serializable
    data class TypingIndicatorConfigDataStoreModel(
        val postIndicatorDelaySeconds: Int,
        val indicatorDisplayTimeoutSeconds: Int
    )

    @Keep
    @Serializable
    data class NonSubBoostConfigDataStoreModel(
        val dislikesThreshold: Int
    )

    @Keep
    @Serializable
    data class SubBoostConfigDataStoreModel(
        val dislikesThreshold: Int
    )

    /**
     * Each field is nullable but has no default, so an explicit null decodes; whether an absent
     * key is accepted depends on the Json instance's explicitNulls setting.
     */
    @Keep
    @Serializable
    data class MobiWebUrlConfigDataStoreModel(
        val mobiWebBaseUrl: String?,
        val mobiWebSubscriptionUrlPath: String?,
        val mobiWebSubscriptionUpgradeUrlPath: String?,
        val mobiWebSubscriptionConfirmationSnippet: String?,
        val mobiWebSubscriptionCheckoutUrlPath: String?,
        val mobiWebSubscriptionConfirmationUrlPath: String?,
        val instagramRedirectUrl: String?
    )

    /**
     * testTurnOnDate stays a raw String rather than a parsed date, so any format check falls to
     * whoever reads this model.
     */
    @Keep
    @Serializable
    data class PolarisConfigDataStoreModel(
        val testTurnOnDate: String?,
        val platinumDiscoverNudgeCadence: Int,
        val hoursBetweenDiscoverPriorityIntrosNudge: Int,
        val hoursBetweenLastLikesSummaryRateCard: Int,
        val hoursBetweenLastLikesSummaryHavingLikesOnPaywall: Int
    )


    @Keep
    @Serializable
    data class SuperLikeUpsellNudgeDataStoreModel(
        val popularityScore: Int
    )
    @Keep
    @Serializable
    data class WVMSummaryConfigDataStoreModel(
        val hoursBetweenLastWVMSummaryDrawer: Int,
        val monthsBetweenThresholdOnWVMSummaryDrawer: Int
    )




    /**
     * Both URLs here are non-null Strings without defaults, unlike the nullable URLs in
     * MobiWebUrlConfigDataStoreModel, so a stored core-values section must include them.
     */
    @Keep
    @Serializable
    data class CoreValuesConfigDataStoreModel(
        val firstDateIdeasBannerVersion: Int,
        val valuesInterstitialShowGapInDays: Int,
        val valuesInterstitialFrequencyInDays: Int,
        val contentHubUrl: String,
        val dateIdeasUrl: String
    )
}
