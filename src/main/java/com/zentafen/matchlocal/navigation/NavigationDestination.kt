package com.zentafen.matchlocal.navigation

/** Where a screen's view model sends the member (written from its callers). */
sealed class NavigationDestination {
    /** Leave the screen. */
    object Close : NavigationDestination()
}
