/*
 * Dialog button handler that opens the onboarding flow through ProfilePhotoStorage. It uses the
 * activity given at construction and ignores which button was tapped.
 */
package com.zentafen.matchlocal.flows.boost

import android.app.Activity
import android.content.DialogInterface

import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage

internal class OnboardingStartListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ProfilePhotoStorage.openOnboardingActivity(activity)
    }
}
