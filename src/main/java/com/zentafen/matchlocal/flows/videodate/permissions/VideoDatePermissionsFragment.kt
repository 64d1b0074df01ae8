/*
 * Shows the permissions layout with the match's handle in its title. The allow button reports
 * straight to VideoDateSecondaryViewModel when camera and microphone are both granted; otherwise
 * it asks for both and reports once the system answers. That view model is scoped to the activity,
 * so the fragments of that activity share the same instance.
 */
package com.zentafen.matchlocal.flows.videodate.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.videodate.VideoDateSecondaryViewModel

/**
 * The step before a video date while the camera or microphone is not granted: asks for both, and
 * once answered lets the screen go on to the call.
 */
class VideoDatePermissionsFragment : Fragment() {
  private val args: VideoDatePermissionsArgs by navArgs()
  private val secondaryViewModel by activityViewModels<VideoDateSecondaryViewModel>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_video_date_permissions, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A null handle leaves an empty name in the title.
    view.requireViewById<TextView>(R.id.videoDatePermissionsTitle).text =
      getString(R.string.vibe_check_permissions_title, args.user.handle ?: "")
    view.requireViewById<View>(R.id.videoDatePermissionsAllow).setOnClickListener {
      // Every entry must be granted. If even one is missing, both are requested, and the system
      // prompts only for those not yet granted.
      if (PERMISSIONS.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
        secondaryViewModel.onPermissionsResult()
      } else {
        requestPermissions(PERMISSIONS, REQUEST_CODE)
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // Only this request code is handled. The result is passed on whatever the member chose, and
    // grantResults is not read here.
    if (requestCode == REQUEST_CODE) secondaryViewModel.onPermissionsResult()
  }

  private companion object {
    val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * The same code is used for the request and for matching its result.
     */
    const val REQUEST_CODE = 3333
  }
}
