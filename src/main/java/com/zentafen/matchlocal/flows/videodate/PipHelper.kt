package com.zentafen.matchlocal.flows.videodate

import android.content.Context
import android.content.pm.PackageManager

/** Whether this device can show a call in a picture-in-picture window. */
object PipHelper {
  fun canEnterPip(context: Context) =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}
