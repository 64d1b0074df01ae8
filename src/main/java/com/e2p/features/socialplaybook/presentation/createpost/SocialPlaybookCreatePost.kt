/*
 * Serializable value carrying one group id, which may be null.
 */
package com.e2p.features.socialplaybook.presentation.createpost

import kotlinx.serialization.Serializable

@Serializable
data class SocialPlaybookCreatePost(
    val groupId: Int?
)
