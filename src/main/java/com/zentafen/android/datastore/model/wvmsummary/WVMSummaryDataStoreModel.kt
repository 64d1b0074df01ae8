/*
 * Serializable stored record of a view count and a last view time; both fields default to null.
 */
package com.zentafen.android.datastore.model.wvmsummary

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class WVMSummaryDataStoreModel(
    val wvmSummaryViewCount: Int? = null,
    val lastWvmSummaryViewTime: Long? = null
)
