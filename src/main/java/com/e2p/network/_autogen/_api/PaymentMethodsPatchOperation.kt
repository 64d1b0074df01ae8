/*
 * Serializable patch operation with four string fields, each of which may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodsPatchOperation(val op: String?, val from: String?, val path: String?, val value: String?)
