/*
 * Serializable request body that pairs an integer attributeType with a text string.
 */
package com.e2p.data.api.selfessay.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileEditSelfEssayRequestBody(val attributeType: Int, val text: String)
