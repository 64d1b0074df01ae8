package com.e2p.data.api.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsPatchOperation(
    @SerialName("path")
    val path: String?,
    @SerialName("value")
    val value: String?
) {
    // Defaults to removing the entry when no value is given, otherwise replacing it
    @SerialName("op")
    var op: String = if (value.isNullOrEmpty()) "remove" else "replace"
}
