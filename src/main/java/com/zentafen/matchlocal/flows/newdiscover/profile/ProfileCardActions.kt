package com.zentafen.matchlocal.flows.newdiscover.profile

/**
 * Told by a discover profile page (as its parent fragment or activity) when the member likes or
 * passes on the profile, or scrolls it.
 */
interface ProfileCardActions {
    fun onLike(info: DiscoverProfileInfo)
    fun onDislike(info: DiscoverProfileInfo)
    fun onScroll() {}
    /** The card's page asks its host to show the profile again. */
    fun refreshProfileFragment() {}
}
