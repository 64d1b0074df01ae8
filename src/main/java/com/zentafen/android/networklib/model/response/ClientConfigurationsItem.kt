/*
 * Gson-mapped configuration entry with name, description and content strings, each bound to its
 * same-named JSON key.
 */
package com.zentafen.android.networklib.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientConfigurationsItem(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("content") val content: String
)
