/*
 * Serializable holder for one integer setting: the number of swipes before a card.
 */
package com.e2p.features.clientconfig.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class SwlyAlcClientConfig(
    val numberOfSwipeBeforeCard: Int
)
