/*
 * Serializable response model carrying a redeem flag and an integer unactivated count.
 */
package com.e2p.data.api.rewind.model

import kotlinx.serialization.Serializable

@Serializable
data class RewindPurchasesStatusResponse(val canRedeem: Boolean, val totalUnActivatedCount: Int)
