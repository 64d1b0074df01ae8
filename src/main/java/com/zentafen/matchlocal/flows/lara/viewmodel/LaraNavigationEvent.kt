package com.zentafen.matchlocal.flows.lara.viewmodel

/** Where the registration host goes once the steps are done. */
sealed class LaraNavigationEvent {
    object Landing : LaraNavigationEvent()
    object Onboarding : LaraNavigationEvent()
}
