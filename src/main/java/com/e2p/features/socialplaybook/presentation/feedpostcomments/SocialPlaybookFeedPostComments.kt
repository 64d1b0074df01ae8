/*
 * Serializable value carrying one required post id as a Long.
 */
package com.e2p.features.socialplaybook.presentation.feedpostcomments

import kotlinx.serialization.Serializable

@Serializable
data class SocialPlaybookFeedPostComments(
    val postId: Long
)
