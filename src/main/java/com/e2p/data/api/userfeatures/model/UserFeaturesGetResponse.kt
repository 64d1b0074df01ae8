/*
 * Holds a fixed set of on/off flags decoded from a serialized response, one non-nullable Boolean
 * per flag.
 */
package com.e2p.data.api.userfeatures.model

import kotlinx.serialization.Serializable

@Serializable
data class UserFeaturesGetResponse(
    val subscriber: Boolean,
    val profileHighlighting: Boolean,
    val emailReadNotification: Boolean,
    val matchTalk: Boolean,
    val replyForFree: Boolean,
    val privateMode: Boolean,
    val searchBlock: Boolean,
    val sendMessage: Boolean,
    val interestReceived: Boolean,
    val matches: Boolean,
    val paidMemberIndicator: Boolean,
    val expertPicks: Boolean,
    val whoViewedMe: Boolean,
    val highlights: Boolean,
    val priorityIntros: Boolean,
    val priorityInteractions: Boolean,
    val antiGhosting: Boolean,
    val advancedFiltering: Boolean,
    val autoBoost: Boolean,
    val adFree: Boolean,
    val unlimitedLikes: Boolean,
    val gem: Boolean,
    val highlightedMessage: Boolean,
    val unrespondedToLikesPMMatchOTMigration: Boolean
)
