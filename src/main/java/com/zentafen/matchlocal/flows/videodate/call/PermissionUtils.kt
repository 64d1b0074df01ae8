/*
 * Both checks ask ContextCompat whether the one permission is granted to the given activity, and
 * they return true only on PERMISSION_GRANTED.
 */
package com.zentafen.matchlocal.flows.videodate.call

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import javax.inject.Inject

/** Whether the microphone and the camera are granted for a video date. */
class PermissionUtils @Inject constructor() {
    fun checkMicPermission(activity: Activity) = granted(activity, Manifest.permission.RECORD_AUDIO)

    fun checkCameraPermission(activity: Activity) = granted(activity, Manifest.permission.CAMERA)

    /**
     * Any other result, such as denied, reads as false.
     */
    private fun granted(activity: Activity, permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
