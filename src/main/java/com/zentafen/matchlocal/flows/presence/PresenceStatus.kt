/*
 * Four presence states, declared from ONLINE through two recent levels to OFFLINE.
 */
package com.zentafen.matchlocal.flows.presence

enum class PresenceStatus{
    ONLINE, RECENTLY_ACTIVE, RECENTLY_ACTIVE_LONG, OFFLINE
}
