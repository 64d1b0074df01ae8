package com.zentafen.matchlocal.flows.profile

import com.zentafen.android.networklib.model.Photo

/**
 * Told when a photo on the one-page profile is tapped.
 */
interface ProfileView {
    fun onPhotoClicked(photo: Photo)
}
