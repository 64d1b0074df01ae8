/*
 * Gson-mapped response wrapping configuration items plus counts; only maxResults is declared
 * nullable, while totalItems and items are not.
 */
package com.zentafen.android.networklib.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientConfigurationsResponse(
    @SerializedName("maxResults") val maxResults: Int?,
    @SerializedName("totalItems") val totalItems: Int,
    @SerializedName("items") val items: List<ClientConfigurationsItem>
)
