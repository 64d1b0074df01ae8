/*
 * Holds one kotlinx-serializable benefit record: a feature code plus unlimited and recurring
 * flags.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

/**
 * frequencyQuantity and frequencyDays are nullable, so either may hold null.
 */
@Serializable
data class GooglePlayProductRatesValueAddedBenefit(val feature: Int, val isUnlimited : Boolean, val isRecurring: Boolean, val frequencyQuantity: Int?, val frequencyDays:Int?)
