package com.zentafen.matchlocal.flows.videodate

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentafen.android.matchmobile.R

/**
 * Picks the first page of a video date: the permissions step while the camera or microphone is
 * not granted, else the call.
 */
class VideoDateSecondaryViewModel(application: Application) : AndroidViewModel(application) {
  private val viewEffects = MutableLiveData<VideoDateViewEffect>()
  private var payload: VideoDateHeadsUpArgs? = null

  fun getViewEffects(): LiveData<VideoDateViewEffect> = viewEffects

  fun setPayload(args: VideoDateHeadsUpArgs) {
    payload = args
    viewEffects.value = if (hasPermissions()) {
      VideoDateViewEffect.Navigation.Call(R.id.video_date_call, args.videoCallId, args.user, args)
    } else {
      VideoDateViewEffect.Navigation.Permissions(R.id.video_date_permissions, args.isCallExpired, args.user)
    }
  }

  /** Called by the permissions step once it has its answer: goes on with the same payload. */
  fun onPermissionsResult() {
    payload?.let { setPayload(it) }
  }

  private fun hasPermissions() = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
    ContextCompat.checkSelfPermission(getApplication(), it) == PackageManager.PERMISSION_GRANTED
  }
}
