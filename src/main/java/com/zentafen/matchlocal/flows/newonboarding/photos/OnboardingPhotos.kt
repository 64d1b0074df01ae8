package com.zentafen.matchlocal.flows.newonboarding.photos

/** The log tag of the photo picking steps. */
object OnboardingPhotos {
    const val TAG = "OnboardingPhotos"
}
