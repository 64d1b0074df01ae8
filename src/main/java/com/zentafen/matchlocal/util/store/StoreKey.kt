package com.zentafen.matchlocal.util.store

/**
 * Keys of the values kept in [KeyValueStore].
 */
enum class StoreKey {
    MATCH_VIDEO_INTERSTITIAL
}
