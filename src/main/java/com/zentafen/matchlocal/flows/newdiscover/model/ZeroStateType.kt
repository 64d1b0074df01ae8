package com.zentafen.matchlocal.flows.newdiscover.model

/**
 * What a list of recommended profiles shows when it has none: nothing (NONE, profiles or still
 * loading), the member went through every one (COMPLETED), or none matched at all (NO_MATCHES_AVAILABLE).
 */
enum class ZeroStateType {
    NONE, COMPLETED, NO_MATCHES_AVAILABLE
}
