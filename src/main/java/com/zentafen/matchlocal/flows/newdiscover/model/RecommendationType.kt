package com.zentafen.matchlocal.flows.newdiscover.model

/**
 * Why a profile was recommended; `value` is the code the recommendation carries as its type.
 */
enum class RecommendationType(val value: Int) {
    Unknown(0), JustForYou(1), MatchPicks(2)
}
