package com.zentafen.matchlocal.flows.edit.photos.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.events.IdListEvent
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosViewModel.PhotoSource
import java.io.File
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * Picks a photo for the grid: asks for the source (camera or gallery), the permission it needs
 * (request code 1 camera, 2 gallery; the answer comes back as an IdListEvent), opens the source and
 * hands the picked photo to the host.
 */
class PhotoController(private val callbacks: PhotoActionCallbacks) {

    /** Where the camera was told to write its photo; it answers with no data address of its own. */
    private var cameraOutput: Uri? = null

    interface PhotoActionCallbacks {
        fun onMessageEvent(event: IdListEvent)
        fun startForResult(intent: Intent, requestCode: Int)
        fun addPhoto(photoData: PhotoSelection)
        fun provideFragmentManager(): FragmentManager?
        fun asBaseActivity(): BaseActivity
    }

    fun openPhotoPicker(activity: Activity) {
        AlertDialog.Builder(activity)
                .setItems(arrayOf(activity.getString(R.string.CAMERA), activity.getString(R.string.GALLERY))) { _, which ->
                    if (which == 0) askPermission(Manifest.permission.CAMERA, 1)
                    else askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 2)
                }
                .show()
    }

    private fun askPermission(permission: String, id: Int) {
        val activity = callbacks.asBaseActivity()
        if (activity.hasPermission(permission)) {
            EventBus.getDefault().postSticky(IdListEvent(id, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED)))
        } else {
            activity.requestPermission(permission, id, null)
        }
    }

    /** Opens the source the member chose. */
    fun render(source: PhotoSource?) {
        when (source) {
            PhotoSource.Camera -> {
                val activity = callbacks.asBaseActivity()
                val photo = File(Environment.getExternalStorageDirectory(), "match_user_profile_" + System.currentTimeMillis() + ".jpg")
                cameraOutput = Uri.fromFile(photo)
                callbacks.startForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, "com.zentafen.android.matchmobile.provider", photo)), 11)
            }
            PhotoSource.Gallery -> callbacks.startForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 12)
            null -> Unit
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = if (requestCode == 11) cameraOutput else data?.data
        if (resultCode == Activity.RESULT_OK && uri != null && (requestCode == 11 || requestCode == 12)) {
            callbacks.addPhoto(PhotoSelection(UUID.randomUUID().toString(), uri, if (requestCode == 11) "camera" else "gallery"))
        }
    }
}
